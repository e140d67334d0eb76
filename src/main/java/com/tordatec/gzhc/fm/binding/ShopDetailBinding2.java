/*
 * Binds the shop detail layout to a ShopDetailViewModel. Six ObservableField<String> values from
 * the model are shown in six TextViews, and eleven clickable rows forward to model methods. The
 * constructor collects views with mapBindings and creates one OnClickListener per row.
 * setShopDetailViewModel and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * onFieldChange sets one bit per changed field. executeBindings consumes the bits to re-read
 * fields, re-register observers, write text and attach listeners, while clicks return through
 * _internalCallbackOnClick.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets every OnClickListener instance call back into
 * _internalCallbackOnClick with its own source id, so one method routes all eleven row clicks.
 */
public class ShopDetailBinding2 extends ShopDetailBinding
        implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids 18 to 23 are views found by resource id and passed to ShopDetailBinding. Slots 0 to
        // 17 are filled from layout tags, which is why mapBindings is asked for 24 slots.
        sViewsWithIds.put(R.id.topbar, 18);
        sViewsWithIds.put(R.id.tv_status, 19);
        sViewsWithIds.put(R.id.iv_shop, 20);
        sViewsWithIds.put(R.id.ll_edit, 21);
        sViewsWithIds.put(R.id.tv_edit, 22);
        sViewsWithIds.put(R.id.rv_img, 23);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    /**
     * llFirst to llTenth and rlHeader are the eleven click targets. tvName, tvPhone, tvAddress,
     * tvStatus, tvTitle and tvPrice are the six text targets; executeBindings shows which model
     * field each one displays.
     */
    @NonNull
    private final LinearLayout llFirst;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final LinearLayout llSecond;
    @NonNull
    private final LinearLayout llThird;
    @NonNull
    private final LinearLayout llFourth;
    @NonNull
    private final TextView tvPhone;
    @NonNull
    private final LinearLayout llFifth;
    @NonNull
    private final TextView tvAddress;
    @NonNull
    private final LinearLayout llSixth;
    /**
     * Taken from slot 2. The TextView mapped from R.id.tv_status sits in slot 19 and is passed to
     * ShopDetailBinding instead, so the two are different views.
     */
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final RelativeLayout rlHeader;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final LinearLayout llSeventh;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final LinearLayout llEighth;
    @NonNull
    private final LinearLayout llNinth;
    @NonNull
    private final LinearLayout llTenth;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ShopDetailBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ShopDetailBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 as the local field count so observer slots 0 to 5 exist for the
        // updateRegistration calls in executeBindings. The views after it are the id-mapped ones
        // at indices 20, 21, 23, 18, 22 and 19.
        super(bindingComponent, root, 6
                , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
                , (android.support.v7.widget.RecyclerView) bindings[23]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[19]
                );
        // Each tagged view's tag is cleared once it is captured, because the tag only served
        // mapBindings to place the view in its slot.
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llFirst = (android.widget.LinearLayout) bindings[1];
        this.llFirst.setTag(null);
        this.tvName = (android.widget.TextView) bindings[10];
        this.tvName.setTag(null);
        this.llSecond = (android.widget.LinearLayout) bindings[11];
        this.llSecond.setTag(null);
        this.llThird = (android.widget.LinearLayout) bindings[12];
        this.llThird.setTag(null);
        this.llFourth = (android.widget.LinearLayout) bindings[13];
        this.llFourth.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[14];
        this.tvPhone.setTag(null);
        this.llFifth = (android.widget.LinearLayout) bindings[15];
        this.llFifth.setTag(null);
        this.tvAddress = (android.widget.TextView) bindings[16];
        this.tvAddress.setTag(null);
        this.llSixth = (android.widget.LinearLayout) bindings[17];
        this.llSixth.setTag(null);
        this.tvStatus = (android.widget.TextView) bindings[2];
        this.tvStatus.setTag(null);
        this.rlHeader = (android.widget.RelativeLayout) bindings[3];
        this.rlHeader.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvTitle.setTag(null);
        this.llSeventh = (android.widget.LinearLayout) bindings[5];
        this.llSeventh.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[6];
        this.tvPrice.setTag(null);
        this.llEighth = (android.widget.LinearLayout) bindings[7];
        this.llEighth.setTag(null);
        this.llNinth = (android.widget.LinearLayout) bindings[8];
        this.llNinth.setTag(null);
        this.llTenth = (android.widget.LinearLayout) bindings[9];
        this.llTenth.setTag(null);
        // setRootTag registers this binding on root. The listeners below are created once and
        // reused, each carrying the source id that _internalCallbackOnClick switches on, equal to
        // its field suffix. For example, mCallback10 is built with 10, attached to llFifth, and
        // calls openRecommend.
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 10);
        mCallback11 = new OnClickListener(this, 11);
        mCallback4 = new OnClickListener(this, 4);
        mCallback8 = new OnClickListener(this, 8);
        mCallback3 = new OnClickListener(this, 3);
        mCallback9 = new OnClickListener(this, 9);
        mCallback2 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 6);
        mCallback1 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        // Requests the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the listener bit and is also part of every field mask from 0xc1 to 0xe0.
                // One full pass therefore attaches all eleven listeners and re-reads all six
                // fields. Overwriting any pending bits loses nothing, because that pass covers
                // them.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Any set bit means executeBindings still has work, for example 0x8 after the remark field
     * changes. The check runs under the same lock that onFieldChange and setShopDetailViewModel
     * use to write the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 25 is accepted and routed to setShopDetailViewModel; the cast there throws
     * ClassCastException for a value of any other type. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (25 == variableId) {
                setShopDetailViewModel((com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setShopDetailViewModel(@Nullable com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel ShopDetailViewModel) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // model. A null model makes every field read yield null text and unregisters all six
        // observers.
        this.mShopDetailViewModel = ShopDetailViewModel;
        synchronized(this) {
            // Bit 0x40 is in every read mask, so all six fields are re-read and re-registered
            // against the new model. Listeners are not reattached because _internalCallbackOnClick
            // reads the view model at click time.
            mDirtyFlags |= 0x40L;
        }
        // Announces the change under id 25, the same id setVariable accepts, and
        // super.requestRebind then schedules the pass.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. Slot 0 (averageSpend) lands in
     * onChangeTitle, 1 (address) in onChangeSubtitle, 2 (phone) in onChangeStatus, 3 (remark) in
     * onChangePhone, 4 (shopName) in onChangeAddress and 5 (contact) in onChangePrice. Unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStatus((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePhone((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAddress((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePrice((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is what ObservableField sends when its whole value is replaced, so only that case
     * marks bit 0x1. Returning true makes the base class request a rebind, which re-reads
     * averageSpend into tvPrice. Any other field id leaves the flags alone and returns false.
     */
    private boolean onChangeTitle(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for slot 1: bit 0x2 selects mask 0xc2, so a new address value reaches
     * tvPhone on the next pass.
     */
    private boolean onChangeSubtitle(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, and mask 0xc4 then re-reads phone and writes it to tvTitle.
     */
    private boolean onChangeStatus(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, and mask 0xc8 then re-reads remark and writes it to tvAddress.
     */
    private boolean onChangePhone(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, and mask 0xd0 then re-reads shopName and writes it to tvStatus.
     */
    private boolean onChangeAddress(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, and mask 0xe0 then re-reads contact and writes it to tvName.
     */
    private boolean onChangePrice(ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a snapshot: flags are copied and zeroed under the lock, so a change arriving during
     * the pass sets fresh bits for another pass instead of being lost. Values default to null and
     * are computed only for dirty masks, and the view writes further down test the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContact = null;
        java.lang.String viewModelAddress = null;
        java.lang.String viewModelAverageSpend = null;
        java.lang.String viewModelRemark = null;
        // The model is read once into a local, so every field in this pass comes from the same
        // instance even if setShopDetailViewModel runs meanwhile.
        com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel viewModel = mShopDetailViewModel;
        java.lang.String viewModelShopName = null;
        java.lang.String viewModelPhone = null;

        // 0xff covers bits 0x1 to 0x80, and each inner mask is one field bit plus 0x40 and 0x80.
        // For example, a lone contact change leaves flags at 0x20, which matches only 0xe0, so
        // just contact is re-read and only tvName is written.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<java.lang.String> averageSpendField = null;
                if (viewModel != null) {
                    // read viewModel.averageSpend
                    averageSpendField = viewModel.getAverageSpend();
                }
                // Registering on every read moves the observer to whatever field object the
                // current model returns, or drops it when the model or field is null. The slot
                // number must match its case in onFieldChange.
                updateRegistration(0, averageSpendField);
                if (averageSpendField != null) {
                    viewModelAverageSpend = averageSpendField.get();
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<java.lang.String> addressField = null;
                if (viewModel != null) {
                    // read viewModel.address
                    addressField = viewModel.getAddress();
                }
                updateRegistration(1, addressField);
                if (addressField != null) {
                    viewModelAddress = addressField.get();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<java.lang.String> phoneField = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    phoneField = viewModel.getPhone();
                }
                updateRegistration(2, phoneField);
                if (phoneField != null) {
                    viewModelPhone = phoneField.get();
                }
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<java.lang.String> remarkField = null;
                if (viewModel != null) {
                    // read viewModel.remark
                    remarkField = viewModel.getRemark();
                }
                updateRegistration(3, remarkField);
                if (remarkField != null) {
                    viewModelRemark = remarkField.get();
                }
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<java.lang.String> shopNameField = null;
                if (viewModel != null) {
                    // read viewModel.shopName
                    shopNameField = viewModel.getShopName();
                }
                updateRegistration(4, shopNameField);
                if (shopNameField != null) {
                    viewModelShopName = shopNameField.get();
                }
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<java.lang.String> contactField = null;
                if (viewModel != null) {
                    // read viewModel.contact
                    contactField = viewModel.getContact();
                }
                updateRegistration(5, contactField);
                if (contactField != null) {
                    viewModelContact = contactField.get();
                }
            }
        }

        // Only bit 0x80 attaches listeners, so they are set on the first pass after construction
        // and again after any invalidateAll. A model swap alone leaves them in place.
        if ((dirtyFlags & 0x80L) != 0) {

                this.llFirst.setOnClickListener(mCallback1);
                this.llSecond.setOnClickListener(mCallback7);
                this.llThird.setOnClickListener(mCallback8);
                this.llFourth.setOnClickListener(mCallback9);
                this.llFifth.setOnClickListener(mCallback10);
                this.llSixth.setOnClickListener(mCallback11);
                this.rlHeader.setOnClickListener(mCallback2);
                this.llSeventh.setOnClickListener(mCallback3);
                this.llEighth.setOnClickListener(mCallback4);
                this.llNinth.setOnClickListener(mCallback5);
                this.llTenth.setOnClickListener(mCallback6);
        }
        // Each text write tests the same mask as its read above, so the local was assigned in this
        // pass. A null value clears the TextView.
        if ((dirtyFlags & 0xe0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelContact);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, viewModelAddress);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, viewModelRemark);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelShopName);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelPhone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, viewModelAverageSpend);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg0) {
        // sourceId is the number the clicked row's OnClickListener was built with; callbackArg0,
        // the clicked view, is not used. An id outside 1 to 11 matches no case and is ignored.
        switch(sourceId) {
            // Source 1 comes from llFirst.
            case 1: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                // Without a model, set through setShopDetailViewModel or given as null, the click
                // does nothing; every case below repeats this test.
                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.editShopName()
                    shopDetailViewModel.editShopName();


                }
                break;
            }
            // Source 2 comes from rlHeader.
            case 2: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.editShopInfo()
                    shopDetailViewModel.editShopInfo();


                }
                break;
            }
            // Source 3 comes from llSeventh.
            case 3: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.editPhoneNumber()
                    shopDetailViewModel.editPhoneNumber();


                }
                break;
            }
            // Source 4 comes from llEighth.
            case 4: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openPayee()
                    shopDetailViewModel.openPayee();


                }
                break;
            }
            // Source 5 comes from llNinth.
            case 5: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openSalesmanManager()
                    shopDetailViewModel.openSalesmanManager();


                }
                break;
            }
            // Source 6 comes from llTenth.
            case 6: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openGoodsList()
                    shopDetailViewModel.openGoodsList();


                }
                break;
            }
            // sourceIds 7 to 11 go to llSecond through llSixth.
            case 7: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openOrderManager()
                    shopDetailViewModel.openOrderManager();


                }
                break;
            }
            case 8: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.editAverageSpend()
                    shopDetailViewModel.editAverageSpend();


                }
                break;
            }
            case 9: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.editShopTags()
                    shopDetailViewModel.editShopTags();


                }
                break;
            }
            case 10: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openRecommend()
                    shopDetailViewModel.openRecommend();


                }
                break;
            }
            // 11 is the highest id created in the constructor. A new row needs a new
            // OnClickListener id, a matching case here, and a setOnClickListener call under bit
            // 0x80.
            case 11: {
                // shopDetailViewModel != null
                boolean shopDetailViewModelJavaLangObjectNull = false;
                // shopDetailViewModel
                com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel shopDetailViewModel = mShopDetailViewModel;



                shopDetailViewModelJavaLangObjectNull = (shopDetailViewModel) != (null);
                if (shopDetailViewModelJavaLangObjectNull) {

                    // read shopDetailViewModel.openBusinessLicense()
                    shopDetailViewModel.openBusinessLicense();


                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;



}
