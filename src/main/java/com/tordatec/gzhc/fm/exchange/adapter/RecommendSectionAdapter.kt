/*
 * Lists recommended goods grouped under text headers. The base section adapter uses item_text rows
 * for header entries, which go through convertHead to bindHeader. It uses item_exchange_recommend
 * rows for the other entries, which go through convert to bindGoods and read their goods fields
 * from the section's t.
 */
package com.tordatec.gzhc.fm.exchange.adapter

import android.view.View

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.exchange.RecommendSection
import com.tordatec.imageloder.manager.ImageLoaderManager

class RecommendSectionAdapter(data: List<RecommendSection>) : BaseSectionQuickAdapter<RecommendSection, BaseViewHolder>(
        R.layout.item_exchange_recommend,R.layout.item_text, data
) {
    override fun convert(holder: BaseViewHolder, section: RecommendSection?) {
        bindGoods(holder, section)
    }

    override fun convertHead(holder: BaseViewHolder?, section: RecommendSection?) {
        bindHeader(holder,section)
    }
    protected fun bindHeader(holder: BaseViewHolder?, section: RecommendSection?){
        holder?.setText(R.id.tv_item_text,section?.header)

    }
    protected fun bindGoods(helper: BaseViewHolder, section: RecommendSection?) {
        helper
                .setText(R.id.tv_name, section?.t?.name)
                .setText(R.id.tv_point,section?.t?.point)
                .setText(R.id.tv_price,section?.t?.price)

        // Registers the exchange button with the adapter's child-click callback, so the tap is
        // handled by whoever sets that listener rather than here.
        helper.addOnClickListener(R.id.btn_exchange)

        if (!section?.t?.img.isNullOrEmpty()) {
            //if not null,bind image
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl( section?.t?.img ?: null)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(helper.getView<View>(R.id.iv_img))
        } else {
            // When there is no image URL, the row shows default_img instead of staying blank,
            // which also replaces any picture left on a recycled row.
            helper.setImageResource(R.id.iv_img, R.drawable.default_img)
        }
    }
}
