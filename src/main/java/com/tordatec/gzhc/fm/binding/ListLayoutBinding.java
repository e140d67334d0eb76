/*
 * Holds the three views a list layout exposes, a recycler view, a swipe-refresh layout and a top
 * bar, as public final fields that a subclass constructor fills once from its mapped views.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ListLayoutBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    protected ListLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView rvList
        , android.support.v4.widget.SwipeRefreshLayout swipeLayout
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
    ) {
        // _localFieldCount sizes the observable registration slots, and ListFragmentBinding passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;

        this.swipeLayout = swipeLayout;

        this.topBar = topBar;

    }
}
