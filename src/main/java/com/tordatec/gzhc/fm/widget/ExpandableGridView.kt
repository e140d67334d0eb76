package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid as tall as all its rows, to sit inside a scrolling parent. */
class ExpandableGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
}
