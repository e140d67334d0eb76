/*
 * Finds the rank layout's four views by id and passes them to RankBaseBinding. setVariable accepts
 * any id without storing it, and onFieldChange reports no change. executeBindings only clears the
 * pending-rebind flag that invalidateAll sets.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class RankBinding extends RankBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the array slot that the private constructor casts from; for example,
        // emptyView goes to slot 2 and becomes the superclass's first view argument.
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
        sViewsWithIds.put(R.id.rank_list, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public RankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root at 0 and the four id-mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(com.qmuiteam.qmui.widget.QMUIEmptyView) bindings[2]
                ,(RecyclerView) bindings[4]
                ,(com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[3]
                ,(com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
                );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag, so the layout's tag does not stay on the
        // view once the binding is attached.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this method, so a new binding always starts with one
                // rebind queued through requestRebind.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock means a rebind requested during this call sets
            // new bits instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
