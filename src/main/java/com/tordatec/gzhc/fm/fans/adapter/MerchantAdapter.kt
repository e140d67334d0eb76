/*
 * Lists merchants from MerchantListBean.DataBean with data binding, loading each merchant image
 * with Glide and turning its description into a row of tag views. getItemView inflates the row and
 * keeps its binding in the root view's tag. DetailstVM.binding reads it back, and convert sends
 * every row to bindMerchant.
 */
package com.tordatec.gzhc.fm.fans.adapter

import android.databinding.DataBindingUtil
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.flowlayout.BGAFlowLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantListBinding2 as ItemFansMerchantLayoutBinding
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.imageloder.config.ImageLoaderConfig as ImageLoader

class MerchantAdapter(data: List<MerchantListBean.DataBean>) : BaseQuickAdapter<MerchantListBean.DataBean, MerchantAdapter.DetailstVM>(R.layout.item_fans_merchant_layout, data) {

    override fun convert(helper: MerchantAdapter.DetailstVM, item: MerchantListBean.DataBean?) {
        bindMerchant(helper, item)
    }

    protected fun bindMerchant(helper: DetailstVM, bean: MerchantListBean.DataBean?) {
        helper.binding.data = bean
        // The image is loaded with the application context from ImageLoaderConfig, and default_img
        // is used both while loading and on error.
        Glide.with(ImageLoader.appContext).load(bean?.getImg())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(helper.getView<View>(R.id.iv_img) as ImageView)
        val fl = helper.getView<BGAFlowLayout>(R.id.comment_list)
        // A recycled holder still holds the previous item's tags, so the flow layout is cleared
        // before the new ones are added.
        fl.removeAllViews()
        // The description must be non-null, and it is split on single spaces into one tag per
        // word.
        val split = bean?.getDes()!!.split(" ")
        // An empty description splits into one empty string, so this case hides the flow layout
        // instead of showing a single blank tag.
        if (split.size == 1 && split[0].isEmpty()) {
            fl.visibility = View.GONE
        } else {
            fl.visibility = View.VISIBLE
            for (worlds in split) {
                // Each tag is a fresh TextView inflated from item_fans_merchant_tag with no parent
                // and then attached through addView.
                val tvTag = View.inflate(ImageLoader.appContext, R.layout.item_fans_merchant_tag, null) as TextView
                tvTag.text = worlds
                fl.addView(tvTag)
            }
        }

    }

    class DetailstVM(view: View) : BaseViewHolder(view) {
        val binding: ItemFansMerchantLayoutBinding get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemFansMerchantLayoutBinding
    }

    override fun getItemView(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        var binding = DataBindingUtil.inflate<ItemFansMerchantLayoutBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }
}
