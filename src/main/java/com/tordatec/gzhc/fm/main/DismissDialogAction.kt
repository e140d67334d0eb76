/*
 * Stateless dialog button listener that dismisses the dialog it belongs to and does nothing else.
 */
package com.tordatec.gzhc.fm.main

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

internal object DismissDialogAction : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
