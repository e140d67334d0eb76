/*
 * Binds one logistics entry's status text into a row layout whose views are located once, at
 * construction. setLogistics records the new item and a dirty bit, then schedules a rebind.
 * executeBindings later takes and clears the bits under a lock, and writes the status into
 * stateView only when a bit in the 0x3 mask is set. A new instance starts with the full-rebind bit
 * set, so its first pass always fills the view.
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
import com.tordatec.gzhc.fm.model.fans.LogisticsBean;

public class LogisticsItemBinding extends LogisticsItemBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 2 to 7 are found by view id. Slots 0 and 1, the root and stateView, are not listed
        // here; they come from the layout's binding tags, at the indices cast in the private
        // constructor.
        viewIdMap.put(R.id.tv_date, 2);
        viewIdMap.put(R.id.tv_time, 3);
        viewIdMap.put(R.id.rl_left, 4);
        viewIdMap.put(R.id.iv_status, 5);
        viewIdMap.put(R.id.iv_start, 6);
        viewIdMap.put(R.id.iv_line, 7);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public LogisticsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the array mapBindings returns, one slot for each index 0 to 7 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private LogisticsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the binding tags from the two tagged views, since they are no longer needed once
        // the views are mapped.
        this.rootLayout.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value is replaced by the
        // single full-rebind bit before anything is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending item bit. That is harmless,
                // because 0x2 alone still passes the 0x3 test and the item is read again anyway.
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
            // Only id 21 is accepted, and the cast throws ClassCastException if the object is not
            // a LogisticsBean.ListBean. Any other id returns false without changing state.
            if (21 == variableId) {
                setLogistics((LogisticsBean.ListBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLogistics(@Nullable LogisticsBean.ListBean Logistics) {
        this.mLogistics = Logistics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about property 21 first; requestRebind then schedules
        // the view update instead of doing it now.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String androidDatabindingLogisticsStatus = null;
        synchronized(this) {
            // Copying and then zeroing the flags inside the lock means a setter that runs during
            // this pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.model.fans.LogisticsBean.ListBean logistics = mLogistics;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the status stays null, and stateView's text is emptied.
            if (logistics != null) {
                // read logistics.status
                androidDatabindingLogisticsStatus = logistics.getStatus();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stateView, androidDatabindingLogisticsStatus);
        }
    }
    // dirty flags: 0x1L logistics, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
