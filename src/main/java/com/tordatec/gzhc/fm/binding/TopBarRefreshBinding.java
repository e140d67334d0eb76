/*
 * Base that holds a recycler view, its swipe refresh layout and a QMUI top bar as final public
 * fields for list screens with a title bar. TopBarListBinding2 fills them from its mapped views
 * and binds no data itself.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class TopBarRefreshBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;
    protected TopBarRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
        , QMUITopBar topBar
        ) {
        // Arguments are stored in constructor order: list, swipe layout, top bar.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }

}
