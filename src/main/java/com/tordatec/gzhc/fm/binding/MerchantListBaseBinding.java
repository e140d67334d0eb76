/*
 * Base for a binding over a layout with a drop-down sort menu, a clearable search box, two image
 * buttons and two round buttons, exposed as public final fields. It keeps a bindable
 * MerchantListViewModel that subclasses assign through setViewModel and anyone can read with
 * getViewModel.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class MerchantListBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.tordatec.gzhc.fm.widget.DropDownMenu dmSort;
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText etSearch;
    @NonNull
    public final android.widget.ImageButton ibOne;
    @NonNull
    public final android.widget.ImageButton ibTwo;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton rbGoods;
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton rbMerchant;
    /**
     * Read at click time by subclass listeners, so it can be null if no view model was set yet.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel viewModel;

    protected MerchantListBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.tordatec.gzhc.fm.widget.DropDownMenu dmSort
        , com.tordatec.baselib.widget.ClearEditText etSearch
        , android.widget.ImageButton ibOne
        , android.widget.ImageButton ibTwo
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton rbGoods
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton rbMerchant
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dmSort = dmSort;
        this.etSearch = etSearch;
        this.ibOne = ibOne;
        this.ibTwo = ibTwo;
        this.rbGoods = rbGoods;
        this.rbMerchant = rbMerchant;
    }
    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel viewModel);

    @Nullable
    public com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel getViewModel() {
        return viewModel;
    }
}
