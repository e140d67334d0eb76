/*
 * Declares the pickup screen's views and two bindable variables, an address and a PickupViewModel,
 * for a concrete binding to fill in. The constructor stores eight views that the subclass has
 * already located and passes the observable slot count on to ViewDataBinding. The subclass
 * implements both setters, and PickupBinding's setters store into these protected fields before
 * scheduling a rebind.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.common.AddressBean;
import com.tordatec.gzhc.fm.widget.AmountView;
import com.tordatec.gzhc.fm.wine.vm.PickupViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class PickupBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final AmountView amountView;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView tvFieldOne;
    @NonNull
    public final TextView tvFieldTwo;
    @NonNull
    public final TextView tvFieldThree;
    /**
     * The field is protected so the subclass setter can assign it. getAddress returns whatever was
     * last stored, possibly null.
     */
    @Bindable
    protected AddressBean address;
    @Bindable
    protected PickupViewModel viewModel;

    protected PickupBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnCommit
        , AmountView etAmount
        , ImageView ivImg
        , LinearLayout llAddress
        , QMUITopBar topbar
        , TextView tvFieldOne
        , TextView tvFieldTwo
        , TextView tvFieldThree
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCommit = btnCommit;
        // Parameter and field names differ here: etAmount fills amountView, ivImg fills ivImage
        // and topbar fills topBar.
        this.amountView = etAmount;
        this.ivImage = ivImg;
        this.llAddress = llAddress;
        this.topBar = topbar;
        this.tvFieldOne = tvFieldOne;
        this.tvFieldTwo = tvFieldTwo;
        this.tvFieldThree = tvFieldThree;
    }
    public abstract void setAddress(@Nullable AddressBean address);
    public abstract void setViewModel(@Nullable PickupViewModel viewModel);

    @Nullable
    public AddressBean getAddress() {
        return address;
    }
}
