/*
 * Tells the adapter's diff how to compare merchant list rows. Rows match by id, and a matched row
 * is redrawn when its name, image, address, grade, monthly sales or distance differs.
 */
package com.tordatec.gzhc.fm.merchant.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean

internal class DiffMerchantCallback(data: List<MerchantListBean.DataBean>) : BaseQuickDiffCallback<MerchantListBean.DataBean>(data) {

    override fun areContentsTheSame(oldItem: MerchantListBean.DataBean, newItem: MerchantListBean.DataBean) =
        hasSameContent(oldItem, newItem)

    override fun areItemsTheSame(oldItem: MerchantListBean.DataBean, newItem: MerchantListBean.DataBean) =
        isSameId(oldItem, newItem)

    protected fun isSameId(oldItem: MerchantListBean.DataBean, newItem: MerchantListBean.DataBean): Boolean {
        return oldItem.id == newItem.id
    }

    protected fun hasSameContent(oldItem: MerchantListBean.DataBean, newItem: MerchantListBean.DataBean): Boolean {
        // Distance is part of the content, so a new location that changes only the distances still
        // redraws every affected row.
        return oldItem.name == newItem.name
            && oldItem.img == newItem.img
            && oldItem.address == newItem.address
            && oldItem.grade == newItem.grade
            && oldItem.monthSalesNum == newItem.monthSalesNum
            && oldItem.distance == newItem.distance
    }
}
