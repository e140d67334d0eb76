/*
 * Base binding for the balance screen. It keeps the refresh layout and QMUITopBar views and the
 * @Bindable view model that the concrete subclass sets and binds.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.balance.vm.BalanceViewModel;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AbstractBalanceBinding extends ViewDataBinding {
    @NonNull
    public final AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;
    // variables
    @Bindable
    protected BalanceViewModel viewModel;

    /**
     * The views arrive already resolved from the layout. localFieldCount tells ViewDataBinding how
     * many observable fields the subclass will track by local id.
     */
    protected AbstractBalanceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AutoSwipeRefreshLayout swipeRefresh, QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }


    public abstract void setViewModel(@Nullable BalanceViewModel viewModel);

    /**
     * Returns null until a subclass's setViewModel has stored a value.
     */
    @Nullable
    public BalanceViewModel getViewModel() {
        return viewModel;
    }
}
