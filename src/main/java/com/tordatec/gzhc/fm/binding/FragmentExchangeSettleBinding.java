package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds the exchange settle screen: the address name, phone and detail are written from the address variable.
 */
public class FragmentExchangeSettleBinding extends ExchangeSettleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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
    @NonNull
    private final android.widget.TextView addressNameView;
    @NonNull
    private final android.widget.TextView addressTelView;
    @NonNull
    private final android.widget.TextView addressDetailView;

    public FragmentExchangeSettleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentExchangeSettleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        this.addressNameView = (android.widget.TextView) bindings[15];
        this.addressNameView.setTag(null);
        this.addressTelView = (android.widget.TextView) bindings[16];
        this.addressTelView.setTag(null);
        this.addressDetailView = (android.widget.TextView) bindings[17];
        this.addressDetailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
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
            mDirtyFlags = 0;
        }
        java.lang.String addressName = null;
        java.lang.String addressTel = null;
        java.lang.String addressDetail = null;
        com.tordatec.gzhc.fm.model.common.AddressBean address = mAddress;

        if ((dirtyFlags & 0x5L) != 0) {


                if (address != null) {
                    // read address.name
                    addressName = address.getName();
                    // read address.tel
                    addressTel = address.getTel();
                    // read address.detail
                    addressDetail = address.getDetail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressNameView, addressName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTelView, addressTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressDetailView, addressDetail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
