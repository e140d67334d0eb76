/*
 * Keeps typed references to the views of the fans order form, plus the bindable
 * FansOrderViewModel. The views are the commit button, the address, agreement and two payment
 * images, the fetch and payment layouts, the top bar and the status text. The constructor stores
 * each view once in a final field. A subclass implements setViewModel, and getViewModel returns
 * what it stored.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the fans order form and its view model.
 */
public abstract class FansOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCommit;
    @NonNull
    public final android.widget.ImageView ivAddress;
    @NonNull
    public final android.widget.ImageView ivAlipay;
    @NonNull
    public final android.widget.ImageView ivAgreement;
    @NonNull
    public final android.widget.ImageView ivWechat;
    @NonNull
    public final android.widget.LinearLayout fetchLayout;
    @NonNull
    public final android.widget.LinearLayout paymentLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView statusView;

    /**
     * Starts null; getViewModel returns it without a check, so callers must allow for null.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel mViewModel;

    /**
     * The argument order must match the field order, because each argument is copied into the
     * field of the same name.
     */
    protected FansOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnCommit
        , android.widget.ImageView ivAddress
        , android.widget.ImageView ivAlipay
        , android.widget.ImageView ivAgreement
        , android.widget.ImageView ivWechat
        , android.widget.LinearLayout fetchLayout
        , android.widget.LinearLayout paymentLayout
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView statusView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommit = btnCommit;
        this.ivAddress = ivAddress;
        this.ivAlipay = ivAlipay;
        this.ivAgreement = ivAgreement;
        this.ivWechat = ivWechat;
        this.fetchLayout = fetchLayout;
        this.paymentLayout = paymentLayout;
        this.topBar = topBar;
        this.statusView = statusView;
    }

    /**
     * Abstract; the subclass decides how the stored view model reaches the views. Null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel getViewModel() {
        return mViewModel;
    }
}
