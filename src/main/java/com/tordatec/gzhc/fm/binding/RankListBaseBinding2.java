/*
 * Holds a rank list's RecyclerView, its SwipeRefreshLayout and a top bar as public fields, with no
 * bindable variables. A subclass only has to locate the three views and pass them in.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class RankListBaseBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView rankList;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final QMUITopBar topBar;

    protected RankListBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView rankList
        , SwipeRefreshLayout swipeLayout
        , QMUITopBar topBar
    ) {
        // localFieldCount goes to ViewDataBinding unchanged, and RankListBinding6 passes zero.
        super(bindingComponent, root, localFieldCount);
        this.rankList = rankList;
        this.swipeLayout = swipeLayout;
        this.topBar = topBar;
    }

}
