/*
 * Supplies one shared click listener whose onClick ignores every click.
 */
package com.tordatec.gzhc.fm.main

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
