/*
 * Binds a linear-layout root holding a top bar, an empty-state view, and a ranking list inside a
 * swipe-refresh container, and hands these views to EmptyRankBindingBase. With no variables or
 * observable fields, the constructor maps the views once, and the rebind cycle only sets and
 * clears one dirty bit.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class RankListBinding4 extends EmptyRankBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are slots in the bindings array. The constructor passes the views in the base's
        // order, emptyView (2), rankList (4), swipeRefresh (3), topBar (1), so a new id needs both
        // a slot here and a matching cast.
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.rank_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 counts as dirty until invalidateAll sets the flags to 0x1.
     */
    private long mDirtyFlags = -1L;
    public RankListBinding4(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RankListBinding4(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIEmptyView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[3]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id without storing anything.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Only clearing the flags happens here, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
}
