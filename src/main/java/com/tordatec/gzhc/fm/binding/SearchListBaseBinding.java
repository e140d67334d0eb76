/*
 * Holds public references to a search layout's text field, search and back buttons, results list
 * and swipe-refresh container. Subclasses locate these views and pass them in through the
 * protected constructor, and the view-data superclass receives the observable slot count.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class SearchListBaseBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText searchEdit;
    @NonNull
    public final android.widget.ImageButton searchButton;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Subclasses must pass the views in this parameter order. SearchListBinding, for example,
     * passes et_search, ibtn_search, iv_back, rank_list and swipeLayout.
     */
    protected SearchListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.tordatec.baselib.widget.ClearEditText searchEdit
        , android.widget.ImageButton searchButton
        , android.widget.ImageButton backButton
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout
        ) {
        // localFieldCount goes to ViewDataBinding unchanged. SearchListBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.searchEdit = searchEdit;
        this.searchButton = searchButton;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
