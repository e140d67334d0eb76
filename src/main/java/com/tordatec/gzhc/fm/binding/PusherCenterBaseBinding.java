package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.tordatec.gzhc.fm.pusher.vm.PusherCenterViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Holds the banner, the QR code image, the top bar and the bindable view model. Subclasses hold
 * the dirty flags and do the writing.
 */
public abstract class PusherCenterBaseBinding extends ViewDataBinding {
    @NonNull
    public final QMUIRadiusImageView ivBanner;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final QMUITopBar topBar;
    @Bindable
    protected PusherCenterViewModel viewModel;

    /**
     * The qrcode parameter is stored in ivQrcode.
     */
    protected PusherCenterBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , QMUIRadiusImageView ivBanner
        , ImageView qrcode
        , QMUITopBar topBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBanner = ivBanner;
        this.ivQrcode = qrcode;
        this.topBar = topBar;
    }
    /**
     * Abstract so that each subclass can set its own dirty bit and request a rebind.
     */
    public abstract void setViewModel(@Nullable PusherCenterViewModel viewModel);

}
