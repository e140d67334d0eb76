/*
 * Click handler that cancels the QMUIDialog it was built with, whatever view was clicked.
 */
package com.tordatec.gzhc.fm.balance

import android.view.View
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

internal class CancelClickListener internal constructor(private val dialog: QMUIDialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
