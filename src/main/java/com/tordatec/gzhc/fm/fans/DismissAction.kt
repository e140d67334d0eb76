/*
 * A stateless single-instance dialog action that only dismisses the dialog it belongs to.
 */
package com.tordatec.gzhc.fm.fans

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DismissAction : QMUIDialogAction.ActionListener {
    public override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
