/*
 * Compares the user's shop rows for the adapter's diff. Rows match by id, and a matched row is
 * redrawn when its name, status, employee count or image changes.
 */
package com.tordatec.gzhc.fm.merchant.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.merchant.MyShopResult

internal class DiffShopCallback(data: MutableList<MyShopResult.DataBean>) : BaseQuickDiffCallback<MyShopResult.DataBean>(data) {

    override fun areContentsTheSame(oldItem: MyShopResult.DataBean, newItem: MyShopResult.DataBean): Boolean = hasSameContent(oldItem, newItem)

    override fun areItemsTheSame(oldItem: MyShopResult.DataBean, newItem: MyShopResult.DataBean) = isSameId(oldItem, newItem)

    protected fun isSameId(oldItem: MyShopResult.DataBean, newItem: MyShopResult.DataBean): Boolean {
        return oldItem.id == newItem.id
    }

    protected fun hasSameContent(oldItem: MyShopResult.DataBean, newItem: MyShopResult.DataBean): Boolean {
        // Fields outside these four can change without the row being rebound.
        return oldItem.name == newItem.name
            && oldItem.status == newItem.status
            && oldItem.employeeCount == newItem.employeeCount
            && oldItem.img == newItem.img
    }

}
