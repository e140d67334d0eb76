/*
 * Holds the swipe-refresh layout and top bar of a wine list screen, plus the bindable
 * WineViewModel in mViewModel. WineListBinding implements setViewModel to store the model and
 * schedule a rebind. getViewModel returns whatever was last stored, or null before the first set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.wine.vm.WineViewModel;

public abstract class WineListBaseBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    /**
     * Protected so the subclass's setViewModel can write it and its click handlers can read it.
     */
    @Bindable
    protected WineViewModel mViewModel;

    protected WineListBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;

        this.topBar = topBar;

    }

    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.wine.vm.WineViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.wine.vm.WineViewModel getViewModel() {
        return mViewModel;
    }
}
