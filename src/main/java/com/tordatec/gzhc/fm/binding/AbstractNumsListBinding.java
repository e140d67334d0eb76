/*
 * Holds final, typed references to the list layout's top bar, the ll_nums row with its tv_nums
 * text, the AutoSwipeRefreshLayout and the RecyclerView. NumsListBinding casts them out of its
 * binding array and hands them to the protected constructor.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AbstractNumsListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llNums;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final AutoSwipeRefreshLayout swipeRefresh;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView tvNums;
    /**
     * Parameters follow the field declaration order, not the order of views in the layout.
     * NumsListBinding supplies them from indices 2, 5, 4, 1 and 3 of its array, so the two lists
     * must change together.
     */
    protected AbstractNumsListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          LinearLayout llNums, RecyclerView rvList, AutoSwipeRefreshLayout swipeRefresh,
          QMUITopBar topBar, TextView tvNums) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llNums = llNums;
        this.rvList = rvList;
        this.swipeRefresh = swipeRefresh;
        this.topBar = topBar;
        this.tvNums = tvNums;
    }
}
