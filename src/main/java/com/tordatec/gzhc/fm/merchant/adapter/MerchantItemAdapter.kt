/*
 * Shows a list of image URLs, loading each one into its row's icon view.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.imageloder.manager.ImageLoaderManager

class MerchantItemAdapter(dataList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_merchant_item, dataList) {

    override fun convert(helper: BaseViewHolder, item: String) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: BaseViewHolder, s: String?) {
        // A null or empty URL skips loading, so a recycled row keeps the image from its previous
        // binding.
        if (!s.isNullOrEmpty()) {
            val imageView = helper.getView<View>(R.id.iv_icon)
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl(s)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(imageView)
        }
    }
}
