/*
 * Compares order items across two lists. Items are the same when orderId matches. Their contents
 * count as equal when name, imgUrl and time match, whatever other fields differ.
 */
package com.tordatec.gzhc.fm.order.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.order.OrderBean

class DiffOrderCallback(data: MutableList<OrderBean>): BaseQuickDiffCallback<OrderBean>(data) {

    override fun areItemsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
        return oldItem.orderId == newItem.orderId
    }

    override fun areContentsTheSame(oldItem: OrderBean, newItem: OrderBean): Boolean {
        return oldItem.name == newItem.name && oldItem.imgUrl == newItem.imgUrl && oldItem.time == newItem.time
    }

}
