/*
 * Declares the view fields and the bindable Pay2ViewModel of a payment screen whose subclass binds
 * the amount, tip and clicks. The thirteen views are handed in once by the subclass constructor
 * and kept final. The view model lives in the protected viewModel field, which the subclass writes
 * in setViewModel. setModel and getModel lead to setViewModel and the same viewModel field, so
 * both names reach one model.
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
import android.widget.TextView;

import com.tordatec.gzhc.fm.common.vm.Pay2ViewModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public abstract class Pay2Binding extends ViewDataBinding {
    @NonNull
    public final AppCompatEditText amountEdit;
    @NonNull
    public final ImageView alipayIcon;
    @NonNull
    public final QMUIRadiusImageView titleImage;
    @NonNull
    public final ImageView wechatIcon;
    @NonNull
    public final LinearLayout wechatLayout;
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final LinearLayout amountLayout;
    @NonNull
    public final LinearLayout alipayLayout;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final TextView limitTimeText;
    @NonNull
    public final TextView merchantNameText;
    @NonNull
    public final TextView totalText;
    /**
     * Marked Bindable so the data binding library can notify on it. It is null until setViewModel
     * is called.
     */
    @Bindable
    protected Pay2ViewModel viewModel;
    protected Pay2Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatEditText amountEdit
        , ImageView alipayIcon
        , QMUIRadiusImageView titleImage
        , ImageView wechatIcon
        , LinearLayout wechatLayout
        , LinearLayout backLayout
        , LinearLayout infoLayout
        , LinearLayout amountLayout
        , LinearLayout alipayLayout
        , AppCompatButton confirmButton
        , TextView limitTimeText
        , TextView merchantNameText
        , TextView totalText
        ) {
        // localFieldCount tells the base how many observable slots the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.amountEdit = amountEdit;
        this.alipayIcon = alipayIcon;
        this.titleImage = titleImage;
        this.wechatIcon = wechatIcon;
        this.wechatLayout = wechatLayout;
        this.backLayout = backLayout;
        this.infoLayout = infoLayout;
        this.amountLayout = amountLayout;
        this.alipayLayout = alipayLayout;
        this.confirmButton = confirmButton;
        this.limitTimeText = limitTimeText;
        this.merchantNameText = merchantNameText;
        this.totalText = totalText;
    }
    public abstract void setViewModel(@Nullable Pay2ViewModel viewModel);

    /**
     * The callers name the viewModel variable model.
     */
    public void setModel(@Nullable Pay2ViewModel model) {
        // Goes through the abstract setter so the subclass still sets its dirty flag and requests
        // a rebind.
        setViewModel(model);
    }

    @Nullable
    public Pay2ViewModel getModel() {
        // Same field as getViewModel; returns null before any model is set.
        return viewModel;
    }

    @Nullable
    public Pay2ViewModel getViewModel() {
        return viewModel;
    }
}
