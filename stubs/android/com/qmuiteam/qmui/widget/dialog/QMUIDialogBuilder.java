// Stand-in for QMUI 1.x (not served): QMUIDialogBuilder, which builds a QMUIDialog of a title, the
// builder's content and a row of action buttons; a button's click calls its listener with the
// dialog and the action's index.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
    protected final Context mContext;
    private String title;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private final List<CharSequence> actionTexts = new ArrayList<>();
    private final List<Integer> actionProps = new ArrayList<>();
    private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    public T setTitle(String title) {
        this.title = title;
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return (T) this;
    }

    public T addAction(CharSequence str, QMUIDialogAction.ActionListener listener) {
        return addAction(0, str, 0, listener);
    }

    /**
     * iconRes is ignored here, so no action button shows an icon, unlike QMUI, which draws the
     * icon beside the action's text.
     */
    public T addAction(int iconRes, CharSequence str, int prop, QMUIDialogAction.ActionListener listener) {
        actionTexts.add(str);
        actionProps.add(prop);
        actionListeners.add(listener);
        return (T) this;
    }

    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent);

    public QMUIDialog create() {
        QMUIDialog dialog = new QMUIDialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 16);
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextSize(17);
            root.addView(titleView);
        }
        onCreateContent(dialog, root);
        LinearLayout actions = new LinearLayout(mContext);
        actions.setGravity(Gravity.END);
        for (int i = 0; i < actionTexts.size(); i++) {
            final int index = i;
            Button button = new Button(mContext);
            button.setBackground(null);
            button.setText(actionTexts.get(i));
            if (actionProps.get(i) == 2) button.setTextColor(Color.RED);
            button.setOnClickListener(v -> {
                if (actionListeners.get(index) != null) actionListeners.get(index).onClick(dialog, index);
            });
            actions.addView(button);
        }
        root.addView(actions);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
