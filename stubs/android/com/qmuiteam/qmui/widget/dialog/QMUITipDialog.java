// Stand-in for QMUI 1.x's QMUITipDialog (QMUI 1.x is not served): a small dialog with an optional
// spinner and a tip word, built as the app builds it.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;

        private final Context context;
        private int iconType = ICON_TYPE_NOTHING;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // Only the loading type adds an icon here, so QMUI's other tip icon types, such as
            // success or fail, show no icon in this stub.
            if (iconType == ICON_TYPE_LOADING) content.addView(new ProgressBar(context));
            if (tipWord != null) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                content.addView(word);
            }
            dialog.setContentView(content);
            return dialog;
        }
    }
}
