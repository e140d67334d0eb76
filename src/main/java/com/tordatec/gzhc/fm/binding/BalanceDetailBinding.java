/*
 * Abstract base holding the bindable DataBean of a balance row; setData is left to the subclass,
 * which also flags the rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Base type holding the bindable balance entry of one balance detail row. It exposes no views.
 */
public abstract class BalanceDetailBinding extends ViewDataBinding {

    @Bindable
    protected com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean mData;

    protected BalanceDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean data);

    @Nullable
    public com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean getData() {
        return mData;
    }
}
