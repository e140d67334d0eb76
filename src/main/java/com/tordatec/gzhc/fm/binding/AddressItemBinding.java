/*
 * Declares the binding for one address row. It exposes four views found by id: a function bar and
 * default, delete and edit labels. It also holds the bound AddressBean, whose setter is left to
 * the generated subclass so that it can mark the binding dirty and schedule a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.common.AddressBean;

public abstract class AddressItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llFunction;
    @NonNull
    public final TextView tvDefault;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEdit;
    @Bindable
    protected AddressBean address;

    protected AddressItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout llFunction, TextView tvDefault, TextView tvDelete, TextView tvEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFunction = llFunction;
        this.tvDefault = tvDefault;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    public abstract void setAddress(@Nullable AddressBean address);

    @Nullable
    public AddressBean getAddress() {
        return address;
    }
}
