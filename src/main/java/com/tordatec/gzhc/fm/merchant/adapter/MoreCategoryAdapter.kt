/*
 * Shows categories grouped under section headers: headers use item_category_text, and entries use
 * layout_home_item with an icon and a name. Header taps go through addOnClickListener to whatever
 * child-click listener the caller sets on the adapter. Each icon loads from the category's img
 * url, or uses a bundled default image when that url is null or empty.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.MoreCategorySection
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager

class MoreCategoryAdapter(data: List<MoreCategorySection>) :
        BaseSectionQuickAdapter<MoreCategorySection, BaseViewHolder>(
                R.layout.layout_home_item, R.layout.item_category_text, data) {

    override fun convert(helper: BaseViewHolder, item: MoreCategorySection?) {
        bindItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: MoreCategorySection?) {
        bindHeader(helper, item)
    }

    protected fun bindHeader(holder: BaseViewHolder?, group: MoreCategorySection?) {
        holder!!.setText(R.id.tv_item_text, group?.name)
        // Registers tv_item_text for the base adapter's child-click callback; this adapter has no
        // handler of its own.
        holder.addOnClickListener(R.id.tv_item_text)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MoreCategorySection?) {
        // Non-header entries carry their category in t, which is asserted non-null here.
        val category = item?.t!!
        val url = category.img
        // For a null or "" url, the default drawable is set directly and no image load is started.
        if (url.isNullOrEmpty()) {
            helper.getView<ImageView>(R.id.iv_icon)
                    .setImageDrawable(ResourceHelper
                            .getDrawable(R.drawable.default_img))
        } else {
            val context = mContext
            ImageLoaderManager
                    .newBuilder(context)
                    .setUrl(url!!)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(helper.getView(R.id.iv_icon))
        }
        helper.setText(R.id.tv_name, category.name)
    }
}
