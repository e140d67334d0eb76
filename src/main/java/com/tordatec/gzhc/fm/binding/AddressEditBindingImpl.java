/*
 * Keeps four text views of the address edit screen in two-way sync with four
 * ObservableField<String> values of the view model, and forwards two clicks to that model. A long
 * bit mask, dirtyFlags, guarded by synchronized(this), records what changed: bits 0x1 to 0x8 for
 * the four fields, 0x10 for a new view model and 0x20 for a full invalidation. setViewModel and
 * onFieldChange set bits and request a rebind. executeBindings later takes and clears the mask,
 * re-registers observers on the fields it reads, pushes their values into the views and, on full
 * invalidation, attaches the text watchers and click listeners that write user input back.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.AddOrEditAddrViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.widget.ChineseEditText;
import com.tordatec.gzhc.fm.widget.SwitchButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Implements OnClickListener.Listener so the two click wrappers built in the constructor call back
 * into _internalCallbackOnClick with their source ids.
 */
public class AddressEditBindingImpl extends AddressEditBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the layout ids of views that carry no binding to their slot in the array that
     * mapBindings fills. Slots 0 to 5 hold the root and the views whose tags the constructor
     * clears.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.topbar, 6);
        viewIds.put(R.id.rg_tag, 7);
        viewIds.put(R.id.rb_home, 8);
        viewIds.put(R.id.rb_school, 9);
        viewIds.put(R.id.rb_company, 10);
        viewIds.put(R.id.rb_department, 11);
        viewIds.put(R.id.sb_switch, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final EditText detailInput;
    /**
     * Click wrapper with source id 1, attached to locateButton on full invalidation. saveListener
     * below uses id 2 and goes on saveView.
     */
    @Nullable
    private final android.view.View.OnClickListener locateListener;
    @Nullable
    private final android.view.View.OnClickListener saveListener;
    /**
     * Write-back for nameInput: on each text change it copies the view's text into the model's
     * phone field, the same field executeBindings shows in nameInput. With no model, or a null
     * field, the edit is not stored.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(nameInput);
            AddOrEditAddrViewModel vm = viewModel;
            boolean dataBindingInvalidated = false;
            if (vm != null) {
                ObservableField<String> phone = vm.getPhone();
                dataBindingInvalidated = true;
                if (phone != null) {
                    phone.set(value);
                }
            }
        }
    };
    /**
     * Copies phoneInput's text into the model's detail field, which executeBindings shows in
     * phoneInput. The edit is dropped when the model or the field is null.
     */
    private InverseBindingListener phoneListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(phoneInput);
            AddOrEditAddrViewModel vm = viewModel;
            boolean dataBindingInvalidated = false;
            if (vm != null) {
                ObservableField<String> detail = vm.getDetail();
                dataBindingInvalidated = true;
                if (detail != null) {
                    detail.set(value);
                }
            }
        }
    };
    /**
     * Copies detailInput's text into the model's zipCode field, which executeBindings shows in
     * detailInput.
     */
    private InverseBindingListener detailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(detailInput);
            AddOrEditAddrViewModel vm = viewModel;
            boolean dataBindingInvalidated = false;
            if (vm != null) {
                ObservableField<String> zipCode = vm.getZipCode();
                dataBindingInvalidated = true;
                if (zipCode != null) {
                    zipCode.set(value);
                }
            }
        }
    };
    /**
     * Copies saveView's text into the model's region field, which executeBindings shows in
     * saveView. The set notifies the field's observers, which mark bit 0x2 and schedule a pass.
     * TextViewBindingAdapter.setText leaves unchanged text alone, so the round trip settles.
     */
    private InverseBindingListener tagListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(saveView);
            AddOrEditAddrViewModel vm = viewModel;
            boolean dataBindingInvalidated = false;
            if (vm != null) {
                ObservableField<String> region = vm.getRegion();
                dataBindingInvalidated = true;
                if (region != null) {
                    region.set(value);
                }
            }
        }
    };
    // data binding
    private long dirtyFlags = -1L;

    private AddressEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, one slot per observed ObservableField. Slots 1 to 4
        // and 6 to 12 are cast to the superclass views in its parameter order.
        super(bindingComponent, root, 4, (ChineseEditText) bindings[1], (ClearEditText) bindings[3],
                (ImageView) bindings[2], (RadioButton) bindings[10], (RadioButton) bindings[11],
                (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioGroup) bindings[7],
                (SwitchButton) bindings[12], (QMUITopBar) bindings[6], (TextView) bindings[4]);
        // Clears the layout tags that mapBindings used to locate these views, now that the views
        // are held in fields.
        this.nameInput.setTag(null);
        this.phoneInput.setTag(null);
        this.locateButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailInput = (EditText) bindings[5];
        this.detailInput.setTag(null);
        this.saveView.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        this.setRootTag(root);
        // listeners
        this.locateListener = new OnClickListener(this, 1);
        this.saveListener = new OnClickListener(this, 2);
        // Starts with a full invalidation so the first pass attaches the listeners and fills every
        // view.
        invalidateAll();
    }

    public AddressEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12 used by the constructor and
        // by viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone is enough because every field mask in
            // executeBindings includes it, so each field is reread and the listeners are attached.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit has not yet been consumed by executeBindings.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 22, the id setViewModel notifies with, is handled. Any other id returns false
        // and changes nothing.
        if (22 == variableId) {
            setViewModel((AddOrEditAddrViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddOrEditAddrViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 is in all four field masks, so a new model rereads every field and moves
            // each observer registration to the new model's fields.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration: 0 zipCode, 1 region, 2
        // detail, 3 phone. Returning true makes ViewDataBinding request a rebind. An unknown slot
        // returns false.
        switch (localFieldId) {
            case 0:
                return onNameFieldChange((ObservableField<String>) object, fieldId);
            case 1:
                return onPhoneFieldChange((ObservableField<String>) object, fieldId);
            case 2:
                return onDetailFieldChange((ObservableField<String>) object, fieldId);
            case 3:
                return onTagFieldChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Handles slot 0, the zipCode registration. Only fieldId 0, the id a whole-value
     * ObservableField change reports, sets bit 0x1, which the 0x31 mask tests.
     */
    private boolean onNameFieldChange(ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the region registration, whose bit 0x2 the 0x32 mask tests.
     */
    private boolean onPhoneFieldChange(ObservableField<String> viewModelDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the detail registration, whose bit 0x4 the 0x34 mask tests.
     */
    private boolean onDetailFieldChange(ObservableField<String> viewModelZipCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the phone registration, whose bit 0x8 the 0x38 mask tests.
     */
    private boolean onTagFieldChange(ObservableField<String> viewModelRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0L;
        // Reads and clears the mask under the lock, so a change arriving during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlag = dirtyFlags;
            dirtyFlags = 0L;
        }
        ObservableField<String> viewModelPhone = null;
        String viewModelRegionGet = null;
        AddOrEditAddrViewModel viewModel = this.viewModel;
        String viewModelDetailGet = null;
        String viewModelPhoneGet = null;
        String viewModelZipCodeGet = null;
        ObservableField<String> viewModelRegion = null;
        ObservableField<String> viewModelDetail = null;
        ObservableField<String> viewModelZipCode = null;

        // 0x3f covers all six bits. Each block below runs when its field bit, 0x10 or 0x20 is set.
        // For example, a phone change sets 0x8, so only the 0x38 block reads a value and only
        // nameInput is rewritten.
        if ((dirtyFlag & 0x3fL) != 0) {


            if ((dirtyFlag & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.zipCode
                        viewModelZipCode = viewModel.getZipCode();
                    }
                    // updateRegistration moves the observer in slot 0 to the current zipCode
                    // field, or removes it when the field is null, so later set calls reach
                    // onFieldChange.
                    updateRegistration(0, viewModelZipCode);


                if (viewModelZipCode != null) {
                    // read viewModel.zipCode.get()
                    viewModelZipCodeGet = viewModelZipCode.get();
                }
            }
            if ((dirtyFlag & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.region
                        viewModelRegion = viewModel.getRegion();
                    }
                    updateRegistration(1, viewModelRegion);


                if (viewModelRegion != null) {
                    // read viewModel.region.get()
                    viewModelRegionGet = viewModelRegion.get();
                }
            }
            if ((dirtyFlag & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detail
                        viewModelDetail = viewModel.getDetail();
                    }
                    updateRegistration(2, viewModelDetail);


                if (viewModelDetail != null) {
                    // read viewModel.detail.get()
                    viewModelDetailGet = viewModelDetail.get();
                }
            }
            if ((dirtyFlag & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    updateRegistration(3, viewModelPhone);


                if (viewModelPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
        }
        if ((dirtyFlag & 0x38L) != 0) {

            // nameInput shows the phone value.
            TextViewBindingAdapter.setText(this.nameInput, viewModelPhoneGet);
        }
        if ((dirtyFlag & 0x20L) != 0) {

            // Watchers are attached only on full invalidation. Each one reads viewModel when the
            // text changes, so a new model needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , nameListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , phoneListener);
            // Clicks on locateButton reach _internalCallbackOnClick with id 1.
            this.locateButton.setOnClickListener(locateListener);
            TextViewBindingAdapter.setTextWatcher(this.detailInput, (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , detailListener);
            this.saveView.setOnClickListener(saveListener);
            // saveView carries both a click listener and a text watcher.
            TextViewBindingAdapter.setTextWatcher(this.saveView, (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , tagListener);
        }
        if ((dirtyFlag & 0x34L) != 0) {

            // phoneInput shows the detail value.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelDetailGet);
        }
        if ((dirtyFlag & 0x31L) != 0) {

            // detailInput shows the zipCode value.
            TextViewBindingAdapter.setText(this.detailInput, viewModelZipCodeGet);
        }
        if ((dirtyFlag & 0x32L) != 0) {

            // saveView shows the region value.
            TextViewBindingAdapter.setText(this.saveView, viewModelRegionGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Id 1, from locateButton, calls onClickPickContact; id 2, from saveView, calls
        // onClickSelectRegion. Clicks made before a model is set do nothing.
        switch (sourceId) {
            case 1: {
                AddOrEditAddrViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClickPickContact();
                }
                break;
            }
            case 2: {
                AddOrEditAddrViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onClickSelectRegion();
                }
                break;
            }
        }
    }
}
