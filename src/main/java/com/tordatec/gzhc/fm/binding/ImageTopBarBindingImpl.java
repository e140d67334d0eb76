/*
 * Binds the image and top bar layout and has no data variables. The public constructor lets
 * mapBindings collect three views. The private constructor passes the image view and top bar to
 * ImageTopBarBinding and keeps the root LinearLayout. Its only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ImageTopBarBindingImpl extends ImageTopBarBinding {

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
        sViewsWithIds.put(R.id.topbar, 1);
        // Slots 1 and 2 come from these ids and slot 0 is the root, which gives an array size of
        // 3.
        sViewsWithIds.put(R.id.iv_img, 2);
    }

    public ImageTopBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTopBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (iv_img) comes first because the base constructor takes the image view before the
        // top bar.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (QMUITopBar) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Stores this binding under a keyed tag on the root view so it can be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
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
        // No observables are registered (localFieldCount is 0), so no field change asks for a
        // rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
