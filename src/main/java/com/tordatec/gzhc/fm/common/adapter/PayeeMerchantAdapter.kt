/*
 * Lists the user's shops as rows with the shop name and its image, with no click handling.
 */
package com.tordatec.gzhc.fm.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class PayeeMerchantAdapter(data: List<MyShopResult.DataBean>) : BaseQuickAdapter<MyShopResult.DataBean, BaseViewHolder>(R.layout.item_payee_merchant, data) {
    public override fun convert(helper: BaseViewHolder, item: MyShopResult.DataBean?) {
        bindMerchant(helper, item)
    }

    protected fun bindMerchant(helper: BaseViewHolder, bean: MyShopResult.DataBean?) {
        helper.setText(R.id.tv_name, bean?.name)
        // The image uses drawable_grey as its placeholder and default_img as its error image. A
        // null img is passed to load as is.
        ImageLoaderManager.newBuilder(mContext)
                .load(bean?.img)
                .placeholder(R.drawable.drawable_grey)
                .error(R.drawable.default_img)
                .into(helper.getView(R.id.iv_img))


    }
}
