// Stand-in for PathEffectTextView (com.dk.view.patheffect, not served): the splash holds it only as
// a view, so a plain TextView.
package com.dk.view.patheffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PathTextView extends TextView {
    public PathTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
