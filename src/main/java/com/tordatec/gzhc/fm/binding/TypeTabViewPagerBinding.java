/*
 * Base for a two-button tab layout that exposes two QMUI round buttons, a top bar and a QMUI view
 * pager as final public fields; TypeTabBinding supplies them from its mapped views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class TypeTabViewPagerBinding extends ViewDataBinding {

    @NonNull
    public final QMUIRoundButton buttonFirst;
    @NonNull
    public final QMUIRoundButton buttonSecond;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final QMUIViewPager viewPager;
    protected TypeTabViewPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , QMUIRoundButton buttonFirst
        , QMUIRoundButton buttonSecond
        , QMUITopBar topBar
        , QMUIViewPager viewPager
        ) {
        // The two buttons share a type, so buttonFirst and buttonSecond are told apart only by
        // argument order.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

}
