/*
 * Base class for a merchant-search row binding. It holds the name view and the bindable search
 * item, and leaves setSearchItem to a subclass, which stores the item and schedules a rebind.
 * getSearchItem returns the item stored last, or null before any has been set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult;

public abstract class MerchantSearchBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @Bindable
    protected MerchantSearchResult.DataBean mSearchItem;
    protected MerchantSearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
    public abstract void setSearchItem(@Nullable MerchantSearchResult.DataBean SearchItem);

    @Nullable
    public MerchantSearchResult.DataBean getSearchItem() {
        return mSearchItem;
    }
}
