/*
 * Compares search result rows for the adapter's diff. Rows match by title rather than an id, and a
 * matched row counts as unchanged only if its image, merchant, business type and business id are
 * all equal.
 */
package com.tordatec.gzhc.fm.merchant.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult

internal class DiffSearchCallback(data: MutableList<MerchantSearchResult.DataBean>) : BaseQuickDiffCallback<MerchantSearchResult.DataBean>(data) {
    override fun areContentsTheSame(oldItem: MerchantSearchResult.DataBean, newItem: MerchantSearchResult.DataBean) = hasSameContent(oldItem, newItem)

    override fun areItemsTheSame(oldItem: MerchantSearchResult.DataBean, newItem: MerchantSearchResult.DataBean) = isSameTitle(oldItem, newItem)

    /**
     * Because rows are keyed by title, two results with the same title count as one item, and a
     * renamed result becomes a removal plus an insertion.
     */
    protected fun isSameTitle(oldItem: MerchantSearchResult.DataBean, newItem: MerchantSearchResult.DataBean): Boolean {
        return oldItem.title == newItem.title
    }

    protected fun hasSameContent(oldItem: MerchantSearchResult.DataBean, newItem: MerchantSearchResult.DataBean): Boolean {
        return (oldItem.img == newItem.img
            && oldItem.merchant == newItem.merchant
            && oldItem.bizType == newItem.bizType
            && oldItem.bizId == newItem.bizId)
    }
}
