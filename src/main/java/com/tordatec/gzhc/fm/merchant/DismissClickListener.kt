/*
 * Gives a click listener that closes the given dialog when its view is tapped.
 */
package com.tordatec.gzhc.fm.merchant

import android.support.v7.app.AlertDialog
import android.view.View

internal class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
