/*
 * Provides one shared dialog action listener, reached through the companion instance, whose click
 * only dismisses the dialog it was pressed in.
 */
package com.tordatec.gzhc.fm.merchant.vm

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class DismissAction private constructor() : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

    companion object {
        val instance = DismissAction()
    }

}
