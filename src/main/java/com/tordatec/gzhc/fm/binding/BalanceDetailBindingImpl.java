/*
 * Keeps the four text views of a balance row in step with a DataBean. setData stores the bean,
 * raises flag 0x1 and asks for a rebind. executeBindings then takes and clears the flags, reads
 * title, amount, time and des from the bean, and writes them into the texts. invalidateAll, called
 * at construction, sets the other flag, 0x2.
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
 * Binds one balance entry: its title, amount, time and description go to the four texts.
 */
public class BalanceDetailBindingImpl extends BalanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id table, mapBindings places the root and the four bound texts in slots 0 to 4
        // by the binding tags in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView amountView;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView desView;

    public BalanceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BalanceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.amountView = (android.widget.TextView) bindings[2];
        this.amountView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.desView = (android.widget.TextView) bindings[4];
        this.desView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, which drops the all-ones start value.
                // 0x2 alone still passes the 0x3 test in executeBindings, so every text is
                // rewritten.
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
        // 4 is the only id this layout takes; the cast throws for a bean of another type, and any
        // other id returns false.
        if (4 == variableId) {
            setData((com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, and setting the same bean twice still
            // rebinds.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 hear of the change before the rebind is requested.
        notifyPropertyChanged(4);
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
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataAmount = null;
        java.lang.String dataTime = null;
        java.lang.String dataDes = null;
        // Reading mData once into a local makes every text in this pass come from the same bean,
        // even if setData runs meanwhile.
        com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean.DataBean data = mData;

        // 0x3 covers both flags. Right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the texts are set even though no bean was given.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null bean leaves all four strings null, so the texts are set to null and the
                // previous row's values are cleared.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.amount
                    dataAmount = data.getAmount();
                    // read data.time
                    dataTime = data.getTime();
                    // read data.des
                    dataDes = data.getDes();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, dataAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, dataTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.desView, dataDes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
