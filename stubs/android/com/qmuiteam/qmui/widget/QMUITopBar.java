// Stand-in for QMUI 1.x (not served): QMUITopBar, a bar with a centred title and rows of real,
// clickable buttons on the left and right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBar extends RelativeLayout {
    private final LinearLayout left;
    private final LinearLayout right;
    private final TextView title;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 48));
        left = side(ALIGN_PARENT_LEFT);
        right = side(ALIGN_PARENT_RIGHT);
        title = new TextView(context);
        title.setTextSize(17);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as the real bar: as high as its topbar height (48dp), whatever height its layout asks
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.dp2px(getContext(), 48), MeasureSpec.EXACTLY));
    }

    private LinearLayout side(int rule) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(row, lp);
        return row;
    }

    private <V extends View> V add(LinearLayout row, V view, int id) {
        view.setId(id);
        view.setBackground(null);
        row.addView(view);
        return view;
    }

    private QMUIAlphaImageButton image(LinearLayout row, int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setImageResource(drawableResId);
        return add(row, button, viewId);
    }

    private Button text(LinearLayout row, String text, int viewId) {
        Button button = new Button(getContext());
        button.setText(text);
        return add(row, button, viewId);
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        return image(left, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material, View.NO_ID);
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        return image(left, drawableResId, viewId);
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        return image(right, drawableResId, viewId);
    }

    public Button addLeftTextButton(String buttonText, int viewId) {
        return text(left, buttonText, viewId);
    }

    public Button addRightTextButton(String buttonText, int viewId) {
        return text(right, buttonText, viewId);
    }

    public void removeAllLeftViews() {
        left.removeAllViews();
    }

    public void setBackgroundAlpha(int alpha) {
        if (getBackground() != null) getBackground().mutate().setAlpha(alpha);
    }
}
