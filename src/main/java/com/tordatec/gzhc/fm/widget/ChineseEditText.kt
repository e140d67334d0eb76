/*
 * Appends its filter to the filters already set, so a length limit from the layout still applies
 * alongside it.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.InputFilter
import android.util.AttributeSet

/** A name field taking Chinese characters (and the name dot "·") only. */
class ChineseEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {
    init {
        filters = filters + InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { it in '\u4e00'..'\u9fa5' || it == '·' }
            // Null keeps the input as typed; otherwise only the kept characters go in, so pasting
            // "张a三" inserts "张三".
            if (kept.length == end - start) null else kept
        }
    }
}
