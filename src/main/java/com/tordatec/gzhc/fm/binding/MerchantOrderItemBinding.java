/*
 * Abstract data-binding base for one merchant order row. It stores the row's views in public final
 * fields and keeps the included goods row as a nested OrderListItemBinding2 rather than as a plain
 * view. Two bindables are held, the order in mOrder and one order item in mOrderItem, each written
 * only through its abstract setter. setItem and getItem are a second name for the order pair. The
 * constructor registers the nested binding as a child of this one before the other fields are
 * assigned.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the views of one merchant order row, the included goods row, and the bindable order and order item.
 */
public abstract class MerchantOrderItemBinding extends ViewDataBinding {
    /**
     * A whole binding for the included layout; its own views are reached through this object's
     * fields.
     */
    @NonNull
    public final com.tordatec.gzhc.fm.binding.OrderListItemBinding2 orderItemBinding;
    @NonNull
    public final android.widget.LinearLayout llBtn;
    @NonNull
    public final android.widget.LinearLayout llTypeContent;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvItem;
    @NonNull
    public final android.widget.TextView tvBtn1;
    @NonNull
    public final android.widget.TextView tvBtn2;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView merchantNameView;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final android.widget.TextView tvTotal;
    @NonNull
    public final android.widget.TextView tvType;

    @Bindable
    protected com.tordatec.gzhc.fm.model.order.OrderList.DataBean mOrder;
    /**
     * Set apart from mOrder by setOrderItem, so the row can show an order together with a single
     * item.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean mOrderItem;

    protected MerchantOrderItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.binding.OrderListItemBinding2 orderItemBinding
        , android.widget.LinearLayout llBtn
        , android.widget.LinearLayout llTypeContent
        , android.support.v7.widget.RecyclerView rvItem
        , android.widget.TextView tvBtn1
        , android.widget.TextView tvBtn2
        , android.widget.TextView tvCount
        , android.widget.TextView merchantNameView
        , android.widget.TextView tvRemark
        , android.widget.TextView tvTotal
        , android.widget.TextView tvType
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderItemBinding = orderItemBinding;
        // Makes this binding the container of the included one, so a rebind the included binding
        // requests is routed through this binding rather than scheduled on its own.
        setContainedBinding(this.orderItemBinding);
        this.llBtn = llBtn;
        this.llTypeContent = llTypeContent;
        this.rvItem = rvItem;
        this.tvBtn1 = tvBtn1;
        this.tvBtn2 = tvBtn2;
        this.tvCount = tvCount;
        this.merchantNameView = merchantNameView;
        this.tvRemark = tvRemark;
        this.tvTotal = tvTotal;
        this.tvType = tvType;
    }

    public abstract void setOrder(@Nullable com.tordatec.gzhc.fm.model.order.OrderList.DataBean order);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderList.DataBean getOrder() {
        return mOrder;
    }

    /**
     * Abstract; the subclass stores the item in mOrderItem.
     */
    public abstract void setOrderItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean orderItem);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderList.DataBean.OrderItemsBean getOrderItem() {
        return mOrderItem;
    }

    /**
     * The callers name the order variable item.
     */
    public void setItem(@Nullable com.tordatec.gzhc.fm.model.order.OrderList.DataBean item) {
        // Forwards instead of assigning mOrder, so the order is still written only through the
        // subclass's setOrder.
        setOrder(item);
    }

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderList.DataBean getItem() {
        // Same field getOrder reads.
        return mOrder;
    }
}
