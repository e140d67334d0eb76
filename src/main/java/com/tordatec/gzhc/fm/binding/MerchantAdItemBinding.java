/*
 * Fills an ad row's title, start time and end time from a MerchantAdResult. The constructor looks
 * up the views, hands the card, title, image and status views to MerchantAdBinding, and keeps the
 * root and three text views itself. setMerchantAd stores the ad, sets bit 0x1 and schedules a
 * rebind. executeBindings then reads all three strings from one local copy of the ad before it
 * writes any view.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult;

public class MerchantAdItemBinding extends MerchantAdBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only slots 4 to 7 are resolved by id. The root in slot 0 and the three bound text views
        // in slots 1 to 3 are found through binding tags instead.
        viewIdMap.put(R.id.item_slide, 4);
        viewIdMap.put(R.id.item_content, 5);
        viewIdMap.put(R.id.tv_status, 6);
        viewIdMap.put(R.id.iv_img, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView startTimeText;
    @NonNull
    private final TextView endTimeText;

    public MerchantAdItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private MerchantAdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of MerchantAdBinding's constructor: slot 5 is
        // the card, slot 4 the title view, slot 7 the image and slot 6 the status view. Swapping
        // the two TextView slots would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The three text views kept here are the only views that executeBindings writes to.
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.startTimeText = (android.widget.TextView) bindings[2];
        this.startTimeText.setTag(null);
        this.endTimeText = (android.widget.TextView) bindings[3];
        this.endTimeText.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit is set, so the first pass writes all three texts; they are null
        // until an ad is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            // The object is cast to MerchantAdResult, and any other type throws
            // ClassCastException. Any id other than 21 is reported as not set by returning false.
            if (21 == variableId) {
                setMerchantAd((com.tordatec.gzhc.fm.model.merchant.MerchantAdResult) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMerchantAd(@Nullable MerchantAdResult MerchantAd) {
        this.mMerchantAd = MerchantAd;
        synchronized(this) {
            // OR keeps an earlier full-rebind bit. Either bit alone passes the 0x3 test in
            // executeBindings; for example, 0x1 & 0x3 = 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String MerchantAdStartTime = null;
        java.lang.String MerchantAdTitle = null;
        java.lang.String MerchantAdEndTime = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so a setMerchantAd call during the pass cannot mix
        // strings from two different ads.
        com.tordatec.gzhc.fm.model.merchant.MerchantAdResult MerchantAd = this.mMerchantAd;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null ad leaves all three strings null, which empties all three text views.
                if (MerchantAd != null) {
                    // read MerchantAd.startTime
                    MerchantAdStartTime = MerchantAd.getStartTime();
                    // read MerchantAd.title
                    MerchantAdTitle = MerchantAd.getTitle();
                    // read MerchantAd.endTime
                    MerchantAdEndTime = MerchantAd.getEndTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, MerchantAdTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeText, MerchantAdStartTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, MerchantAdEndTime);
        }
    }
    // dirty flags: 0x1L MerchantAd, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
