/*
 * Wraps the code-entry layout, maps its four views by id and hands them to VerifyCodeBaseBinding2.
 * It has no variables or observables, so its dirty flag only tracks the first pass requested by
 * the constructor. executeBindings clears that flag without touching any view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

public class VerifyCodeBinding3 extends VerifyCodeBaseBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // topbar, et_code, tv_timer and btn_enter go to slots 1 to 4 and the root goes to slot 0,
        // so mapBindings gets 5 slots. The constructor must cast each slot to the matching view
        // type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.tv_timer, 3);
        sViewsWithIds.put(R.id.btn_enter, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1;

    public VerifyCodeBinding3(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VerifyCodeBinding3(
            android.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (com.tordatec.baselib.widget.ClearEditText) bindings[2]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
                , (com.tordatec.baselib.widget.SendValidateText) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flag, because only
            // invalidateAll sets it again.
            if (dirtyFlags != 0) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
