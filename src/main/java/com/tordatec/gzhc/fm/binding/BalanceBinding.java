/*
 * Binds the balance layout to its view model: the cash field is shown in tvAmount, and three
 * clickable views forward taps to the view model. Bits in mDirtyFlags are 0x1 for a cash change,
 * 0x2 for a new view model and 0x4 for a full invalidation. executeBindings takes and clears them,
 * re-reads cash on any bit, and attaches the listeners only for 0x4. Taps arrive in
 * _internalCallbackOnClick, keyed by callback id, and are dropped while no view model is set.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.balance.vm.BalanceViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class BalanceBinding extends AbstractBalanceBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // topbar and swipe_refresh are found by id only, in slots 5 and 6 after the five bound
        // views, which gives the 7 slots asked of mapBindings.
        sViewsWithIds.put(R.id.topbar, 5);
        sViewsWithIds.put(R.id.swipe_refresh, 6);
    }

    @NonNull
    private final TextView tvAmount;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback18;
    @NonNull
    private final Button btnConfirm;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback19;
    @NonNull
    private final LinearLayout layoutButton;


    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView tvTitle;

    public BalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is watched: cash at local id 0.
        super(bindingComponent, root, 1
                , (AutoSwipeRefreshLayout) bindings[6]
                , (QMUITopBar) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutButton = (LinearLayout) bindings[2];
        this.layoutButton.setTag(null);
        this.btnConfirm = (Button) bindings[3];
        this.btnConfirm.setTag(null);
        this.tvAmount = (TextView) bindings[1];
        this.tvAmount.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 1);
        mCallback19 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate bit is set. It still matches the 0x7 masks, so cash is re-read
            // in the same pass that attaches the listeners.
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
        // Variable id 25 is the view model here, unlike 22 in the agent bindings. Any other id
        // returns false.
        boolean variableSet = true;
        // 25 is the binding id of the view model variable
        if (25 == variableId) {
            setViewModel((BalanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCash((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCash(ObservableField<String> ViewModelCash, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField.set sends; other ids
        // leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BalanceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 makes the next pass read cash from the new view model and move the registration
            // to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelCashGet = null;
        BalanceViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelCash = null;

        synchronized (this) {
            // The flags are taken and cleared under the lock, so a change during binding leaves
            // its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // All three bits affect cash, so the outer and inner masks are both 0x7.
            if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cash
                    viewModelCash = viewModel.getCash();
                }
                // The registration follows the cash field of the current view model, so its later
                // set calls come back as onFieldChange case 0.
                updateRegistration(0, viewModelCash);


                if (viewModelCash != null) {
                    // read viewModel.cash.get()
                    viewModelCashGet = viewModelCash.get();
                }
            }
        }
        // With no view model or no cash field, tvAmount is given null.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvAmount, viewModelCashGet);
        }
        // Listener objects are fixed at construction, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutButton.setOnClickListener(mCallback18);
            this.btnConfirm.setOnClickListener(mCallback19);
            this.tvTitle.setOnClickListener(mCallback20);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View _view) {
        // viewModel != null
        BalanceViewModel viewModel = this.viewModel;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrue = false;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelAndroidBooleanFalse = false;
        boolean viewModelAndroidBooleanFalse = false;

        // Case 3 (tvTitle) opens the FAQ, case 1 (layoutButton) opens the details and case 2
        // (btnConfirm) checks certification, each only when a view model is set.
        switch (callbackId) {
            case 3: {
                viewModelAndroidBooleanFalseViewModelBooleanTrue = (viewModel) != (null);
                if (viewModelAndroidBooleanFalseViewModelBooleanTrue) {

                    viewModel.openFaq();
                }
                break;
            }
            case 1: {
                viewModelAndroidBooleanFalse = (viewModel) != (null);
                if (viewModelAndroidBooleanFalse) {

                    viewModel.openDetails();
                }
                break;
            }
            case 2: {
                viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelAndroidBooleanFalse = (viewModel) != (null);
                if (viewModelAndroidBooleanFalseViewModelBooleanTrueViewModelAndroidBooleanFalse) {

                    viewModel.checkCertification();
                }
                break;
            }
        }
    }
}
