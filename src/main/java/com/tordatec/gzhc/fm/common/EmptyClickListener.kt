/*
 * A single shared click listener that does nothing when clicked.
 */
package com.tordatec.gzhc.fm.common

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // do nothing
    }
}
