/*
 * Binds the about-us layout by walking the inflated tree once, filling an array with the root and
 * eight id-tagged views, and handing them to AboutUsBaseBinding. The layout has no variables or
 * expressions, so the rebind cycle only sets and clears a dirty flag and never writes to a view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class AboutUsBinding extends AboutUsBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.tv_about_us, 2);
        sViewsWithIds.put(R.id.ll_dxy, 3);
        sViewsWithIds.put(R.id.ll_hc, 4);
        sViewsWithIds.put(R.id.tv_publish_num, 5);
        sViewsWithIds.put(R.id.iv_new, 6);
        sViewsWithIds.put(R.id.tv_agree, 7);
        sViewsWithIds.put(R.id.tv_privacy, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public AboutUsBinding(@Nullable android.databinding.DataBindingComponent $bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus eight ids.
        this($bindingComponent, root, mapBindings($bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AboutUsBinding(android.databinding.DataBindingComponent $bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot set in the static block, e.g. R.id.iv_new is slot 6, so
        // bindings[6] becomes ivNew; passing 0 as localFieldCount means no observable fields are
        // tracked.
        super($bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (com.tordatec.gzhc.fm.widget.JustifyTextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset under the same lock invalidateAll writes them with; there are
        // no expressions, so after this hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
