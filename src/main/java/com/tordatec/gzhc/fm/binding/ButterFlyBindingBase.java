/*
 * Base binding for the banner and list layout. It holds the banner, recycler view and swipe
 * refresh layout as public final fields and keeps the bindable viewModel field, which subclasses
 * fill through setViewModel. getViewModel returns whatever was last stored, or null before any
 * set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.main.vm.ButterFlyViewModel;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.tordatec.gzhc.fm.widget.BannerLayout;

public abstract class ButterFlyBindingBase extends ViewDataBinding {
    @Bindable
    protected ButterFlyViewModel viewModel;
    @NonNull
    public final BannerLayout bannerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AutoSwipeRefreshLayout swipeLayout;

    protected ButterFlyBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , BannerLayout bannerLayout
            , RecyclerView recyclerView
            , AutoSwipeRefreshLayout swipeLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bannerLayout = bannerLayout;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    public abstract void setViewModel(@Nullable ButterFlyViewModel viewModel);

    @Nullable
    public ButterFlyViewModel getViewModel() {
        return viewModel;
    }
}
