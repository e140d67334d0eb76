/*
 * Concrete data binding for the merchant service layout. The public constructor has mapBindings
 * collect the layout's views into an array of 11 slots, and the private one picks them out by
 * index: 0 is the root, 1 to 5 the figures, 6 and 7 the two action views, and 8 to 10 the views
 * handed to the base class. Every state change sets bits in mDirtyFlags under a lock and requests
 * a rebind. executeBindings then takes and clears the flags and updates only the views those bits
 * cover. Clicks on the action views come back through _internalCallbackOnClick, carrying the
 * source id given to each listener.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.merchant.vm.MerchantServerViewModel;

/**
 * Binds the merchant service screen: the five figures of MerchantServerViewModel (observed, so a load
 * updates them), and its two actions, the collection records and the withdrawal.
 */
public class MerchantServerBindingImpl extends MerchantServerBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the three id-only views fixed slots 8 to 10 in the array mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gv_item, 8);
        sViewsWithIds.put(R.id.swipe_refresh, 9);
        sViewsWithIds.put(R.id.topbar, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** totalAmount, orderCount, todayAmount, todayOrderCount, withdrawableAmount. */
    @NonNull
    private final android.widget.TextView[] figureViews = new android.widget.TextView[5];
    @NonNull
    private final android.view.View payeeRecordView;
    @NonNull
    private final android.view.View withdrawView;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public MerchantServerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the bindings array, covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MerchantServerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields 0 to 4 are the five figures, in figureViews' order.
        super(bindingComponent, root, 5
            , (android.widget.GridView) bindings[8]
            , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[9]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker the layout used to find this view during mapping.
        this.mboundView0.setTag(null);
        for (int i = 0; i < 5; i++) {
            // i + 1 because slot 0 is the root: figureViews[0] is bindings[1], and figureViews[4]
            // is bindings[5].
            figureViews[i] = (android.widget.TextView) bindings[i + 1];
            figureViews[i].setTag(null);
        }
        this.payeeRecordView = (android.view.View) bindings[6];
        this.payeeRecordView.setTag(null);
        this.withdrawView = (android.view.View) bindings[7];
        this.withdrawView.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // The ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings binds all the figures and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because flag 6 is the rebind-all bit: it passes the
                // figure mask 0x60 for every i and also gates the listener step.
                mDirtyFlags = 0x40L;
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
        // Only id 25, the same id setViewModel notifies, is handled; any other id returns false so
        // the caller knows it was not set.
        if (25 == variableId) {
            setViewModel((MerchantServerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MerchantServerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 5 makes the next executeBindings reread all five figures from the new model.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only local fields 0 to 4 with fieldId 0, the whole-value change an
        // ObservableField reports on set(). Example: a change on local field 2 (todayAmount) sets
        // bit 0x4.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together inside the lock, so a change that arrives
            // during binding sets fresh flags for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MerchantServerViewModel viewModel = mViewModel;
        // With no model, every slot is null: each figure then shows null text and its registration
        // is dropped.
        ObservableField<?>[] figures = viewModel == null ? new ObservableField<?>[5] : new ObservableField<?>[] {
            viewModel.getTotalAmount(), viewModel.getOrderCount(), viewModel.getTodayAmount(),
            viewModel.getTodayOrderCount(), viewModel.getWithdrawableAmount()};
        for (int i = 0; i < 5; i++) {
            // A new view model or a full rebind rereads every figure; a set() rereads its own.
            if ((dirtyFlags & (0x60L | (1L << i))) != 0) {
                // Points local field i at the current observable, so after a model change, set()
                // calls on the old model's fields no longer reach this binding.
                updateRegistration(i, figures[i]);
                Object value = figures[i] == null ? null : figures[i].get();
                TextViewBindingAdapter.setText(figureViews[i], value == null ? null : value.toString());
            }
        }
        // Listeners are attached only on a full rebind; they read mViewModel when clicked, so a
        // model change does not require reattaching them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.payeeRecordView.setOnClickListener(mCallback1);
            this.withdrawView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        MerchantServerViewModel viewModel = mViewModel;
        // A click before any model is set, or after it is set to null, does nothing.
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1:
                viewModel.openPayeeRecord();
                break;
            case 2:
                viewModel.checkCertificationAndWithdraw();
                break;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-4 (0x1L-0x10L): viewModel's figures
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
