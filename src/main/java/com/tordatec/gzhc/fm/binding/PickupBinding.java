/*
 * Fills the pickup screen from two sources. An AddressBean supplies the name, telephone, info and
 * detail for four text views, and a PickupViewModel supplies an observable pickup phone, price and
 * total for three more. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings then snapshots and clears the bits and, mask by mask, reads and writes
 * just the affected parts. The view model's three ObservableFields are registered in slots 0 to 2
 * during executeBindings, so their changes come back through onFieldChange, which marks one bit
 * each.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.common.AddressBean;
import com.tordatec.gzhc.fm.widget.AmountView;
import com.tordatec.gzhc.fm.wine.vm.PickupViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PickupBinding extends PickupBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topbar, 8);
        sViewsWithIds.put(R.id.ll_address, 9);
        sViewsWithIds.put(R.id.iv_img, 10);
        sViewsWithIds.put(R.id.et_amount, 11);
        // These views land in slots 8 to 12. Slots 0 to 7 are the root, the four address text
        // views and the three view-model text views, thirteen slots in all.
        sViewsWithIds.put(R.id.btn_commit, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvTel;
    @NonNull
    private final TextView tvInfo;
    @NonNull
    private final TextView tvDetail;

    /**
     * Bits 0x1, 0x2 and 0x4 are the three observables, 0x8 is the address, 0x10 is the view model
     * and 0x20 is a full rebind. The initial -1 is overwritten by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public PickupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PickupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots. Slots 0, 1 and 2 are used by updateRegistration
        // for pickupPhone, price and total and are read back in onFieldChange.
        super(bindingComponent, root, 3
            , (Button) bindings[12]
            , (AmountView) bindings[11]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[9]
            , (QMUITopBar) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvTel = (TextView) bindings[2];
        this.tvTel.setTag(null);
        this.tvInfo = (TextView) bindings[3];
        this.tvInfo.setTag(null);
        this.tvDetail = (TextView) bindings[4];
        this.tvDetail.setTag(null);
        // The three view-model text views come from the base class and have their tags cleared
        // like the others.
        this.tvFieldOne.setTag(null);
        this.tvFieldTwo.setTag(null);
        this.tvFieldThree.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first pass registers the observables and writes all
        // seven texts, with null values if no address or view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside every mask executeBindings tests (0x28, 0x37, 0x31, 0x32,
                // 0x34). A full rebind therefore refreshes every view and re-registers all three
                // observables.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 21 and 25 are the same ones the two setters pass to notifyPropertyChanged. Unmatched
        // ids return false and store nothing.
        if (21 == variableId) {
            setAddress((AddressBean) variable);
        }
        else if (25 == variableId) {
            setViewModel((PickupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable AddressBean address) {
        this.address = address;
        synchronized(this) {
            // For example, with only 0x8 set, 0x8 & 0x28 is nonzero so the address texts are
            // rewritten, while 0x8 & 0x37 is zero so the view-model block is skipped.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PickupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is in 0x31, 0x32 and 0x34, so a new view model rereads all three observables
            // and moves each registration from the old model's fields to the new one's.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. A true return tells
        // ViewDataBinding to schedule a rebind, and any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onPickupPhoneChanged((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onPriceChanged((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTotalChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPickupPhoneChanged(ObservableField<java.lang.String> PickupPhone, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the change of the field as a whole, marks pickupPhone dirty. Other
            // ids are ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPriceChanged(ObservableField<java.lang.String> Price, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A price change touches only bit 0x2, so the next pass rewrites tvFieldTwo
                    // alone.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTotalChanged(ObservableField<java.lang.String> Total, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A total change touches only bit 0x4, so only tvFieldThree is rewritten.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset happen together under the lock, so a change arriving during the pass
            // raises a new bit for the following pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressTel = null;
        com.tordatec.gzhc.fm.model.common.AddressBean address = this.address;
        java.lang.String addressInfo = null;
        java.lang.String addressName = null;
        com.tordatec.gzhc.fm.wine.vm.PickupViewModel viewModel = this.viewModel;
        ObservableField<java.lang.String> viewModelPickupPhone = null;
        java.lang.String viewModelPickupPhoneValue = null;
        ObservableField<java.lang.String> viewModelPrice = null;
        java.lang.String viewModelPriceValue = null;
        ObservableField<java.lang.String> viewModelTotal = null;
        java.lang.String viewModelTotalValue = null;
        java.lang.String addressDetail = null;

        if ((dirtyFlags & 0x28L) != 0) {



                // A null address leaves all four strings null. They are still written because the
                // mask matched, replacing any earlier address text.
                if (address != null) {
                    // read address.tel
                    addressTel = address.getTel();
                    // read address.info
                    addressInfo = address.getInfo();
                    // read address.name
                    addressName = address.getName();
                    // read address.detail
                    addressDetail = address.getDetail();
                }
        }
        // 0x37 is the union of the three inner masks, so address-only changes (0x8) skip this
        // block entirely.
        if ((dirtyFlags & 0x37L) != 0) {

            // 0x31 is pickupPhone (0x1), viewModel (0x10) or full rebind (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                    // With no view model this is null, and updateRegistration with null drops
                    // whatever was registered in that slot, so the old model stops triggering
                    // rebinds.
                    viewModelPickupPhone = viewModel != null ? viewModel.getPickupPhone() : null;

                    updateRegistration(0, viewModelPickupPhone);

                if (viewModelPickupPhone != null) {
                    // get() may itself return null, and in that case tvFieldOne receives null.
                    viewModelPickupPhoneValue = viewModelPickupPhone.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    viewModelPrice = viewModel != null ? viewModel.getPrice() : null;

                    updateRegistration(1, viewModelPrice);

                if (viewModelPrice != null) {
                    viewModelPriceValue = viewModelPrice.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    viewModelTotal = viewModel != null ? viewModel.getTotal() : null;

                    updateRegistration(2, viewModelTotal);

                if (viewModelTotal != null) {
                    viewModelTotalValue = viewModelTotal.get();
                }
            }
        }
        // This uses the same mask as the address read, so reads and writes stay in step.
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, addressName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTel, addressTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, addressInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, addressDetail);
        }
        // Each text view is written only under the mask that made its value be read in this pass,
        // so untouched fields keep their current text.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFieldOne, viewModelPickupPhoneValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFieldTwo, viewModelPriceValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFieldThree, viewModelTotalValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.pickupPhone
        flag 1 (0x2L): viewModel.price
        flag 2 (0x4L): viewModel.total
        flag 3 (0x8L): address
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
