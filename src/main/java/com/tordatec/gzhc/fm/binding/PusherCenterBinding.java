/*
 * Shows a PusherCenterViewModel's order count, total income and withdrawable amount in three text
 * views, and forwards taps on two buttons to the view model. The three ObservableFields are
 * registered in slots 0 to 2 while executeBindings runs, and their changes come back through
 * onFieldChange as dirty bits. setViewModel and invalidateAll also raise bits and request a
 * rebind. executeBindings snapshots and clears the bits, rereads only the affected fields and
 * writes only the matching views. The two click listeners are created once in the constructor and
 * attached only on a full rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.pusher.vm.PusherCenterViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PusherCenterBinding extends PusherCenterBaseBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.iv_qrcode, 7);
        // These three views take slots 6 to 8. Slots 0 to 5 are the root, the three value text
        // views and the two button text views, nine slots in all.
        sViewsWithIds.put(R.id.iv_banner, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    private final TextView tvSecond;
    @NonNull
    private final TextView tvThird;
    @NonNull
    private final TextView btnLeft;
    @NonNull
    private final TextView btnRight;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListenerOne;
    /**
     * Both listeners are final and built once. They call back into this binding, which looks up
     * the current view model only at tap time, so they never need rebuilding when the view model
     * changes.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListenerTwo;

    /**
     * Bits 0x1, 0x2 and 0x4 track the three observables, 0x8 the view model and 0x10 a full
     * rebind. The initial -1 is replaced in the constructor by invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public PusherCenterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PusherCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0, 1 and 2 for orderCount, totalIncome and withdrawable, the same
        // numbers onFieldChange switches on.
        super(bindingComponent, root, 3
            , (QMUIRadiusImageView) bindings[8]
            , (ImageView) bindings[7]
            , (QMUITopBar) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFirst = (TextView) bindings[1];
        this.tvFirst.setTag(null);
        this.tvSecond = (TextView) bindings[2];
        this.tvSecond.setTag(null);
        this.tvThird = (TextView) bindings[3];
        this.tvThird.setTag(null);
        this.btnLeft = (TextView) bindings[4];
        this.btnLeft.setTag(null);
        this.btnRight = (TextView) bindings[5];
        this.btnRight.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerOne = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        // Each listener is created with this binding and a source id, 1 or 2.
        // _internalCallbackOnClick switches on that id to choose the view-model action.
        clickListenerTwo = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        // This runs after the listeners exist, because the full rebind it schedules is what
        // attaches them to the two buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask in executeBindings, including the listener mask, so
                // this pass writes all three texts and wires both buttons.
                mDirtyFlags = 0x10L;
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
        // 25 is the id setViewModel passes to notifyPropertyChanged. Other ids return false and
        // store nothing.
        if (25 == variableId) {
            setViewModel((PusherCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PusherCenterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // For example, 0x8 matches 0x19, 0x1a and 0x1c, so all three fields are reread and
            // re-registered against the new model. Because 0x8 & 0x10 is zero, the listeners are
            // not reattached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the first argument to updateRegistration in executeBindings. Returning
        // true makes ViewDataBinding schedule a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onOrderCountChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTotalIncomeChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onWithdrawableChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onOrderCountChanged(ObservableField<java.lang.String> OrderCount, int fieldId) {
        // Only fieldId 0, the change of the field as a whole, marks orderCount dirty. Other ids
        // return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTotalIncomeChanged(ObservableField<java.lang.String> TotalIncome, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // This marks only totalIncome, so the next pass rewrites tvSecond alone.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onWithdrawableChanged(ObservableField<java.lang.String> Withdrawable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // This marks only withdrawable, so only tvThird is rewritten.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a change that lands during the pass
            // sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.pusher.vm.PusherCenterViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelOrderCount = null;
        java.lang.String viewModelOrderCountValue = null;
        java.lang.String viewModelTotalIncomeValue = null;
        java.lang.String viewModelWithdrawableValue = null;
        ObservableField<java.lang.String> viewModelWithdrawable = null;
        ObservableField<java.lang.String> viewModelTotalIncome = null;

        // 0x1f covers all five bits, so any dirty bit reaches the reads below.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is orderCount (0x1), viewModel (0x8) or full rebind (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    viewModelOrderCount = viewModel != null ? viewModel.getOrderCount() : null;

                    updateRegistration(0, viewModelOrderCount);

                if (viewModelOrderCount != null) {
                    viewModelOrderCountValue = viewModelOrderCount.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // A null view model yields null here, and registering null clears slot 1, so
                    // the previous model's totalIncome stops triggering rebinds.
                    viewModelTotalIncome = viewModel != null ? viewModel.getTotalIncome() : null;

                    updateRegistration(1, viewModelTotalIncome);

                if (viewModelTotalIncome != null) {
                    viewModelTotalIncomeValue = viewModelTotalIncome.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    viewModelWithdrawable = viewModel != null ? viewModel.getWithdrawable() : null;

                    updateRegistration(2, viewModelWithdrawable);

                if (viewModelWithdrawable != null) {
                    viewModelWithdrawableValue = viewModelWithdrawable.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, viewModelOrderCountValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecond, viewModelTotalIncomeValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, viewModelWithdrawableValue);
        }
        // Only a full rebind attaches listeners. A new view model does not need them reattached,
        // because the click path reads the current model.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnLeft.setOnClickListener(clickListenerOne);
            this.btnRight.setOnClickListener(clickListenerTwo);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.tordatec.gzhc.fm.pusher.vm.PusherCenterViewModel viewModel = this.viewModel;



        switch(sourceId) {
            case 1: {

                // Source id 1, from btnLeft's listener, leads here. A tap before any view model is
                // set, or after it is set to null, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onWithdrawClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Source id 2, from btnRight's listener, leads here, with the same null guard
                    // as case 1.
                    viewModel.onRecordClick();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.orderCount
        flag 1 (0x2L): viewModel.totalIncome
        flag 2 (0x4L): viewModel.withdrawable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
