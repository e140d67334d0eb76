/*
 * Binds the search screen's layout and has no data variables. mapBindings collects twelve views:
 * eleven found by id plus the root in slot 0. The private constructor hands the eleven to
 * SearchBindingBase in that class's parameter order and keeps the root LinearLayout. After that
 * the binding keeps one dirty flag, set by invalidateAll and cleared by executeBindings, which
 * writes nothing to the views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.TopScrollView;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.ExpandableGridView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SearchBinding extends SearchBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 11 and slot 0 is the root, which gives the size 12 below.
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.tv_location, 5);
        sViewsWithIds.put(R.id.ll_location_loading, 6);
        sViewsWithIds.put(R.id.gv_hot, 7);
        sViewsWithIds.put(R.id.gv_list, 8);
        sViewsWithIds.put(R.id.fl_search, 9);
        sViewsWithIds.put(R.id.empty, 10);
        sViewsWithIds.put(R.id.rv_search, 11);
    }

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not passed in numeric order; each cast follows the base constructor's
        // parameter list. For example, slot 10 (empty) comes first as the empty view and slot 3
        // (tv_search) comes last as the search text view. Swapping two slots of the same type,
        // such as 7 and 8 or 5 and 3, would compile but bind the wrong view.
        super(bindingComponent, root, 0
                , (QMUIEmptyView) bindings[10]
                , (ClearEditText) bindings[2]
                , (FrameLayout) bindings[9]
                , (ExpandableGridView) bindings[7]
                , (ExpandableGridView) bindings[8]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[11]
                , (TopScrollView) bindings[4]
                , (QMUITopBar) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding under a keyed tag on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 marks the one pending pass; executeBindings sets it back to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
