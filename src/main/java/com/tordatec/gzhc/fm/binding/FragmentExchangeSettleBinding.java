/*
 * Keeps the exchange settle layout in step with two variables, an AddressBean and an
 * ExchangeSettleViewModel, and forwards clicks to the view model. mDirtyFlags holds one bit per
 * source: bits 0 to 7 for the eight observable field slots, 0x100 for the address, 0x200 for the
 * view model and 0x400 for a full invalidation. The setters and onFieldChange set bits;
 * executeBindings clears them and rewrites only the views those bits cover. fields() alone fixes
 * the order of the eight view model fields, and executeBindings and onFieldChange both rely on
 * slot i matching fieldViews[i] and local field id i. Clicks from listener sources 1 and 2 reach
 * _internalCallbackOnClick.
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
 * Binds the exchange settle screen: the address name, phone and detail are written from the address variable;
 * the goods (name, specification, price, points), the merchant (name, address and distance) and the totals from
 * the view model's fields; the submit button and the merchant rows call the view model.
 */
public class FragmentExchangeSettleBinding extends ExchangeSettleBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to slots 1 to 14 of the bindings array, in the same order the
        // superclass constructor takes its views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amount_view, 1);
        sViewsWithIds.put(R.id.btn_submit, 2);
        sViewsWithIds.put(R.id.iv_goods, 3);
        sViewsWithIds.put(R.id.iv_merchant_buy, 4);
        sViewsWithIds.put(R.id.iv_merchant_exchange, 5);
        sViewsWithIds.put(R.id.ll_address, 6);
        sViewsWithIds.put(R.id.ll_buy_detail, 7);
        sViewsWithIds.put(R.id.ll_buy_merchant, 8);
        sViewsWithIds.put(R.id.ll_exchange_delivery, 9);
        sViewsWithIds.put(R.id.ll_exchange_merchant, 10);
        sViewsWithIds.put(R.id.ll_quantity, 11);
        sViewsWithIds.put(R.id.topbar, 12);
        sViewsWithIds.put(R.id.tv_postage, 13);
        sViewsWithIds.put(R.id.tv_sold_out, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 15 to 17 of the bindings array hold the address name, phone and detail texts, which
     * are written from mAddress.
     */
    @NonNull
    private final android.widget.TextView addressNameView;
    @NonNull
    private final android.widget.TextView addressTelView;
    @NonNull
    private final android.widget.TextView addressDetailView;
    /** Bindings 18..25: goods name, specification, price, points, merchant name, merchant place, total, total points. */
    @NonNull
    private final android.widget.TextView[] fieldViews = new android.widget.TextView[8];
    // listeners
    @Nullable
    private final android.view.View.OnClickListener submitClick;
    /**
     * The same listener is attached to both merchant rows, so either row triggers source 2.
     */
    @Nullable
    private final android.view.View.OnClickListener merchantClick;

    public FragmentExchangeSettleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: 0 is the root, 1 to 14 are the mapped views, 15 to 17 are the address texts,
        // and 18 to 25 fill fieldViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentExchangeSettleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable slots, matching the eight fields that
        // updateRegistration registers and the bound that onFieldChange checks.
        super(bindingComponent, root, 8
            , (com.tordatec.gzhc.fm.widget.AmountView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each directly bound view has its tag cleared once it has been looked up.
        this.addressNameView = (android.widget.TextView) bindings[15];
        this.addressNameView.setTag(null);
        this.addressTelView = (android.widget.TextView) bindings[16];
        this.addressTelView.setTag(null);
        this.addressDetailView = (android.widget.TextView) bindings[17];
        this.addressDetailView.setTag(null);
        // Slot 18 + i becomes fieldViews[i], so the array length of 8 fixes both the binding slots
        // used and the dirty bits 0 to 7.
        for (int i = 0; i < fieldViews.length; i++) {
            this.fieldViews[i] = (android.widget.TextView) bindings[18 + i];
            this.fieldViews[i].setTag(null);
        }
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        submitClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        merchantClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the full bind it schedules attaches them to the
        // button and the rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces pending bits, which loses nothing because 0x400 passes
                // every test in executeBindings: 0x500, 0x600 or bit i, and 0x400.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any of the eleven bits is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 routes to setAddress and id 25 to setViewModel; any other id returns false,
        // meaning it was not applied.
        if (21 == variableId) {
            setAddress((com.tordatec.gzhc.fm.model.common.AddressBean) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable com.tordatec.gzhc.fm.model.common.AddressBean Address) {
        this.mAddress = Address;
        synchronized(this) {
            // Example: with only 0x100 pending, 0x100 & 0x500 is non-zero but 0x100 & 0x600 and
            // 0x100 & 0x400 are zero, so only the address texts are rewritten.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With only 0x200 pending, the address test (0x500) fails but 0x200 & 0x600 is
            // non-zero for every i, so all eight slots are re-registered against the new view
            // model's fields and rewritten.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called when a field registered at slot localFieldId reports a change. Only field id 0 and
     * slots 0 to 7 are accepted, and returning true lets the base class schedule a rebind. For
     * example, slot 3 sets bit 0x8, and the next pass rewrites fieldViews[3] alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot i is the i-th field of fields(); any change of it rebinds that field's view
        if (localFieldId < 0 || localFieldId >= fieldViews.length || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // The OR keeps other pending bits, so several field changes before one pass are
                // all written.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** The view model's fields in the order of fieldViews, or nulls without a view model. */
    @SuppressWarnings("unchecked")
    private android.databinding.ObservableField<java.lang.String>[] fields(com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel viewModel) {
        // Eight nulls keep the slot count fixed, so executeBindings writes null text and registers
        // no field when there is no view model.
        if (viewModel == null) {
            return new android.databinding.ObservableField[8];
        }
        // The order here gives each slot its meaning: slot 0 is remark, then couponName, price,
        // points, receiverName, phone, totalPrice and totalPoint. Reordering it changes which text
        // view shows which value.
        return new android.databinding.ObservableField[] {viewModel.getRemark(), viewModel.getCouponName(),
            viewModel.getPrice(), viewModel.getPoints(), viewModel.getReceiverName(), viewModel.getPhone(),
            viewModel.getTotalPrice(), viewModel.getTotalPoint()};
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setter or field change during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressName = null;
        java.lang.String addressTel = null;
        java.lang.String addressDetail = null;
        com.tordatec.gzhc.fm.model.common.AddressBean address = mAddress;
        com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel viewModel = mViewModel;

        // 0x500 is the address bit or the full invalidation bit; a view model or field change
        // alone does not touch the address texts.
        if ((dirtyFlags & 0x500L) != 0) {


                // With a null address the three strings stay null, and the address texts are
                // cleared.
                if (address != null) {
                    addressName = address.getName();
                    addressTel = address.getTel();
                    addressDetail = address.getDetail();
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressNameView, addressName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTelView, addressTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressDetailView, addressDetail);
        }
        // The eight fields are fetched on every pass, but only the slots whose bits are set are
        // written below.
        android.databinding.ObservableField<java.lang.String>[] fields = fields(viewModel);
        for (int i = 0; i < fieldViews.length; i++) {
            // Slot i is rebound on a full invalidation, a view model change or its own bit. With
            // 0x8 pending, i = 3 passes, while i = 2 gives 0x8 & 0x604, which is zero.
            if ((dirtyFlags & (0x600L | (1L << i))) != 0) {
                // Moves slot i's observer onto the current field, so after a view model swap,
                // changes on the old model's fields stop reaching onFieldChange.
                updateRegistration(i, fields[i]);
                // A null slot, which occurs when there is no view model, writes null text.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.fieldViews[i], fields[i] != null ? fields[i].get() : null);
            }
        }
        // Listeners are attached only on a full invalidation. They look up mViewModel at click
        // time, so they stay valid across later setViewModel calls.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            this.btnSubmit.setOnClickListener(submitClick);
            // Both merchant rows share one listener, so either row leads to openMerchant.
            this.llBuyMerchant.setOnClickListener(merchantClick);
            this.llExchangeMerchant.setOnClickListener(merchantClick);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current view model at click time; a click with no view model set is ignored.
        com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch(sourceId) {
            // Source 1 is the listener attached to the submit button.
            case 1: {
                viewModel.submitExchange();
                break;
            }
            // Source 2 is the listener shared by the two merchant rows.
            case 2: {
                viewModel.openMerchant();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0..7 (0x1L..0x80L): viewModel's remark, couponName, price, points, receiverName, phone, totalPrice, totalPoint
        flag 8 (0x100L): address
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
