/*
 * Writes the goods name from a MerchantDetail.GoodsListBean into one text view. The image, price
 * and add-widget views are only located by id and exposed through the base class. setGoods stores
 * the bean, sets bit 0x1 and requests a rebind; executeBindings later takes the bits under the
 * lock and sets the name. The bean is not observed, so later edits to it appear only after another
 * setGoods or invalidateAll.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;

public class MerchantDetailBindingImpl extends MerchantDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2, 3 and 4 come from view ids: image, price text and add widget.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.car_price, 3);
        sViewsWithIds.put(R.id.car_addwidget, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MerchantDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 name, then the three views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MerchantDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tordatec.gzhc.fm.widget.AddWidget) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.nameView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the name view starts from a null bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and passes the 0x3 test.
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
        // Only variable id 21 is accepted; other ids return false. A value of another type fails
        // the cast.
        if (21 == variableId) {
            setGoods((com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean Goods) {
        // getGoods in the base class returns this same field.
        this.mData = Goods;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a concurrent setGoods set a fresh bit for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataName = null;
        com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean data = this.mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: setGoods(bean) leaves 0x1, which passes the 0x3 test, so getName is
                // read. With a null bean the name stays null, and the view is given null.
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, dataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
