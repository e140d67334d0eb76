/*
 * Binds a merchant bean into a row of text views and keeps two of them two-way: edits in nameView2
 * are written back to the bean's name, and edits in distanceView to its distance. setMerchant, or
 * a bean property change, sets bits in dirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits, reads only the properties they cover and sets the matching texts. The sales,
 * grade and per-consume texts depend only on the whole-bean bit, so a name or distance change
 * alone leaves them as they are.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.RoundAngleImageView;

public class MerchantEditBinding extends MerchantBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // Slots 6 to 8 hold views found by id, and slots 0 to 5 hold views located by binding
        // tags. The total of 9 is passed to mapBindings.
        viewIdToIndex.put(R.id.iv_img, 6);
        viewIdToIndex.put(R.id.ll_rank, 7);
        viewIdToIndex.put(R.id.fl_tag, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView2;
    @NonNull
    private final TextView salesView;
    @NonNull
    private final TextView gradeView;
    @NonNull
    private final TextView distanceView;

    /**
     * Bits: 0x1 is the whole bean, 0x2 is name, 0x4 is distance and 0x8 is full invalidation. The
     * masks in executeBindings combine them; for example, 0xd is 0x1|0x4|0x8.
     */
    private long dirtyFlags = -1;

    private MerchantEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives slot 8 as the tag layout, slot 6 as the avatar, slot 7 as the
        // info layout and slot 4 as its nameView.
        super(bindingComponent, root, 1
                , (BGAFlowLayout) bindings[8]
                , (RoundAngleImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView2 = (TextView) bindings[1];
        this.nameView2.setTag(null);
        this.salesView = (TextView) bindings[2];
        this.salesView.setTag(null);
        this.gradeView = (TextView) bindings[3];
        this.gradeView.setTag(null);
        this.distanceView = (TextView) bindings[5];
        this.distanceView.setTag(null);
        // nameView belongs to the base and is assigned by the super call, so its tag is cleared
        // here along with the local views.
        this.nameView.setTag(null);
        setRootTag(root);
        // Makes the first bind fill all texts and attach both text watchers.
        invalidateAll();
    }

    public MerchantEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 is the only accepted variable id; any other id returns false without touching the
        // binding.
        if (4 == variableId) {
            setMerchant((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMerchant(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Merchant) {
        // Switches listener slot 0 to the new bean, so its property changes arrive through
        // onFieldChange. Passing null only drops the old registration.
        updateRegistration(0, Merchant);
        this.merchant = Merchant;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its merchant variable changed, before the rebind
        // is requested.
        notifyPropertyChanged(4);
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
     * is in mask 0xd, so only distanceView is refreshed. A fieldId of 0 sets 0x1 and refreshes
     * every text.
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
            // Copies and clears the flags under the lock, so a change flagged during this pass
            // survives for the next one.
            this.dirtyFlags = 0;
        }
        java.lang.String perConsumeAmount = null;
        java.lang.String distance = null;
        java.lang.String stringName = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant = this.merchant;
        java.lang.String monthSalesNum = null;
        java.lang.String grade = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // A null merchant leaves every string null, so all the shown texts are set to
                // null.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (merchant != null) {
                        // read merchant.distance
                        distance = merchant.getDistance();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (merchant != null) {
                        // read merchant.name
                        stringName = merchant.getName();
                    }
                }
                // Mask 0x9 is the whole-bean or full-invalidation case, because these three
                // properties have no bit of their own.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (merchant != null) {
                        // read merchant.monthSalesNum
                        monthSalesNum = merchant.getMonthSalesNum();
                        // read merchant.grade
                        grade = merchant.getGrade();
                        // read merchant.perConsumeAmount
                        perConsumeAmount = merchant.getPerConsumeAmount();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView2, stringName);
        }
        // Both watchers are attached only on a full invalidation, so ordinary data changes do not
        // register them again.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameView2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.distanceView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, distanceViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.salesView, monthSalesNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeView, grade);
            // The base's nameView displays perConsumeAmount here, while the merchant name goes to
            // nameView2.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, perConsumeAmount);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, distance);
        }
    }
    /**
     * Fires on edits to nameView2: it reads the view's text and stores it as the merchant name. If
     * no merchant is set, the edit is ignored.
     */
    private InverseBindingListener nameView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of merchant.name
            //         is merchant.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameView2);
            // merchant != null
            boolean merchantJavaLangObjectNull = false;
            // merchant
            com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant = MerchantEditBinding.this.merchant;

            merchantJavaLangObjectNull = (merchant) != (null);
            if (merchantJavaLangObjectNull) {

                merchant.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works the same way for distanceView, writing the text into the merchant's distance.
     */
    private InverseBindingListener distanceViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of merchant.distance
            //         is merchant.setDistance((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(distanceView);
            // merchant != null
            boolean merchantJavaLangObjectNull = false;
            // merchant
            com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean merchant = MerchantEditBinding.this.merchant;

            merchantJavaLangObjectNull = (merchant) != (null);
            if (merchantJavaLangObjectNull) {

                merchant.setDistance(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
