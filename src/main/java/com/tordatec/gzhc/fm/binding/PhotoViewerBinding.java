/*
 * Binds the photo viewer layout to the fields of ImagePreviewBindingBase: a FrameLayout root, a
 * HackyViewPager, a TouchImageView and a ChrysanthemumLoadingView. It has no variables and no
 * observed fields. The dirty-flag cycle still runs but has nothing to write.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class PhotoViewerBinding extends ImagePreviewBindingBase {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.viewpager, 1);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.iv_img, 2);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.loading, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PhotoViewerBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PhotoViewerBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable slots. The casts follow the base constructor order:
        // slot 2 is the image, slot 3 the loading view and slot 1 the pager, as mapped in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.tordatec.gzhc.fm.widget.TouchImageView) bindings[2]
            , (com.tordatec.gzhc.fm.widget.ChrysanthemumLoadingView) bindings[3]
            , (com.tordatec.gzhc.fm.widget.HackyViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // Returns true for any id, yet stores nothing and schedules no rebind.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all this pass does; it makes hasPendingBindings false and
            // writes no view.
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
