/*
 * Holds public references to the list, swipe-refresh container and top bar shared by list layouts.
 * Subclasses such as RankListBinding2 find these views and pass them in, and the observable slot
 * count is forwarded to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class SwipeListBaseBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    protected SwipeListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        // Subclasses must pass the views in the order recyclerView, swipeRefreshLayout and topBar.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.topBar = topBar;
    }
}
