/*
 * Base for a binding over a pay layout, exposing its pay text view, top-scroll view and top bar as
 * public final fields that the subclass supplies.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class PayBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnPay;
    @NonNull
    public final com.tordatec.baselib.widget.TopScrollView scrollView;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar titleBar;

    protected PayBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView btnPay
        , com.tordatec.baselib.widget.TopScrollView scrollView
        , com.qmuiteam.qmui.widget.QMUITopBar titleBar
        ) {
        // Each view is stored exactly as passed; the subclass passes a local field count of 0.
        super(bindingComponent, root, localFieldCount);
        this.btnPay = btnPay;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
    }

}
