/*
 * Fills the name, point and price texts of one goods row from the bound GoodsListBean. The
 * constructor resolves six views through mapBindings, keeps them and calls invalidateAll. setGoods
 * stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears the dirty bits, and when either bit of 0x3 is set it reads the three getters and writes
 * them into the text views. The mDirtyFlags field links these methods and is changed under the
 * instance lock.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds one recommended exchange goods bean into the name, point and price texts.
 */
public class ExchangeGoodsBindingImpl extends ExchangeGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array; slot 0 is the root, so the five
        // ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_exchange, 1);
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_point, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView pointView;
    @NonNull
    private final android.widget.TextView priceView;

    /**
     * The array size 6 covers the root plus the five mapped views; the private constructor indexes
     * it 0 to 5.
     */
    public ExchangeGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 and 2 go to the superclass's public button and image fields, and slots 3 to 5 become
     * the private text views written in executeBindings.
     */
    private ExchangeGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once the view has been looked up through mapBindings.
        this.mboundView0.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.pointView = (android.widget.TextView) bindings[4];
        this.priceView = (android.widget.TextView) bindings[5];
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first bind; the assignment in invalidateAll sets 0x2, which makes
        // executeBindings write all three texts even before any goods is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bits, which loses nothing because 0x2 alone
                // already passes the 0x3 test that every text write depends on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is still set, that is, between a setter or
            // invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 21 is the only one handled here; any other id returns false so the caller
        // knows it was not applied.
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
        this.mGoods = Goods;
        synchronized(this) {
            // Bit 0x1 marks the goods as changed; the OR keeps any other pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observable ever triggers a rebind here; only
        // setGoods and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setGoods call during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsName = null;
        java.lang.String goodsPoint = null;
        java.lang.String goodsPrice = null;
        com.tordatec.gzhc.fm.model.exchange.ExchangeResult.GoodsListBean goods = mGoods;

        // Both bits count. After setGoods only 0x1 is set and after invalidateAll only 0x2, and
        // 0x1 & 0x3 and 0x2 & 0x3 are each non-zero, so either one rewrites all three texts.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null bean the three strings stay null, and the texts are cleared.
                if (goods != null) {
                    // read goods.name
                    goodsName = goods.getName();
                    // read goods.point
                    goodsPoint = goods.getPoint();
                    // read goods.price
                    goodsPrice = goods.getPrice();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, goodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointView, goodsPoint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, goodsPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
