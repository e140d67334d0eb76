/*
 * Binds a PusherOrderViewModel to the order form. One text shows the view model's regionName, and
 * four views pass their clicks to it. executeBindings re-reads regionName whenever any of the
 * three dirty bits is set. It attaches the click listeners only when the full-rebind bit is set,
 * which the constructor's invalidateAll ensures for the first pass. The listeners are built once
 * and look up the view model only when clicked, so they keep working after the view model is
 * replaced.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Binds the pusher order screen: the region text shows vm.regionName and picks a region, the district
 * row picks one too, the protocol text opens the protocol and the button submits. Dirty bits: 0x1 vm,
 * 0x2 full rebind, 0x4 regionName.
 */
public class FragmentPusherOrderBinding extends PusherOrderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.topbar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView tvRegion;
    @NonNull
    private final android.widget.LinearLayout layoutDistrict;
    @NonNull
    private final android.widget.TextView tvProtocol;
    @NonNull
    private final android.widget.Button btnSubmit;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentPusherOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 holds the root, 1 and 2 the id-mapped views for the base class, and 3 to 6
        // the views bound here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPusherOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for vm.regionName.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRegion = (android.widget.TextView) bindings[3];
        this.tvRegion.setTag(null);
        this.layoutDistrict = (android.widget.LinearLayout) bindings[4];
        this.layoutDistrict.setTag(null);
        this.tvProtocol = (android.widget.TextView) bindings[5];
        this.tvProtocol.setTag(null);
        this.btnSubmit = (android.widget.Button) bindings[6];
        this.btnSubmit.setTag(null);
        // Comes after each view's tag was cleared, so the binding stored on the root stays.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops other pending bits; the full pass covers them, since it
                // re-reads regionName and re-attaches the listeners.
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
        // Only id 25, the one setVm announces, is accepted; other ids return false.
        if (25 == variableId) {
            setVm((com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 is inside the 0x7 mask, so a new vm alone makes the next pass read its
            // regionName.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 is vm.regionName; field id 0 is the whole value set
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                // A set() on regionName maps to bit 0x4; returning true has the base class
                // schedule a rebind.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel vm = mVm;
        android.databinding.ObservableField<java.lang.String> vmRegionName = null;
        java.lang.String vmRegionNameGet = null;
        // 0x7 covers all three bits. With a null vm, vmRegionName stays null, so the slot 0
        // listener is dropped and the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                // read vm.regionName
                vmRegionName = vm.getRegionName();
            }
            // Registering on each pass keeps the binding listening to the field it is about to
            // read.
            updateRegistration(0, vmRegionName);
            if (vmRegionName != null) {
                // read vm.regionName.get()
                vmRegionNameGet = vmRegionName.get();
            }
        }
        // The listeners never change, so only the full-rebind pass sets them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvRegion.setOnClickListener(mCallback1);
            this.layoutDistrict.setOnClickListener(mCallback2);
            this.tvProtocol.setOnClickListener(mCallback3);
            this.btnSubmit.setOnClickListener(mCallback4);
        }
        // Same mask as the read above, so the text is written exactly when the name was read.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegion, vmRegionNameGet);
        }
    }

    /** A click reaches the view model read at click time; with none it does nothing. */
    @Override
    public final void _internalCallbackOnClick(int callbackId, View _view) {
        com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel vm = mVm;
        if (vm == null) return;
        // callbackId is the number given when the listener was built: 1 is tvRegion, 2
        // layoutDistrict, 3 tvProtocol, 4 btnSubmit.
        switch (callbackId) {
            case 1: vm.pickRegion(); break;
            case 2: vm.pickDistrict(); break;
            case 3: vm.openProtocol(); break;
            case 4: vm.submitOrder(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.regionName
    flag mapping end*/
    //end
}
