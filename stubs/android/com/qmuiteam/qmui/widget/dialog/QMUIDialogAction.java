// Stand-in for QMUI 1.x (not served): QMUIDialogAction, the listener a dialog's action buttons call.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
