/*
 * Tells the adapter's diff which ad rows are the same item and whether a matched row must be
 * redrawn. Rows match by id, and a matched row is unchanged only if its title, status, start and
 * end times and image are all equal.
 */
package com.tordatec.gzhc.fm.merchant.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult

internal class DiffAdCallback(data: List<MerchantAdResult>) :
    BaseQuickDiffCallback<MerchantAdResult>(data) {

    override fun areContentsTheSame(oldItem: MerchantAdResult, newItem: MerchantAdResult) =
        hasSameContent(oldItem, newItem)

    override fun areItemsTheSame(oldItem: MerchantAdResult, newItem: MerchantAdResult) =
        isSameId(oldItem, newItem)

    protected fun isSameId(oldItem: MerchantAdResult, newItem: MerchantAdResult): Boolean {
        return oldItem.id == newItem.id
    }

    protected fun hasSameContent(oldItem: MerchantAdResult, newItem: MerchantAdResult): Boolean {
        // Fields not listed here are ignored, so a change only in them leaves the drawn row as it
        // was.
        return oldItem.title == newItem.title
            && oldItem.status == newItem.status
            && oldItem.startTime == newItem.startTime
            && oldItem.endTime == newItem.endTime
            && oldItem.img == newItem.img
    }

}
