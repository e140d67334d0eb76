/*
 * Abstract data-binding base shared by two order detail layouts. Seven views exist in both and are
 * assigned by both constructors. The rest form two groups: each constructor fills its own group
 * and writes null into every field of the other, so any @Nullable view must be checked before use.
 * The two view models sit in separate bindable fields, viewModel for the merchant's and mViewModel
 * for the user's, and getViewModel returns only the merchant's. amount and coordinatorLayout
 * always refer to the same view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Base of the two order detail layouts: the merchant's (MerchantOrderDetailBinding, with a
 * MerchantOrderDetailViewModel) and the user's (OrderDetailBindingImpl, with an
 * OrderDetailViewModel). Each layout has its own constructor; the views the other layout holds
 * are null. Each subclass overrides the setViewModel of its own view model.
 */
public abstract class OrderDetailBinding extends ViewDataBinding {
    // views of both layouts
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarlayout;
    /**
     * This field and the other shared views are assigned from arguments in both constructors, so
     * code for either layout can use them without knowing which layout is loaded.
     */
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingLayout;
    @NonNull
    public final android.widget.LinearLayout llTop;
    /**
     * Non-null in both layouts: the merchant's constructor copies it from amount, and the user's
     * constructor takes it from its own argument.
     */
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // views of the merchant's layout
    @Nullable
    public final android.widget.LinearLayout agreeButton;
    /**
     * This and the other merchant-only fields are null on the user's binding, because its
     * constructor assigns null to them.
     */
    @Nullable
    public final android.widget.LinearLayout bottomLayout;
    @Nullable
    public final android.widget.LinearLayout refuseButton;
    /**
     * Listed with the merchant's views but filled on both bindings: the user's constructor stores
     * its CoordinatorLayout here as well.
     */
    @Nullable
    public final android.support.design.widget.CoordinatorLayout amount;
    @Nullable
    public final android.widget.TextView goodsNameText;
    @Nullable
    public final android.widget.TextView remarkText;
    // views of the user's layout
    @Nullable
    public final android.widget.ImageView ivQrcode;
    /**
     * This and every other user-only field are null on the merchant's binding, because its
     * constructor assigns null to them.
     */
    @Nullable
    public final android.widget.LinearLayout llDistance;
    @Nullable
    public final android.widget.LinearLayout llMerchantInfo;
    @Nullable
    public final android.widget.LinearLayout llMerchantRecommend;
    @Nullable
    public final android.widget.LinearLayout llPay;
    @Nullable
    public final android.widget.LinearLayout llQrcode;
    @Nullable
    public final android.widget.LinearLayout llTicket;
    @Nullable
    public final android.widget.LinearLayout llTicketInfo;
    @Nullable
    public final android.support.v7.widget.RecyclerView rvRecommend;
    @Nullable
    public final android.widget.TextView tvGoodsCount;
    @Nullable
    public final android.widget.TextView tvInfo;
    @Nullable
    public final android.widget.TextView tvGoodsName;
    @Nullable
    public final android.widget.TextView tvLogisticsTrack;
    @Nullable
    public final android.widget.TextView tvOrderStatus;
    @Nullable
    public final android.widget.TextView tvPayAction;
    @Nullable
    public final android.widget.TextView tvReceiver;
    @Nullable
    public final android.widget.TextView tvRefundType;
    @Nullable
    public final android.widget.TextView tvRefundInfo;
    @Nullable
    public final android.widget.TextView tvShopName;
    @Nullable
    public final android.widget.TextView tvTicketCodeText;
    @Nullable
    public final android.widget.TextView tvTime;

