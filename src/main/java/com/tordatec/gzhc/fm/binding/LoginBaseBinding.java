/*
 * Base for a binding over a layout with a button, a spaced content edit text and a plain edit
 * text, exposed as public final fields. It also holds a bindable LoginViewModel that subclasses
 * assign through the abstract setter and callers read with getViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LoginBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final com.tordatec.baselib.widget.ContentWithSpaceEditText etContent;
    @NonNull
    public final android.widget.EditText editText;
    /**
     * Protected so that a subclass's setViewModel can assign it before scheduling a rebind.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel;

    protected LoginBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button button
        , com.tordatec.baselib.widget.ContentWithSpaceEditText etContent
        , android.widget.EditText editText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.etContent = etContent;
        this.editText = editText;
    }
    /**
     * Implementations store the view model and mark it dirty; null is allowed.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.LoginViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.common.vm.LoginViewModel getViewModel() {
        return viewModel;
    }
}
