package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.os.Build
import android.support.v7.widget.AppCompatTextView
import android.text.Layout
import android.util.AttributeSet

/** A text view whose lines are justified (Android 8 and later). */
class JustifyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        if (Build.VERSION.SDK_INT >= 26) justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}
