/*
 * Holds public, non-null references to a layout's top bar, empty-state view, swipe-refresh
 * container and ranking list, so a screen can use these views without looking them up. A subclass
 * such as RankListBinding4 finds the views and passes them to the constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class EmptyRankBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIEmptyView emptyView;
	@NonNull
	public final android.support.v7.widget.RecyclerView rankList;
	@NonNull
	public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
	@NonNull
	public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    protected EmptyRankBindingBase(android.databinding.DataBindingComponent bindingComponent, View view, 
        int localFieldCount,  com.qmuiteam.qmui.widget.QMUIEmptyView emptyView,  android.support.v7.widget.RecyclerView rankList,  com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh,  com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        // localFieldCount goes to the base class, which sizes its observable slots from it;
        // RankListBinding4 passes 0.
        super(bindingComponent, view, localFieldCount);
        this.emptyView = emptyView;
		this.rankList = rankList;
		this.swipeRefresh = swipeRefresh;
		this.topBar = topBar;
    }
}
