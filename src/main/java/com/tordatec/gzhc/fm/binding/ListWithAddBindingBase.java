/*
 * Holds public, non-null references to the add image, list, swipe-refresh container and top bar of
 * a list screen that has an add action. ListWithAddBinding locates these views and passes them to
 * the constructor in this order.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ListWithAddBindingBase extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAdd;
	@NonNull
	public final android.support.v7.widget.RecyclerView rlList;
	@NonNull
	public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
	@NonNull
	public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    protected ListWithAddBindingBase(android.databinding.DataBindingComponent bindingComponent, View view, 
        int localFieldCount,  android.widget.ImageView ivAdd,  android.support.v7.widget.RecyclerView rlList,  com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh,  com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        // The base class uses localFieldCount to size its observable slots; ListWithAddBinding
        // passes 0.
        super(bindingComponent, view, localFieldCount);
        this.ivAdd = ivAdd;
		this.rlList = rlList;
		this.swipeRefresh = swipeRefresh;
		this.topBar = topBar;
    }
}
