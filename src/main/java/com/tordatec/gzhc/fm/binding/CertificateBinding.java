/*
 * Two-way binds a certificate form to a CertificateViewModel. executeBindings copies the view
 * model's type, image and name observable strings into three edit texts and registers on those
 * fields, so a later set on any of them marks one dirty bit and schedules a rebind. Three
 * InverseBindingListeners copy typed text back into the same fields. mDirtyFlags is the shared
 * state: setViewModel, the field callbacks and invalidateAll set bits under the object lock, and
 * executeBindings takes and clears them in one step. Clicks on the send-code text and the submit
 * button reach the view model through _internalCallbackOnClick.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.ContentWithSpaceEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.CertificateViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.widget.ChineseEditText;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CertificateBinding extends CertificateBindingBase implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ChineseEditText nameEditText;
    @NonNull
    private final ClearEditText idCardEditText2;
    @NonNull
    private final Button submitButton;
    /**
     * Source id 2, set on submitButton in the initial pass; firstClickListener uses id 1 and is
     * set on sendCodeText.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    // bits 0-2: observed fields, bit 3: viewModel, bit 4: initial binding
    private long mDirtyFlags = -1;
    /**
     * Runs when codeEditText's text changes and writes the text into viewModel.type. The view
     * model is first copied to a local so the whole call uses one reference. If the view model or
     * its type field is null, the typed text is dropped. The write fires the field callback, and
     * in the resulting rebind setText finds the same text and leaves the view alone.
     */
    private InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String codeEditTextText = TextViewBindingAdapter.getTextString(
                    codeEditText);
            CertificateViewModel rootViewModel = viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.type != null
            boolean viewModelTypeJavaLangObjectNull = false;
            // viewModel.type
            android.databinding.ObservableField<String> viewModelType = null;
            viewModelJavaLangObjectNull = (rootViewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelType = rootViewModel.getType();
                viewModelTypeJavaLangObjectNull = (viewModelType) != (null);
                if (viewModelTypeJavaLangObjectNull) {
                    viewModelType.set(((String) (codeEditTextText)));
                }
            }
        }
    };
    /**
     * Follows the same path as codeListener, copying nameEditText's text into viewModel.name.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameEditTextText = TextViewBindingAdapter.getTextString(nameEditText);
            CertificateViewModel rootViewModel = viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            android.databinding.ObservableField<String> viewModelName = null;
            viewModelJavaLangObjectNull = (rootViewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelName = rootViewModel.getName();
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {
                    viewModelName.set(((String) (nameEditTextText)));
                }
            }
        }
    };
    /**
     * Copies idCardEditText2's text into viewModel.image; a null view model or null image field
     * drops the change.
     */
    private InverseBindingListener idCardListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String idCardEditText2Text = TextViewBindingAdapter.getTextString(idCardEditText2);
            CertificateViewModel rootViewModel = viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.image != null
            boolean viewModelImageJavaLangObjectNull = false;
            // viewModel.image
            android.databinding.ObservableField<String> viewModelImage = null;
            viewModelJavaLangObjectNull = (rootViewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelImage = rootViewModel.getImage();
                viewModelImageJavaLangObjectNull = (viewModelImage) != (null);
                if (viewModelImageJavaLangObjectNull) {
                    viewModelImage.set(((String) (idCardEditText2Text)));
                }
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 8 are found by these ids. Slots 0 to 5 hold the root and the five views this
        // binding writes text or listeners to.
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.et_id_card, 7);
        sViewsWithIds.put(R.id.et_card, 8);
    }

    public CertificateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CertificateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved for the watched type, image and name fields, which use
        // ids 0 to 2 in updateRegistration.
        super(bindingComponent, root, 3
                , (ContentWithSpaceEditText) bindings[8]
                , (ContentWithSpaceEditText) bindings[7]
                , (EditText) bindings[2]
                , (QMUITopBar) bindings[6]
                , (SendValidateText) bindings[4]
        );
        this.codeEditText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEditText = (ChineseEditText) bindings[1];
        this.nameEditText.setTag(null);
        this.idCardEditText2 = (ClearEditText) bindings[3];
        this.idCardEditText2.setTag(null);
        this.submitButton = (Button) bindings[5];
        this.submitButton.setTag(null);
        this.sendCodeText.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new OnClickListener(this, 2);
        this.firstClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4 (0x10), which every mask in executeBindings contains. The next pass
            // re-reads all three fields and also attaches the text watchers and click listeners,
            // which no other bit does.
            mDirtyFlags = 16;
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
        // 22 is the id of the viewModel binding variable
        if (22 == variableId) {
            setViewModel((CertificateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CertificateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 (0x8) is part of the 0x19, 0x1a and 0x1c masks. The next pass therefore
            // re-reads and re-registers all three fields from the new view model, but does not
            // reattach listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is viewModel.type, 1 is
        // viewModel.image and 2 is viewModel.name. Each handler sets the dirty bit equal to its
        // local field id, and returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onCodeChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onNameChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onIdCardChanged((android.databinding.ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles local field 0, viewModel.type; bit 0x1 makes the next pass refresh codeEditText.
     */
    private boolean onCodeChanged(android.databinding.ObservableField<String> ObservableField, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports; any other
        // property id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1, which is viewModel.image; bit 0x2 makes the next pass refresh
     * idCardEditText2.
     */
    private boolean onNameChanged(android.databinding.ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, which is viewModel.name; bit 0x4 makes the next pass refresh
     * nameEditText.
     */
    private boolean onIdCardChanged(android.databinding.ObservableField<String> ObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a field change that arrives
            // during this pass sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model even if setViewModel runs meanwhile.
        CertificateViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<String> viewModelType = null;
        android.databinding.ObservableField<String> viewModelImage = null;
        String viewModelNameGet = null;
        android.databinding.ObservableField<String> viewModelName = null;
        String viewModelTypeGet = null;
        String viewModelImageGet = null;
        // 0x1f is the union of all five bits; if none is set, no field is read.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is bits 4, 3 and 0. Example: viewModel.type.set("A") gives dirtyFlags 0x1, so
            // only this block and the matching setText run, and codeEditText shows "A".
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelType = viewModel.getType();
                }
                // Registers even when viewModelType is null, which drops the listener on any
                // previous type field, so changes on a replaced field stop arriving.
                updateRegistration(0, viewModelType);
                if (viewModelType != null) {
                    viewModelTypeGet = viewModelType.get();
                }
            }
            // 0x1a is bits 4, 3 and 1, so a change on the image field (local field 1) refreshes
            // only idCardEditText2.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelImage = viewModel.getImage();
                }
                updateRegistration(1, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = viewModelImage.get();
                }
            }
            // 0x1c is bits 4, 3 and 2, covering the name field (local field 2) and nameEditText.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelName = viewModel.getName();
                }
                updateRegistration(2, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = viewModelName.get();
                }
            }
        }
        // Only the initial bit reaches here, so the watchers and click listeners are attached once
        // per invalidateAll, not on every field change.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null
                    , this.codeListener);
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null
                    , this.nameListener);
            TextViewBindingAdapter.setTextWatcher(this.idCardEditText2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null
                    , this.idCardListener
            );
            this.submitButton.setOnClickListener(this.secondClickListener);
            this.sendCodeText.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Gets null when the view model or the field is null. setText skips unchanged text,
            // which keeps the inverse listener from looping.
            TextViewBindingAdapter.setText(this.codeEditText, viewModelTypeGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.nameEditText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.idCardEditText2, viewModelImageGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Copied to a local so the null check and the call use the same reference.
        CertificateViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the id given to each OnClickListener in the constructor. Unknown ids are
        // ignored, and a null view model makes the click do nothing.
        switch (sourceId) {
            case 1:
                {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onClickSendCode();
                    }
                    break;
                }
            case 2:
                {
                    // viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onClickSubmit();
                    }
                    break;
                }
        }
    }
}