    /**
     * Written by the merchant's subclass and returned by getViewModel.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.merchant.vm.MerchantOrderDetailViewModel viewModel;
    /**
     * Written by the user's subclass; no getter here returns it, so subclasses read the field
     * directly.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel mViewModel;

    /**
     * The merchant's layout, fragment_merchant_order_detail.
     */
    protected OrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appbarlayout
        , android.support.design.widget.CollapsingToolbarLayout collapsingLayout
        , android.widget.LinearLayout agreeButton
        , android.widget.LinearLayout bottomLayout
        , android.widget.LinearLayout refuseButton
        , android.widget.LinearLayout llTop
        , android.support.design.widget.CoordinatorLayout amount
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.NestedScrollView scrollView
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView goodsNameText
        , android.widget.TextView remarkText
        ) {
        // The merchant layout has no separate coordinatorLayout argument, so its CoordinatorLayout
        // arrives as amount and fills both fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarlayout = appbarlayout;
        this.collapsingLayout = collapsingLayout;
        this.agreeButton = agreeButton;
        this.bottomLayout = bottomLayout;
        this.refuseButton = refuseButton;
        this.llTop = llTop;
        this.amount = amount;
        // Aliasing keeps coordinatorLayout non-null here, so code that uses coordinatorLayout
        // works on either layout.
        this.coordinatorLayout = amount;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.goodsNameText = goodsNameText;
        this.remarkText = remarkText;
        // Java requires every final field to be assigned in each constructor; null records that
        // these views are absent from this layout.
        this.ivQrcode = null;
        this.llDistance = null;
        this.llMerchantInfo = null;
        this.llMerchantRecommend = null;
        this.llPay = null;
        this.llQrcode = null;
        this.llTicket = null;
        this.llTicketInfo = null;
        this.rvRecommend = null;
        this.tvGoodsCount = null;
        this.tvInfo = null;
        this.tvGoodsName = null;
        this.tvLogisticsTrack = null;
        this.tvOrderStatus = null;
        this.tvPayAction = null;
        this.tvReceiver = null;
        this.tvRefundType = null;
        this.tvRefundInfo = null;
        this.tvShopName = null;
        this.tvTicketCodeText = null;
        this.tvTime = null;
    }

    /**
     * The user's layout, fragment_order_detail.
     */
    protected OrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appbarlayout
        , android.support.design.widget.CollapsingToolbarLayout collapsingLayout
        , android.widget.ImageView ivQrcode
        , android.widget.LinearLayout llDistance
        , android.widget.LinearLayout llMerchantInfo
        , android.widget.LinearLayout llMerchantRecommend
        , android.widget.LinearLayout llPay
        , android.widget.LinearLayout llQrcode
        , android.widget.LinearLayout llTicket
        , android.widget.LinearLayout llTicketInfo
        , android.widget.LinearLayout llTop
        , android.support.design.widget.CoordinatorLayout coordinatorLayout
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v7.widget.RecyclerView rvRecommend
        , android.support.v4.widget.NestedScrollView scrollView
        , android.support.v7.widget.Toolbar toolbar
        , android.widget.TextView tvGoodsCount
        , android.widget.TextView tvInfo
        , android.widget.TextView tvGoodsName
        , android.widget.TextView tvLogisticsTrack
        , android.widget.TextView tvOrderStatus
        , android.widget.TextView tvPayAction
        , android.widget.TextView tvReceiver
        , android.widget.TextView tvRefundType
        , android.widget.TextView tvRefundInfo
        , android.widget.TextView tvShopName
        , android.widget.TextView tvTicketCodeText
        , android.widget.TextView tvTime
        ) {
        // Called by the user's subclass with the views of its own layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarlayout = appbarlayout;
        this.collapsingLayout = collapsingLayout;
        this.ivQrcode = ivQrcode;
        this.llDistance = llDistance;
        this.llMerchantInfo = llMerchantInfo;
        this.llMerchantRecommend = llMerchantRecommend;
        this.llPay = llPay;
        this.llQrcode = llQrcode;
        this.llTicket = llTicket;
        this.llTicketInfo = llTicketInfo;
        this.llTop = llTop;
        this.coordinatorLayout = coordinatorLayout;
        // The reverse aliasing: amount receives the user layout's CoordinatorLayout, so it is set
        // on both bindings.
        this.amount = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.rvRecommend = rvRecommend;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.tvGoodsCount = tvGoodsCount;
        this.tvInfo = tvInfo;
        this.tvGoodsName = tvGoodsName;
        this.tvLogisticsTrack = tvLogisticsTrack;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPayAction = tvPayAction;
        this.tvReceiver = tvReceiver;
        this.tvRefundType = tvRefundType;
        this.tvRefundInfo = tvRefundInfo;
        this.tvShopName = tvShopName;
        this.tvTicketCodeText = tvTicketCodeText;
        this.tvTime = tvTime;
        // Only five merchant fields are nulled, because amount was already filled above.
        this.agreeButton = null;
        this.bottomLayout = null;
        this.refuseButton = null;
        this.goodsNameText = null;
        this.remarkText = null;
    }

    /**
     * Overridden by the merchant's binding.
     */
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.MerchantOrderDetailViewModel viewModel) {
    }

    /**
     * Overridden by the user's binding.
     */
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel viewModel) {
    }

    /**
     * Returns the merchant's model only; the user's model in mViewModel is never returned here.
     */
    @Nullable
    public com.tordatec.gzhc.fm.merchant.vm.MerchantOrderDetailViewModel getViewModel() {
        return viewModel;
    }
}
