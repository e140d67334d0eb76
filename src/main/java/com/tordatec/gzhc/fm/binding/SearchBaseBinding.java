/*
 * Base for a binding over a search layout, exposing its search box, empty image, two linear
 * layouts, two recycler views and a button text view as public final fields. A subclass supplies
 * the views through the protected constructor, which stores each one unchanged.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class SearchBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText etSearch;
    @NonNull
    public final android.widget.ImageView ivEmpty;
    @NonNull
    public final android.widget.LinearLayout llSearch;
    @NonNull
    public final android.widget.LinearLayout llResult;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvHistory;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final TextView tvButton;

    /**
     * Views are stored in parameter order, which need not match their binding slot order; the
     * subclass decides which slot feeds each parameter.
     */
    protected SearchBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.tordatec.baselib.widget.ClearEditText etSearch
        , android.widget.ImageView ivEmpty
        , android.widget.LinearLayout llSearch
        , android.widget.LinearLayout llResult
        , android.support.v7.widget.RecyclerView rvHistory
        , android.support.v7.widget.RecyclerView rvList
        , TextView tvButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivEmpty = ivEmpty;
        this.llSearch = llSearch;
        this.llResult = llResult;
        this.rvHistory = rvHistory;
        this.rvList = rvList;
        this.tvButton = tvButton;
    }

}
