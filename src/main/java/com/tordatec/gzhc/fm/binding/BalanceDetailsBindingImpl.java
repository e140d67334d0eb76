/*
 * Shows one BalanceDetailsBean.DataBean as four text views (title, amount, time, des) and observes
 * the bean itself. setData registers the bean in observation slot 0. Property changes come back
 * through onFieldChange and onChangeData, which turn each field id into its own dirty bit.
 * executeBindings then reads and writes only the views whose masks match. Every flag update
 * happens under the object lock, and executeBindings takes and clears the flags in one step.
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

public class BalanceDetailsBindingImpl extends BalanceDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; mapBindings fills all five slots from the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView amountView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView desView;

    public BalanceDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root layout, 1 title, 2 amount, 3 time, 4 des.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BalanceDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which setData fills with the bean.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[2];
        this.amountView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.desView = (android.widget.TextView) bindings[4];
        this.desView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so all four views show the initial, possibly null, bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so this refreshes all four views.
                mDirtyFlags = 0x20L;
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
        // Only variable id 21 is accepted; other ids return false. A value of another type fails
        // the cast.
        if (21 == variableId) {
            setData((com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Declared here and not in the base class, so code holding only a BalanceDetailsBinding
     * reaches it through setVariable with id 21.
     */
    public void setData(@Nullable com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean Data) {
        // Replaces any earlier registration in slot 0, so the new bean's property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 stands for the whole bean and is in all four masks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean Data, int fieldId) {
        // Field id 0 counts as a whole-bean change and sets the same bit as setData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    // Field id 8 marks the title only: 0x2 is inside 0x23 and outside the amount,
                    // time and des masks.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    // 0x4 is contained only in the amount mask 0x25.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    // 0x8 is contained only in the time mask 0x29.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    // 0x10 is contained only in the des mask 0x31.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown field ids leave the flags untouched and report false, so nothing is marked for
        // refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDes = null;
        java.lang.String dataTime = null;
        java.lang.String dataTitle = null;
        java.lang.String dataAmount = null;
        com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean data = this.mData;

        // 0x3f is the union of all six bits. Each inner test reads one getter only when its own
        // bit, 0x1 or 0x20 is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a change with field id 13 leaves the flags at 0x10. 0x10 & 0x31 is nonzero,
            // so des is read, while 0x23, 0x25 and 0x29 all give zero.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (data != null) {
                        // read data.des
                        dataDes = data.getDes();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (data != null) {
                        // read data.time
                        dataTime = data.getTime();
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (data != null) {
                        // read data.title
                        dataTitle = data.getTitle();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    if (data != null) {
                        // read data.amount
                        dataAmount = data.getAmount();
                    }
            }
        }
        // Each write uses the same mask as its read, so a view whose bit is clear keeps its old
        // text. A null bean passes null to each view that is refreshed.
        if ((dirtyFlags & 0x23L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, dataAmount);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, dataTime);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.desView, dataDes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.title
        flag 2 (0x4L): data.amount
        flag 3 (0x8L): data.time
        flag 4 (0x10L): data.des
        flag 5 (0x20L): null
    flag mapping end*/
}
