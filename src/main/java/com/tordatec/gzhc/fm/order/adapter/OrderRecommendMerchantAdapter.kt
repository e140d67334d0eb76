/*
 * Shows recommended merchants, with an avatar, a row of five stars and a grade label. getItemView
 * inflates a ShopItemBinding and keeps it as a view tag, MerchantVM reads it back, and bindItem
 * fills in the merchant and draws the stars again on every bind.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ShopItemBinding
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.imageloder.manager.ImageLoaderManager

class OrderRecommendMerchantAdapter(data: List<BannerInfo>) : BaseQuickAdapter<BannerInfo,OrderRecommendMerchantAdapter.MerchantVM>(R.layout.item_order_recommend_merchant, data) {


    override fun convert(helper: MerchantVM, i: BannerInfo?) {
        bindItem(helper,i)
    }

    protected fun bindItem(helper: MerchantVM, info: BannerInfo?) {
        val binding = helper.binding
        binding.setShopResult(info?.adMerchant)
        ImageLoaderManager.instance.newBuilder(mContext).setUrl(info?.img).setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img).into(binding.avatarImage)

        // A recycled holder still has the stars from its last bind, so they are removed before the
        // five new ones are added.
        binding.starContainer.removeAllViews()
        for (i in 0..4) {
            val image = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
            // The grade string is parsed as a whole number. For grade "3", indexes 0 to 2 show as
            // on and 3 to 4 as off. A value such as "4.5" makes toInt throw, and a null adMerchant
            // fails on !!.
            if (i < info?.adMerchant!!.grade.toInt()) {
                image.setImageResource(R.drawable.icon_star_on)
            } else {
                image.setImageResource(R.drawable.icon_star_off)
            }

            binding.starContainer.addView(image)
        }
        // For grade "3" the label reads "3分".
        binding.gradeText.text =info?.adMerchant!!.grade+"分"

    }


    /**
     * The binding is tagged onto the root view so that MerchantVM.binding can find it.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ShopItemBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding is ViewDataBinding) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class MerchantVM(view: View) : BaseViewHolder(view) {
        val binding: ShopItemBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ShopItemBinding
    }
}
