/*
 * Binds one goods row per ListBean: the name goes into the title, and the image is either loaded
 * from img or reset to the default drawable. ButterFlyAdapter's type 2 rows create this adapter,
 * hand it the section's beans through setNewData and handle its item clicks.
 */
package com.tordatec.gzhc.fm.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.main.ButterFlyBean
import com.tordatec.imageloder.manager.ImageLoaderManager

/**
 *商品列表适配器
 */
class ButterFlyGoodsAdapter(data: MutableList<ButterFlyBean.GoodslistBean.ListBean>)
    : BaseQuickAdapter< ButterFlyBean.GoodslistBean.ListBean, BaseViewHolder>(R.layout.item_butterfly_goods, data) {

    override fun convert(holder: BaseViewHolder, o: ButterFlyBean.GoodslistBean.ListBean) {
        bindGoods(holder, o)
    }

    /**
     * A null bean gives a null title and falls through to the default image branch.
     */
    protected fun bindGoods(helper: BaseViewHolder, bean: ButterFlyBean.GoodslistBean.ListBean?) {
        helper.setText(R.id.tv_title, bean?.name)
        // Loads only when img has text; with a null or empty url the ImageView shows the default image.
        if(bean?.img.isNullOrEmpty()==false){
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl(bean?.img)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(helper.getView(R.id.iv_img))
        } else {
            // Setting the default explicitly clears any image a recycled row still holds from an
            // earlier bean.
            helper.setImageResource(R.id.iv_img, R.drawable.default_img)
        }
    }
}
