/*
 * Binds one record item's number, total and creation time to three text views, and also locates
 * the five other layout views that its superclass constructor takes. Construction maps nine views,
 * hands five to PayeeRecordBinding, keeps four, then calls invalidateAll so the first
 * executeBindings fills every text. setRecordItem and invalidateAll only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * copies the item's strings into the views. No observable field is watched, so edits inside the
 * item show only after another setRecordItem or invalidateAll.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PayeeRecordItemBinding extends PayeeRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with these ids are stored at the given slots of the array mapBindings returns,
        // slots 4 to 8. Slots 0 to 3 hold the root and the three bound text views, matching the
        // casts in the constructor.
        sViewsWithIds.put(R.id.topbar, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.ll_fee, 7);
        sViewsWithIds.put(R.id.tv_fee, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final TextView tvTotal;
    @NonNull
    private final TextView tvCreatedTime;
    @NonNull
    private final TextView tvNo;

    /**
     * Bit 0x1 marks recordItem as changed and 0x2 asks for a full rebind. The starting value -1 is
     * replaced by invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;

    public PayeeRecordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the size of the array mapBindings fills, one slot per captured view, indexes 0
        // to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayeeRecordItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, since nothing here is registered for change
        // callbacks.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (QMUITopBar) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.rootLayout2 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been captured, and the same is done
        // for the next three views.
        this.rootLayout2.setTag(null);
        this.tvTotal = (TextView) bindings[1];
        this.tvTotal.setTag(null);
        this.tvCreatedTime = (TextView) bindings[2];
        this.tvCreatedTime.setTag(null);
        this.tvNo = (TextView) bindings[3];
        this.tvNo.setTag(null);
        setRootTag(root);
        // The first pass writes all three texts even before a record item is set, in which case
        // the values are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Because 0x2 falls inside the 0x3 mask in
                // executeBindings, the next pass rereads the item and rewrites all three texts.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit is set, that is, between a setter or invalidateAll and
            // the executeBindings that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is accepted, the same id setRecordItem passes to
        // notifyPropertyChanged. Any other id returns false and stores nothing.
        if (21 == variableId) {
            setRecordItem((PayeeRecordResult.RecordsBean.RecordItemsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecordItem(@Nullable PayeeRecordResult.RecordsBean.RecordItemsBean recordItem) {
        // The field is assigned before the dirty bit is raised, so the rebind that follows reads
        // the new item.
        this.recordItem = recordItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one synchronized block, so a setter running during the
            // pass sets a fresh bit and gets its own rebind instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String recordItemNo = null;
        java.lang.String recordItemTotal = null;
        com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult.RecordsBean.RecordItemsBean recordItem = this.recordItem;
        java.lang.String recordItemCreatedTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three strings stay null and are still passed to setText,
                // replacing the previous item's text.
                if (recordItem != null) {
                    // read recordItem.no
                    recordItemNo = recordItem.getNo();
                    // read recordItem.total
                    recordItemTotal = recordItem.getTotal();
                    // read recordItem.createdTime
                    recordItemCreatedTime = recordItem.getCreatedTime();
                }
        }
        // This uses the same 0x3 mask as the read, so either a new item (0x1) or a full rebind
        // (0x2) rewrites all three texts together.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, recordItemTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreatedTime, recordItemCreatedTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNo, recordItemNo);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered in this binding, so there is no field change to react to.
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): recordItem
        flag 1 (0x2L): null
    flag mapping end*/
}
