/*
 * Binds a MerchantDetailViewModel to a merchant detail layout of 35 views. It shows five
 * observable string fields (name, open hours, distance, grade, address) as text and sends five
 * click targets back to the view model. setVm and the field-change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * lock, then re-reads and re-registers each changed field. It writes only the views whose bits are
 * set. Click listeners are attached on the 0x40 bit, and each one reaches
 * _internalCallbackOnClick, which reads the current vm at click time.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel;

public class MerchantDetailBinding extends MerchantDetailBindingBase implements OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.appbarlayout, 15);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.ll_top, 16);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.topbar, 17);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.rv_top, 18);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.ll_star, 19);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.tab_category, 20);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.scrollView, 21);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.rl_banner, 22);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.iv_banner, 23);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.rv_merchant, 24);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.ll_merchant_info, 25);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.blackview, 26);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.shopcar, 27);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.ll_car, 28);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.iv_shop_car, 29);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.car_nonselect, 30);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.ll_amount_container, 31);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.tv_total, 32);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.btn_settlement, 33);
        sViewsWithIds.put(com.tordatec.gzhc.fm.R.id.car_badge, 34);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public MerchantDetailBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The array size of 35 covers slots 0 to 34, and 34 (car_badge) is the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private MerchantDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots; it must match updateRegistration indices 0 to 4
        // in executeBindings and the cases in onFieldChange. The casts must follow the base
        // constructor's parameter order, and bindings[0] is the CoordinatorLayout root.
        super(bindingComponent, root, 5
            , (AppBarLayout) bindings[15]
            , (android.view.View) bindings[26]
            , (android.widget.Button) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[23]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[22]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[24]
            , (RecyclerView) bindings[18]
            , (NestedScrollView) bindings[21]
            , (com.tordatec.gzhc.fm.widget.bottom.ShopCarView) bindings[27]
            , (TabLayout) bindings[20]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[17]
            , (android.widget.TextView) bindings[32]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Each bound view's tag is cleared once the view has been taken from the array, so the tag
        // is free afterwards.
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rootview.setTag(null);
        // Ties this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        // Sets the 0x40 bit, so the first pass also attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 0x40 alone is enough. Every field mask (0x61, 0x62,
                // 0x64, 0x68, 0x70) contains 0x40, so a full invalidate re-reads all five fields,
                // rewrites all text and re-attaches the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit remains; only executeBindings clears mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25, the same id that setVm passes to notifyPropertyChanged, is accepted. Any
        // other id returns false, which tells the caller this layout has no such variable.
        if (25 == variableId) {
            setVm((MerchantDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MerchantDetailViewModel vm) {
        this.vm = vm;
        synchronized(this) {
            // Bit 0x20 is in every field mask, so a new vm makes the next pass re-read all five
            // fields. That pass moves the change listeners onto the new vm's ObservableFields.
            // Listeners are not re-attached, because 0x40 stays clear and the click handler reads
            // this.vm anyway.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        // Only schedules executeBindings; the views change on a later pass, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId must match the slot passed to updateRegistration in executeBindings. Slot 0
        // is name, 1 openHours, 2 distance, 3 grade, 4 address.
        switch (localFieldId) {
            case 0 :
                return onChangeVmName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVmOpenHours((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVmDistance((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVmGrade((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeVmAddress((ObservableField<String>) object, fieldId);
        }
        // Any slot other than 0 to 4 reports no change, so no rebind follows.
        return false;
    }
    /**
     * ObservableField reports a set() with fieldId 0. Only then is the field's own bit (here 0x1)
     * set and true returned, asking for a rebind. The four handlers below do the same with bits
     * 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeVmName(ObservableField<String> VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOpenHours(ObservableField<String> VmOpenHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDistance(ObservableField<String> VmDistance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGrade(ObservableField<String> VmGrade, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddress(ObservableField<String> VmAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A change that arrives while the
            // views are being written then sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once, so every read in this pass uses the same view model even if setVm runs
        // meanwhile.
        com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel vm = this.vm;
        java.lang.String vmNameGet = null;
        java.lang.String vmOpenHoursGet = null;
        java.lang.String vmDistanceGet = null;
        java.lang.String vmGradeGet = null;
        java.lang.String vmAddressGet = null;

        // 0x7f covers all seven bits. Each inner mask is one field bit plus 0x20 and 0x40. For
        // example, a name change alone sets 0x1, so only the 0x61 block runs and only mboundView2
        // is rewritten.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> vmName = null;
                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                // Runs even when vmName is null, so a field observed before is dropped when vm is
                // null or returns no field. The text then becomes null.
                updateRegistration(0, vmName);
                if (vmName != null) {
                    vmNameGet = vmName.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> vmOpenHours = null;
                if (vm != null) {
                    // read vm.openHours
                    vmOpenHours = vm.getOpenHours();
                }
                updateRegistration(1, vmOpenHours);
                if (vmOpenHours != null) {
                    vmOpenHoursGet = vmOpenHours.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> vmDistance = null;
                if (vm != null) {
                    // read vm.distance
                    vmDistance = vm.getDistance();
                }
                updateRegistration(2, vmDistance);
                if (vmDistance != null) {
                    vmDistanceGet = vmDistance.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableField<String> vmGrade = null;
                if (vm != null) {
                    // read vm.grade
                    vmGrade = vm.getGrade();
                }
                updateRegistration(3, vmGrade);
                if (vmGrade != null) {
                    vmGradeGet = vmGrade.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> vmAddress = null;
                if (vm != null) {
                    // read vm.address
                    vmAddress = vm.getAddress();
                }
                updateRegistration(4, vmAddress);
                if (vmAddress != null) {
                    vmAddressGet = vmAddress.get();
                }
            }
        }
        // Distance is shown in two views, 1 and 8; grade, address and openHours are each shown
        // twice too.
        if ((dirtyFlags & 0x64L) != 0) {
            // Both distance views get the same value. It is null when vm or its distance field is
            // null.
            TextViewBindingAdapter.setText(this.mboundView1, vmDistanceGet);
            TextViewBindingAdapter.setText(this.mboundView8, vmDistanceGet);
        }
        // Listeners are attached only when 0x40 is set; that bit is set only by invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView10.setOnClickListener(mCallback1);
            this.mboundView11.setOnClickListener(mCallback4);
            this.mboundView14.setOnClickListener(mCallback5);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, vmGradeGet);
            TextViewBindingAdapter.setText(this.mboundView7, vmGradeGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, vmAddressGet);
            TextViewBindingAdapter.setText(this.mboundView3, vmAddressGet);
        }
        // The name is written to one view only.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, vmNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vmOpenHoursGet);
            TextViewBindingAdapter.setText(this.mboundView9, vmOpenHoursGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel vm = null;



        // Any source id outside 1 to 5 does nothing.
        switch(sourceId) {
            case 3: {
                // vm
                vm = this.vm;

                // A click that arrives while no vm is set is ignored.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    // Sources 3 and 1 both dial the phone. Sources 4 and 2 both show the business
                    // license. Source 5 shows the navigation.
                    vm.dialPhone();
                }
                break;
            }
            case 1: {
                // vm
                vm = this.vm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.dialPhone();
                }
                break;
            }
            case 4: {
                // vm
                vm = this.vm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.showBusinessLicense();
                }
                break;
            }
            case 2: {
                // vm
                vm = this.vm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.showBusinessLicense();
                }
                break;
            }
            case 5: {
                // vm
                vm = this.vm;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.showNavigation();
                }
                break;
            }
        }
    }
    // Listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.getName()
        flag 1 (0x2L): vm.getOpenHours()
        flag 2 (0x4L): vm.getDistance()
        flag 3 (0x8L): vm.getGrade()
        flag 4 (0x10L): vm.getAddress()
        flag 5 (0x20L): vm
        flag 6 (0x40L): click listeners
    flag mapping end*/
}
