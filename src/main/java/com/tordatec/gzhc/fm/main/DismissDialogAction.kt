package com.tordatec.gzhc.fm.main

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.a

/**
 * A shared action that dismisses its dialog whatever the button index.
 */
internal object DismissDialogAction : QMUIDialogAction.a {
    override fun onClick(dialog: a, index: Int) {
        dialog.dismiss()
    }
}
