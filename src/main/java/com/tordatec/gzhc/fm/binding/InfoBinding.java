/*
 * Binds the info layout to InfoBaseBinding without any variables. The static id table tells
 * mapBindings which array slot each view goes into, and the private constructor casts those slots
 * and passes them up. The dirty-flag methods only track whether a rebind is pending, and since
 * nothing is observed, executeBindings just clears the flags.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class InfoBinding extends com.tordatec.gzhc.fm.binding.InfoBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each number is a slot in the bindings array, and the private constructor's casts read
        // the same slots, so changing a number here means changing the matching cast too; slot 0
        // is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_id, 5);
        sViewsWithIds.put(R.id.iv_copy, 6);
        sViewsWithIds.put(R.id.rv_list, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public InfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root at 0 plus the seven id-mapped views at 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private InfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                ,(android.widget.ImageView) bindings[6]
                ,(com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
                ,(RecyclerView) bindings[7]
                ,(com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
                ,(android.widget.TextView) bindings[5]
                ,(android.widget.TextView) bindings[3]
                ,(android.widget.TextView) bindings[4]
                );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then links this binding to root, so the binding
        // can later be found from the view.
        this.layoutRoot.setTag(null);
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
