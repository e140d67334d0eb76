// Stand-in for QMUI 1.x (not served): QMUIDialog, a plain Dialog, and its builders: a message, a
// custom layout, a menu and a single-choice list whose rows call back with their index.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            TextView view = new TextView(mContext);
            view.setText(message);
            // The message gets a fixed 24-pixel vertical padding and default text styling, not the
            // themed sizes and colours the QMUI message dialog applies.
            view.setPadding(0, 24, 0, 24);
            parent.addView(view);
        }
    }

    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {
        private int layoutResId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            parent.addView(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        }
    }

    public static abstract class MenuBaseDialogBuilder<T extends QMUIDialogBuilder> extends QMUIDialogBuilder<T> {
        final List<CharSequence> items = new ArrayList<>();
        final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();
        int checkedIndex = -1;
        boolean checkable;

        public MenuBaseDialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            // The rows are platform TextViews or RadioButtons in a RadioGroup, not QMUI's own
            // QMUIDialogMenuItemView rows and their styling.
            RadioGroup list = new RadioGroup(mContext);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                TextView item = checkable ? new RadioButton(mContext) : new TextView(mContext);
                item.setId(View.generateViewId());
                item.setText(items.get(i));
                item.setPadding(0, 24, 0, 24);
                item.setOnClickListener(v -> {
                    checkedIndex = index;
                    listeners.get(index).onClick(dialog, index);
                });
                list.addView(item);
                if (checkable && i == checkedIndex) list.check(item.getId());
            }
            parent.addView(list);
        }
    }

    public static class MenuDialogBuilder extends MenuBaseDialogBuilder<MenuDialogBuilder> {
        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItem(CharSequence item, DialogInterface.OnClickListener listener) {
            items.add(item);
            listeners.add(listener);
            return this;
        }
    }

    public static class CheckableDialogBuilder extends MenuBaseDialogBuilder<CheckableDialogBuilder> {
        public CheckableDialogBuilder(Context context) {
            super(context);
            checkable = true;
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                this.items.add(item);
                listeners.add(listener);
            }
            return this;
        }
    }
}
