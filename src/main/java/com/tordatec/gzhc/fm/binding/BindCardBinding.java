/*
 * Binds the card-binding layout: mapBindings walks the inflated tree once, collecting the root and
 * ten id-tagged views into an array, and the private constructor casts each slot into
 * BindCardBaseBinding's fields. No variables or expressions are declared, so the invalidate,
 * rebind and executeBindings cycle only toggles a dirty flag.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class BindCardBinding extends BindCardBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.et_card, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.tv_timer, 5);
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.tv_card_name, 7);
        sViewsWithIds.put(R.id.commit_btn, 8);
        sViewsWithIds.put(R.id.tv_card_type, 9);
        sViewsWithIds.put(R.id.tv_argeement, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public BindCardBinding(@Nullable android.databinding.DataBindingComponent $bindingComponent, @NonNull View root) {
        // 11 sizes the array: ten ids plus the root.
        this($bindingComponent, root, mapBindings($bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BindCardBinding(android.databinding.DataBindingComponent $bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: R.id.commit_btn is slot
        // 8, so bindings[8] is the first argument and becomes btnCommit, and slot 10
        // (R.id.tv_argeement) becomes tvAgreement.
        super($bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.tordatec.baselib.widget.ContentWithSpaceEditText) bindings[3]
            , (com.tordatec.baselib.widget.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (com.tordatec.baselib.widget.SendValidateText) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag the root carried for mapping; setRootTag then attaches this binding to
        // the root so it can be found from the view.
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
        // Returns true for every id and keeps nothing, as the layout declares no variables.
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
        return false;
    }
}
