// Stand-in for QMUI 1.x (not served): QMUIBottomSheet, a Dialog at the bottom of the screen listing
// items (text rows, or icon and text cells) whose clicks call back with the sheet and the item.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {
    public QMUIBottomSheet(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private static QMUIBottomSheet sheet(Context context, List<TextView> items, boolean vertical) {
        QMUIBottomSheet sheet = new QMUIBottomSheet(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (TextView item : items) {
            item.setGravity(Gravity.CENTER);
            item.setPadding(32, 32, 32, 32);
            row.addView(item);
        }
        sheet.setContentView(row);
        return sheet;
    }

    public static class BottomListSheetBuilder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            items.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
            listener = onSheetItemClickListener;
            return this;
        }

        public QMUIBottomSheet build() {
            List<TextView> views = new ArrayList<>();
            QMUIBottomSheet[] sheet = new QMUIBottomSheet[1];
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                TextView view = new TextView(context);
                view.setText(items.get(i));
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(sheet[0], v, position, items.get(position));
                });
                views.add(view);
            }
            return sheet[0] = sheet(context, views, true);
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }

    public static class BottomGridSheetBuilder {
        private final Context context;
        private final List<TextView> views = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomGridSheetBuilder(Context context) {
            this.context = context;
        }

        /**
         * style is ignored and every item goes into one horizontal row, whereas QMUI uses it to
         * place the item on the first or second line of the grid.
         */
        public BottomGridSheetBuilder addItem(int imageRes, CharSequence textAndTag, Object tag, int style) {
            TextView view = new TextView(context);
            view.setText(textAndTag);
            view.setTag(tag);
            view.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            views.add(view);
            return this;
        }

        public BottomGridSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
            listener = onSheetItemClickListener;
            return this;
        }

        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = sheet(context, views, false);
            for (TextView view : views) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(sheet, v);
                });
            }
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView);
        }
    }
}
