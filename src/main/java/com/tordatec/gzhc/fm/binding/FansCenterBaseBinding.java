/*
 * Keeps typed references to the fans center screen's activity layout, recycler view and top bar,
 * plus the bindable FansCenterViewModel. Storing the view model is left to a subclass through
 * setViewModel, and getViewModel reads it back.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the fans center screen and its view model.
 */
public abstract class FansCenterBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llActivity;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    /**
     * Starts null, and only subclasses write it; getViewModel returns it unchanged.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.fans.vm.FansCenterViewModel mViewModel;

    protected FansCenterBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llActivity
        , android.support.v7.widget.RecyclerView recyclerView
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llActivity = llActivity;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

    /**
     * Abstract, so how the view model is stored and when the views refresh is decided by the
     * subclass. Null is accepted.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.fans.vm.FansCenterViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.fans.vm.FansCenterViewModel getViewModel() {
        return mViewModel;
    }
}
