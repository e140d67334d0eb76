/*
 * Binds the goods items of an order list through data binding and loads each item's image.
 * getItemView inflates the binding and keeps it as a view tag, and GoodsVM reads it back for
 * bindItem.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.OrderListItemBinding2
import com.tordatec.gzhc.fm.model.order.OrderList
import com.tordatec.imageloder.manager.ImageLoaderManager

class OrderListGoodsAdapter : BaseQuickAdapter<OrderList.DataBean.OrderItemsBean, OrderListGoodsAdapter.GoodsVM> {

    /**
     * Passes 0 as the layout id to the base adapter, and the constructor is protected, so only
     * subclasses can create this adapter.
     */
    protected constructor()  : super(0)

    override fun convert(helper: GoodsVM, i: OrderList.DataBean.OrderItemsBean?) {
        bindItem(helper,i)
    }

    protected fun bindItem(helper: GoodsVM, info: OrderList.DataBean.OrderItemsBean?) {
        val binding=helper.binding
        // A null item is passed straight to the binding, and the image loader is then given a null
        // URL.
        binding.setOrderItem(info)
        ImageLoaderManager.instance.newBuilder(mContext).setUrl(info?.img).setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img).into(binding.itemImage)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // The binding is tagged onto the root view so that GoodsVM.binding can retrieve it later.
        val binding = DataBindingUtil.inflate<OrderListItemBinding2>(mLayoutInflater, layoutResId, parent, false)
        if (binding is ViewDataBinding) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class GoodsVM(view: View) : BaseViewHolder(view) {
        /**
         * This cast only works for views made by getItemView above.
         */
        val binding: OrderListItemBinding2
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as OrderListItemBinding2
    }
}
