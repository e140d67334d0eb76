/*
 * Lists refund reasons as single-choice radio rows. selectedPos tracks the one checked row, a row
 * click moves the check and redraws the old row and the new one, and getSelectedReason reads the
 * reason at selectedPos.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.order.OrderRefundReason

class OrderRefundAdapter(data: List<OrderRefundReason>) : BaseQuickAdapter<OrderRefundReason, BaseViewHolder>(R.layout.item_order_refund, data) {
    /**
     * This starts at 0, so before any tap getSelectedReason returns the first reason. With an
     * empty list it throws.
     */
    private var selectedPos=0

    override fun convert(helper: BaseViewHolder, i: OrderRefundReason?) {
        bindItem(helper,i)
    }

    protected fun bindItem(helper: BaseViewHolder, info: OrderRefundReason?){
        helper.setText(R.id.tv_reason,info?.reason)
        if(info!=null){
            val button=helper.getView<RadioButton>(R.id.rb_select)
            button.isChecked=info.isChecked
        }
        // The listener reads adapterPosition when the click happens, not when the row is bound, so
        // it still works if the rows move after binding.
        helper.itemView.setOnClickListener {
            info?.isChecked=true
            if(selectedPos!=helper.adapterPosition){
                // This clears the earlier choice so that only one row stays checked.
                data[selectedPos].isChecked=false
                notifyItemChanged(selectedPos)
            }
            selectedPos=helper.adapterPosition
            notifyItemChanged(helper.adapterPosition)

        }
    }

    fun getSelectedReason():String{
       return data[selectedPos].reason
    }



}
