/*
 * Binds a banner screen whose three views have ids but no bound values, so its update cycle has
 * only one dirty bit to track. mapBindings fills four slots: the outer LinearLayout in slot 0, and
 * the top bar, banner image and confirm button in slots 1 to 3, which the constructor hands to
 * BannerTopBarBinding. invalidateAll sets bit 0x1 and requests a rebind. executeBindings only
 * takes and zeroes the flags under the lock, so hasPendingBindings turns false once a pass has
 * run.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class BannerTopBarBindingImpl extends BannerTopBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 are views found by id; the private constructor casts exactly these slots,
        // so the numbers must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.topbar, 1);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.iv_banner, 2);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.btn_confirm, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // Other fields
    private long mDirtyFlags = -1L;

    public BannerTopBarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BannerTopBarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means nothing is ever registered, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
}
