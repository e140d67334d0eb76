/*
 * Shows a search hit's merchant distance and address. Besides the item passed to setSearchItem
 * (bit 0x2), it observes the nested merchant object: executeBindings registers that merchant in
 * observer slot 0. Change callbacks from the merchant come back through onFieldChange to
 * onChangeSearchItemMerchant, which raises bit 0x1 for any change or bit 0x4 for field id 3. The
 * masks in executeBindings then decide which of the two text views to rewrite.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean;
import com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult;

public class MerchantSearchItemBinding extends MerchantSearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_name, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView distanceView;
    @NonNull
    private final TextView addressView;

    public MerchantSearchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private MerchantSearchItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that the merchant uses.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceView = (android.widget.TextView) bindings[1];
        this.distanceView.setTag(null);
        this.addressView = (android.widget.TextView) bindings[2];
        this.addressView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. It lies inside both the 0xf and 0xb masks, so the
                // first pass writes both texts.
                mDirtyFlags = 0x8L;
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
            if (21 == variableId) {
                setSearchItem((com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult.DataBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSearchItem(@Nullable MerchantSearchResult.DataBean SearchItem) {
        this.mSearchItem = SearchItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    private boolean onChangeSearchItemMerchant(MerchantListBean.DataBean SearchItemMerchant, int fieldId) {
        // Field id 0 means the whole object changed, so both views must be refreshed; bit 0x1 is
        // inside both masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observer, so any other slot is ignored and returns
                // false.
                return onChangeSearchItemMerchant((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String searchItemMerchantDistance = null;
        java.lang.String searchItemMerchantAddress = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean searchItemMerchant = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult.DataBean searchItem = mSearchItem;

        if ((dirtyFlags & 0xfL) != 0) {
                if (searchItem != null) {
                    // read SearchItem.merchant
                    searchItemMerchant = searchItem.getMerchant();
                }
                // Registering the merchant read in this pass moves the observer onto the new
                // object. When the item or its merchant is missing, null is passed, which drops
                // the old registration, so a replaced merchant no longer triggers rebinds here.
                updateRegistration(0, searchItemMerchant);


                // 0xb is 0x1 | 0x2 | 0x8. Example: after a field-3 change alone the flags are 0x4,
                // and 0x4 & 0xb = 0, so the address is neither read nor written. Meanwhile 0x4 &
                // 0xf = 0x4, so the distance is still refreshed.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (searchItemMerchant != null) {
                            // read SearchItem.merchant.address
                            searchItemMerchantAddress = searchItemMerchant.getAddress();
                        }
                }
                // The distance is read for any bit in 0xf, because the field-3 bit affects only
                // this value.
                if (searchItemMerchant != null) {
                    // read SearchItem.merchant.distance
                    searchItemMerchantDistance = searchItemMerchant.getDistance();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, searchItemMerchantDistance);
        }
        // This uses the same mask as the read above, so addressView is written only when the
        // address was read in this pass.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, searchItemMerchantAddress);
        }
    }
    // dirty flags: 0x1L SearchItem.merchant, 0x2L SearchItem, 0x4L SearchItem.merchant.distance, 0x8L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
