/*
 * Binds industry names into a single-choice text list. Each row shows the name, an optional
 * merchant count, and a highlight colour if its adapter position matches the stored selection. The
 * owner calls setSelectedPosition when a row is chosen, which rebinds every row so the old
 * highlight clears and the new one appears.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.MerchantIndustryResult

class DMenuIndustryAdapter(data: MutableList<MerchantIndustryResult.IndustriesBean>) : BaseQuickAdapter<MerchantIndustryResult.IndustriesBean, BaseViewHolder>(R.layout.item_text, data) {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made. NO_POSITION turns
     * colouring off.
     */
    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: MerchantIndustryResult.IndustriesBean) {
        convertIndustry(helper, item)
    }

    protected fun convertIndustry(helper: BaseViewHolder, item: MerchantIndustryResult.IndustriesBean) {
        helper.setText(R.id.tv_item_text, item.name)
        // A count of 0 hides the whole count block; a count of 12 shows "(12)".
        if (item.merchantNum != 0) {
            helper.getView<LinearLayout>(R.id.ll_count).visibility = View.VISIBLE
            helper.setText(R.id.tv_count, "(" + item.merchantNum + ")")
        } else {
            helper.getView<LinearLayout>(R.id.ll_count).visibility = View.GONE
        }
        // With NO_POSITION no colour is set at all, so a recycled row keeps the colour from its
        // last binding.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            if (selectedPosition == helper.adapterPosition) {
                helper.setTextColor(R.id.tv_item_text, ResourcesCompat.getColor(mContext.resources, R.color.colorPrimary, null))
                helper.setTextColor(R.id.tv_count, ResourcesCompat.getColor(mContext.resources, R.color.colorPrimary, null))
            } else {
                helper.setTextColor(R.id.tv_item_text, ResourcesCompat.getColor(mContext.resources, R.color.text_black, null))
                helper.setTextColor(R.id.tv_count, ResourcesCompat.getColor(mContext.resources, R.color.text_black, null))
            }

        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
