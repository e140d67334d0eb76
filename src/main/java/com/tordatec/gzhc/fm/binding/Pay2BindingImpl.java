/*
 * Keeps a payment screen in step with Pay2ViewModel using four dirty bits: the amount field, the
 * tip field, the view model itself and a setup bit. setViewModel and the two field callbacks set
 * bits and ask for a rebind. executeBindings then reads only the fields whose bits are set,
 * re-registers them as watched slots 0 and 1, and writes them to the views. Typing in amountEdit
 * flows back through inputListener into viewModel.amount, and clicks reach the view model through
 * _internalCallbackOnClick.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Binds Pay2ViewModel: tip text one way, amount two ways, and three clicks routed by source id
 * through _internalCallbackOnClick.
 */
public class Pay2BindingImpl extends Pay2Binding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These nine views have no binding expressions and are found by id at slots 6 to 14. Slots
        // 1 to 5 are the views found by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.ll_back, 6);
        sViewsWithIds.put(R.id.ll_pay_amount, 7);
        sViewsWithIds.put(R.id.iv_titleImg, 8);
        sViewsWithIds.put(R.id.ll_info, 9);
        sViewsWithIds.put(R.id.tv_limit_time, 10);
        sViewsWithIds.put(R.id.tv_total, 11);
        sViewsWithIds.put(R.id.tv_merchant_name, 12);
        sViewsWithIds.put(R.id.iv_wxpay, 13);
        sViewsWithIds.put(R.id.iv_alipay, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.AppCompatTextView payTipText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener inputListener = new android.databinding.InverseBindingListener() {
        // Runs when amountEdit's text changes and copies the new text into viewModel.amount. The
        // setter fires the field's change callback, which sets the 0x1 bit and schedules a pass
        // that sets amountEdit from the field again. If the view model or its amount field is
        // null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.amount
            //         is viewModel.amount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(amountEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.amount != null
            boolean viewModelAmountJavaLangObjectNull = false;
            // viewModel.amount
            android.databinding.ObservableField<java.lang.String> viewModelAmount = null;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.Pay2ViewModel viewModel = Pay2BindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAmount = viewModel.getAmount();

                // viewModel.amount != null
                viewModelAmountJavaLangObjectNull = (viewModelAmount) != (null);
                if (viewModelAmountJavaLangObjectNull) {




                    viewModelAmount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    private Pay2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives the two observable slots: 0 for amount and 1 for tip. The
        // casts follow the base constructor's parameter order, so the slot numbers are not in
        // sequence.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatEditText) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.v7.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.amountEdit.setTag(null);
        this.wechatLayout.setTag(null);
        this.alipayLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payTipText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.payTipText.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // The three callbacks exist before this call so the first pass can attach them. Source ids
        // are 1 alipayLayout, 2 wechatLayout, 3 confirmButton.
        invalidateAll();
    }

    public Pay2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the setup bit 0x8 and replaces any pending bits. Every read mask in
                // executeBindings includes 0x8, so the next pass refreshes both texts and attaches
                // the listeners.
                mDirtyFlags = 0x8L;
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
        // Only variable id 22 is accepted; any other id returns false and leaves the view model
        // unchanged. The same id is sent to notifyPropertyChanged in setViewModel.
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.Pay2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.Pay2ViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read both amount and tip from the new model and move the
            // slot 0 and 1 registrations to its fields. Passing null clears both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot index used in updateRegistration: 0 is viewModel.amount and 1 is
        // viewModel.tip. A true result tells the base class the binding is now dirty, and the base
        // then requests a pass.
        switch (localFieldId) {
            case 0 :
                return onInputChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTipChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onInputChanged(android.databinding.ObservableField<java.lang.String> viewModelAmount, int fieldId) {
        // ObservableField.set notifies with field id 0, so only a whole-value change sets the
        // amount bit. Any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTipChanged(android.databinding.ObservableField<java.lang.String> viewModelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset under the lock. A change that arrives during this pass
        // sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTipGet = null;
        com.tordatec.gzhc.fm.common.vm.Pay2ViewModel viewModel = this.viewModel;
        java.lang.String viewModelAmountGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTip = null;
        android.databinding.ObservableField<java.lang.String> viewModelAmount = null;

        // Example: typing sets 0x1, so 0x1 & 0xd is nonzero and the amount is reread and shown,
        // while 0x1 & 0xe is zero and the tip is left alone. After setViewModel, 0x4 hits both
        // masks.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.amount
                        viewModelAmount = viewModel.getAmount();
                    }
                    // Called even when the field is null, so a replaced or cleared model stops
                    // reporting changes from its old amount field.
                    updateRegistration(0, viewModelAmount);


                    if (viewModelAmount != null) {
                        // read viewModel.amount.get()
                        viewModelAmountGet = viewModelAmount.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tip
                        viewModelTip = viewModel.getTip();
                    }
                    updateRegistration(1, viewModelTip);


                    if (viewModelTip != null) {
                        // read viewModel.tip.get()
                        viewModelTipGet = viewModelTip.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.payTipText, viewModelTipGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountEdit, viewModelAmountGet);
        }
        // Runs only on the setup bit: the text watcher and click listeners are attached once and
        // kept through later passes.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse listener is installed; the three per-event text callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputListener);
            this.wechatLayout.setOnClickListener(mCallback2);
            this.alipayLayout.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // Read once so each case sees the same view model; a click with no model set does nothing.
        com.tordatec.gzhc.fm.common.vm.Pay2ViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // 1 is alipayLayout and calls onAlipayClick, 2 is wechatLayout and calls onWechatClick, 3
        // is confirmButton and calls onSubmitClick. Any other id does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAlipayClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onWechatClick();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.amount
        flag 1 (0x2L): viewModel.tip
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag mapping end*/
}
