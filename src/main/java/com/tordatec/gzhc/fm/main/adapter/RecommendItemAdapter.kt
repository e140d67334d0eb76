/*
 * Binds recommended goods into item_home_recommend_goods rows through a BaseQuickAdapter. Each
 * item is passed to bindGoods as a MerchantDetail.GoodsListBean, which loads the row image and
 * sets the name.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail
import com.tordatec.imageloder.manager.ImageLoaderManager

class RecommendItemAdapter(dataList: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_recommend_goods, dataList) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Items are typed Any but cast here, so a non-null item of another type throws
        // ClassCastException, while a null item is bound as a null bean.
        bindGoods(helper, item as MerchantDetail.GoodsListBean?)
    }

    protected fun bindGoods(helper: BaseViewHolder, bean: MerchantDetail.GoodsListBean?) {
        // A null or empty image string skips the load and shows the default image.
        if (bean?.img?.isNotEmpty() == true) {
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl(bean?.img)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(helper.getView<View>(R.id.iv_img))
        } else {
            // The default image is set explicitly so that a reused row does not keep the previous
            // item's picture.
            helper.setImageResource(R.id.iv_img, R.drawable.default_img)
        }

        // A null bean or name passes null to the text view.
        helper.setText(R.id.tv_name, bean?.name)
    }
}
