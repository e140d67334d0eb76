/*
 * Fills a refund detail screen from four observable strings of OrderRefundDetailViewModel, using
 * six dirty bits: one per field, one for the view model and one for setup. setViewModel and the
 * field callbacks set bits and request a pass. executeBindings rereads and re-registers just the
 * fields whose bits are set and writes them out; the refund reason also decides whether
 * amountLayout is shown. The setup bit attaches the action text's click listener, which calls the
 * view model through _internalCallbackOnClick.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Shows the refund fields of OrderRefundDetailViewModel and routes the action text click to
 * onCancelRefundClick. Four observable string fields are watched as local fields 0 to 3.
 */
public class RefundDetailBindingImpl extends RefundDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The top bar and list have no binding expressions and are found by id at slots 7 and 8.
        // Slots 1 to 6 are the bound views and slot 0 is the root.
        sViewsWithIds.put(R.id.topbar, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView refundStatusText;
    @NonNull
    private final android.widget.LinearLayout amountLayout;
    @NonNull
    private final android.widget.TextView amountText;
    @NonNull
    private final android.widget.TextView orderNoText;
    @NonNull
    private final android.widget.TextView refundTimeText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public RefundDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, six bound views and the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RefundDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, one per watched string field. The action text at slot 6 goes to
        // the base field and also gets the click listener.
        super(bindingComponent, root, 4
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Views bound to expressions are kept as private fields, and their tags are cleared once
        // found.
        this.refundStatusText = (android.widget.TextView) bindings[1];
        this.refundStatusText.setTag(null);
        this.amountLayout = (android.widget.LinearLayout) bindings[2];
        this.amountLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[3];
        this.amountText.setTag(null);
        this.orderNoText = (android.widget.TextView) bindings[4];
        this.orderNoText.setTag(null);
        this.refundTimeText = (android.widget.TextView) bindings[5];
        this.refundTimeText.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // mCallback6 is built before this call so the first pass can attach it. Its source id 1
        // comes back as sourceId in _internalCallbackOnClick.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit 0x20. Each field mask below includes 0x20, so a full
                // pass rereads all four fields and reattaches the click listener.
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
        // Only variable id 25 is accepted; other ids return false. The same id is passed to
        // notifyPropertyChanged below.
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is part of every field mask, so a new or null model rereads all four fields
            // and moves every registration. A null model leaves all four texts null and
            // amountLayout visible.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 refundAmount, 1 refundTime, 2
        // refundReason, 3 refundStatus.
        switch (localFieldId) {
            case 0 :
                return onRefundAmountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onRefundTimeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onAmountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onStatusChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onRefundAmountChanged(android.databinding.ObservableField<java.lang.String> viewModelRefundAmount, int fieldId) {
        // Only field id 0, which ObservableField.set reports, sets the refundAmount bit. A true
        // result makes the base request a pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRefundTimeChanged(android.databinding.ObservableField<java.lang.String> viewModelRefundTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds viewModel.refundReason; this sets bit 0x4, which drives amountText and
     * amountLayout.
     */
    private boolean onAmountChanged(android.databinding.ObservableField<java.lang.String> viewModelRefundReason, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is viewModel.refundStatus; bit 0x8 leads only to refundStatusText.
     */
    private boolean onStatusChanged(android.databinding.ObservableField<java.lang.String> viewModelRefundStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so a change during the pass schedules a pass
        // of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel viewModel = this.viewModel;
        java.lang.String viewModelRefundAmountGet = null;
        java.lang.String viewModelRefundReasonGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRefundAmount = null;
        android.databinding.ObservableField<java.lang.String> viewModelRefundTime = null;
        boolean viewModelRefundReasonIsEmpty = false;
        android.databinding.ObservableField<java.lang.String> viewModelRefundReason = null;
        int viewModelRefundReasonIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelRefundTimeGet = null;
        java.lang.String viewModelRefundStatusGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRefundStatus = null;

        // 0x3f covers all six field, model and setup bits; if none is set, no field is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the refundAmount flag 0x1 plus view model 0x10 plus setup 0x20. Any one of
            // them causes refundAmount to be read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refundAmount
                        viewModelRefundAmount = viewModel.getRefundAmount();
                    }
                    // Re-registering moves the watch to the current model's field. With a null
                    // field the old watch is dropped, so an old model's updates stop reaching this
                    // binding.
                    updateRegistration(0, viewModelRefundAmount);


                    if (viewModelRefundAmount != null) {
                        // read viewModel.refundAmount.get()
                        viewModelRefundAmountGet = viewModelRefundAmount.get();
                    }
            }
            // 0x32 means the refundTime bit, the model bit or the setup bit.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refundTime
                        viewModelRefundTime = viewModel.getRefundTime();
                    }
                    updateRegistration(1, viewModelRefundTime);


                    if (viewModelRefundTime != null) {
                        // read viewModel.refundTime.get()
                        viewModelRefundTimeGet = viewModelRefundTime.get();
                    }
            }
            // Reason rule: a non-null string with no characters gives View.GONE for amountLayout.
            // Any other value, null included, leaves the layout VISIBLE, because isEmpty stays
            // false. Example: a reason of 10 characters shows the layout, and a null reason shows
            // it too.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refundReason
                        viewModelRefundReason = viewModel.getRefundReason();
                    }
                    updateRegistration(2, viewModelRefundReason);


                    if (viewModelRefundReason != null) {
                        // read viewModel.refundReason.get()
                        viewModelRefundReasonGet = viewModelRefundReason.get();
                    }


                    if (viewModelRefundReasonGet != null) {
                        // read viewModel.refundReason.get().isEmpty()
                        viewModelRefundReasonIsEmpty = viewModelRefundReasonGet.isEmpty();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelRefundReasonIsEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.refundReason.get().isEmpty() ? View.GONE : View.VISIBLE
                    viewModelRefundReasonIsEmptyViewGONEViewVISIBLE = ((viewModelRefundReasonIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // 0x38 means the refundStatus bit, the model bit or the setup bit.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refundStatus
                        viewModelRefundStatus = viewModel.getRefundStatus();
                    }
                    updateRegistration(3, viewModelRefundStatus);


                    if (viewModelRefundStatus != null) {
                        // read viewModel.refundStatus.get()
                        viewModelRefundStatusGet = viewModelRefundStatus.get();
                    }
            }
        }
        // Writes happen after all reads, each under the same mask that chose the read, so a view
        // is touched only when its source may have changed.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.refundStatusText, viewModelRefundStatusGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The reason both toggles amountLayout and fills amountText, so one change to the
            // reason updates both the row's visibility and its text.
            this.amountLayout.setVisibility(viewModelRefundReasonIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, viewModelRefundReasonGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // orderNoText shows viewModel.refundAmount, and refundTimeText below shows
            // viewModel.refundTime.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoText, viewModelRefundAmountGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.refundTimeText, viewModelRefundTimeGet);
        }
        // Setup bit only: the listener is attached on the pass that follows invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.actionText.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // Read once; clicks made before a model is set are ignored.
        com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // sourceId is not checked, so every click on this binding lands here.
            viewModel.onCancelRefundClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refundAmount
        flag 1 (0x2L): viewModel.refundTime
        flag 2 (0x4L): viewModel.refundReason
        flag 3 (0x8L): viewModel.refundStatus
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.refundReason.get().isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.refundReason.get().isEmpty() ? View.GONE : View.VISIBLE
        flag mapping end*/
}
