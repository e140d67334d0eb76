/*
 * Holds every id-found view of the search layout as a public final field: the top bar, the search
 * box and search text, the scroll view, the location text and loading row, the hot and list grids,
 * the search frame, the empty view and the result recycler view. SearchBinding supplies them once
 * from its view array, and they are not reassigned afterward.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.TopScrollView;
import com.tordatec.gzhc.fm.widget.ExpandableGridView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class SearchBindingBase extends ViewDataBinding {
    @NonNull
    public final QMUIEmptyView emptyView;
    @NonNull
    public final ClearEditText searchEditText;
    @NonNull
    public final FrameLayout searchFrame;
    /**
     * hotGridView and listGridView share a type, so only the constructor's parameter order decides
     * which grid each holds: gv_hot first, then gv_list.
     */
    @NonNull
    public final ExpandableGridView hotGridView;
    @NonNull
    public final ExpandableGridView listGridView;
    @NonNull
    public final LinearLayout locationLoadingLayout;
    @NonNull
    public final RecyclerView searchRecyclerView;
    @NonNull
    public final TopScrollView scrollView;
    @NonNull
    public final QMUITopBar topBar;
    /**
     * locationTextView and searchTextView are both TextViews. locationTextView is the
     * second-to-last parameter and receives tv_location.
     */
    @NonNull
    public final TextView locationTextView;
    @NonNull
    public final TextView searchTextView;

    protected SearchBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , QMUIEmptyView emptyView
            , ClearEditText searchEditText
            , FrameLayout searchFrame
            , ExpandableGridView hotGridView
            , ExpandableGridView listGridView
            , LinearLayout locationLoadingLayout
            , RecyclerView searchRecyclerView
            , TopScrollView scrollView
            , QMUITopBar topBar
            , TextView locationTextView
            , TextView searchTextView) {
        // SearchBinding passes 0 for localFieldCount, so the base class watches no observables.
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.searchEditText = searchEditText;
        this.searchFrame = searchFrame;
        this.hotGridView = hotGridView;
        this.listGridView = listGridView;
        this.locationLoadingLayout = locationLoadingLayout;
        this.searchRecyclerView = searchRecyclerView;
        this.scrollView = scrollView;
        this.topBar = topBar;
        this.locationTextView = locationTextView;
        this.searchTextView = searchTextView;
    }
}
