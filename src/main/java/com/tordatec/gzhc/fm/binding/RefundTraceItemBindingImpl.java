/*
 * Backs a row layout of five views found by id (icon, status, content, time and a line view),
 * which RefundTraceBinding exposes. setRefundTrace stores an OrderRefundDetail.RefundTracesBean in
 * the refundTrace field, raises bit 0x1 and asks for a rebind. executeBindings only reads and
 * clears the flags, so no view text comes from the bean here. Bit 0x2 marks a full invalidate.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds one refund trace row. The adapter writes the status, icon and divider; the trace is stored for it.
 */
public class RefundTraceItemBindingImpl extends RefundTraceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the order in which the superclass constructor takes its views; slot
        // 0 is the root.
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.v_line, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RefundTraceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RefundTraceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // The root must be a LinearLayout, or this cast throws.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 21 is the id setRefundTrace reports through notifyPropertyChanged; any other id returns
        // false and stores nothing.
        if (21 == variableId) {
            setRefundTrace((com.tordatec.gzhc.fm.model.order.OrderRefundDetail.RefundTracesBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRefundTrace(@Nullable com.tordatec.gzhc.fm.model.order.OrderRefundDetail.RefundTracesBean RefundTrace) {
        this.refundTrace = RefundTrace;
        synchronized(this) {
            // Taken under the lock shared with executeBindings, which reads and clears the flags
            // in one step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // Readers of refundTrace see the new bean at once, before the rebind runs.
        super.requestRebind();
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
            // Clearing the flags is all that happens, and that is what lets hasPendingBindings
            // turn false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refundTrace
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
