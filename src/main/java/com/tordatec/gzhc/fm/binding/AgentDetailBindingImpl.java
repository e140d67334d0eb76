/*
 * Shows one agent detail entry in four text views and, unlike the address row, keeps observing the
 * bound DataBean. setItem registers the bean in observer slot 0. When the bean reports a property
 * change, onFieldChange and onItemChanged turn that property's id into one dirty bit and a rebind
 * follows. executeBindings then re-reads only the getters whose bits are set and refreshes only
 * the matching views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.agent.AgentDetailListResult;

public class AgentDetailBindingImpl extends AgentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvTitle;
    @NonNull
    private final TextView tvAmount;
    @NonNull
    private final TextView tvTime;
    @NonNull
    private final TextView tvDes;

    /**
     * Bits: 0x1 whole item, 0x2 title, 0x4 amount, 0x8 time, 0x10 des, 0x20 full refresh. The
     * field starts as all ones until invalidateAll sets 0x20.
     */
    private long mDirtyFlags = -1L;

    public AgentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AgentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the bound bean.
        super(bindingComponent, root, 1
        );
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvAmount = (TextView) bindings[2];
        this.tvAmount.setTag(null);
        this.tvTime = (TextView) bindings[3];
        this.tvTime.setTag(null);
        this.tvDes = (TextView) bindings[4];
        this.tvDes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            setItem((com.tordatec.gzhc.fm.model.agent.AgentDetailListResult.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.tordatec.gzhc.fm.model.agent.AgentDetailListResult.DataBean Item) {
        // Registering before storing moves the change listener from the old bean to the new one; a
        // null bean just drops the old registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other slot id is ignored.
        switch (localFieldId) {
            case 0:
                return onItemChanged((com.tordatec.gzhc.fm.model.agent.AgentDetailListResult.DataBean) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(com.tordatec.gzhc.fm.model.agent.AgentDetailListResult.DataBean Item, int fieldId) {
        // Each known property id sets its own bit and returns true, which tells the base class to
        // schedule a rebind; an unknown id returns false and nothing is redrawn.
        if (fieldId == 0) {
            // whole item
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 8) {
            // title
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 20) {
            // amount
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 26) {
            // time
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 13) {
            // des
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemDes = null;
        com.tordatec.gzhc.fm.model.agent.AgentDetailListResult.DataBean item = this.item;
        java.lang.String itemTime = null;
        java.lang.String itemAmount = null;

        // Mask 0x3f is the union of every bit, so this block is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each property's mask joins its own bit with the whole-item bit 0x1 and the
            // full-refresh bit 0x20; for example, des uses 0x31 = 0x10 | 0x01 | 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                if (item != null) {
                    // read item.des
                    itemDes = item.getDes();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                if (item != null) {
                    // read item.time
                    itemTime = item.getTime();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                if (item != null) {
                    // read item.amount
                    itemAmount = item.getAmount();
                }
            }
        }
        // Example: if only the title property fired, dirtyFlags is 0x2. Since 0x2 & 0x23 is
        // non-zero, the title is set, while 0x2 & 0x25, 0x29 and 0x31 are all zero, so amount,
        // time and des are left as they were.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.tvAmount, itemAmount);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, itemTime);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvDes, itemDes);
        }
    }
}
