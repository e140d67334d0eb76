/*
 * Shared dialog action that dismisses whichever QMUIDialog invoked it, and does nothing when that
 * dialog is null.
 */
package com.tordatec.gzhc.fm.balance

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissClickListener : QMUIDialogAction.ActionListener{
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog?.dismiss()
    }
}
