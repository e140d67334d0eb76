/*
 * Gives typed access to an image view and a QMUI top bar, and holds the PusherOrderViewModel the
 * layout binds to. The subclass supplies setVm, and getVm simply returns whatever was last stored.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of the pusher order screen and its view model, named vm in the layout.
 */
public abstract class PusherOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView agreementIcon;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;

    @Bindable
    protected com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel mVm;

    protected PusherOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView agreementIcon
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementIcon = agreementIcon;
        this.topBar = topBar;
    }

    /**
     * Implementations must store the model in mVm and schedule a rebind, because getVm reads only
     * that field.
     */
    public abstract void setVm(@Nullable com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel vm);

    @Nullable
    public com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel getVm() {
        return mVm;
    }
}
