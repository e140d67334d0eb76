/*
 * Holds final public references to a RecyclerView, a SwipeRefreshLayout and a QMUI top bar. The
 * constructor sets them once, and no data is bound here.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class RankListBinding3 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;
    /**
     * RankListBindingImpl passes 0 observable slots, with recyclerView from index 3, swipeRefresh
     * from index 2 and topBar from index 1.
     */
    protected RankListBinding3(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, QMUITopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }
}
