package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet

/** A SwipeRefreshLayout that can start a refresh by itself: autoRefresh shows the spinner and calls the listener. */
class AutoSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    private var listener: OnRefreshListener? = null

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
        super.setOnRefreshListener(listener)
    }

    fun autoRefresh() {
        isRefreshing = true
        listener?.onRefresh()
    }
}
