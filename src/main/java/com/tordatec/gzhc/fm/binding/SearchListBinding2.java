/*
 * Base for a search list layout that exposes its views as final public fields: a clearing edit
 * text with search and clear icons, a root layout, two recycler views, a swipe refresh layout and
 * an empty-state text. It binds nothing itself; a subclass maps the views from a layout and passes
 * them to the constructor in this parameter order.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;

public abstract class SearchListBinding2 extends ViewDataBinding {

    @NonNull
    public final ClearEditText searchEdit;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView emptyText;
    protected SearchListBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ClearEditText searchEdit
        , ImageView searchIcon
        , ImageView clearIcon
        , LinearLayout rootLayout
        , RecyclerView recyclerView
        , RecyclerView secondRecyclerView
        , SwipeRefreshLayout swipeRefresh
        , TextView emptyText
        ) {
        // Each field is assigned straight from its parameter, so two views of the same type, such
        // as the two recycler views or the two icons, are told apart only by argument position.
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEdit = searchEdit;
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

}
