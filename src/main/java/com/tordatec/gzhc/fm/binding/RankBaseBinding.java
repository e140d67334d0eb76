/*
 * Holds the rank screen's top bar, empty view, refresh layout and list as final fields. A subclass
 * fills them once through the protected constructor, after ViewDataBinding has received the root
 * and the observed-field count.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RankBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIEmptyView emptyView;
    @NonNull
    public final RecyclerView rankList;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    protected RankBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.qmuiteam.qmui.widget.QMUIEmptyView emptyViewParam
        , RecyclerView rankListParam
        , com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout swipeRefreshParam
        , com.qmuiteam.qmui.widget.QMUITopBar topBarParam
        ) {
        // Java requires the super call first, so the view fields are assigned only after
        // ViewDataBinding has the root.
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyViewParam;
        this.rankList = rankListParam;
        this.swipeRefresh = swipeRefreshParam;
        this.topBar = topBarParam;
    }
}
