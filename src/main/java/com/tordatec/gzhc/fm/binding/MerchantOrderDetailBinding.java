/*
 * Shows a merchant order detail: it reads nine string observables from a
 * MerchantOrderDetailViewModel into text views and routes the agree and refuse buttons to the view
 * model. setViewModel or a field change sets bits in mDirtyFlags, and the base class then calls
 * executeBindings. That method copies and clears the flags, reads only the fields whose bits are
 * set, re-registers listeners with updateRegistration and writes the texts. Field listeners call
 * onFieldChange, which sets the matching bit and closes the loop. Clicks come back through
 * _internalCallbackOnClick with the source id given to each OnClickListener.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.merchant.vm.MerchantOrderDetailViewModel;

public class MerchantOrderDetailBinding extends OrderDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
@Nullable
    private static final SparseIntArray sViewsWithIds;
static {
        // Views found by id fill slots 12 to 18 of the bindings array. The private constructor
        // casts each slot to its view type, so a slot number changed here must change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarlayout, 12);
        sViewsWithIds.put(R.id.collapsing_layout, 13);
        sViewsWithIds.put(R.id.ll_top, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.scrollView, 16);
        sViewsWithIds.put(R.id.rv_goods, 17);
        sViewsWithIds.put(R.id.ll_handle, 18);
    }
    /**
     * Private text views for view model strings. By the writes in executeBindings, cityText shows
     * orderNo, addressText totalPrice, nameText buyerName, phoneText amount, priceText
     * refundAmount, statusText status and timeText createTime.
     */
    @NonNull
    private final TextView cityText;
    @NonNull
    private final TextView addressText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView phoneText;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView timeText;
    /**
     * Click listeners are created once in the constructor and attached only when the initial-bind
     * bit 0x400 is set, so they stay in place across view model swaps.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public MerchantOrderDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots, indexes 0 to 18, cover both the id-mapped views and the ones cast directly in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MerchantOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 local fields match the observable ids 0 to 8 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 9
            , (AppBarLayout) bindings[12]
            , (CollapsingToolbarLayout) bindings[13]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[14]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[17]
            , (NestedScrollView) bindings[16]
            , (Toolbar) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[11]
            );
        // Views held by OrderDetailBinding, such as the two buttons, get their tags cleared here
        // alongside this class's own text views.
        this.agreeButton.setTag(null);
        this.refuseButton.setTag(null);
        this.cityText = (TextView) bindings[1];
        this.cityText.setTag(null);
        this.addressText = (TextView) bindings[10];
        this.addressText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.phoneText = (TextView) bindings[6];
        this.phoneText.setTag(null);
        this.priceText = (TextView) bindings[7];
        this.priceText.setTag(null);
        this.statusText = (TextView) bindings[8];
        this.statusText.setTag(null);
        this.timeText = (TextView) bindings[9];
        this.timeText.setTag(null);
        this.amount.setTag(null);
        this.goodsNameText.setTag(null);
        this.remarkText.setTag(null);
        this.setRootTag(root);
        // 2 and 1 are the sourceId values _internalCallbackOnClick switches on: 1 is agree and 2 is
        // refuse.
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, after both callbacks exist, so the first executeBindings has listeners to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial-bind bit 0x400. Every field mask in executeBindings
                // includes it, so this alone rereads all nine texts and reattaches the click
                // listeners; for example, 0x604 & 0x400 is non-zero, so orderNo is read.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a field bit whose value has not yet been written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted. The cast throws if the object is another type, and null
        // passes and clears the view model; other ids return false so the caller knows the
        // variable was not taken.
        if (25 == variableId) {
            setViewModel((MerchantOrderDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MerchantOrderDetailViewModel ViewModel) {
        // Stores the new model without touching the old field listeners; updateRegistration moves
        // them to the new model's fields during the next executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every field mask, so a new or null view model rereads all nine
            // fields; with null, each text is set to null.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding with the same id 25 that setVariable accepts, then
        // schedules a rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings, 0 for
        // buyerName up to 8 for remark; an unknown index returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((ObservableField<String>) object, fieldId);
            case 1 :
                return onField1Changed((ObservableField<String>) object, fieldId);
            case 2 :
                return onField2Changed((ObservableField<String>) object, fieldId);
            case 3 :
                return onField3Changed((ObservableField<String>) object, fieldId);
            case 4 :
                return onField4Changed((ObservableField<String>) object, fieldId);
            case 5 :
                return onField5Changed((ObservableField<String>) object, fieldId);
            case 6 :
                return onField6Changed((ObservableField<String>) object, fieldId);
            case 7 :
                return onField7Changed((ObservableField<String>) object, fieldId);
            case 8 :
                return onField8Changed((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its value is set, marks the field
     * dirty, and returning true lets the base class schedule a rebind. The other eight handlers
     * differ only in their bit, which is 1 shifted left by the local field id; for example, field
     * 5 sets 0x20.
     */
    private boolean onField0Changed(ObservableField<String> ViewModelBuyerName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField1Changed(ObservableField<String> ViewModelStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField2Changed(ObservableField<String> ViewModelOrderNo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField3Changed(ObservableField<String> ViewModelCreateTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField4Changed(ObservableField<String> ViewModelTotalPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField5Changed(ObservableField<String> ViewModelAmount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField6Changed(ObservableField<String> ViewModelGoodsName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField7Changed(ObservableField<String> ViewModelRefundAmount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onField8Changed(ObservableField<String> ViewModelRemark, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a field change that arrives while views are
        // written sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelBuyerNameGet = null;
        java.lang.String ViewModelStatusGet = null;
        java.lang.String ViewModelOrderNoGet = null;
        java.lang.String ViewModelCreateTimeGet = null;
        // Read once, so all nine reads in this pass use the same model.
        MerchantOrderDetailViewModel viewModel = this.viewModel;
        java.lang.String ViewModelRefundAmountGet = null;
        java.lang.String ViewModelAmountGet = null;
        java.lang.String ViewModelTotalPriceGet = null;
        java.lang.String ViewModelRemarkGet = null;
        java.lang.String ViewModelGoodsNameGet = null;

        // 0x7ff covers all eleven bits, 0 to 10; with no bit set, nothing is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask is the field's own bit plus 0x600 (view model and initial bind). Here
            // 0x601 = 0x400 | 0x200 | 0x1, so buyerName is reread when it changes, when the model
            // changes, or on a full invalidate.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read ViewModel.buyerName
                    ObservableField<String> ViewModelBuyerName = (viewModel != null) ? viewModel.getBuyerName() : null;
                    // Replaces any earlier registration for index 0 with this observable; with
                    // null, only the old listener is dropped.
                    updateRegistration(0, ViewModelBuyerName);


                    // A null model or null field leaves the string null, so nameText is set to
                    // null rather than keeping the old text.
                    if (ViewModelBuyerName != null) {
                        // read ViewModel.buyerName.get()
                        ViewModelBuyerNameGet = ViewModelBuyerName.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    // read ViewModel.status
                    ObservableField<String> ViewModelStatus = (viewModel != null) ? viewModel.getStatus() : null;
                    updateRegistration(1, ViewModelStatus);


                    if (ViewModelStatus != null) {
                        // read ViewModel.status.get()
                        ViewModelStatusGet = ViewModelStatus.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    // read ViewModel.orderNo
                    ObservableField<String> ViewModelOrderNo = (viewModel != null) ? viewModel.getOrderNo() : null;
                    updateRegistration(2, ViewModelOrderNo);


                    if (ViewModelOrderNo != null) {
                        // read ViewModel.orderNo.get()
                        ViewModelOrderNoGet = ViewModelOrderNo.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    // read ViewModel.createTime
                    ObservableField<String> ViewModelCreateTime = (viewModel != null) ? viewModel.getCreateTime() : null;
                    updateRegistration(3, ViewModelCreateTime);


                    if (ViewModelCreateTime != null) {
                        // read ViewModel.createTime.get()
                        ViewModelCreateTimeGet = ViewModelCreateTime.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    // read ViewModel.totalPrice
                    ObservableField<String> ViewModelTotalPrice = (viewModel != null) ? viewModel.getTotalPrice() : null;
                    updateRegistration(4, ViewModelTotalPrice);


                    if (ViewModelTotalPrice != null) {
                        // read ViewModel.totalPrice.get()
                        ViewModelTotalPriceGet = ViewModelTotalPrice.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    // read ViewModel.amount
                    ObservableField<String> ViewModelAmount = (viewModel != null) ? viewModel.getAmount() : null;
                    updateRegistration(5, ViewModelAmount);


                    if (ViewModelAmount != null) {
                        // read ViewModel.amount.get()
                        ViewModelAmountGet = ViewModelAmount.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    // read ViewModel.goodsName
                    ObservableField<String> ViewModelGoodsName = (viewModel != null) ? viewModel.getGoodsName() : null;
                    updateRegistration(6, ViewModelGoodsName);


                    if (ViewModelGoodsName != null) {
                        // read ViewModel.goodsName.get()
                        ViewModelGoodsNameGet = ViewModelGoodsName.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    // read ViewModel.refundAmount
                    ObservableField<String> ViewModelRefundAmount = (viewModel != null) ? viewModel.getRefundAmount() : null;
                    updateRegistration(7, ViewModelRefundAmount);


                    if (ViewModelRefundAmount != null) {
                        // read ViewModel.refundAmount.get()
                        ViewModelRefundAmountGet = ViewModelRefundAmount.get();
                    }
            }
            // 0x700 = 0x400 | 0x200 | 0x100, the remark bit.
            if ((dirtyFlags & 0x700L) != 0) {
                    // read ViewModel.remark
                    ObservableField<String> ViewModelRemark = (viewModel != null) ? viewModel.getRemark() : null;
                    updateRegistration(8, ViewModelRemark);


                    if (ViewModelRemark != null) {
                        // read ViewModel.remark.get()
                        ViewModelRemarkGet = ViewModelRemark.get();
                    }
            }
        }
        // Only the initial-bind bit attaches listeners; a view model change does not need to,
        // because the callbacks read this.viewModel at click time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.agreeButton.setOnClickListener(mCallback1);
            this.refuseButton.setOnClickListener(mCallback2);
        }
        // Each write uses the same mask as the read above it, so a text is written only in a pass
        // where its value was read; otherwise the null default would overwrite a valid text.
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.cityText, ViewModelOrderNoGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, ViewModelTotalPriceGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, ViewModelBuyerNameGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            TextViewBindingAdapter.setText(this.phoneText, ViewModelAmountGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, ViewModelRefundAmountGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, ViewModelStatusGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, ViewModelCreateTimeGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.goodsNameText, ViewModelGoodsNameGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.remarkText, ViewModelRemarkGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Reads this.viewModel at click time, so the current model gets the call; with no model
        // set, the click does nothing, and unknown source ids are ignored.
        switch(sourceId) {
            case 1: {
                // viewModel
                MerchantOrderDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onAgreeClick();
                }
                break;
            }
            case 2: {
                // viewModel
                MerchantOrderDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRefuseClick();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; this initializer runs before the constructor body, whose
     * invalidateAll call then narrows the value to 0x400.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buyerName
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel.orderNo
        flag 3 (0x8L): viewModel.createTime
        flag 4 (0x10L): viewModel.totalPrice
        flag 5 (0x20L): viewModel.amount
        flag 6 (0x40L): viewModel.goodsName
        flag 7 (0x80L): viewModel.refundAmount
        flag 8 (0x100L): viewModel.remark
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): initial bind
    flag mapping end*/
}
