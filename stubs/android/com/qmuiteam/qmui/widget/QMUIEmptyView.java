// Stand-in for QMUI 1.x (not served): QMUIEmptyView, a centred column of a loading spinner, a
// title, a detail line and a button, each shown only when asked for.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends FrameLayout {
    private final ProgressBar loading;
    private final TextView title;
    private final TextView detail;
    private final Button button;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The column is built in code, with a platform ProgressBar as the spinner, whereas QMUI
        // inflates its own layout holding a QMUILoadingView.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(loading = new ProgressBar(context));
        column.addView(title = new TextView(context));
        column.addView(detail = new TextView(context));
        column.addView(button = new Button(context));
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading.setVisibility(GONE);
        text(title, null);
        text(detail, null);
        text(button, null);
    }

    public void show(boolean loading, String titleText, String detailText, String buttonText, View.OnClickListener onButtonClickListener) {
        this.loading.setVisibility(loading ? VISIBLE : GONE);
        text(title, titleText);
        text(detail, detailText);
        text(button, buttonText);
        button.setOnClickListener(onButtonClickListener);
        setVisibility(VISIBLE);
    }

    public void show(String titleText, String detailText) {
        show(false, titleText, detailText, null, null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private static void text(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
