/*
 * Binds a goods bean into a row that has a name text, a price text and a rounded image. setGoods,
 * or a property change on the bean, sets bits in dirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, reads only the bean properties they cover and pushes the
 * values into the text views. The name view also gets a text watcher on the full-invalidation
 * pass, and that watcher copies user edits back into the bean's name. Every access to dirtyFlags
 * is made under the instance lock, because a change can be flagged while a bind is running.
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

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.widget.RoundAngleImageView;

public class GoodsItemBinding extends GoodsItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        includedLayouts = null;
        // Maps the image's view id to slot 3 of the bindings array. Slots 0 to 2 are the root and
        // the two text views, which mapBindings finds through their binding tags.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.iv_img, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView priceView;

    /**
     * Bits: 0x1 is the whole bean (a new reference or an all-properties change), 0x2 is name, 0x4
     * is price and 0x8 is full invalidation. The constructor replaces the initial -1 with 0x8 by
     * calling invalidateAll.
     */
    private long dirtyFlags = -1;

    private GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved here; setGoods registers the bean in it.
        super(bindingComponent, root, 1
                , (RoundAngleImageView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.priceView = (TextView) bindings[2];
        this.priceView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view and attach the name watcher.
        invalidateAll();
    }

    public GoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is in every mask that executeBindings checks, so
                // the other bits would add nothing.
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
        // 4 is the only variable id this binding accepts; any other id leaves the binding
        // untouched and returns false.
        if (4 == variableId) {
            setGoods((com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean Goods) {
        // Moves listener slot 0 from the previous bean to this one, so this bean's property
        // changes reach onFieldChange.
        updateRegistration(0, Goods);
        this.goods = Goods;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBeanFieldChanged((com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes the data binding base schedule a rebind; unknown field ids return false
     * and change nothing. Example: a name change sets 0x2, which is in mask 0xb but not in 0xd, so
     * the next pass refreshes nameView only.
     */
    private boolean onBeanFieldChanged(com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean goods, int fieldId) {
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
            case 16: { // price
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
            // Takes and clears the flags under the lock, so a change flagged while this bind runs
            // is kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String bigdecimalPrice = null;
        com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean goods = this.goods;
        java.lang.String stringName = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xdL) != 0) {
                    // With a null bean both strings stay null, and the text views are given null
                    // text.
                    if (goods != null) {
                        // read goods.price
                        bigdecimalPrice = goods.getPrice();
                    }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    if (goods != null) {
                        // read goods.name
                        stringName = goods.getName();
                    }
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, stringName);
        }
        // Runs only on a full invalidation, so the watcher is attached once per invalidateAll and
        // not on every data change.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, bigdecimalPrice);
        }
    }
    /**
     * Runs when the user edits nameView: it copies the current text into the bean's name. If no
     * bean is set, the edit is dropped.
     */
    private InverseBindingListener nameViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of goods.name
            //         is goods.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameView);
            // goods != null
            boolean goodsJavaLangObjectNull = false;
            // goods
            com.tordatec.gzhc.fm.model.wine.GoodsListResult.DataBean goods = GoodsItemBinding.this.goods;

            goodsJavaLangObjectNull = (goods) != (null);
            if (goodsJavaLangObjectNull) {

                goods.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
