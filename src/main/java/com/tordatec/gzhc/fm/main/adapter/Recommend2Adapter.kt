/*
 * Shows merchant entries through a data-binding row with a loaded image and a five-star rating. As
 * in Recommend1Adapter, getItemView stores the inflated binding as a root-view tag that
 * HomeRecommendVM reads back, and convert casts the holder to reach it. Unlike that adapter, this
 * one has no goods list.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ItemHomeRecommend2Binding
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.imageloder.manager.ImageLoaderManager

class Recommend2Adapter protected constructor() : BaseQuickAdapter<MerchantListBean.DataBean, BaseViewHolder>(0) {

    override fun convert(holder: BaseViewHolder, item: MerchantListBean.DataBean?) = bindData(holder as HomeRecommendVM, item)

    override fun createBaseViewHolder(view: View): BaseViewHolder = HomeRecommendVM(view)

    protected fun bindData(helper: HomeRecommendVM, bean: MerchantListBean.DataBean?) {
        val binding = helper.binding
        binding.bean = bean
        binding.llPer.visibility = if ("0" == bean?.perConsumeAmount) View.GONE else View.VISIBLE
        // The bean is dereferenced with !! here, so bindData expects a non-null item, and the
        // later read of bean.grade relies on this smart cast.
        ImageLoaderManager.instance.newBuilder(mContext)
                .setUrl(bean!!.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding.ivImg)
        // Cleared first because holders are recycled; each bind then adds exactly five star views.
        binding.llStar.removeAllViews()
        for (i in 0..4) {
            val star = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
            val grade = bean.grade
            // Lit stars fill from the left: a grade that converts to 4 lights indices 0 to 3 and
            // leaves index 4 off.
            if (i < grade.toInt()) {
                star.setImageResource(R.drawable.icon_star_on)
            } else {
                star.setImageResource(R.drawable.icon_star_off)
            }
            binding.llStar.addView(star)
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ItemHomeRecommend2Binding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            // HomeRecommendVM.binding reads this tag, so convert works only on rows inflated
            // through this path.
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    class HomeRecommendVM(view: View) : BaseViewHolder(view) {
        val binding: ItemHomeRecommend2Binding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemHomeRecommend2Binding
    }
}
