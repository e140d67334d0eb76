/*
 * Shows the steps of a refund as list rows, each backed by a data-binding object. getItemView
 * inflates the row layout through DataBindingUtil and stores the binding in the root view's tag
 * under BaseQuickAdapter_databinding_support. DetailVM.binding reads it back from that tag, so it
 * depends on getItemView having stored it first. convert then uses that binding to set the row's
 * status text, colour and icon from refundStatus, and hides the connector line on the last row.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.RefundTraceBinding as ItemOrderRefundDetailBinding
import com.tordatec.gzhc.fm.model.order.OrderRefundDetail
import com.tordatec.gzhc.fm.utils.ResourceHelper

class OrderRefundDetailAdapter(data: MutableList<OrderRefundDetail.RefundTracesBean>):
        BaseQuickAdapter<OrderRefundDetail.RefundTracesBean, OrderRefundDetailAdapter.DetailVM>(R.layout.item_order_refund_detail, data) {

    /**
     * Statuses 1 to 4 share the yellow colour and in-progress icon and differ only in text. Status
     * 5 uses colorPrimary with the success icon, and 6 uses red with the failure icon. Any other
     * value, or a null item, leaves the text, colour and icon the holder showed for its previous
     * row.
     */
    override fun convert(helper: DetailVM, item: OrderRefundDetail.RefundTracesBean?) {
        val binding = helper.binding
        binding.refundTrace = item
        val refundStatus = item?.refundStatus
        if (refundStatus == 1) {
            binding.tvStatus.text = "商家处理中"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.refund_yellow))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refunding))
        } else if (refundStatus == 2) {
            binding.tvStatus.text = "用户处理中"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.refund_yellow))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refunding))
        } else if (refundStatus == 3) {
            binding.tvStatus.text = "客服处理中"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.refund_yellow))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refunding))
        } else if (refundStatus == 4) {
            binding.tvStatus.text = "付嘛处理中"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.refund_yellow))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refunding))
        } else if (refundStatus == 5) {
            binding.tvStatus.text = "退款成功"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.colorPrimary))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refunded))
        } else if (refundStatus == 6) {
            binding.tvStatus.text = "退款失败"
            binding.tvStatus.setTextColor(ResourceHelper.getColor(R.color.refund_red))
            binding.iconImage.setImageDrawable(ResourceHelper.getDrawable(R.drawable.icon_refundex))
        }
        // The line is hidden only on the final row; with 3 items, position 2 gets GONE. Both
        // branches set visibility because holders are reused between rows.
        val size = data.size
        if (helper.adapterPosition == size - 1) {
            binding.vLine.visibility = View.GONE
        } else {
            binding.vLine.visibility = View.VISIBLE
        }

    }

    /**
     * Inflates without attaching to parent and tags the root so DetailVM can find the binding.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val itemBinding = DataBindingUtil.inflate<ItemOrderRefundDetailBinding>(
            mLayoutInflater, layoutResId, parent, false)
        if (itemBinding != null) {
            val view = itemBinding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, itemBinding)
            return view
        }
        // Falls back to plain inflation when no binding is produced; that view carries no binding
        // tag.
        return super.getItemView(layoutResId, parent)
    }

    class DetailVM(view: View): BaseViewHolder(view) {

        /**
         * Re-read from the view tag on every access and cast to the binding type.
         */
        val binding: ItemOrderRefundDetailBinding
        get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemOrderRefundDetailBinding

    }

}
