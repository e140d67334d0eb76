/*
 * Binds an order-detail layout to an OrderDetailViewModel. Eighteen string ObservableFields on the
 * view model are read into views, and two of them also decide whether a recommend area and a
 * coupon area are shown. Eight clickable views forward taps to view-model methods. Each source of
 * change owns one bit of mDirtyFlags: 0x1 to 0x20000 for the fields, 0x40000 for a new view model
 * and 0x80000 for a full invalidation. Field listeners and setViewModel set bits and ask for a
 * rebind; executeBindings later takes and clears the bits and writes only the views whose masks
 * match.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel;

/**
 * Implements the generated click Listener so all eight listeners built in the constructor end in
 * one dispatch method here. mViewModel is not declared in this class; it is inherited and read
 * both while binding and at click time.
 */
public class OrderDetailBindingImpl extends OrderDetailBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts; it is passed to mapBindings unchanged.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots 26 to 44 of the bindings array. These views have ids but no
     * bound expressions, and the constructor hands them to the superclass by slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Click listeners, each built once in the constructor. The number in a field's name is not its
     * source id: mCallback36 carries id 1 and mCallback43 carries id 8.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x80000, so
     * the first executeBindings refreshes every view and attaches the listeners. After
     * construction every read and write of it holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 26);
        sViewsWithIds.put(R.id.collapsing_layout, 27);
        sViewsWithIds.put(R.id.ll_top, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.scrollView, 30);
        sViewsWithIds.put(R.id.tv_refund_info, 31);
        sViewsWithIds.put(R.id.rv_goods, 32);
        sViewsWithIds.put(R.id.ll_pay, 33);
        sViewsWithIds.put(R.id.tv_info, 34);
        sViewsWithIds.put(R.id.tv_time, 35);
        sViewsWithIds.put(R.id.ll_ticket_info, 36);
        sViewsWithIds.put(R.id.ll_qrcode, 37);
        sViewsWithIds.put(R.id.iv_qrcode, 38);
        sViewsWithIds.put(R.id.ll_ticket, 39);
        sViewsWithIds.put(R.id.tv_ticket_code_text, 40);
        sViewsWithIds.put(R.id.ll_merchant_recommend, 41);
        sViewsWithIds.put(R.id.rv_recommend, 42);
        sViewsWithIds.put(R.id.ll_merchant_info, 43);
        sViewsWithIds.put(R.id.ll_distance, 44);
    }

    /**
     * Views with bound values that the superclass does not expose. Each is taken from a fixed slot
     * of the bindings array, and that slot must match the layout's binding tag.
     */
    @NonNull
    private final android.widget.TextView tvAddress;
    @NonNull
    private final android.widget.TextView tvAmount;
    @NonNull
    private final android.widget.TextView tvCancel;
    @NonNull
    private final android.widget.LinearLayout llCouponArea;
    @NonNull
    private final android.widget.TextView tvCouponText;
    @NonNull
    private final android.widget.TextView tvContact;
    @NonNull
    private final android.widget.TextView tvDate;
    @NonNull
    private final android.widget.TextView tvMerchantName;
    @NonNull
    private final android.widget.TextView tvOrderNo;
    @NonNull
    private final android.widget.LinearLayout llLogisticsAction;
    @NonNull
    private final android.widget.TextView tvPayStatus;
    @NonNull
    private final android.widget.TextView tvPayType;
    @NonNull
    private final android.widget.TextView tvRefundAction;
    @NonNull
    private final android.widget.TextView tvRemind;
    @NonNull
    private final android.widget.LinearLayout llRecommend;
    @NonNull
    private final android.widget.TextView tvRecommendName;
    @NonNull
    private final android.widget.TextView tvTicketCode;


    /**
     * mapBindings walks the root's view tree into a 45-slot array, with slots 0 to 44. It places
     * views that carry binding tags by those tags and views that only have ids by sViewsWithIds;
     * the private constructor then picks views out of that array.
     */
    public OrderDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * The slot numbers below must agree with the layout and sViewsWithIds, or a cast fails or the
     * wrong view is bound. The 18 passed to super is the number of observable local fields, ids 0
     * to 17, which updateRegistration and onFieldChange use.
     */
    private OrderDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
                , (android.support.design.widget.AppBarLayout) bindings[26]
                , (android.support.design.widget.CollapsingToolbarLayout) bindings[27]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.LinearLayout) bindings[41]
                , (android.widget.LinearLayout) bindings[33]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[28]
                , (android.support.design.widget.CoordinatorLayout) bindings[0]
                , (android.support.v7.widget.RecyclerView) bindings[32]
                , (android.support.v7.widget.RecyclerView) bindings[42]
                , (android.support.v4.widget.NestedScrollView) bindings[30]
                , (android.support.v7.widget.Toolbar) bindings[29]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[35]
        );
        this.tvAddress = (android.widget.TextView) bindings[10];
        // Clearing the tag removes the binding marker that mapBindings read, so the view's tag is
        // left free for other code.
        this.tvAddress.setTag(null);
        this.tvAmount = (android.widget.TextView) bindings[17];
        this.tvAmount.setTag(null);
        this.tvCancel = (android.widget.TextView) bindings[22];
        this.tvCancel.setTag(null);
        this.llCouponArea = (android.widget.LinearLayout) bindings[18];
        this.llCouponArea.setTag(null);
        this.tvCouponText = (android.widget.TextView) bindings[19];
        this.tvCouponText.setTag(null);
        this.tvContact = (android.widget.TextView) bindings[1];
        this.tvContact.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[2];
        this.tvDate.setTag(null);
        this.tvMerchantName = (android.widget.TextView) bindings[24];
        this.tvMerchantName.setTag(null);
        this.tvOrderNo = (android.widget.TextView) bindings[16];
        this.tvOrderNo.setTag(null);
        this.llLogisticsAction = (android.widget.LinearLayout) bindings[25];
        this.llLogisticsAction.setTag(null);
        this.tvPayStatus = (android.widget.TextView) bindings[15];
        this.tvPayStatus.setTag(null);
        this.tvPayType = (android.widget.TextView) bindings[14];
        this.tvPayType.setTag(null);
        this.tvRefundAction = (android.widget.TextView) bindings[7];
        this.tvRefundAction.setTag(null);
        this.tvRemind = (android.widget.TextView) bindings[23];
        this.tvRemind.setTag(null);
        this.llRecommend = (android.widget.LinearLayout) bindings[4];
        this.llRecommend.setTag(null);
        this.tvRecommendName = (android.widget.TextView) bindings[20];
        this.tvRecommendName.setTag(null);
        this.tvTicketCode = (android.widget.TextView) bindings[9];
        this.tvTicketCode.setTag(null);
        // super(...) has already assigned these inherited views, so only their tags are cleared
        // here.
        this.coordinatorLayout.setTag(null);
        this.tvPayAction.setTag(null);
        this.tvGoodsName.setTag(null);
        this.tvGoodsCount.setTag(null);
        this.tvOrderStatus.setTag(null);
        this.tvShopName.setTag(null);
        this.tvLogisticsTrack.setTag(null);
        this.tvRefundType.setTag(null);
        this.tvReceiver.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        mCallback40 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 4);
        mCallback36 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        mCallback37 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        mCallback43 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 8);
        mCallback42 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 7);
        mCallback38 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 5);
        mCallback41 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 6);
        // Runs last, after every view and listener field is assigned. It sets the
        // full-invalidation bit and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Overwrites instead of ORing. Pending field bits can be dropped because 0x80000 is part of
     * every mask in executeBindings, so every view is refreshed anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * True while any change bit is set, from construction until executeBindings clears the bits.
     * The lock keeps this read consistent with writers on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that know only a variable id. Id 25 is the id setViewModel
     * reports through notifyPropertyChanged. Any other id returns false and changes nothing; a
     * value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 25:
                setViewModel((com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x40000, which every field mask includes, so the next pass rereads all eighteen
     * fields from the new model and moves each registration to it. Passing null sets every bound
     * text to null and unregisters the fields. Listeners are not attached again because each click
     * reads mViewModel when it happens.
     */
    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the index that executeBindings
     * gave updateRegistration, so 3 is orderNo and 17 is payPoint. Returning true tells the caller
     * a bit was set and a rebind is needed; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onField0Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onField1Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onField2Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onField3Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onField4Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onField5Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onField6Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7:
                return onField7Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onField8Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onField9Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10:
                return onField10Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11:
                return onField11Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12:
                return onField12Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13:
                return onField13Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14:
                return onField14Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15:
                return onField15Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16:
                return onField16Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17:
                return onField17Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the id an ObservableField reports when set() replaces its whole value; any
     * other id is ignored and returns false. Bit 0x1 is recommendName's, and the next pass tests
     * it through mask 0xc0001.
     */
    private boolean onField0Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * orderTime's bit 0x2; the matching block in executeBindings rewrites tvDate.
     */
    private boolean onField1Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * discount's bit 0x4; the matching block rewrites tvOrderNo.
     */
    private boolean onField2Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * orderNo's bit 0x8; the matching block rewrites tvContact.
     */
    private boolean onField3Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * receiverAddress's bit 0x10; the matching block rewrites tvAddress.
     */
    private boolean onField4Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * payMethod's bit 0x20; the matching block rewrites tvAmount.
     */
    private boolean onField5Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * goodsName's bit 0x40; the matching block rewrites tvGoodsName.
     */
    private boolean onField6Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * goodsCount's bit 0x80; the matching block rewrites tvGoodsCount.
     */
    private boolean onField7Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * receiverName's bit 0x100; the matching block rewrites tvReceiver.
     */
    private boolean onField8Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * remark's bit 0x200; the matching block rewrites tvRecommendName.
     */
    private boolean onField9Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * merchantName's bit 0x400; the matching block rewrites tvMerchantName.
     */
    private boolean onField10Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * totalPrice's bit 0x800; the matching block rewrites tvPayType.
     */
    private boolean onField11Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * orderStatus's bit 0x1000; the matching block rewrites both tvCancel and tvOrderStatus.
     */
    private boolean onField12Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * freight's bit 0x2000; the matching block rewrites tvPayStatus.
     */
    private boolean onField13Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * shopName's bit 0x4000; the matching block rewrites tvShopName.
     */
    private boolean onField14Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * recommendDescription's bit 0x8000; the matching block rewrites tvRemind.
     */
    private boolean onField15Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * ticketCode's bit 0x10000. Its mask is 0xd0000, 0xc0000 plus this bit, and the matching block
     * rewrites tvTicketCode.
     */
    private boolean onField16Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * payPoint's bit 0x20000. Its mask is 0xe0000, and the matching block sets llCouponArea's
     * visibility and tvCouponText's text.
     */
    private boolean onField17Changed(android.databinding.ObservableField<java.lang.String> field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A field is reread when its own bit, 0x40000 or 0x80000 is set; it is then registered again,
     * and a view is written only if its mask matches. Example: after orderNo.set(...) only bit 0x8
     * is pending, so 0x8 & 0xc0008 is nonzero and only that read and tvContact's write run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under one lock. A change that arrives during this pass sets
        // fresh bits and schedules another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block in this pass uses the same model, even if
        // setViewModel runs meanwhile.
        OrderDetailViewModel viewModel = mViewModel;
        // Defaults are null and 0. A value whose block is skipped is never used, because the view
        // write that would use it is gated by the same mask.
        String viewModelOrderTime = null;
        String viewModelDiscount = null;
        String viewModelOrderNo = null;
        String viewModelReceiverAddress = null;
        String viewModelPayMethod = null;
        String viewModelReceiverName = null;
        int recommendVisibility = 0;
        String viewModelRecommendName = null;
        String viewModelGoodsName = null;
        String viewModelGoodsCount = null;
        String viewModelPayPoint = null;
        int payPointVisibility = 0;
        String viewModelRemark = null;
        String viewModelTotalPrice = null;
        String viewModelOrderStatus = null;
        String viewModelFreight = null;
        String viewModelShopName = null;
        String viewModelRecommendDescription = null;
        String viewModelTicketCode = null;
        String viewModelMerchantName = null;

        // 0xfffff covers bits 0 to 19, every bit this class sets, so all reads are skipped when
        // nothing is pending.
        if ((dirtyFlags & 0xfffffL) != 0) {
            // 0xc0001 is recommendName's bit 0x1 plus 0x40000 and 0x80000. Every later mask is
            // built the same way from its own field bit.
            if ((dirtyFlags & 0xc0001L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.recommendName
                    field = viewModel.getRecommendName();
                }
                // Registers the field under local id 0 so its changes reach onField0Changed. With
                // no view model the field is null, and the old registration is dropped.
                updateRegistration(0, field);
                if (field != null) {
                    viewModelRecommendName = field.get();
                }
                // A null name counts as not empty and keeps the area visible; only an empty name
                // hides it with GONE.
                boolean recommendNameEmpty = false;
                if (viewModelRecommendName != null) {
                    recommendNameEmpty = viewModelRecommendName.isEmpty();
                }
                if ((dirtyFlags & 0xc0001L) != 0) {
                    if (recommendNameEmpty) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // hide the recommend area when the name is empty
                recommendVisibility = recommendNameEmpty ? View.GONE : View.VISIBLE;
            }
            // orderTime uses local id 1 and bit 0x2. Each block below continues the pattern one
            // bit higher.
            if ((dirtyFlags & 0xc0002L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.orderTime
                    field = viewModel.getOrderTime();
                }
                updateRegistration(1, field);
                if (field != null) {
                    viewModelOrderTime = field.get();
                }
            }
            // With no view model every field in these blocks stays null, so its view's text is set
            // to null rather than left as it was.
            if ((dirtyFlags & 0xc0004L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.discount
                    field = viewModel.getDiscount();
                }
                updateRegistration(2, field);
                if (field != null) {
                    viewModelDiscount = field.get();
                }
            }
            if ((dirtyFlags & 0xc0008L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.orderNo
                    field = viewModel.getOrderNo();
                }
                updateRegistration(3, field);
                if (field != null) {
                    viewModelOrderNo = field.get();
                }
            }
            if ((dirtyFlags & 0xc0010L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.receiverAddress
                    field = viewModel.getReceiverAddress();
                }
                updateRegistration(4, field);
                if (field != null) {
                    viewModelReceiverAddress = field.get();
                }
            }
            if ((dirtyFlags & 0xc0020L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.payMethod
                    field = viewModel.getPayMethod();
                }
                updateRegistration(5, field);
                if (field != null) {
                    viewModelPayMethod = field.get();
                }
            }
            if ((dirtyFlags & 0xc0040L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.goodsName
                    field = viewModel.getGoodsName();
                }
                updateRegistration(6, field);
                if (field != null) {
                    viewModelGoodsName = field.get();
                }
            }
            if ((dirtyFlags & 0xc0080L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.goodsCount
                    field = viewModel.getGoodsCount();
                }
                updateRegistration(7, field);
                if (field != null) {
                    viewModelGoodsCount = field.get();
                }
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.receiverName
                    field = viewModel.getReceiverName();
                }
                updateRegistration(8, field);
                if (field != null) {
                    viewModelReceiverName = field.get();
                }
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.remark
                    field = viewModel.getRemark();
                }
                updateRegistration(9, field);
                if (field != null) {
                    viewModelRemark = field.get();
                }
            }
            if ((dirtyFlags & 0xc0400L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.merchantName
                    field = viewModel.getMerchantName();
                }
                updateRegistration(10, field);
                if (field != null) {
                    viewModelMerchantName = field.get();
                }
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.totalPrice
                    field = viewModel.getTotalPrice();
                }
                updateRegistration(11, field);
                if (field != null) {
                    viewModelTotalPrice = field.get();
                }
            }
            // orderStatus is read once here but feeds two views in the write section.
            if ((dirtyFlags & 0xc1000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.orderStatus
                    field = viewModel.getOrderStatus();
                }
                updateRegistration(12, field);
                if (field != null) {
                    viewModelOrderStatus = field.get();
                }
            }
            if ((dirtyFlags & 0xc2000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.freight
                    field = viewModel.getFreight();
                }
                updateRegistration(13, field);
                if (field != null) {
                    viewModelFreight = field.get();
                }
            }
            if ((dirtyFlags & 0xc4000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.shopName
                    field = viewModel.getShopName();
                }
                updateRegistration(14, field);
                if (field != null) {
                    viewModelShopName = field.get();
                }
            }
            if ((dirtyFlags & 0xc8000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.recommendDescription
                    field = viewModel.getRecommendDescription();
                }
                updateRegistration(15, field);
                if (field != null) {
                    viewModelRecommendDescription = field.get();
                }
            }
            // From here the field bits reach the high hex digit, so the masks read 0xd0000 and
            // 0xe0000, not 0xc....
            if ((dirtyFlags & 0xd0000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.ticketCode
                    field = viewModel.getTicketCode();
                }
                updateRegistration(16, field);
                if (field != null) {
                    viewModelTicketCode = field.get();
                }
            }
            if ((dirtyFlags & 0xe0000L) != 0) {
                ObservableField<String> field = null;
                if (viewModel != null) {
                    // read viewModel.payPoint
                    field = viewModel.getPayPoint();
                }
                updateRegistration(17, field);
                if (field != null) {
                    viewModelPayPoint = field.get();
                }
                // Same rule as recommendName: a null pay point keeps the coupon area visible, and
                // only an empty one hides it.
                boolean payPointEmpty = false;
                if (viewModelPayPoint != null) {
                    payPointEmpty = viewModelPayPoint.isEmpty();
                }
                if ((dirtyFlags & 0xe0000L) != 0) {
                    if (payPointEmpty) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // hide the coupon area when the pay point is empty
                payPointVisibility = payPointEmpty ? View.GONE : View.VISIBLE;
            }
        }

        // Each write below uses the same mask as its read above, so a view is only ever set from a
        // value read in this pass.
        if ((dirtyFlags & 0xc0008L) != 0) {
            TextViewBindingAdapter.setText(this.tvContact, viewModelOrderNo);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            TextViewBindingAdapter.setText(this.tvAddress, viewModelReceiverAddress);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            TextViewBindingAdapter.setText(this.tvPayType, viewModelTotalPrice);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            TextViewBindingAdapter.setText(this.tvPayStatus, viewModelFreight);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            TextViewBindingAdapter.setText(this.tvOrderNo, viewModelDiscount);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, viewModelPayMethod);
        }
        // The area's visibility and its text are updated under one mask, so they always come from
        // the same read of payPoint.
        if ((dirtyFlags & 0xe0000L) != 0) {
            this.llCouponArea.setVisibility(payPointVisibility);
            TextViewBindingAdapter.setText(this.tvCouponText, viewModelPayPoint);
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, viewModelOrderTime);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            TextViewBindingAdapter.setText(this.tvRecommendName, viewModelRemark);
        }
        // tvCancel and tvOrderStatus both show orderStatus, so they share one mask.
        if ((dirtyFlags & 0xc1000L) != 0) {
            TextViewBindingAdapter.setText(this.tvCancel, viewModelOrderStatus);
            TextViewBindingAdapter.setText(this.tvOrderStatus, viewModelOrderStatus);
        }
        // In this class only invalidateAll sets 0x80000, so listeners are attached on the first
        // pass and not after each field change. Wiring: tvOrderStatus id 1, llRecommend 2,
        // tvPayAction 3, tvRefundType 4, tvLogisticsTrack 5, tvCancel 6, tvRemind 7,
        // llLogisticsAction 8.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.tvCancel.setOnClickListener(mCallback41);
            this.tvRemind.setOnClickListener(mCallback42);
            this.llLogisticsAction.setOnClickListener(mCallback43);
            this.llRecommend.setOnClickListener(mCallback37);
            this.tvPayAction.setOnClickListener(mCallback39);
            this.tvOrderStatus.setOnClickListener(mCallback36);
            this.tvLogisticsTrack.setOnClickListener(mCallback38);
            this.tvRefundType.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            TextViewBindingAdapter.setText(this.tvRemind, viewModelRecommendDescription);
        }
        if ((dirtyFlags & 0xc0400L) != 0) {
            TextViewBindingAdapter.setText(this.tvMerchantName, viewModelMerchantName);
        }
        if ((dirtyFlags & 0xc0001L) != 0) {
            // llRecommend also carries a click listener; at GONE it takes no space and cannot be
            // tapped.
            this.llRecommend.setVisibility(recommendVisibility);
            TextViewBindingAdapter.setText(this.tvRefundAction, viewModelRecommendName);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            TextViewBindingAdapter.setText(this.tvTicketCode, viewModelTicketCode);
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
            TextViewBindingAdapter.setText(this.tvGoodsName, viewModelGoodsName);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            TextViewBindingAdapter.setText(this.tvGoodsCount, viewModelGoodsCount);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            TextViewBindingAdapter.setText(this.tvShopName, viewModelShopName);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            TextViewBindingAdapter.setText(this.tvReceiver, viewModelReceiverName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull6 = false;
        // viewModel
        com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull4 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull9 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull5 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull7 = false;



        // Uses the local copy of mViewModel and calls the method for the listener's source id. A
        // tap with no view model does nothing, and an id outside 1 to 8 matches no case. Example:
        // a tap on tvRemind arrives with id 7 and calls dialMerchant.
        switch(sourceId) {
            // From tvOrderStatus's listener; calls showMapChooser.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull9 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull9) {




                    // viewModel.showMapChooser()
                    viewModel.showMapChooser();
                }
                break;
            }
            // From llRecommend's listener; calls openMerchantDetail.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull) {




                    // viewModel.openMerchantDetail()
                    viewModel.openMerchantDetail();
                }
                break;
            }
            // From tvPayAction's listener; calls confirmReceipt.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull6 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull6) {




                    // viewModel.confirmReceipt()
                    viewModel.confirmReceipt();
                }
                break;
            }
            // From tvRefundType's listener; calls requestRefund.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull4 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull4) {




                    // viewModel.requestRefund()
                    viewModel.requestRefund();
                }
                break;
            }
            // From tvLogisticsTrack's listener; calls openLogistics.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull2) {




                    // viewModel.openLogistics()
                    viewModel.openLogistics();
                }
                break;
            }
            // From tvCancel's listener. It calls showMapChooser, the same method as id 1, so taps
            // on tvCancel and tvOrderStatus reach the same view-model call.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull5 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull5) {




                    // viewModel.showMapChooser()
                    viewModel.showMapChooser();
                }
                break;
            }
            // From tvRemind's listener; calls dialMerchant.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull3) {




                    // viewModel.dialMerchant()
                    viewModel.dialMerchant();
                }
                break;
            }
            // From llLogisticsAction's listener; calls showScanDialog.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull7 = (viewModel) != null;
                // viewModel != null
                if (viewModelJavaLangObjectNull7) {


                    // viewModel.showScanDialog()
                    viewModel.showScanDialog();
                }
                break;
            }
        }
    }
}
