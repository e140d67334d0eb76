/*
 * Binds sort options into a text list. The row at the stored selected position is coloured with
 * the primary colour and all others black. setSelectedPosition rebinds every row so that only one
 * stays highlighted.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.SortType

class DMenuListAdapter(data: MutableList<SortType>) : BaseQuickAdapter<SortType, BaseViewHolder>(R.layout.item_text, data) {
    /**
     * Starts at 0, so the first option is highlighted at first. NO_POSITION skips colouring, and
     * recycled rows then keep their last colour.
     */
    private var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: SortType) {
        convertSort(helper, item)
    }

    protected fun convertSort(helper: BaseViewHolder, item: SortType) {
        helper.setText(R.id.tv_item_text, item.name)
        if (selectedPosition != RecyclerView.NO_POSITION) {
            if (selectedPosition == helper.adapterPosition) {
                helper.setTextColor(R.id.tv_item_text, ResourcesCompat.getColor(mContext.resources, R.color.colorPrimary, null))
            } else {
                helper.setTextColor(R.id.tv_item_text, ResourcesCompat.getColor(mContext.resources, R.color.text_black, null))
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
