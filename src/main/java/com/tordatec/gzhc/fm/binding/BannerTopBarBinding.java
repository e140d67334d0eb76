/*
 * Holds the confirm button, banner image and top bar of a banner screen as final fields, so code
 * using the binding reaches them directly; BannerTopBarBindingImpl finds the views and passes them
 * in through the constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class BannerTopBarBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final QMUIRadiusImageView bannerImage;
    @NonNull
    public final QMUITopBar topBar;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observable
     * registrations from it.
     */
    protected BannerTopBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button confirmButton
        , QMUIRadiusImageView bannerImage
        , QMUITopBar topBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.bannerImage = bannerImage;
        this.topBar = topBar;
    }

}
