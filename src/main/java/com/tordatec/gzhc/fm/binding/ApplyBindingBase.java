/*
 * Holds the apply layout's top bar and its merchant and agent buttons as public final fields. The
 * subclass constructor sets them once and passes the watched-field count on to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ApplyBindingBase extends ViewDataBinding {
    @NonNull
    public final Button applyAgentButton;
    @NonNull
    public final Button applyMerchantButton;
    @NonNull
    public final QMUITopBar topBar;

    protected ApplyBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button applyAgentButton
            , Button applyMerchantButton
            , QMUITopBar topBar) {
        // localFieldCount sizes the base class's table of watched observables; ApplyBinding passes
        // 0.
        super(bindingComponent, root, localFieldCount);
        this.applyAgentButton = applyAgentButton;
        this.applyMerchantButton = applyMerchantButton;
        this.topBar = topBar;
    }
}
