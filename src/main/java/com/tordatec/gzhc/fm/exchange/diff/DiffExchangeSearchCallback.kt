/*
 * Tells the quick adapter's diffing which goods rows are the same item and whether a matching row
 * needs to be rebound.
 */
package com.tordatec.gzhc.fm.exchange.diff

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult

class DiffExchangeSearchCallback(data: List<ExchangeResult.GoodsListBean>) : BaseQuickDiffCallback<ExchangeResult.GoodsListBean>(data) {
    override fun areContentsTheSame(oldItem: ExchangeResult.GoodsListBean, newItem: ExchangeResult.GoodsListBean): Boolean {
        return  isContentSame(oldItem,newItem)
    }

    /**
     * Identity rests on id alone, so two beans with the same id count as one row that may have
     * changed, not as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ExchangeResult.GoodsListBean, newItem: ExchangeResult.GoodsListBean): Boolean {
        return isSameId(oldItem,newItem)
    }


    protected fun isSameId(oldItem: ExchangeResult.GoodsListBean, newItem: ExchangeResult.GoodsListBean): Boolean {
        return  oldItem.id == newItem.id
    }
    /**
     * Only these nine fields count, so a bean that differs in any other field still compares as
     * unchanged. For example, if the id matches and stockNum goes from 5 to 4, the row is the same
     * item with different content and is rebound in place.
     */
    protected fun isContentSame(oldItem: ExchangeResult.GoodsListBean, newItem: ExchangeResult.GoodsListBean): Boolean {
        return oldItem.img == newItem.img
                && oldItem.name == newItem.name
                && oldItem.price == newItem.price
                && oldItem.stockNum == newItem.stockNum
                && oldItem.point == newItem.point
                && oldItem.perLimitSaleNum == newItem.perLimitSaleNum
                && oldItem.startSaleTime == newItem.startSaleTime
                && oldItem.stopSaleTime == newItem.stopSaleTime
                && oldItem.totalTime == newItem.totalTime
    }

}
