/*
 * Extends NestedScrollView to take over vertical drags that pass the touch slop, and to report
 * through a ScrollListener when the content reaches the top, reaches the bottom or enters the
 * middle. onOverScrolled updates three position flags, then calls dispatchScrollState, which
 * notifies only when exactly one flag is set. measureChild lets the child grow to its full height.
 */
package com.tordatec.baselib.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

class TopScrollView : NestedScrollView {

    /**
     * Set only by onOverScrolled and read by dispatchScrollState.
     */
    private var atTop: Boolean = false
    private var atBottom: Boolean = false
    private var inMiddle: Boolean = false

    private var lastScrollY: Int = 0

    private var scrollListener: ScrollListener? = null

    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0
    /**
     * Device-scaled movement in pixels a drag must exceed before it counts as a scroll; every
     * constructor sets it.
     */
    private var touchSlop: Int = 0

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun setScanScrollChangedListener(smartScrollChangedListener: ScrollListener) {
        scrollListener = smartScrollChangedListener
    }

    // Intercept vertical drags that exceed the touch slop
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Compares each move's raw Y with the down position, so a vertical drag longer than
        // touchSlop goes to this view rather than a child; e.g. slop 8, down at 100, move to 109
        // gives 9 and is intercepted.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.rawX.toInt()
                lastTouchY = ev.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = ev.rawY.toInt() - lastTouchY
                if (abs(deltaY) > touchSlop) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    private fun dispatchScrollState() {
        val listener = scrollListener ?: return

        if (inMiddle && !atTop && !atBottom) {
            listener.onScrolled(scrollY)
        } else if (atTop && !atBottom && !inMiddle) {
            listener.onTopReached()
        } else if (atBottom && !inMiddle && !atTop) {
            listener.onBottomReached()
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

        // At scrollY 0 the top flag follows clampedY, and it is reported once until the view
        // leaves the top.
        if (scrollY == 0) {
            if (!atTop) {
                atTop = clampedY
                atBottom = false
                inMiddle = false

                dispatchScrollState()
            }
        } else {
            // A clamped position away from zero is the bottom edge; this branch has no guard, so
            // every clamped call notifies again.
            if (clampedY) {
                inMiddle = false
                atTop = false
                atBottom = clampedY

                dispatchScrollState()
            } else if (!inMiddle) {
                inMiddle = true
                atTop = clampedY
                atBottom = clampedY

                dispatchScrollState()
            }
        }

        // 记录scrollY
        this.lastScrollY = scrollY
    }

    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val lp = child.layoutParams

        val childMeasureSpecWidth = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, this.paddingLeft + this.paddingRight, lp.width)
        // An UNSPECIFIED height lets the child take its full content height, while its width
        // follows the parent spec minus the horizontal padding.
        val childMeasureSpecHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        child.measure(childMeasureSpecWidth, childMeasureSpecHeight)
    }

    interface ScrollListener {
        fun onTopReached()

        fun onBottomReached()

        /**
         * @param scrolledY scrollY
         */
        fun onScrolled(scrolledY: Int)
    }


}
