package com.tordatec.gzhc.fm.widget.weswipe

import android.support.v7.widget.RecyclerView

/** Gives a list's swipeable rows (holders that are WeSwipeHelper.SwipeLayoutTypeCallBack) their swipe. */
object WeSwipe {
    @JvmStatic
    fun attach(recyclerView: RecyclerView?) = WeSwipeHelper().also { recyclerView?.addOnItemTouchListener(it) }
}
