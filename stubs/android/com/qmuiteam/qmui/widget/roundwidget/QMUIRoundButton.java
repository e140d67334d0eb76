// Stand-in for QMUI 1.x (not served): QMUIRoundButton, a Button on a QMUIRoundButtonDrawable
// filled with the colour of a plain android:background (transparent without one).
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable bg = getBackground();
        QMUIRoundButtonDrawable round = new QMUIRoundButtonDrawable();
        round.setColor(bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : 0);
        setBackground(round);
    }
}
