/*
 * Wires the payment QR code layout. The constructor runs mapBindings over nine slots, passes the
 * eight id-mapped views up to AbstractPayQrCodeBinding, and keeps the root LinearLayout privately.
 * No variable or observable is bound, so invalidateAll, hasPendingBindings and executeBindings
 * only cycle a single dirty bit between 0x1 and 0.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;

public class PayQrCodeBinding extends AbstractPayQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers here must agree with the bindings[] indices read in the private
        // constructor. For example, R.id.qr_code is put at 3 and bindings[3] is cast to ImageView,
        // so changing one side alone would cast the wrong view.
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.qr_code, 3);
        sViewsWithIds.put(R.id.ll_pay_user, 4);
        sViewsWithIds.put(R.id.iv_pay_user, 5);
        sViewsWithIds.put(R.id.tv_pay_user, 6);
        sViewsWithIds.put(R.id.tv_pay_status, 7);
        sViewsWithIds.put(R.id.btn_save, 8);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;

    public PayQrCodeBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PayQrCodeBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which handles no field id and returns
        // false.
        super(bindingComponent, root, 0
                , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[8]
                , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag under the object lock so a concurrent executeBindings cannot clear it
     * half-way. requestRebind then schedules the pass that consumes it.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
