/*
 * Click listener that ignores every click, replacing any earlier listener.
 */
package com.tordatec.gzhc.fm.main

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // no operation
    }
}
