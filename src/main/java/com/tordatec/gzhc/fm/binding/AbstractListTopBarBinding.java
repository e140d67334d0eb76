/*
 * Base binding for a screen with a top bar over a refreshable list, exposing the RecyclerView,
 * SwipeRefreshLayout and QMUITopBar found in its layout.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AbstractListTopBarBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;

    /**
     * Declares no bindable variable. Subclasses pass in the views they resolved and the number of
     * observable fields they watch, and that number goes straight to ViewDataBinding.
     */
    protected AbstractListTopBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerList, SwipeRefreshLayout swipeRefresh, QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerList = recyclerList;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }

}
