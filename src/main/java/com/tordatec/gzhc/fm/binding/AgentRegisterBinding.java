/*
 * Binds the agent registration layout to its view model: the areaText field is shown in
 * tvSelected, and four clickable views forward taps to view model actions chosen by callback id.
 * mDirtyFlags uses 0x1 for an areaText change, 0x2 for a new view model and 0x4 for a full
 * invalidation. executeBindings takes and clears those bits, rebinds the text whenever any of them
 * is set, and attaches the click listeners only on a full invalidation. Clicks reach
 * _internalCallbackOnClick, which does nothing while no view model is set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.agent.vm.AgentRegisterViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AgentRegisterBinding extends AbstractAgentRegisterBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // topbar and iv_selected are looked up by id only, in slots 6 and 7. Slots 0 to 5 hold the
        // bound views, so mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.iv_selected, 7);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final Button btnSubmit;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final LinearLayout layoutBack;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout layoutAction;


    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView tvTitle;
    @Nullable
    private final View.OnClickListener mCallback13;
    @NonNull
    private final AppCompatTextView tvSelected;

    public AgentRegisterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AgentRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable fields watched: areaText at local id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[7]
                , (QMUITopBar) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutAction = (LinearLayout) bindings[4];
        this.layoutAction.setTag(null);
        this.layoutBack = (LinearLayout) bindings[1];
        this.layoutBack.setTag(null);
        this.tvSelected = (AppCompatTextView) bindings[2];
        this.tvSelected.setTag(null);
        this.btnSubmit = (Button) bindings[3];
        this.btnSubmit.setTag(null);
        this.tvTitle = (TextView) bindings[5];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        mCallback13 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate bit alone. It still matches the 0x7 mask, so the text is
            // re-read, and it is the only bit that wires the listeners.
            mDirtyFlags = 4;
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
        // Only variable id 22 is accepted. Other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        // 22 is the binding id of the view model variable
        if (22 == variableId) {
            setViewModel((AgentRegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAreaText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAreaText(ObservableField<String> ViewModelAreaText, int fieldId) {
        // Only fieldId 0, the whole-value notification from ObservableField.set, marks areaText
        // dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AgentRegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 forces areaText to be read from the new view model and re-registered, so
            // tvSelected follows the replacement.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelAreaTextGet = null;
        AgentRegisterViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelAreaText = null;

        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change made during binding
            // leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every bit affects areaText, so both masks are 0x7 and the text is rebuilt on any pending
        // change.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.areaText
                    viewModelAreaText = viewModel.getAreaText();
                }
                // Keeps the listener on the areaText object of the current view model, so its
                // later set calls come back as onFieldChange case 0.
                updateRegistration(0, viewModelAreaText);


                if (viewModelAreaText != null) {
                    // read viewModel.areaText.get()
                    viewModelAreaTextGet = viewModelAreaText.get();
                }
            }
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers,
        // because the callback objects never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutAction.setOnClickListener(mCallback11);
            this.layoutBack.setOnClickListener(mCallback13);
            this.tvTitle.setOnClickListener(mCallback12);
            this.btnSubmit.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvSelected, viewModelAreaTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View _view) {
        // viewModel != null
        AgentRegisterViewModel viewModel = this.viewModel;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrue = false;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelBooleanTrue = false;
        boolean viewModelAndroidBooleanFalse = false;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalse = false;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelAndroidBooleanFalse = false;

        // Case 4 reads agreementUrl at click time instead of through a binding, and skips the call
        // when the view model returns no such field.
        switch (callbackId) {
            case 4: {
                viewModelAndroidBooleanFalseViewModelBooleanTrue = (viewModel) != (null);
                if (viewModelAndroidBooleanFalseViewModelBooleanTrue) {
                    ObservableField<String> agreementUrl = viewModel.getAgreementUrl();
                    // agreementUrl != null
                    viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalse = (agreementUrl) != (null);
                    if (viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalse) {


                        viewModel.openUrl(agreementUrl.get());
                    }
                }
                break;
            }
            // The remaining cases only check that a view model is set before calling their action:
            // 2 calls submit, 1 calls onSelectRegion and 3 calls toggleAgreement.
            case 2: {
                viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelBooleanTrue = (viewModel) != (null);
                if (viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelBooleanTrue) {

                    viewModel.submit();
                }
                break;
            }
            case 1: {
                viewModelAndroidBooleanFalse = (viewModel) != (null);
                if (viewModelAndroidBooleanFalse) {

                    viewModel.onSelectRegion();
                }
                break;
            }
            case 3: {
                viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelAndroidBooleanFalse = (viewModel) != (null);
                if (viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelBooleanFalseViewModelAndroidBooleanFalse) {

                    viewModel.toggleAgreement();
                }
                break;
            }
        }
    }
}
