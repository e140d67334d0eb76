/*
 * Binds the event layout by letting mapBindings collect the root and six id-tagged views into a
 * seven-slot array, then casting the slots into EventBaseBinding's fields. With no variables or
 * expressions, rebinding only resets a dirty flag; hasPendingBindings reports true from
 * construction until the first executeBindings.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class EventBinding extends EventBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.ll_name, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_start_time, 4);
        sViewsWithIds.put(R.id.tv_end_time, 5);
        sViewsWithIds.put(R.id.iv_img, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public EventBinding(@Nullable android.databinding.DataBindingComponent $bindingComponent, @NonNull View root) {
        this($bindingComponent, root, mapBindings($bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EventBinding(android.databinding.DataBindingComponent $bindingComponent, View root, Object[] bindings) {
        // Slots are cast in superclass parameter order, e.g. R.id.iv_img is slot 6 and becomes
        // ivImg, while the three TextViews come from slots 5, 3 and 4 for tvEndTime, tvName and
        // tvStartTime.
        super($bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any earlier flag value, including the initial -1, collapses to 0x1;
                // requestRebind runs outside the lock to schedule executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since 0 local fields were registered and nothing can report a change.
        return false;
    }
}
