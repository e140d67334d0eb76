/*
 * Shows a list of FansInfo.ActivityBean rows through data binding on top of BaseQuickAdapter.
 * getItemView inflates each row with DataBindingUtil and keeps the binding in the root view's tag.
 * DetailstVM.binding reads that binding back, and convert hands each row to bindActivity, which
 * sets the bean on the binding and loads its thumbnail with Glide.
 */
package com.tordatec.gzhc.fm.fans.adapter

import android.databinding.DataBindingUtil
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ActivityBinding as ItemFansActivityBinding
import com.tordatec.gzhc.fm.model.fans.FansInfo

class FansActivityAdapter(data: List<FansInfo.ActivityBean>) : BaseQuickAdapter<FansInfo.ActivityBean, FansActivityAdapter.DetailstVM>(R.layout.item_fans_activity, data) {

    override fun convert(helper: FansActivityAdapter.DetailstVM, item: FansInfo.ActivityBean?) {
        bindActivity(helper, item)
    }

    protected fun bindActivity(helper: DetailstVM, bean: FansInfo.ActivityBean?) {


        var binding: ItemFansActivityBinding = helper.binding as ItemFansActivityBinding;
        binding.activity = bean;
        Glide.with(mContext).load(bean?.getThumb())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(binding.imageView)

    }

    class DetailstVM(view: View) : BaseViewHolder(view) {
        /**
         * The binding is read from the view tag on every access rather than cached, so it stays
         * tied to the view this holder wraps.
         */
        val binding: ItemFansActivityBinding get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemFansActivityBinding
    }

    /**
     * Inflating through DataBindingUtil lets each row keep its generated binding. If no binding
     * comes back, the base adapter inflates the layout instead and no binding tag is set.
     */
    override fun getItemView(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        var binding = DataBindingUtil.inflate<ItemFansActivityBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }


}
