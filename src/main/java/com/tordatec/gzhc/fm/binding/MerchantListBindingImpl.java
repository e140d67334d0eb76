/*
 * Fills a merchant list row from an observed MerchantListBean.DataBean. setData registers the bean
 * in observation slot 0, and property changes arrive through onFieldChange and onChangeData, which
 * map them to dirty bits. executeBindings takes and clears the bits under the object lock and
 * rewrites name, earning and distance only where their masks match. Earning has no bit of its own,
 * so it refreshes only on a whole-bean change, a new setData or invalidateAll.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;

public class MerchantListBindingImpl extends MerchantListBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4, 5 and 6 are found by view id: image, start layout and comment list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 4);
        sViewsWithIds.put(R.id.ll_start, 5);
        sViewsWithIds.put(R.id.comment_list, 6);
    }
    // views
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView earningView;

    public MerchantListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 root layout, 1 name, 2 distance, 3 earning, then the three views located
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MerchantListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which setData fills with the bean.
        super(bindingComponent, root, 1
            , (cn.bingoogolapple.flowlayout.BGAFlowLayout) bindings[6]
            , (com.tordatec.gzhc.fm.widget.RoundAngleImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout and distanceView were assigned by the base constructor, so their tags can be
        // cleared here.
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.earningView = (android.widget.TextView) bindings[3];
        this.earningView.setTag(null);
        this.distanceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks, so every text view refreshes.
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
        // Only variable id 21 is accepted; other ids return false. A value of another type fails
        // the cast.
        if (21 == variableId) {
            setData((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Data) {
        // Replaces any earlier registration in slot 0, so the new bean's property changes reach
        // onFieldChange.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // 0x1 is in all three masks, so a new bean refreshes name, earning and distance.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean Data, int fieldId) {
        // Field id 0 counts as a whole-bean change, like setData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    // Field id 24 sets 0x2, which only the name mask 0xb contains.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    // Field id 3 sets 0x4, which only the distance mask 0xd contains.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id, including one that would concern earning, leaves the flags untouched
        // and reports false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and resets in one locked step, so bits set by another thread during this pass
            // survive for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantListBean.DataBean data = this.mData;
        java.lang.String dataEarning = null;
        java.lang.String dataDistance = null;

        // 0xf covers all four bits. Per view, earning uses 0x9 (bean or full refresh only),
        // distance 0xd and name 0xb.
        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change with field id 24 leaves 0x2. 0x2 & 0xb is nonzero, so the name is
            // read, while 0x9 and 0xd give zero, and earning and distance keep their text.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (data != null) {
                        // read data.earning
                        dataEarning = data.getEarning();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                    if (data != null) {
                        // read data.distance
                        dataDistance = data.getDistance();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                    if (data != null) {
                        // read data.name
                        dataName = data.getName();
                    }
            }
        }
        // Each write uses the same mask as its read. A null bean passes null to each refreshed
        // view.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, dataName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.earningView, dataEarning);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceView, dataDistance);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): data.name
        flag 2 (0x4L): data.distance
        flag 3 (0x8L): null
    flag mapping end*/
}
