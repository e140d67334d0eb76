/*
 * Only switches the inherited ProgressBar to indeterminate mode, so it animates continuously
 * without any progress value.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning loading indicator. */
class ChrysanthemumLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
