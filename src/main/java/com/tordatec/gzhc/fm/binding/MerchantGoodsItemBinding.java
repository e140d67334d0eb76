/*
 * Shows a goods entry's name, price and monthly sales in a list row. All eleven looked-up views go
 * to MerchantDetailItemBinding, so this class keeps no view fields of its own and writes through
 * the inherited nameView, priceView and salesView. setGoods records the item under bit 0x1 and
 * schedules a rebind. executeBindings then takes the bits, reads the three strings and sets the
 * texts.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail;

public class MerchantGoodsItemBinding extends MerchantDetailItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 4 to 10 come from these ids and slots 0 to 3 from binding tags. The 11 passed to
        // mapBindings is the matching array size.
        viewIdMap.put(R.id.iv_item, 4);
        viewIdMap.put(R.id.ll_sale, 5);
        viewIdMap.put(R.id.tv_sign, 6);
        viewIdMap.put(R.id.addwidget, 7);
        viewIdMap.put(R.id.rl_size, 8);
        viewIdMap.put(R.id.size, 9);
        viewIdMap.put(R.id.size_badge, 10);
    }

    public MerchantGoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }
    private MerchantGoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parameter order of MerchantDetailItemBinding's
        // constructor. Four of them are TextViews, from slots 1, 3, 2 and 6, so swapping two of
        // them would compile but silently bind the wrong view.
        super(bindingComponent, root, 0
            , (com.tordatec.gzhc.fm.widget.AddWidget) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Removes the binding tags from the four tagged views, since they are no longer needed
        // once the views are mapped.
        this.itemLayout.setTag(null);
        this.nameView.setTag(null);
        this.priceView.setTag(null);
        this.salesView.setTag(null);
        setRootTag(root);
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
            // Only id 21 binds a value. It expects a MerchantDetail.GoodsListBean, and an object
            // of any other type throws ClassCastException.
            if (21 == variableId) {
                setGoods((com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setGoods(@Nullable MerchantDetail.GoodsListBean Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // This marks the item bit. executeBindings treats it the same as the full-rebind bit,
            // because both fall inside the 0x3 mask.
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
        java.lang.String GoodsMonthSales = null;
        java.lang.String GoodsPrice = null;
        java.lang.String GoodsName = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps one goods item for the whole pass, even if setGoods runs at the
        // same time.
        com.tordatec.gzhc.fm.model.merchant.MerchantDetail.GoodsListBean Goods = mGoods;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no goods item, all three strings stay null and the three text views are
                // emptied.
                if (Goods != null) {
                    // read Goods.monthSales
                    GoodsMonthSales = Goods.getMonthSales();
                    // read Goods.price
                    GoodsPrice = Goods.getPrice();
                    // read Goods.name
                    GoodsName = Goods.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, GoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, GoodsPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salesView, GoodsMonthSales);
        }
    }
    // dirty flags: 0x1L goods, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
