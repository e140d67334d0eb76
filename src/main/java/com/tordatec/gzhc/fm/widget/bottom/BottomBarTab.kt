/*
 * The selected look is applied by overriding setSelected, so every call, including the one from
 * BottomBar, also swaps the icon and label colour.
 */
package com.tordatec.gzhc.fm.widget.bottom

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** One tab of the BottomBar: an icon over a label, each in its normal or selected look. */
class BottomBarTab(context: Context, private val icon: Int, private val selectedIcon: Int, title: CharSequence) : LinearLayout(context) {
    private val image = ImageView(context)
    val label = TextView(context)
    /**
     * Stays -1 until BottomBar.addItem sets it to the tab's index.
     */
    var tabPosition = -1

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(image)
        addView(label)
        label.text = title
        label.textSize = 11f
        // Goes through the override below, so a new tab starts with its normal icon and grey
        // label.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        image.setImageResource(if (selected) selectedIcon else icon)
        label.setTextColor(if (selected) 0xFF1E88E5.toInt() else 0xFF888888.toInt())
    }
}
