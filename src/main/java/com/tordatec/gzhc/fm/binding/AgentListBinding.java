/*
 * Holds the views of an agent list layout as public final fields, set once by the constructor: a
 * RecyclerView, an AutoSwipeRefreshLayout and a QMUITopBar. It also holds the AgentViewModel that
 * a subclass binds through the abstract setViewModel. The constructor forwards the binding
 * component, root and local field count to ViewDataBinding before storing the views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.agent.vm.AgentViewModel;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AgentListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;
    @Bindable
    protected AgentViewModel viewModel;

    protected AgentListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                               RecyclerView listView, AutoSwipeRefreshLayout swipeRefresh, QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
    }

    public abstract void setViewModel(@Nullable AgentViewModel viewModel);
}
