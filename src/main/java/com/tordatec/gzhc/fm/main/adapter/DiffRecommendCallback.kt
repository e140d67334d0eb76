package com.tordatec.gzhc.fm.main.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.model.main.HomeRecommendBean

class DiffRecommendCallback(data: List<HomeRecommendBean>) :
        BaseQuickDiffCallback<HomeRecommendBean>(data) {

    override fun areItemsTheSame(oldItem: HomeRecommendBean, newItem: HomeRecommendBean): Boolean {
        return hasSameId(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: HomeRecommendBean, newItem: HomeRecommendBean): Boolean {
        return hasSameContent(oldItem, newItem)
    }

    /**
     * judge whether is has same id or not
     * @param oldItem old data
     * @param newItem new data
     * @return has same id or not
     */
    protected fun hasSameId(oldItem: HomeRecommendBean, newItem: HomeRecommendBean): Boolean {
        // Rows count as the same item only when data.id matches; contents are compared only for
        // such pairs.
        return oldItem.data.id == newItem.data.id
    }

    /**
     * judge whether is has same content or not
     * @param oldItem old data
     * @param newItem new data
     * @return has same content or not
     */
    protected fun hasSameContent(oldItem: HomeRecommendBean, newItem: HomeRecommendBean): Boolean {
        // Only these seven fields decide whether a matched row is rebound, so a change to any
        // other field leaves the old row on screen. goodsList is compared with equals, so its
        // elements' equality decides.
        return if (oldItem.data.name != newItem.data.name) {
            false
        } else if (oldItem.data.img != newItem.data.img) {
            false
        } else if (oldItem.data.address != newItem.data.address) {
            false
        } else if (oldItem.data.grade != newItem.data.grade) {
            false
        } else if (oldItem.data.monthSalesNum != newItem.data.monthSalesNum) {
            false
        } else if (oldItem.data.distance != newItem.data.distance) {
            false
        } else if (oldItem.data.goodsList != newItem.data.goodsList) {
            false
        } else true
    }
}
