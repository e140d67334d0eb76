/*
 * Each tab learns its index when added, and its click handler passes that index to setCurrentItem,
 * which swaps the selected look and then calls the listener. currentItemPosition starts at 0 to
 * match the first tab, which addItem marks selected.
 */
package com.tordatec.gzhc.fm.widget.bottom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row of tabs, one selected (the first at start); a tap selects a tab and tells the listener. */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)
        fun onTabUnselected(position: Int)
        fun onTabReselected(position: Int)
    }

    private val tabs = ArrayList<BottomBarTab>()
    private var listener: OnTabSelectedListener? = null
    var currentItemPosition = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun addItem(tab: BottomBarTab): BottomBar {
        tab.tabPosition = tabs.size
        tab.isSelected = tabs.isEmpty()
        tab.setOnClickListener { setCurrentItem(tab.tabPosition) }
        tabs.add(tab)
        addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        return this
    }

    fun setCurrentItem(position: Int) {
        val pre = currentItemPosition
        // A tap on the selected tab only reports a reselect; no look changes.
        if (position == pre) {
            listener?.onTabReselected(position)
            return
        }
        // The position must index an added tab, else the list lookup throws.
        tabs[pre].isSelected = false
        tabs[position].isSelected = true
        currentItemPosition = position
        // The new tab is reported before the old one's unselect.
        listener?.onTabSelected(position, pre)
        listener?.onTabUnselected(pre)
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }
}
