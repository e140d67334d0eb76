/*
 * Keeps a merchant application form and its view model in step in both directions, and turns view
 * clicks into view model calls. Model changes set bits in mDirtyFlags through onFieldChange or
 * setViewModel, and each is followed by a rebind request. executeBindings later takes and clears
 * those bits, re-reads only the affected fields and pushes their text into the views. Edits travel
 * back through the inverse listeners into the same observable fields, which starts another pass
 * for that field. Listeners and text watchers are wired only on a full rebind, and every callback
 * reads mViewModel when it fires.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds the merchant application form to a MerchantApplyViewModel. Nine ObservableField<String>
 * values flow into nine text views, and edits flow back through the inverse listeners below. Nine
 * click listeners route into _internalCallbackOnClick. Bit map of mDirtyFlags: 0x1 shopName, 0x2
 * remark, 0x4 idNumber, 0x8 region, 0x10 licenseNumber, 0x20 address, 0x40 commissionRate, 0x80
 * bankAccount, 0x100 contactName, 0x200 view model replaced, 0x400 full rebind.
 */
public class MerchantApplyBindingImpl extends MerchantApplyBinding implements com.tordatec.gzhc.fm.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for the views that mapBindings finds by id rather than by
     * binding tag; they take slots 19 to 22, after the tagged views in slots 0 to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // topbar and iv_banner are the same ids that BannerTopBarBindingImpl maps, here in slots
        // 19 and 20.
        sViewsWithIds.put(R.id.topbar, 19);
        sViewsWithIds.put(R.id.iv_banner, 20);
        sViewsWithIds.put(R.id.rv_img, 21);
        sViewsWithIds.put(R.id.iv_selected, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Row containers, texts and inputs found by binding tag. The four LinearLayout rows in slots
     * 10, 12, 5 and 7 receive click listeners, and the nine TextViews and ClearEditTexts receive
     * model text and text watchers.
     */
    @NonNull
    private final android.widget.LinearLayout firstRowLayout;
    /**
     * A plain TextView that both shows the commission rate and, through its watcher, writes any
     * text change back into it.
     */
    @NonNull
    private final android.widget.TextView firstRowText;
    @NonNull
    private final android.widget.LinearLayout secondRowLayout;
    @NonNull
    private final android.widget.TextView secondRowText;
    /**
     * ClearEditText is handled only as a TextView: the binding sets its text and watches its edits
     * through TextViewBindingAdapter.
     */
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText thirdRowInput;
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText fourthRowInput;
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText fifthRowInput;
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText sixthRowInput;
    @NonNull
    private final android.widget.LinearLayout seventhRowLayout;
    @NonNull
    private final android.widget.TextView seventhRowText;
    @NonNull
    private final android.widget.LinearLayout eighthRowLayout;
    @NonNull
    private final android.widget.TextView eighthRowText;
    @NonNull
    private final com.tordatec.baselib.widget.ClearEditText ninthRowInput;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener topBarClickListener;
    /**
     * Each listener is built once in the constructor and wraps a sourceId. The field names do not
     * follow the views they are set on; for example, imageOneClickListener carries sourceId 7 and
     * goes on button.
     */
    @Nullable
    private final android.view.View.OnClickListener imageOneClickListener;
    @Nullable
    private final android.view.View.OnClickListener imageTwoClickListener;
    @Nullable
    private final android.view.View.OnClickListener imageThreeClickListener;
    @Nullable
    private final android.view.View.OnClickListener rowOneClickListener;
    @Nullable
    private final android.view.View.OnClickListener rowTwoClickListener;
    @Nullable
    private final android.view.View.OnClickListener rowThreeClickListener;
    @Nullable
    private final android.view.View.OnClickListener rowFourClickListener;
    @Nullable
    private final android.view.View.OnClickListener rowFiveClickListener;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener firstRowTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called by the text watcher installed during a full rebind, so no edit is pushed back
        // before the first executeBindings has run.
        @Override
        public void onChange() {
            // Inverse of (viewModel.getCommissionRate()).set(studentFirstName)
            java.lang.String studentFirstName = android.databinding.adapters.TextViewBindingAdapter.getTextString(firstRowText);
            // viewModel.getCommissionRate()
            android.databinding.ObservableField<java.lang.String> viewModelCommissionRate = null;
            // viewModel.getCommissionRate() != null
            boolean viewModelCommissionRateJavaLangObjectNullviewModelGetCommissionRate = false;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            // mViewModel is read when the text changes. Edits made while no view model is set are
            // dropped, and after setViewModel they go to the new model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCommissionRate = viewModel.getCommissionRate();

                viewModelCommissionRateJavaLangObjectNullviewModelGetCommissionRate = (viewModelCommissionRate) != (null);
                // A model whose commission rate field is null drops the edit too.
                if (viewModelCommissionRateJavaLangObjectNullviewModelGetCommissionRate) {




                    // set fires onChangeViewModelCommissionRate, which sets bit 0x40 and requests
                    // a pass that writes the text back. TextViewBindingAdapter.setText leaves the
                    // view alone when the contents match. So typing 5 stores "5", and the pass
                    // that follows finds "5" already shown and stops there.
                    viewModelCommissionRate.set(((java.lang.String) (studentFirstName)));
                }
            }
        }
    };
    /**
     * Pushes secondRowText into the license number field with the same two null checks; the write
     * comes back as bit 0x10.
     */
    private android.databinding.InverseBindingListener secondRowTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getLicenseNumber()).set(studentAge)
            java.lang.String studentAge = android.databinding.adapters.TextViewBindingAdapter.getTextString(secondRowText);
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel.getLicenseNumber()
            android.databinding.ObservableField<java.lang.String> viewModelLicenseNumber = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getLicenseNumber() != null
            boolean viewModelLicenseNumberJavaLangObjectNullviewModelGetLicenseNumber = false;



            // The model was copied into a local first, so one onChange call works against a single
            // model throughout.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelLicenseNumber = viewModel.getLicenseNumber();

                viewModelLicenseNumberJavaLangObjectNullviewModelGetLicenseNumber = (viewModelLicenseNumber) != (null);
                if (viewModelLicenseNumberJavaLangObjectNullviewModelGetLicenseNumber) {




                    viewModelLicenseNumber.set(((java.lang.String) (studentAge)));
                }
            }
        }
    };
    /**
     * Pushes thirdRowInput into the region field; the write comes back as bit 0x8 and reaches
     * thirdRowInput again through setText.
     */
    private android.databinding.InverseBindingListener thirdRowInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getRegion()).set(studentInput)
            java.lang.String studentInput = android.databinding.adapters.TextViewBindingAdapter.getTextString(thirdRowInput);
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel.getRegion() != null
            boolean viewModelRegionJavaLangObjectNullviewModelGetRegion = false;
            // viewModel.getRegion()
            android.databinding.ObservableField<java.lang.String> viewModelRegion = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRegion = viewModel.getRegion();

                viewModelRegionJavaLangObjectNullviewModelGetRegion = (viewModelRegion) != (null);
                if (viewModelRegionJavaLangObjectNullviewModelGetRegion) {




                    viewModelRegion.set(((java.lang.String) (studentInput)));
                }
            }
        }
    };
    /**
     * Pushes fourthRowInput into the remark field, with bit 0x2 on the return. Here the field is
     * fetched and checked inside the model check, with the same outcome as the other listeners.
     */
    private android.databinding.InverseBindingListener fourthRowInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getRemark()).set(rowInput)
            java.lang.String rowInput = android.databinding.adapters.TextViewBindingAdapter.getTextString(fourthRowInput);
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                android.databinding.ObservableField<java.lang.String> viewModelRemark = viewModel.getRemark();

                boolean viewModelRemarkJavaLangObjectNull = false;
                viewModelRemarkJavaLangObjectNull = (viewModelRemark) != (null);
                if (viewModelRemarkJavaLangObjectNull) {




                    viewModelRemark.set(((java.lang.String) (rowInput)));
                }
            }
        }
    };
    /**
     * Pushes fifthRowInput into the address field, with bit 0x20 on the return.
     */
    private android.databinding.InverseBindingListener fifthRowInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getAddress()).set(rowInput)
            java.lang.String rowInput = android.databinding.adapters.TextViewBindingAdapter.getTextString(fifthRowInput);
            // viewModel.getAddress()
            android.databinding.ObservableField<java.lang.String> viewModelAddress = null;
            // viewModel.getAddress() != null
            boolean viewModelAddressJavaLangObjectNullviewModelGetAddress = false;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAddress = viewModel.getAddress();

                viewModelAddressJavaLangObjectNullviewModelGetAddress = (viewModelAddress) != (null);
                if (viewModelAddressJavaLangObjectNullviewModelGetAddress) {




                    viewModelAddress.set(((java.lang.String) (rowInput)));
                }
            }
        }
    };
    /**
     * Pushes sixthRowInput into the id number field, with bit 0x4 on the return.
     */
    private android.databinding.InverseBindingListener sixthRowInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getIdNumber()).set(rowInput)
            java.lang.String rowInput = android.databinding.adapters.TextViewBindingAdapter.getTextString(sixthRowInput);
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getIdNumber()
            android.databinding.ObservableField<java.lang.String> viewModelIdNumber = null;
            // viewModel.getIdNumber() != null
            boolean viewModelIdNumberJavaLangObjectNullviewModelGetIdNumber = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIdNumber = viewModel.getIdNumber();

                viewModelIdNumberJavaLangObjectNullviewModelGetIdNumber = (viewModelIdNumber) != (null);
                if (viewModelIdNumberJavaLangObjectNullviewModelGetIdNumber) {




                    viewModelIdNumber.set(((java.lang.String) (rowInput)));
                }
            }
        }
    };
    /**
     * seventhRowText is a plain TextView inside a clickable row. A text watcher reacts to any text
     * change, including one made by setText in executeBindings, so whatever it shows is written to
     * the bank account field (bit 0x80) whenever the model and field exist.
     */
    private android.databinding.InverseBindingListener seventhRowTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getBankAccount()).set(studentAge)
            java.lang.String studentAge = android.databinding.adapters.TextViewBindingAdapter.getTextString(seventhRowText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel.getBankAccount() != null
            boolean viewModelBankAccountJavaLangObjectNullviewModelGetBankAccount = false;
            // viewModel.getBankAccount()
            android.databinding.ObservableField<java.lang.String> viewModelBankAccount = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBankAccount = viewModel.getBankAccount();

                viewModelBankAccountJavaLangObjectNullviewModelGetBankAccount = (viewModelBankAccount) != (null);
                if (viewModelBankAccountJavaLangObjectNullviewModelGetBankAccount) {




                    viewModelBankAccount.set(((java.lang.String) (studentAge)));
                }
            }
        }
    };
    /**
     * Same for eighthRowText and the contact name field, with bit 0x100 on the return.
     */
    private android.databinding.InverseBindingListener eighthRowTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getContactName()).set(studentAge)
            java.lang.String studentAge = android.databinding.adapters.TextViewBindingAdapter.getTextString(eighthRowText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel.getContactName()
            android.databinding.ObservableField<java.lang.String> viewModelContactName = null;
            // viewModel.getContactName() != null
            boolean viewModelContactNameJavaLangObjectNullviewModelGetContactName = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContactName = viewModel.getContactName();

                viewModelContactNameJavaLangObjectNullviewModelGetContactName = (viewModelContactName) != (null);
                if (viewModelContactNameJavaLangObjectNullviewModelGetContactName) {




                    viewModelContactName.set(((java.lang.String) (studentAge)));
                }
            }
        }
    };
    /**
     * Pushes ninthRowInput into the shop name field; the write comes back as bit 0x1, which
     * executeBindings reads under mask 0x601.
     */
    private android.databinding.InverseBindingListener ninthRowInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of (viewModel.getShopName()).set(studentInput)
            java.lang.String studentInput = android.databinding.adapters.TextViewBindingAdapter.getTextString(ninthRowInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getShopName()
            android.databinding.ObservableField<java.lang.String> viewModelShopName = null;
            // viewModel
            com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
            // viewModel.getShopName() != null
            boolean viewModelShopNameJavaLangObjectNullviewModelGetShopName = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelShopName = viewModel.getShopName();

                viewModelShopNameJavaLangObjectNullviewModelGetShopName = (viewModelShopName) != (null);
                if (viewModelShopNameJavaLangObjectNullviewModelGetShopName) {




                    viewModelShopName.set(((java.lang.String) (studentInput)));
                }
            }
        }
    };
    // Other fields
    private long mDirtyFlags = -1L;

    /**
     * Public entry point for an inflated root: mapBindings walks the hierarchy once and returns 23
     * slots, with the outer LinearLayout in slot 0.
     */
    public MerchantApplyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers here must agree with sViewsWithIds; a slot holding a view of another type fails
     * these casts with ClassCastException.
     */
    private MerchantApplyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the count of observable slots, matching updateRegistration ids 0 to 8 and the cases
        // in onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[16]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.v7.widget.RecyclerView) bindings[21]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tag on each view found by tag; the views found by id in slots 19 to 22 are
        // left as they are.
        this.button.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.layoutRoot.setTag(null);
        // rootLayout is kept only in this class, not in the base class, and its tag is cleared
        // like the others.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRowLayout = (android.widget.LinearLayout) bindings[10];
        this.firstRowLayout.setTag(null);
        this.firstRowText = (android.widget.TextView) bindings[11];
        this.firstRowText.setTag(null);
        this.secondRowLayout = (android.widget.LinearLayout) bindings[12];
        this.secondRowLayout.setTag(null);
        this.secondRowText = (android.widget.TextView) bindings[13];
        this.secondRowText.setTag(null);
        this.thirdRowInput = (com.tordatec.baselib.widget.ClearEditText) bindings[14];
        this.thirdRowInput.setTag(null);
        this.fourthRowInput = (com.tordatec.baselib.widget.ClearEditText) bindings[15];
        this.fourthRowInput.setTag(null);
        this.fifthRowInput = (com.tordatec.baselib.widget.ClearEditText) bindings[3];
        this.fifthRowInput.setTag(null);
        this.sixthRowInput = (com.tordatec.baselib.widget.ClearEditText) bindings[4];
        this.sixthRowInput.setTag(null);
        this.seventhRowLayout = (android.widget.LinearLayout) bindings[5];
        this.seventhRowLayout.setTag(null);
        this.seventhRowText = (android.widget.TextView) bindings[6];
        this.seventhRowText.setTag(null);
        this.eighthRowLayout = (android.widget.LinearLayout) bindings[7];
        this.eighthRowLayout.setTag(null);
        this.eighthRowText = (android.widget.TextView) bindings[8];
        this.eighthRowText.setTag(null);
        this.ninthRowInput = (com.tordatec.baselib.widget.ClearEditText) bindings[9];
        this.ninthRowInput.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag ties the root view to this binding so the binding can be looked up from the
        // view.
        setRootTag(root);
        // listeners
        topBarClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 9);
        // The second argument is the sourceId that _internalCallbackOnClick switches on. Which view
        // receives which listener is decided in executeBindings under bit 0x400.
        imageOneClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 7);
        // Each sourceId from 1 to 9 is used by exactly one listener, and _internalCallbackOnClick
        // has one case per id.
        imageTwoClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 8);
        imageThreeClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        rowOneClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 5);
        rowTwoClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        rowThreeClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 6);
        rowFourClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        rowFiveClickListener = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones starting value of mDirtyFlags with 0x400 and schedules the first
        // pass, which wires all views and fills all nine fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x400 lies inside every mask that executeBindings
                // tests, so it alone reaches all nine reads and the wiring block.
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings instead of running it, so several changes made
        // together share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since mDirtyFlags starts at -1, and after any change until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only id accepted, the same id setViewModel announces through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (25 == variableId) {
            // A value of another type throws ClassCastException here instead of returning false.
            setViewModel((com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel ViewModel) {
        // The field is written outside the lock. Bit 0x200, set inside it, is what executeBindings
        // acts on, and it makes all nine fields be read from the new model and re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 25 changed.
        notifyPropertyChanged(25);
        // Until the scheduled pass runs, the views still show the old model's values, while clicks
        // and edits already go to the new one.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 shop name, 1 remark, 2 id
        // number, 3 region, 4 license number, 5 address, 6 commission rate, 7 bank account, 8
        // contact name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShopName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRemark((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIdNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRegion((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLicenseNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAddress((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelCommissionRate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBankAccount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelContactName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot returns false, which tells the base class not to request a rebind.
        return false;
    }
    /**
     * The ObservableField argument is not used; the slot alone decides which bit to set.
     */
    private boolean onChangeViewModelShopName(android.databinding.ObservableField<java.lang.String> ViewModelShopName, int fieldId) {
        switch (fieldId) {
            // ObservableField.set notifies with field id 0, meaning the whole object changed, so
            // only that id marks the field dirty; returning true makes the base class request a
            // rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other field id is ignored and reports no change.
        return false;
    }
    /**
     * Slot 1, same rule as the shop name handler.
     */
    private boolean onChangeViewModelRemark(android.databinding.ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, same rule.
     */
    private boolean onChangeViewModelIdNumber(android.databinding.ObservableField<java.lang.String> ViewModelIdNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, same rule.
     */
    private boolean onChangeViewModelRegion(android.databinding.ObservableField<java.lang.String> ViewModelRegion, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, same rule.
     */
    private boolean onChangeViewModelLicenseNumber(android.databinding.ObservableField<java.lang.String> ViewModelLicenseNumber, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, same rule.
     */
    private boolean onChangeViewModelAddress(android.databinding.ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, same rule.
     */
    private boolean onChangeViewModelCommissionRate(android.databinding.ObservableField<java.lang.String> ViewModelCommissionRate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, same rule.
     */
    private boolean onChangeViewModelBankAccount(android.databinding.ObservableField<java.lang.String> ViewModelBankAccount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, the last slot counted in the constructor's super call.
     */
    private boolean onChangeViewModelContactName(android.databinding.ObservableField<java.lang.String> ViewModelContactName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a change that arrives while this pass
        // runs sets fresh bits and gets a later pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here is what makes hasPendingBindings report false once this pass has taken
            // the work.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContactName = null;
        java.lang.String viewModelShopName = null;
        java.lang.String viewModelRemark = null;
        java.lang.String viewModelIdNumber = null;
        java.lang.String viewModelRegion = null;
        java.lang.String viewModelLicenseNumber = null;
        java.lang.String viewModelAddress = null;
        // mViewModel is read once, so all nine values in this pass come from one model even if
        // setViewModel runs meanwhile.
        com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel = mViewModel;
        java.lang.String viewModelBankAccount = null;
        java.lang.String viewModelCommissionRate = null;
        // Locals ending in 1 hold the observable fields; the others hold their current strings and
        // stay null when the model or field is missing.
        android.databinding.ObservableField<java.lang.String> viewModelShopName1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelContactName1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelBankAccount1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelLicenseNumber1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelAddress1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelCommissionRate1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelIdNumber1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelRemark1 = null;
        android.databinding.ObservableField<java.lang.String> viewModelRegion1 = null;

        // 0x7ff spans all eleven bits; with none set, the read phase is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Worked case: after shopName.set, the flags are 0x1. 0x1 & 0x601 is non-zero, so this
            // block runs, while 0x1 ANDed with each of the other eight masks is zero, so only
            // ninthRowInput gets new text below. Bits 0x200 and 0x400 lie in all nine masks.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShopName()
                        viewModelShopName1 = viewModel.getShopName();
                    }
                    // Registers even a null field: updateRegistration with null drops the listener
                    // on the previous model's field, so an old model's changes stop reaching this
                    // binding.
                    updateRegistration(0, viewModelShopName1);


                    // A missing field or a null value leaves the text null, which setText below
                    // turns into an empty view.
                    if (viewModelShopName1 != null) {
                        // read viewModel.getShopName().get()
                        viewModelShopName = viewModelShopName1.get();
                    }
            }
            // Same fetch, register and read for remark in slot 1 under mask 0x602; the seven
            // blocks after it repeat the pattern for slots 2 to 8.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRemark()
                        viewModelRemark1 = viewModel.getRemark();
                    }
                    updateRegistration(1, viewModelRemark1);


                    if (viewModelRemark1 != null) {
                        // read viewModel.getRemark().get()
                        viewModelRemark = viewModelRemark1.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIdNumber()
                        viewModelIdNumber1 = viewModel.getIdNumber();
                    }
                    updateRegistration(2, viewModelIdNumber1);


                    if (viewModelIdNumber1 != null) {
                        // read viewModel.getIdNumber().get()
                        viewModelIdNumber = viewModelIdNumber1.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRegion()
                        viewModelRegion1 = viewModel.getRegion();
                    }
                    updateRegistration(3, viewModelRegion1);


                    if (viewModelRegion1 != null) {
                        // read viewModel.getRegion().get()
                        viewModelRegion = viewModelRegion1.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLicenseNumber()
                        viewModelLicenseNumber1 = viewModel.getLicenseNumber();
                    }
                    updateRegistration(4, viewModelLicenseNumber1);


                    if (viewModelLicenseNumber1 != null) {
                        // read viewModel.getLicenseNumber().get()
                        viewModelLicenseNumber = viewModelLicenseNumber1.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAddress()
                        viewModelAddress1 = viewModel.getAddress();
                    }
                    updateRegistration(5, viewModelAddress1);


                    if (viewModelAddress1 != null) {
                        // read viewModel.getAddress().get()
                        viewModelAddress = viewModelAddress1.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCommissionRate()
                        viewModelCommissionRate1 = viewModel.getCommissionRate();
                    }
                    updateRegistration(6, viewModelCommissionRate1);


                    if (viewModelCommissionRate1 != null) {
                        // read viewModel.getCommissionRate().get()
                        viewModelCommissionRate = viewModelCommissionRate1.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBankAccount()
                        viewModelBankAccount1 = viewModel.getBankAccount();
                    }
                    updateRegistration(7, viewModelBankAccount1);


                    if (viewModelBankAccount1 != null) {
                        // read viewModel.getBankAccount().get()
                        viewModelBankAccount = viewModelBankAccount1.get();
                    }
            }
            // Last block: contact name in slot 8, the highest slot the base class was told about.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getContactName()
                        viewModelContactName1 = viewModel.getContactName();
                    }
                    updateRegistration(8, viewModelContactName1);


                    if (viewModelContactName1 != null) {
                        // read viewModel.getContactName().get()
                        viewModelContactName = viewModelContactName1.get();
                    }
            }
        }
        // This runs only on a full rebind, since the listener objects never change after
        // construction. View to sourceId to model call: button 7 onSubmitClick, image1 1
        // onPickStorePhotoClick, image2 2 onUploadLicenseClick, layoutRoot 8
        // onToggleAgreementClick, firstRowLayout 5 noop, secondRowLayout 6 onPickRegionClick,
        // seventhRowLayout 3 onPickIndustryClick, eighthRowLayout 4 onLocateClick, tvTitle 9
        // openAgreement.
        if ((dirtyFlags & 0x400L) != 0) {

            // The listener objects are the same on every pass, so a later invalidateAll sets them
            // again without creating new ones.
            this.button.setOnClickListener(this.imageOneClickListener);
            this.image1.setOnClickListener(this.imageThreeClickListener);
            this.image2.setOnClickListener(this.rowTwoClickListener);
            this.layoutRoot.setOnClickListener(this.imageTwoClickListener);
            this.firstRowLayout.setOnClickListener(this.rowOneClickListener);
            // Only the InverseBindingListener argument is given, so the watcher does nothing but
            // push text to the model. The adapter tracks the watcher per view, so a later full
            // rebind replaces it instead of adding a second one.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstRowText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstRowTextandroidTextAttrChanged);
            this.secondRowLayout.setOnClickListener(this.rowThreeClickListener);
            // secondRowText, like firstRowText, is a TextView inside a clickable row and gets a
            // watcher as well as its row's click listener.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondRowText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondRowTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdRowInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdRowInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fourthRowInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fourthRowInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fifthRowInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fifthRowInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sixthRowInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sixthRowInputandroidTextAttrChanged);
            this.seventhRowLayout.setOnClickListener(this.rowFourClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.seventhRowText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, seventhRowTextandroidTextAttrChanged);
            this.eighthRowLayout.setOnClickListener(this.rowFiveClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.eighthRowText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, eighthRowTextandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ninthRowInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ninthRowInputandroidTextAttrChanged);
            // Each of the nine listener fields is set on exactly one view in this block.
            this.tvTitle.setOnClickListener(this.topBarClickListener);
        }
        // The watchers above are already in place when these setText calls run, so text written by
        // this pass also reaches the inverse listeners and is stored back into the model.
        if ((dirtyFlags & 0x640L) != 0) {

            // Each view is written under the same mask that read its value, so it changes only
            // when its own field, the model or a full rebind is dirty; setText skips the view when
            // the contents already match.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstRowText, viewModelCommissionRate);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondRowText, viewModelLicenseNumber);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.thirdRowInput, viewModelRegion);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fourthRowInput, viewModelRemark);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fifthRowInput, viewModelAddress);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sixthRowInput, viewModelIdNumber);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.seventhRowText, viewModelBankAccount);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.eighthRowText, viewModelContactName);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ninthRowInput, viewModelShopName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // viewModel
        com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel viewModel1 = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId comes from the listener that was clicked; an id outside 1 to 9 matches no case,
        // and the click does nothing.
        switch(sourceId) {
            // Cases follow the sourceIds given in the constructor, and each repeats the same null
            // check before calling into the model.
            case 1: {

                // The model is checked on every click, so clicks while no view model is set are
                // ignored.
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onPickStorePhotoClick();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onUploadLicenseClick();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onPickIndustryClick();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onLocateClick();
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.noop();
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onPickRegionClick();
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onSubmitClick();
                }
                break;
            }
            case 8: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.onToggleAgreementClick();
                }
                break;
            }
            // Case 9 is reached only from tvTitle.
            case 9: {

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel1.openAgreement();
                }
                break;
            }
        }
    }
}
