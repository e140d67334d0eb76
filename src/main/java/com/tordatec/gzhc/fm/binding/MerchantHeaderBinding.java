/*
 * Binds a merchant bean into a header layout whose views are declared by
 * ItemHomeRecommend1Binding, which this class extends. setMerchant, or a bean property change,
 * sets bits in dirtyFlags and requests a rebind. executeBindings takes and clears those bits and
 * writes address, grade, per-consume amount, distance and name into the inherited text views.
 * Unlike the edit binding, it attaches no text watchers.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;

public class MerchantHeaderBinding extends ItemHomeRecommend1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // Slots 6 to 8 are found by id and slots 0 to 5 by binding tags, giving 9 views in total
        // for mapBindings.
        viewIdToIndex.put(R.id.ll_per, 6);
        viewIdToIndex.put(R.id.ll_star, 7);
        viewIdToIndex.put(R.id.rv_goods, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bits: 0x1 is the whole bean, 0x2 is name, 0x4 is distance and 0x8 is full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1;

    public MerchantHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }
    private MerchantHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root layout, is kept in this class; the other eight slots go to the base in
        // its constructor's order.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These fields come from the base, so their tags can only be cleared after the super call
        // has assigned them.
        this.addressView.setTag(null);
        this.distanceView.setTag(null);
        this.gradeView.setTag(null);
        this.nameView.setTag(null);
        this.perConsumeAmountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to every mask in executeBindings, so assigning it is enough to
                // refresh every text.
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
        // 21 is the only variable id accepted here, unlike the edit binding, which takes 4. Any
        // other id returns false.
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
        // Points listener slot 0 at the new bean, so the bean's property changes reach
        // onFieldChange.
        updateRegistration(0, Merchant);
        this.merchant = Merchant;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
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
     * A true result makes the base schedule a rebind; ids other than 0, 24 and 3 return false.
     * Example: a name change sets 0x2, which is only in mask 0xb, so just nameView is rewritten.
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
            // Takes and clears the flags under the lock, so changes flagged mid-pass wait for the
            // next pass.
            this.dirtyFlags = 0;
        }
        java.lang.String perConsumeAmount = null;
        java.lang.String address = null;
        java.lang.String bigdecimalPrice = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant = this.merchant;
        java.lang.String grade = null;
        java.lang.String stringName = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // Address, grade and per-consume amount have no bit of their own, so only a
                // whole-bean change or a full invalidation re-reads them.
                if ((dirtyFlags & 0x9L) != 0) {
                    // With a null merchant all strings stay null, and the views get null text.
                    if (merchant != null) {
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
