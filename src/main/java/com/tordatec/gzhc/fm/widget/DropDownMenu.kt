/*
 * Stacks the tab row above a frame holding, bottom to top, the content, the dim mask and a popup
 * with all menu views. The field current is the open tab's index, or -1 when closed; isShowing and
 * setTabText read it, and tabs exist only after setDropDownMenu.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tabs over the content; a tap on a tab drops its menu view over the dimmed content, a
 * second tap (or a tap on the dim, or closeMenu) folds it away. setTabText renames the open tab.
 */
class DropDownMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tabBar = LinearLayout(context)
    private val frame = FrameLayout(context)
    private val mask = View(context)
    private val popup = FrameLayout(context)
    private var current = -1
    val isShowing get() = current != -1

    init {
        orientation = VERTICAL
        addView(tabBar)
        // Weight 1 with zero height lets the frame take all the height the tab row leaves.
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        mask.setBackgroundColor(0x88000000.toInt())
        mask.setOnClickListener { closeMenu() }
    }

    fun setDropDownMenu(tabs: List<String>, menuViews: List<View>, contentView: View) {
        tabs.forEachIndexed { i, title ->
            tabBar.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { if (current == i) closeMenu() else open(i) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        menuViews.forEach { popup.addView(it, FrameLayout.LayoutParams(-1, -2)) }
        popup.setBackgroundColor(Color.WHITE)
        frame.addView(contentView, FrameLayout.LayoutParams(-1, -1))
        // Children added later draw on top, so this order puts the mask over the content and the
        // popup over the mask.
        frame.addView(mask, FrameLayout.LayoutParams(-1, -1))
        frame.addView(popup, FrameLayout.LayoutParams(-1, -2))
        closeMenu()
    }

    private fun open(index: Int) {
        current = index
        // Menu view i pairs with tab i; for a tab past the last menu view, all are hidden and only
        // the mask shows.
        for (i in 0 until popup.childCount) popup.getChildAt(i).visibility = if (i == index) VISIBLE else GONE
        mask.visibility = VISIBLE
        popup.visibility = VISIBLE
    }

    fun setTabText(text: String?) {
        if (isShowing) (tabBar.getChildAt(current) as TextView).text = text
    }

    fun closeMenu() {
        current = -1
        mask.visibility = GONE
        popup.visibility = GONE
    }
}
