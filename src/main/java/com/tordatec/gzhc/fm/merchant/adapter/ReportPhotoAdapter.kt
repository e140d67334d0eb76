/*
 * Shows the photo slots of ReportMerchantFragment in a BaseQuickAdapter. A null or empty string is
 * an add slot that shows img_add with the edit bar hidden, and any other string is loaded as an
 * image. A tap on the image asks the fragment to pick a photo for that slot.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.merchant.ReportMerchantFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager

class ReportPhotoAdapter(private val report: ReportMerchantFragment, data: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_photo, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        renderPhoto(helper, item)
    }

    protected fun renderPhoto(helper: BaseViewHolder, item: String?) {

        if (item.isNullOrEmpty()) {
            helper.getView<LinearLayout>(R.id.ll_edit).visibility = View.GONE
            // The add drawable is set directly, so an add slot never goes through the image
            // loader.
            helper.getView<ImageView>(R.id.iv_img).setImageDrawable(ResourceHelper.getDrawable(R.drawable.img_add))

        } else {
            ImageLoaderManager.newBuilder(mContext)
                    .load(item)
                    .placeholder(R.drawable.drawable_grey)
                    .error(R.drawable.default_img)
                    .into(helper.getView(R.id.iv_img))
        }

        // The tap only works while the list holds at most three entries; for example, with two
        // photos plus an add slot (size 3) it calls pickPhoto, but at size 4 the tap does nothing.
        // adapterPosition is read at click time, so it follows the slot after items shift.
        helper.getView<ImageView>(R.id.iv_img).setOnClickListener { if (data.size <= 3) report.pickPhoto(helper.adapterPosition) }

    }

}
