/*
 * Shared dialog action listener that closes its dialog whatever button index was pressed.
 */
package com.tordatec.gzhc.fm.merchant

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object DismissAction : QMUIDialogAction.ActionListener{
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }

}
