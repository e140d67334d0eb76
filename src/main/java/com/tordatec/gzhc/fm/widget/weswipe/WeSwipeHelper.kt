/*
 * On each down the helper remembers the touched row and its current offset and closes any other
 * open row; onInterceptTouchEvent claims the gesture once it becomes a horizontal drag, and
 * onTouchEvent then moves and settles that row. The fields row and open carry this state between
 * the calls.
 */
package com.tordatec.gzhc.fm.widget.weswipe

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Swipe-to-reveal rows: a row whose holder is a SwipeLayoutTypeCallBack slides its swipe layout
 * left by a horizontal drag, up to getSwipeWidth(); let go past half of it, it stays open,
 * else closes. Touching another row closes the open one.
 */
class WeSwipeHelper : RecyclerView.OnItemTouchListener {
    interface SwipeLayoutTypeCallBack {
        fun needSwipeLayout(): View
        fun onScreenView(): View
        fun getSwipeWidth(): Float
    }

    private var row: SwipeLayoutTypeCallBack? = null
    private var open: SwipeLayoutTypeCallBack? = null
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
                row = rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildViewHolder(it) as? SwipeLayoutTypeCallBack }
                // A tap on the open row itself does not close it.
                if (open != null && open !== row) settle(open!!, false)
                startX = row?.needSwipeLayout()?.translationX ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(rv.context).scaledTouchSlop
                // Claims only a drag wider than the touch slop and more horizontal than vertical,
                // so vertical scrolling still reaches the list.
                dragging = row != null && Math.abs(e.x - downX) > slop && Math.abs(e.x - downX) > Math.abs(e.y - downY)
            }
        }
        return dragging
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val r = row ?: return
        val width = r.getSwipeWidth()
        // Offset from the start keeps an open row's position: swipe width 200, open at -200, a
        // drag 60 right gives -140; any drag is held within -200 and 0.
        val x = (startX + e.x - downX).coerceIn(-width, 0f)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> r.needSwipeLayout().translationX = x
            // -140 is past -100, half the width, so that row settles open.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> settle(r, x < -width / 2)
        }
    }

    private fun settle(r: SwipeLayoutTypeCallBack, toOpen: Boolean) {
        r.needSwipeLayout().animate().translationX(if (toOpen) -r.getSwipeWidth() else 0f).setDuration(150).start()
        open = if (toOpen) r else null
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
