/*
 * Binds a merchant bean into a list item whose views are declared by ItemHomeRecommend2Binding,
 * which this class extends. The flow matches the header binding but covers one more text.
 * setMerchant, or a bean property change, flags dirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags and writes address, grade, monthly sales, per-consume amount,
 * distance and name into the inherited views. Only name and distance have their own bits; the rest
 * refresh only on a whole-bean change or a full invalidation.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MerchantItemBinding extends ItemHomeRecommend2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // Slots 7 to 9 are found by id and slots 0 to 6 by binding tags, for 10 views in total.
        viewIdToIndex.put(R.id.ll_per, 7);
        viewIdToIndex.put(R.id.iv_img, 8);
        viewIdToIndex.put(R.id.ll_star, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 is the whole bean, 0x2 is name, 0x4 is distance and 0x8 is full invalidation.
     * invalidateAll in the constructor replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1;

    public MerchantItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdToIndex));
    }
    private MerchantItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 is a QMUIRadiusImageView and slots 7 and 9 are layouts. The six text slots, 1 to
        // 6, go to the base in its constructor's order, and slot 0 stays here as the root.
        super(bindingComponent, root, 1
                , (QMUIRadiusImageView) bindings[8]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The six base text views are assigned by the super call, so their binding tags can only
        // be cleared after it.
        this.addressView.setTag(null);
        this.distanceView.setTag(null);
        this.gradeView.setTag(null);
        this.monthSalesNumView.setTag(null);
        this.nameView.setTag(null);
        this.perConsumeAmountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 is enough, because it lies in masks 0x9, 0xb and 0xd, so every
                // text is rewritten.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 21, the same id MerchantHeaderBinding uses for its merchant.
        if (21 == variableId) {
            setMerchant((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMerchant(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Merchant) {
        // Points listener slot 0 at the new bean; with null, only the old registration is dropped.
        updateRegistration(0, Merchant);
        this.merchant = Merchant;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know that the merchant variable itself changed.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBeanFieldChanged((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes the base schedule a rebind. Example: a distance change sets 0x4, which
     * only mask 0xd contains, so distanceView is the one text rewritten. Field id 0 sets 0x1 and
     * rewrites all six texts.
     */
    private boolean onBeanFieldChanged(com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }

            case 24: { // name
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 3: { // distance
                synchronized(this) {
                    dirtyFlags |= 0x4L;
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
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the flags under the lock, so a change flagged during this pass is
            // handled by the next one.
            this.dirtyFlags = 0;
        }
        java.lang.String perConsumeAmount = null;
        java.lang.String address = null;
        java.lang.String bigdecimalPrice = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant = this.merchant;
        java.lang.String monthSalesNum = null;
        java.lang.String grade = null;
        java.lang.String stringName = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0x9L) != 0) {
                    // A null merchant leaves all six strings null, so the views get null text.
                    if (merchant != null) {
                        // read merchant.monthSalesNum
                        monthSalesNum = merchant.getMonthSalesNum();
                        // read merchant.perConsumeAmount
                        perConsumeAmount = merchant.getPerConsumeAmount();
                        // read merchant.address
                        address = merchant.getAddress();
                        // read merchant.grade
                        grade = merchant.getGrade();
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (merchant != null) {
                        // read merchant.distance
                        bigdecimalPrice = merchant.getDistance();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (merchant != null) {
                        // read merchant.name
                        stringName = merchant.getName();
                    }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, address);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeView, grade);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthSalesNumView, monthSalesNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.perConsumeAmountView, perConsumeAmount);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, bigdecimalPrice);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, stringName);
        }
    }
}
