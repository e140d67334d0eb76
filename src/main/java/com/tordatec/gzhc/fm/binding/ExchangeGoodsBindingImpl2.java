/*
 * Fills an exchange goods row from an ExchangeResult.GoodsListBean. setGoods stores the bean in
 * goods, sets a dirty bit and requests a rebind. executeBindings later copies name, point and
 * price into three text views. The image view and the stock number view are located by id and
 * handed to ExchangeImageBinding, but nothing in this class writes to them. The bean is not
 * observed, so edits inside it appear only after setGoods or invalidateAll is called again.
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

public class ExchangeGoodsBindingImpl2 extends ExchangeImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 and 5 are found by view id. They become the QMUIRadiusImageView and the stock
        // number TextView passed to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 4);
        sViewsWithIds.put(R.id.tv_stockNum, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView pointView;
    @NonNull
    private final TextView priceView;

    public ExchangeGoodsBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root layout, 1 name, 2 point, 3 price, 4 image, 5 stock number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExchangeGoodsBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, and onFieldChange accordingly returns false.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on the root and on the three text views that receive values.
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.pointView = (android.widget.TextView) bindings[2];
        this.pointView.setTag(null);
        this.priceView = (android.widget.TextView) bindings[3];
        this.priceView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the three text views start from a null bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and on its own it passes the 0x3 test.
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
            setGoods((com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean Goods) {
        // goods is inherited from the base class; executeBindings reads it back once per pass.
        this.goods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners under id 21, the same id that setVariable accepts.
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
            // Copies and resets in one locked step, so a setGoods racing with this pass leaves its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsName = null;
        java.lang.String point = null;
        java.lang.String goodsPrice = null;
        com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods = this.goods;

        // Example: after setGoods(null) the flags are 0x1, so the test passes. The null check then
        // skips the getters, and all three views are given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (goods != null) {
                    // read goods.point
                    point = goods.getPoint();
                    // read goods.price
                    goodsPrice = goods.getPrice();
                    // read goods.name
                    goodsName = goods.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, goodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointView, point);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, goodsPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
