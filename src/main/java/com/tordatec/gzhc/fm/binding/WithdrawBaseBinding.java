/*
 * Declares the views and bindable view model of a withdraw form. The views are public final fields
 * set once in the constructor: a clearable input, an extra AppCompat text field, an icon, a
 * container layout, a top bar and a send-code text. The WithdrawViewModel sits in a protected
 * field named viewModel. A subclass supplies setViewModel, and getViewModel returns the field as
 * last set, or null until then.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.balance.vm.WithdrawViewModel;

public abstract class WithdrawBaseBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText etInput;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText etExtra;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.LinearLayout layoutContainer;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.tordatec.baselib.widget.SendValidateText btnSendCode;

    @Bindable
    protected WithdrawViewModel viewModel;

    protected WithdrawBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.baselib.widget.ClearEditText etInput
        , android.support.v7.widget.AppCompatEditText etExtra
        , android.widget.ImageView ivIcon
        , android.widget.LinearLayout layoutContainer
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , com.tordatec.baselib.widget.SendValidateText btnSendCode
    ) {
        // _localFieldCount sizes the observable registration slots that the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;

        this.etExtra = etExtra;

        this.ivIcon = ivIcon;

        this.layoutContainer = layoutContainer;

        this.topBar = topBar;

        this.btnSendCode = btnSendCode;

    }

    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.balance.vm.WithdrawViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.balance.vm.WithdrawViewModel getViewModel() {
        return viewModel;
    }
}
