/*
 * Declares the views of the register form and a bindable RegisterViewModel for a subclass that
 * supplies setViewModel. The constructor only stores the views it receives, and the getter returns
 * the field the subclass sets.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the register form and its view model.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button clearButton;
    @NonNull
    public final com.tordatec.baselib.widget.ContentWithSpaceEditText contentEditText;
    @NonNull
    public final com.tordatec.baselib.widget.ContentWithSpaceEditText phoneInput;
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText passwordInput;
    @NonNull
    public final com.tordatec.baselib.widget.SendValidateText sendCodeView;

    @Bindable
    protected com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel;

    protected FragmentRegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button clearButton
        , com.tordatec.baselib.widget.ContentWithSpaceEditText contentEditText
        , com.tordatec.baselib.widget.ContentWithSpaceEditText phoneInput
        , com.tordatec.baselib.widget.ClearEditText passwordInput
        , com.tordatec.baselib.widget.SendValidateText sendCodeView
        ) {
        // _localFieldCount is the number of observables the subclass will track, handed unchanged
        // to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.clearButton = clearButton;
        this.contentEditText = contentEditText;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.sendCodeView = sendCodeView;
    }

    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.RegisterViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.common.vm.RegisterViewModel getViewModel() {
        return viewModel;
    }
}
