/*
 * Shows the photos picked for the merchant application and lets the user remove them. Each row
 * loads its image from the string item through ImageLoaderManager. The delete icon edits the
 * adapter's own data list and tells MerchantApplyFragment to add its photo footer when there is
 * room again.
 */
package com.tordatec.gzhc.fm.common.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.imageloder.manager.ImageLoaderManager

/**
 * 商家申请 上传图片
 */

class MerchantPhotoAdapter(private val merchant: MerchantApplyFragment, data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_merchant_photo, data) {
    public override fun convert(helper: BaseViewHolder, item: String?) {
        bindPhoto(helper,item)
    }


    protected fun bindPhoto(helper: BaseViewHolder, item: String?) {
        ImageLoaderManager.newBuilder(mContext)
                .load(item)
                .placeholder(R.drawable.drawable_grey)
                .error(R.drawable.default_img)
                .into(helper.getView<View>(R.id.iv_img) as ImageView)

        (helper.getView<View>(R.id.iv_detele) as ImageView).setOnClickListener {
            // remove drops only the first entry equal to this string, so of two identical paths
            // just one goes per tap.
            data.remove(item)
            notifyDataSetChanged()
            // For example, deleting one of three photos leaves 2, which is below 3, so
            // addPhotoFooter is called.
            if (data.size < 3){
                merchant.addPhotoFooter()

            }
        }
    }
}
