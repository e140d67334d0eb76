package com.tordatec.gzhc.fm.common

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * Closes the freeze dialog when its confirm button is tapped, and does nothing more; it is shared
 * as a single instance.
 */
object LockConfirmAction : QMUIDialogAction.ActionListener {
    /**
     * 确定按钮的点击事件
     *
     * @param dialog 当前 dialog
     */
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
