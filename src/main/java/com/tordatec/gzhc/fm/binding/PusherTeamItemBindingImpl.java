/*
 * Binds a PusherTeamItemResult.DataBean to a row. setData stores the bean, raises dirty bit 0x1
 * and asks for a rebind, and executeBindings then copies the bean's phone into a text view found
 * by its layout tag. tv_name and tv_no are only found by id and passed up; no code here writes to
 * them. Bit 0x2 stands for a full invalidate.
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
 * Binds one pusher team member: the phone goes to its text; the adapter writes rank and name.
 */
public class PusherTeamItemBindingImpl extends PusherTeamItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only views without a bound expression are listed. The phone text view sits in slot 3 and
        // is found by the tag the layout gives it.
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_no, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView phoneView;

    public PusherTeamItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in 0, the two id views in 1 and 2, and the phone view in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PusherTeamItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneView = (android.widget.TextView) bindings[3];
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, so a pending data bit is dropped. The
                // 0x3 mask in executeBindings still rereads mData, so nothing is lost.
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
        // 4 is the id setData also passes to notifyPropertyChanged; any other id gets false and
        // nothing is stored.
        if (4 == variableId) {
            setData((com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String dataPhone = null;
        com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean data = mData;

        // The 0x3 mask covers both bits. Flags are 0x1 after setData and 0x2 after invalidateAll,
        // and either passes, so both cases reread the phone from the current mData.
        if ((dirtyFlags & 0x3L) != 0) {


                // A null bean leaves dataPhone null, so the text view is cleared rather than
                // keeping the previous phone.
                if (data != null) {
                    // read data.phone
                    dataPhone = data.getPhone();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, dataPhone);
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
