/*
 * Abstract base that holds the views of a rank list screen as public final fields: an empty-state
 * view, the RecyclerView, an AutoSwipeRefreshLayout and the top bar. A subclass constructor sets
 * them once. No variables are declared, so code uses the binding only for direct access to these
 * views.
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

public abstract class RankListBaseBinding extends ViewDataBinding {


    // views
    @NonNull
    public final QMUIEmptyView emptyView;
    @NonNull
    public final RecyclerView rankList;
    @NonNull
    public final AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;

    /**
     * The views are stored exactly as passed, so a subclass must supply them in this parameter
     * order.
     */
    protected RankListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , QMUIEmptyView emptyView
            , RecyclerView rankList
            , AutoSwipeRefreshLayout swipeRefresh
            , QMUITopBar topBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.rankList = rankList;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;

    }

}
