/*
 * Keeps a FansOrderViewModel's screen in step with it through a dirty-bit cycle. setViewModel,
 * invalidateAll and the observable callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and re-reads just the fields whose masks they
 * hit. It registers each ObservableField in its own local slot, so later changes come back through
 * onFieldChange, and then writes the text. Click listeners are attached on a full rebind, and
 * their callback looks up the current view model only when a click arrives, so the model can be
 * swapped without rewiring.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds a FansOrderViewModel. Four observable strings feed four text views, and seven views
 * forward clicks to the view model through _internalCallbackOnClick.
 */
public class FansOrderBindingImpl extends FansOrderBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings places five id-only views at indexes 12 to 16. Indexes 1 to 11 hold the views
     * that carry binding tags, and their tags are cleared in the constructor. Index 0 is the root,
     * so the array has 17 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 12);
        sViewsWithIds.put(R.id.iv_address, 13);
        sViewsWithIds.put(R.id.iv_wxpay, 14);
        sViewsWithIds.put(R.id.iv_alipay, 15);
        sViewsWithIds.put(R.id.iv_selected, 16);
    }
    /**
     * The dirty bits are 0x1 addressDetail, 0x2 addressInfo, 0x4 receiverTel, 0x8
     * receiverName, 0x10 viewModel and 0x20 full rebind including listeners. 0x3f covers all
     * six.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.TextView tvSubmit;
    @NonNull
    private final android.widget.LinearLayout llPayment;
    @NonNull
    private final android.widget.TextView tvName;
    @NonNull
    private final android.widget.TextView tvAction;
    @NonNull
    private final android.widget.TextView tvOrderNo;
    @NonNull
    private final android.widget.LinearLayout addressLayout;
    @NonNull
    private final android.widget.TextView tvPrice;
    /**
     * Index 0 of the bindings array. It receives no text or listener and is held only so its tag
     * can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener fetchClickListener;
    private final android.view.View.OnClickListener actionClickListener;
    private final android.view.View.OnClickListener addressClickListener;
    private final android.view.View.OnClickListener paymentClickListener;
    private final android.view.View.OnClickListener backClickListener;
    private final android.view.View.OnClickListener llPaymentClickListener;
    private final android.view.View.OnClickListener submitClickListener;

    /**
     * Delegates to the private constructor with the views that mapBindings finds under root, in an
     * array of 17 entries.
     */
    public FansOrderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FansOrderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots, one for each ObservableField that
        // executeBindings registers (slots 0 to 3 in onFieldChange).
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // btnCommit, fetchLayout, paymentLayout and statusView belong to the superclass. Like the
        // views below, their tags are cleared once mapBindings has located them.
        this.btnCommit.setTag(null);
        this.fetchLayout.setTag(null);
        this.paymentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressLayout = (android.widget.LinearLayout) bindings[1];
        this.addressLayout.setTag(null);
        this.tvSubmit = (android.widget.TextView) bindings[10];
        this.tvSubmit.setTag(null);
        this.tvOrderNo = (android.widget.TextView) bindings[2];
        this.tvOrderNo.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[3];
        this.tvPrice.setTag(null);
        this.tvName = (android.widget.TextView) bindings[5];
        this.tvName.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[8];
        this.tvAction.setTag(null);
        this.llPayment = (android.widget.LinearLayout) bindings[9];
        this.llPayment.setTag(null);
        this.statusView.setTag(null);
        // setRootTag stores this binding as a tag on root, which lets DataBindingUtil.getBinding
        // find it from the view later.
        setRootTag(root);
        // listeners
        fetchClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        // _internalCallbackOnClick source ids: 1 address runs chooseAddress, 2 payment
        // selectWechatPay, 3 fetch selectAlipay, 4 action showReclickToast, 5 llPayment
        // toggleAgreement, 6 submit openUrl and 7 back submitOrder.
        actionClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 4);
        addressClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        paymentClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        backClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 7);
        llPaymentClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 5);
        submitClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 6);
        // Runs after all seven listeners exist, so the full rebind it schedules attaches non-null
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x20 instead of OR-ing it in. This is enough because 0x20 lies in every mask that
     * executeBindings tests, so all four fields and all seven listeners are redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True from the moment any bit is marked until executeBindings takes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only id 22, the same id that setViewModel passes to notifyPropertyChanged. Any other
     * id returns false and changes nothing. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every observable mask, so a new model re-reads and re-registers all four
            // fields. Listeners are not reattached, because _internalCallbackOnClick reads
            // mViewModel at click time.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that property 22 changed before the rebind is requested.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 addressDetail, 1 addressInfo, 2
     * receiverTel and 3 receiverName. Returning true makes the base class request a rebind. An
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAddressDetail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAddressInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelReceiverTel((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelReceiverName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which ObservableField sends for a whole-value change, marks bit 0x1. Any
     * other id is ignored and returns false. The next three handlers follow the same rule with
     * bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelAddressDetail(android.databinding.ObservableField<java.lang.String> ViewModelAddressDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddressInfo(android.databinding.ObservableField<java.lang.String> ViewModelAddressInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReceiverTel(android.databinding.ObservableField<java.lang.String> ViewModelReceiverTel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReceiverName(android.databinding.ObservableField<java.lang.String> ViewModelReceiverName, int fieldId) {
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
        // Taking the flags and zeroing them under the same lock means a change that arrives during
        // the bind sets fresh bits. It then triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start as null, so a null model or a null ObservableField ends in null text for its
        // view.
        java.lang.String viewModelAddressDetailGet = null;
        // Read once into a local so every step of this pass works on the same model, even if
        // setViewModel runs meanwhile.
        com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel viewModel = mViewModel;
        java.lang.String viewModelAddressInfoGet = null;
        java.lang.String viewModelReceiverTelGet = null;
        java.lang.String viewModelReceiverNameGet = null;

        // Example: if only addressInfo changed, the flags are 0x2. 0x2 & 0x32 is nonzero, so
        // statusView is rewritten, while 0x2 & 0x31 is 0, so tvName is left alone.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelAddressDetail = null;
                if (viewModel != null) {
                    // read viewModel.addressDetail
                    viewModelAddressDetail = viewModel.getAddressDetail();
                }
                // Runs even when the field is null, so the listener left on slot 0 by an earlier
                // model is dropped instead of still marking bits.
                updateRegistration(0, viewModelAddressDetail);
                if (viewModelAddressDetail != null) {
                    viewModelAddressDetailGet = viewModelAddressDetail.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelAddressInfo = null;
                if (viewModel != null) {
                    // read viewModel.addressInfo
                    viewModelAddressInfo = viewModel.getAddressInfo();
                }
                updateRegistration(1, viewModelAddressInfo);
                if (viewModelAddressInfo != null) {
                    viewModelAddressInfoGet = viewModelAddressInfo.get();
                }
            }
            // Slot 2 tracks receiverTel and slot 3 receiverName. Each slot holds one
            // ObservableField at a time, so a new model's field replaces the old one there.
            if ((dirtyFlags & 0x34L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelReceiverTel = null;
                if (viewModel != null) {
                    // read viewModel.receiverTel
                    viewModelReceiverTel = viewModel.getReceiverTel();
                }
                updateRegistration(2, viewModelReceiverTel);
                if (viewModelReceiverTel != null) {
                    viewModelReceiverTelGet = viewModelReceiverTel.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelReceiverName = null;
                if (viewModel != null) {
                    // read viewModel.receiverName
                    viewModelReceiverName = viewModel.getReceiverName();
                }
                updateRegistration(3, viewModelReceiverName);
                if (viewModelReceiverName != null) {
                    viewModelReceiverNameGet = viewModelReceiverName.get();
                }
            }
        }
        // Only a full rebind attaches listeners. A bind caused by setViewModel or a field change
        // has no 0x20 bit and leaves them in place. btnCommit gets source id 7, so a press on it
        // ends in submitOrder.
        if ((dirtyFlags & 0x20L) != 0) {
            this.btnCommit.setOnClickListener(backClickListener);
            this.fetchLayout.setOnClickListener(fetchClickListener);
            this.paymentLayout.setOnClickListener(paymentClickListener);
            this.addressLayout.setOnClickListener(addressClickListener);
            this.tvSubmit.setOnClickListener(submitClickListener);
            this.tvAction.setOnClickListener(actionClickListener);
            this.llPayment.setOnClickListener(llPaymentClickListener);
        }
        // Text targets are receiverName to tvOrderNo, receiverTel to tvPrice, addressDetail to
        // tvName and addressInfo to statusView.
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNo, viewModelReceiverNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelReceiverTelGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelAddressDetailGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelAddressInfoGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel viewModel = mViewModel;

        // Every case does nothing while no view model is set. A source id outside 1 to 7 matches
        // no case and has no effect.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.chooseAddress();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.selectWechatPay();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.selectAlipay();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.showReclickToast();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.toggleAgreement();
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    // viewModel.protocolUrl
                    android.databinding.ObservableField<java.lang.String> viewModelProtocolUrl = viewModel.getProtocolUrl();
                    // protocolUrl is read at click time instead of being bound, so the latest
                    // value is used. If the model returns no field, openUrl is skipped, but a
                    // field holding null still passes null to openUrl.
                    if (viewModelProtocolUrl != null) {
                        viewModel.openUrl(viewModelProtocolUrl.get());
                    }
                }
                break;
            }
            case 7: {
                if (viewModel != null) {
                    viewModel.submitOrder();
                }
                break;
            }
        }
    }
}
