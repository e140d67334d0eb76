/*
 * Shows merchant entries through a data-binding row with a five-star rating and a nested goods
 * list. getItemView inflates the binding and stores it as a tag on the row's root. HomeRecommendVM
 * reads that tag back, and convert casts the holder to reach it.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ItemHomeRecommend1Binding
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean

class Recommend1Adapter protected constructor() : BaseQuickAdapter<MerchantListBean.DataBean, BaseViewHolder>(0) {


    override fun createBaseViewHolder(view: View): BaseViewHolder = HomeRecommendVM(view)

    override fun convert(holder: BaseViewHolder, item: MerchantListBean.DataBean?) {
        bindData(holder as HomeRecommendVM, item)
    }

    protected fun bindData(helper: HomeRecommendVM, bean: MerchantListBean.DataBean?) {
        val binding = helper.binding
        binding.bean = bean
        // The per-consumption row is hidden only when the amount is exactly the string "0"; a null
        // bean or a null amount leaves it visible.
        binding.llPer.visibility = if ("0" == bean?.perConsumeAmount) View.GONE else View.VISIBLE
        // Rows are recycled, so the old stars are removed first; without this, each rebind would
        // append five more.
        binding.llStar.removeAllViews()
        for (i in 0..4) {
            val star = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
            val grade = bean?.grade!!
            // Stars are lit from the left up to the grade's integer value: a grade that converts
            // to 3 lights indices 0 to 2 and leaves 3 and 4 off.
            if (i < grade.toInt())
                star.setImageResource(R.drawable.icon_star_on)
            else
                star.setImageResource(R.drawable.icon_star_off)
            binding.llStar.addView(star)
        }
        val goodsList = bean?.goodsList
        // With no goods, rvGoods is cleared.
        if (goodsList == null || goodsList.isEmpty()) {
            binding.rvGoods.adapter = null
            return
        }
        val adapter = RecommendItemAdapter(goodsList)
        binding.rvGoods.adapter = adapter
    }

    class HomeRecommendVM(view: View) : BaseViewHolder(view) {
        val binding: ItemHomeRecommend1Binding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemHomeRecommend1Binding
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ItemHomeRecommend1Binding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            // HomeRecommendVM.binding reads this tag, so convert relies on rows being inflated
            // through this path.
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }
}
