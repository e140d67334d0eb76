/*
 * Shows order line items in a list through data binding on top of BaseQuickAdapter. getItemView
 * inflates each row with DataBindingUtil and stores the binding as a view tag, and
 * GoodsVM.getBinding reads that tag back. convert passes each item to bindGoods, which sets the
 * item on the binding and loads its image.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.OrderDetailItemBinding
import com.tordatec.gzhc.fm.model.order.OrderDetail
import com.tordatec.imageloder.manager.ImageLoaderManager

class OrderDetailGoodsAdapter : BaseQuickAdapter<OrderDetail.OrderItemsBean, OrderDetailGoodsAdapter.GoodsVM> {

    constructor(data: List<OrderDetail.OrderItemsBean>): super(R.layout.item_order_detail_goods, data)

    override fun convert(helper: GoodsVM, item: OrderDetail.OrderItemsBean?) {
        bindGoods(helper, item)
    }

    protected fun bindGoods(helper: GoodsVM, bean: OrderDetail.OrderItemsBean?) {
        val binding = helper.getBinding()

        binding.setOrderItem(bean)
        // A null item gives a null image source. The grey drawable shows while the image loads,
        // and default_img shows if loading fails.
        ImageLoaderManager.instance.newBuilder(mContext)
                .load(bean?.img)
                .placeholder(R.drawable.drawable_grey).error(R.drawable.default_img)
                .into(binding.itemImage)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding: OrderDetailItemBinding? = DataBindingUtil.inflate(
                mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        // This path is taken when DataBindingUtil returns null. The superclass view it returns
        // carries no binding tag, but getBinding expects that tag to be present.
        return super.getItemView(layoutResId, parent)
    }

    class GoodsVM : BaseViewHolder {
        constructor(view: View) : super(view)

        fun getBinding(): OrderDetailItemBinding {
            return itemView
                    .getTag(R.id.BaseQuickAdapter_databinding_support) as OrderDetailItemBinding
        }
    }
}
