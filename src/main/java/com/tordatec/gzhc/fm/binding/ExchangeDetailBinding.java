/*
 * Connects an exchange item's detail layout to a view model and its click actions. The constructor
 * finds the views, creates three click listeners and schedules a full bind. setViewModel and
 * changes to the model's observable fields set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes the flags and re-reads only the fields whose bits, or the model or
 * full-invalidate bits, are set. It pushes those strings into the text views and registers each
 * field in its own slot, so later changes to that field come back through onFieldChange. Clicks
 * are routed by source id through _internalCallbackOnClick to the current model.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;

public class ExchangeDetailBinding extends ExchangeDetailBaseBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each laid-out view id to its slot in the bindings array. This table fills slots 13 to
     * 35, and the constructor reads slots 0 to 12 for the views that carry bound text or click
     * listeners.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar,13);
        sViewsWithIds.put(R.id.collapsing_layout,14);
        sViewsWithIds.put(R.id.anime_root,15);
        sViewsWithIds.put(R.id.banner,16);
        sViewsWithIds.put(R.id.ll_recommend,17);
        sViewsWithIds.put(R.id.ll_time,18);
        sViewsWithIds.put(R.id.tv_time,19);
        sViewsWithIds.put(R.id.ll_time_day,20);
        sViewsWithIds.put(R.id.tv_time_day,21);
        sViewsWithIds.put(R.id.tv_time_hour,22);
        sViewsWithIds.put(R.id.tv_time_min,23);
        sViewsWithIds.put(R.id.tv_time_s,24);
        sViewsWithIds.put(R.id.tv_complete,25);
        sViewsWithIds.put(R.id.ll_goods,26);
        sViewsWithIds.put(R.id.iv_merchant_img,27);
        sViewsWithIds.put(R.id.ll_freight,28);
        sViewsWithIds.put(R.id.tv_package_mail,29);
        sViewsWithIds.put(R.id.toolbar,30);
        sViewsWithIds.put(R.id.iv_back,31);
        sViewsWithIds.put(R.id.tv_title,32);
        sViewsWithIds.put(R.id.iv_share,33);
        sViewsWithIds.put(R.id.ll_iv,34);
        sViewsWithIds.put(R.id.tv_empty,35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Only executeBindings writes these views. confirmButton shows soldText, nameText shows stock,
     * merchantText shows description, stockText shows image, countText shows address and
     * deliveryText shows saleCount. The points views show price and the price views show
     * totalPrice.
     */
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton confirmButton;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView merchantText;
    @NonNull
    private final TextView pointsText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView pointsLabel;
    @NonNull
    private final TextView priceLabel;
    @NonNull
    private final TextView stockText;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView deliveryText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each of these listeners forwards a click to _internalCallbackOnClick with its fixed source
     * id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ExchangeDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 36 so that it holds slots 0 through 35, the highest index used by
        // either the table or the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ExchangeDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 8 matches the eight observable registration slots, 0 to 7, used in
        // executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.LinearLayout) bindings[15]
            , (android.support.design.widget.AppBarLayout) bindings[13]
            , (com.tordatec.gzhc.fm.widget.BannerLayout) bindings[16]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[12]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[14]
            , (android.widget.ImageView) bindings[31]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.support.v7.widget.Toolbar) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            );
        // Tags on the bound views are cleared once mapBindings has located them.
        this.reloadView.setTag(null);
        this.openMerchantView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmButton = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.confirmButton.setTag(null);
        this.nameText = (android.widget.TextView) bindings[10];
        this.nameText.setTag(null);
        this.merchantText = (android.widget.TextView) bindings[11];
        this.merchantText.setTag(null);
        this.pointsText = (android.widget.TextView) bindings[2];
        this.pointsText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[3];
        this.priceText.setTag(null);
        this.pointsLabel = (android.widget.TextView) bindings[4];
        this.pointsLabel.setTag(null);
        this.priceLabel = (android.widget.TextView) bindings[5];
        this.priceLabel.setTag(null);
        this.stockText = (android.widget.TextView) bindings[6];
        this.stockText.setTag(null);
        this.countText = (android.widget.TextView) bindings[8];
        this.countText.setTag(null);
        this.deliveryText = (android.widget.TextView) bindings[9];
        this.deliveryText.setTag(null);
        // setRootTag associates the root view with this binding instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        // Each listener carries the source id that _internalCallbackOnClick switches on: 1, 2 or 3.
        // They are created before invalidateAll, so the first pass never attaches a null listener.
        mCallback1 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        // Schedules the first bind, which both fills the texts and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with flag 9 alone. Each per-field mask in
                // executeBindings includes 0x200, so this single bit still re-reads all eight
                // fields and also attaches the listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field, the model or a full invalidate, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25, the view model, is accepted. Any other id returns false and leaves
        // this binding untouched.
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel) {
        // The model is stored before flag 8 is raised, so the next pass reads the new model.
        // Because 0x100 is part of every per-field mask, each field is re-read and re-registered
        // against it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and slot n
        // raises dirty bit 1 << n. For example, the description field registered in slot 1 reaches
        // onMerchantChanged and sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onMerchantChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onStockChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onPointsChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onCountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onDeliveryChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onButtonTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Any other id returns false, and no rebind follows
        // from it. The seven handlers below follow the same pattern, each setting its slot's bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onMerchantChanged(android.databinding.ObservableField<java.lang.String> ViewModelMerchant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStockChanged(android.databinding.ObservableField<java.lang.String> ViewModelStock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onPointsChanged(android.databinding.ObservableField<java.lang.String> ViewModelPoints, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(android.databinding.ObservableField<java.lang.String> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeliveryChanged(android.databinding.ObservableField<java.lang.String> ViewModelDelivery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onButtonTextChanged(android.databinding.ObservableField<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives while views are
            // being updated therefore sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelMerchant = null;
        java.lang.String viewModelMerchantGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelStock = null;
        java.lang.String viewModelStockGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelPrice = null;
        java.lang.String viewModelPriceGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelPoints = null;
        java.lang.String viewModelPointsGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelCount = null;
        java.lang.String viewModelCountGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelDelivery = null;
        java.lang.String viewModelDeliveryGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelButtonTextGet = null;
        // The model is read once, so every field in this pass comes from the same instance.
        com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel = mViewModel;

        // 0x3ff covers all ten flags, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask is one field bit plus 0x300. If only stock changed, the flags are 0x1: 0x1
            // & 0x301 is nonzero, so stock is re-read, while 0x1 & 0x302 is 0, so description is
            // skipped. After setViewModel, the flags are 0x100, which matches all eight masks.
            if ((dirtyFlags & 0x301L) != 0) {
                    // read viewModel != null ? viewModel.stock : null
                    viewModelName = (((viewModel) != null) ? (viewModel.getStock()) : null);
                    // Moves slot 0's listener onto the current model's stock field, so later
                    // changes to it come back as localFieldId 0.
                    updateRegistration(0, viewModelName);


                    // read viewModel.stock.get()
                    if (viewModelName != null) {
                        // With a null model or a null field, the string stays null and the view's
                        // text is set from null.
                        viewModelNameGet = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    // read viewModel != null ? viewModel.description : null
                    viewModelMerchant = (((viewModel) != null) ? (viewModel.getDescription()) : null);
                    updateRegistration(1, viewModelMerchant);


                    // read viewModel.description.get()
                    if (viewModelMerchant != null) {
                        viewModelMerchantGet = viewModelMerchant.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    // read viewModel != null ? viewModel.image : null
                    viewModelStock = (((viewModel) != null) ? (viewModel.getImage()) : null);
                    updateRegistration(2, viewModelStock);


                    // read viewModel.image.get()
                    if (viewModelStock != null) {
                        viewModelStockGet = viewModelStock.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    // read viewModel != null ? viewModel.totalPrice : null
                    viewModelPrice = (((viewModel) != null) ? (viewModel.getTotalPrice()) : null);
                    updateRegistration(3, viewModelPrice);


                    // read viewModel.totalPrice.get()
                    if (viewModelPrice != null) {
                        viewModelPriceGet = viewModelPrice.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    // read viewModel != null ? viewModel.price : null
                    viewModelPoints = (((viewModel) != null) ? (viewModel.getPrice()) : null);
                    updateRegistration(4, viewModelPoints);


                    // read viewModel.price.get()
                    if (viewModelPoints != null) {
                        viewModelPointsGet = viewModelPoints.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    // read viewModel != null ? viewModel.address : null
                    viewModelCount = (((viewModel) != null) ? (viewModel.getAddress()) : null);
                    updateRegistration(5, viewModelCount);


                    // read viewModel.address.get()
                    if (viewModelCount != null) {
                        viewModelCountGet = viewModelCount.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    // read viewModel != null ? viewModel.saleCount : null
                    viewModelDelivery = (((viewModel) != null) ? (viewModel.getSaleCount()) : null);
                    updateRegistration(6, viewModelDelivery);


                    // read viewModel.saleCount.get()
                    if (viewModelDelivery != null) {
                        viewModelDeliveryGet = viewModelDelivery.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    // read viewModel != null ? viewModel.soldText : null
                    viewModelButtonText = (((viewModel) != null) ? (viewModel.getSoldText()) : null);
                    updateRegistration(7, viewModelButtonText);


                    // read viewModel.soldText.get()
                    if (viewModelButtonText != null) {
                        viewModelButtonTextGet = viewModelButtonText.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full invalidate. They are not tied to a particular
            // model, because _internalCallbackOnClick reads mViewModel at click time.
            this.reloadView.setOnClickListener(mCallback3);
            this.openMerchantView.setOnClickListener(mCallback1);
            this.merchantText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The view updates reuse the same masks as the reads above, so a view is written only
            // when its string was actually read in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.merchantText, viewModelMerchantGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // pointsText and pointsLabel both receive the same price string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, viewModelPointsGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointsLabel, viewModelPointsGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // priceText and priceLabel both receive the same totalPrice string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelPriceGet);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceLabel, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.stockText, viewModelStockGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, viewModelCountGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryText, viewModelDeliveryGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 belongs to mCallback1, which is attached to openMerchantView.
            case  1 : {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.openMerchant
                com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel = mViewModel;
                // mViewModel is read at click time. A click with no model set does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openMerchant();
                }
                break;
            }
            // Source id 2 belongs to mCallback2, which is attached to merchantText.
            case  2 : {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.dialPhone
                com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.dialPhone();
                }
                break;
            }
            // Source id 3 belongs to mCallback3, which is attached to reloadView.
            case  3 : {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.buy
                com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.buy();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.stock
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.image
        flag 3 (0x8L): viewModel.totalPrice
        flag 4 (0x10L): viewModel.price
        flag 5 (0x20L): viewModel.address
        flag 6 (0x40L): viewModel.saleCount
        flag 7 (0x80L): viewModel.soldText
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
