/*
 * Finds the main layout's container and bottom bar by id and hands them to MainBaseBinding. With
 * no variables or observed fields, the flag methods only record that a rebind is pending, and
 * executeBindings clears that record.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class MainBinding extends com.tordatec.gzhc.fm.binding.MainBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array and must match the casts in the private
        // constructor: the container lands in slot 1 and the bottom bar in slot 2.
        sViewsWithIds.put(R.id.fl_container, 1);
        sViewsWithIds.put(R.id.bottomBar, 2);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout layoutRoot;

    public MainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the root at 0 plus the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects the bottom bar first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                ,(com.tordatec.gzhc.fm.widget.bottom.BottomBar) bindings[2]
                ,(android.widget.FrameLayout) bindings[1]
                );
        this.layoutRoot = (android.widget.FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing in this binding is observed;
                // hasPendingBindings reports true until executeBindings sets the flags back to
                // zero.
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
