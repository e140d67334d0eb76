/*
 * Gives typed access to five views of one layout: an edit text, a back image, a RecyclerView, its
 * SwipeRefreshLayout and a text view. A subclass finds them once after inflation and passes them
 * in. The final fields hold them for the binding's life, and no bindable variable is declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the recommended merchant list: the search bar and the refreshable list.
 */
public abstract class RecommendMerchantBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.widget.TextView tvSearch;

    /**
     * Takes the views in field order: search input, back image, list, refresh container, then text
     * view. Each is stored unchanged.
     */
    protected RecommendMerchantBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etSearch
        , android.widget.ImageView ivBack
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.TextView tvSearch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvSearch = tvSearch;
    }
}
