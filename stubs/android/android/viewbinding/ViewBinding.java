// Stand-in for com.android.databinding:viewbinding (not served): the one interface that
// android.databinding.ViewDataBinding 9.x implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
