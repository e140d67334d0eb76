/*
 * Abstract data-binding base for the mine screen. The constructor passes the binding component,
 * root and local field count to ViewDataBinding and keeps six views in public final fields, among
 * them separate logged-in and logged-out layouts. The MineViewModel lives in the bindable
 * mViewModel; the subclass's setViewModel writes it, and getViewModel returns it or null before
 * the first set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the mine screen and its view model.
 */
public abstract class MineBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivAvatar;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivCover;
    @NonNull
    public final android.widget.LinearLayout loggedInLayout;
    @NonNull
    public final android.widget.LinearLayout loggedOutLayout;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;

    /**
     * Written only by the subclass's setViewModel.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.main.vm.MineViewModel mViewModel;

    /**
     * Two QMUIRadiusImageViews and two LinearLayouts sit next to each other, so swapped arguments
     * still compile but put the wrong view into ivAvatar or loggedInLayout.
     */
    protected MineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivAvatar
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivCover
        , android.widget.LinearLayout loggedInLayout
        , android.widget.LinearLayout loggedOutLayout
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.ivAvatar = ivAvatar;
        this.ivCover = ivCover;
        this.loggedInLayout = loggedInLayout;
        this.loggedOutLayout = loggedOutLayout;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Abstract so the subclass can store the model and update the views it drives.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.main.vm.MineViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.main.vm.MineViewModel getViewModel() {
        return mViewModel;
    }
}
