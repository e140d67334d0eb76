/*
 * Declares the merchant application screen's views as final public fields, plus a bindable
 * MerchantApplyViewModel that subclasses must accept through setViewModel. The protected
 * constructor receives each view already resolved and stores it once ViewDataBinding is set up. It
 * does not touch the view model, so mViewModel stays null until a subclass assigns it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel;

public abstract class MerchantApplyBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected MerchantApplyViewModel mViewModel;

    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView image1;
    @NonNull
    public final android.widget.ImageView image2;
    @NonNull
    public final android.widget.ImageView image3;
    /**
     * Unlike the other bindings here, which keep their root view private, this one passes
     * layoutRoot in like the other views and exposes it publicly.
     */
    @NonNull
    public final android.widget.LinearLayout layoutRoot;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvTitle;
    protected MerchantApplyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button buttonParam
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivAvatarParam
        , android.widget.ImageView image1Param
        , android.widget.ImageView image2Param
        , android.widget.ImageView image3Param
        , android.widget.LinearLayout layoutRootParam
        , RecyclerView rvListParam
        , com.qmuiteam.qmui.widget.QMUITopBar topBarParam
        , android.widget.TextView tvTitleParam
        ) {
        // The parameters are stored in declaration order with no checks, so a subclass must supply
        // views whose types match each field.
        super(bindingComponent, root, localFieldCount);
        this.button = buttonParam;
        this.ivAvatar = ivAvatarParam;
        this.image1 = image1Param;
        this.image2 = image2Param;
        this.image3 = image3Param;
        this.layoutRoot = layoutRootParam;
        this.rvList = rvListParam;
        this.topBar = topBarParam;
        this.tvTitle = tvTitleParam;
    }
    // setters
    public abstract void setViewModel(@Nullable MerchantApplyViewModel viewModel);

}
