/*
 * A stateless dialog action that just dismisses the clicked dialog, so one object serves any
 * dialog.
 */
package com.tordatec.gzhc.fm.utils

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
