/*
 * Decides how order list rows change between two lists. Rows are the same item when their id
 * matches. Their contents are equal when no, createdTime, status, refund, consumeCode, total and
 * totalTime all match. A change in any other field is treated as unchanged content.
 */
package com.tordatec.gzhc.fm.order.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.order.OrderList

class DiffOrder2Callback(data: MutableList<OrderList.DataBean>):
        BaseQuickDiffCallback<OrderList.DataBean>(data) {

    override fun areItemsTheSame(oldItem: OrderList.DataBean, newItem: OrderList.DataBean): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: OrderList.DataBean, newItem: OrderList.DataBean): Boolean {
        return (oldItem.no == newItem.no &&
                oldItem.createdTime == newItem.createdTime &&
                oldItem.status == newItem.status &&
                oldItem.refund == newItem.refund &&
                oldItem.consumeCode == newItem.consumeCode &&
                oldItem.total == newItem.total &&
                oldItem.totalTime == newItem.totalTime)
    }

}
