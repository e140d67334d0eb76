/*
 * Declares the views of a payment layout and a bindable PayViewModel field for a subclass to fill
 * and bind. The eight views are passed once to the constructor and kept as final fields.
 * setViewModel is abstract, so any rebind work for a new model belongs to the subclass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.common.vm.PayViewModel;

public abstract class PayBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText amountEdit;
    @NonNull
    public final ImageView alipayIcon;
    @NonNull
    public final ImageView wechatIcon;
    @NonNull
    public final ImageView titleImage;
    @NonNull
    public final LinearLayout alipayLayout;
    @NonNull
    public final LinearLayout wechatLayout;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final AppCompatButton confirmButton;
    /**
     * Protected with no getter here, so only subclasses can read the current model. It is null
     * until setViewModel runs.
     */
    @Bindable
    protected PayViewModel viewModel;
    protected PayBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatEditText amountEdit
        , ImageView alipayIcon
        , ImageView wechatIcon
        , ImageView titleImage
        , LinearLayout alipayLayout
        , LinearLayout wechatLayout
        , LinearLayout amountLayout
        , AppCompatButton confirmButton
        ) {
        // localFieldCount is the number of observable slots the subclass will register with
        // updateRegistration.
        super(bindingComponent, root, localFieldCount);
        this.amountEdit = amountEdit;
        this.alipayIcon = alipayIcon;
        this.wechatIcon = wechatIcon;
        this.titleImage = titleImage;
        this.alipayLayout = alipayLayout;
        this.wechatLayout = wechatLayout;
        this.amountLayout = amountLayout;
        this.confirmButton = confirmButton;
    }
    public abstract void setViewModel(@Nullable PayViewModel viewModel);
}
