/*
 * Abstract base for the pay settings screen binding. It holds the view model variable and the two
 * views that a subclass passes in through the constructor, and leaves setViewModel abstract.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.common.vm.PaySettingViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class PaySettingBaseBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PaySettingViewModel viewModel;

    // views
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView titleText;

    protected PaySettingBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , QMUITopBar topBar
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topBar = topBar;
        this.titleText = titleText;

    }

    public abstract void setViewModel(@Nullable PaySettingViewModel viewModel);

}
