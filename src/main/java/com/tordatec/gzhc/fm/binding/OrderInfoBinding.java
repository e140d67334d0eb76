/*
 * Abstract data-binding base for one order row. It keeps the row's image, countdown and type
 * layouts, countdown text and two text buttons in public final fields, and holds an OrderBean in
 * the bindable field order. setOrder is left to the subclass; setOrderBean and getOrderBean are a
 * second name for the same field.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of one order row and the bindable order.
 */
public abstract class OrderInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView itemImage;
    @NonNull
    public final android.widget.LinearLayout countdownLayout;
    @NonNull
    public final android.widget.LinearLayout typeLayout;
    @NonNull
    public final android.widget.TextView button1;
    @NonNull
    public final android.widget.TextView button2;
    @NonNull
    public final android.widget.TextView countdownText;

    /**
     * Written only through the subclass's setOrder; both getters read it, and it is null before
     * the first set.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.order.OrderBean order;

    /**
     * button1, button2 and countdownText are three adjacent TextViews, so arguments passed in the
     * wrong order compile but end up in the wrong field.
     */
    protected OrderInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView itemImage
        , android.widget.LinearLayout countdownLayout
        , android.widget.LinearLayout typeLayout
        , android.widget.TextView button1
        , android.widget.TextView button2
        , android.widget.TextView countdownText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.countdownLayout = countdownLayout;
        this.typeLayout = typeLayout;
        this.button1 = button1;
        this.button2 = button2;
        this.countdownText = countdownText;
    }

    /**
     * Abstract so the subclass can store the bean and refresh the row.
     */
    public abstract void setOrder(@Nullable com.tordatec.gzhc.fm.model.order.OrderBean order);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderBean getOrder() {
        return order;
    }

    /**
     * The callers name the order variable orderBean.
     */
    public void setOrderBean(@Nullable com.tordatec.gzhc.fm.model.order.OrderBean orderBean) {
        // Forwards instead of assigning order, so the order is still written only through the
        // subclass's setOrder.
        setOrder(orderBean);
    }

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderBean getOrderBean() {
        // Same field getOrder reads.
        return order;
    }
}
