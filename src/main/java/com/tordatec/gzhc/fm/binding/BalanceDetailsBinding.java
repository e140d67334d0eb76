/*
 * Base binding for a balance detail row. It holds the bound BalanceDetailsBean.DataBean in mData
 * and passes the subclass's localFieldCount straight to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.view.View;

public abstract class BalanceDetailsBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean mData;

    protected BalanceDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
