/*
 * Holds the views of a ranking screen layout as public final fields: an empty marker view, a
 * QMUIEmptyView, the RecyclerView of entries, the AutoSwipeRefreshLayout around it and a
 * QMUITopBar. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then stores each view as given. No bindable variable is declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class RankFragmentBinding extends ViewDataBinding {
    @NonNull
    public final View emptyMarker;
    @NonNull
    public final QMUIEmptyView emptyView;
    @NonNull
    public final RecyclerView rankList;
    @NonNull
    public final AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;

    protected RankFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  View emptyMarker, QMUIEmptyView emptyView, RecyclerView rankList,
                                  AutoSwipeRefreshLayout swipeRefresh, QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyMarker = emptyMarker;
        this.emptyView = emptyView;
        this.rankList = rankList;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }
}
