/*
 * Binds the pay-password settings screen. The public constructor maps the root view once, through
 * mapBindings, into a four-slot array. The private constructor then hands the top bar and two row
 * layouts to TopBarBinding by slot index. The layout declares no variables and watches no
 * observables, so the only state is dirtyFlags: invalidateAll sets it and executeBindings clears
 * it without touching any view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PayPwdSettingBinding extends TopBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These numbers are the array indices the private constructor reads; slot 0 is read as the
        // root layout.
        viewIdMap.put(R.id.topbar, 1);
        viewIdMap.put(R.id.ll_update_pay_pwd, 2);
        viewIdMap.put(R.id.ll_forget_pay_pwd, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;


    /*===================================================================================================*/
    private long dirtyFlags = -1;

    public PayPwdSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private PayPwdSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (ll_forget_pay_pwd) becomes leftLayout and slot 2 (ll_update_pay_pwd) becomes
        // rightLayout, so swapping these indices swaps which row each field holds.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (QMUITopBar) bindings[1]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the starting -1 with a single bit, so hasPendingBindings reports true until
            // the next executeBindings zeroes it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, since the layout has no variables.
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

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }
        // batch finished

    }
}
