/*
 * Manages the shop photo slots on ShopDetailFragment. An empty string is an add slot whose tap
 * opens the photo chooser, and a filled string shows the image with an edit bar for replacing or
 * deleting it. A delete is refused with a toast when only one non-empty photo remains; otherwise
 * it goes to the fragment for confirmation.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.merchant.ShopDetailFragment
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils

class ShopPhotoAdapter(private val shop: ShopDetailFragment, data: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shop_photo, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        renderPhoto(helper, item)
    }

    protected fun renderPhoto(helper: BaseViewHolder, item: String?) {

        // Both branches set the image's click listener, so a reused holder never keeps the
        // add-slot listener from an earlier binding.
        if (item.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.iv_img).setImageDrawable(ResourceHelper.getDrawable(R.drawable.img_add))
            helper.getView<LinearLayout>(R.id.ll_edit).visibility = View.GONE
            helper.getView<ImageView>(R.id.iv_img).setOnClickListener { shop.choosePhoto(helper.adapterPosition) }
        } else {
            helper.getView<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
            ImageLoaderManager.newBuilder(mContext)
                    .load(item)
                    .placeholder(R.drawable.drawable_grey)
                    .error(R.drawable.default_img)
                    .into(helper.getView(R.id.iv_img))
            // Filled slots get the shared no-op listener, so a tap on a shown photo does nothing.
            helper.getView<ImageView>(R.id.iv_img).setOnClickListener(NoOpClickListener)
        }

        // adapterPosition is read when the tap happens, so it matches the slot even after items
        // have moved.
        helper.getView<TextView>(R.id.tv_edit).setOnClickListener { shop.confirmChangeShopPhoto(helper.adapterPosition) }

        helper.getView<ImageView>(R.id.iv_detele).setOnClickListener {
            // Non-empty entries are counted at click time; for example, ["a","b",""] gives 2 and
            // the delete goes ahead, while ["a",""] gives 1 and only the toast is shown.
            var index = 0
            for (photo in data) {
                if (photo.length > 0) ++index
            }
            // The toast uses the application instance as its context rather than the fragment's.
            if (index == 1) ToastUtils.show(FmApp.instance, "请至少保留一张门店图片")
            else shop.confirmDeletePhoto(helper.adapterPosition)
        }

    }

}
