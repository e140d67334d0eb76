/*
 * Connects the wine list screen to a WineViewModel in mViewModel. setViewModel, changes to the
 * view model's balance field and invalidateAll each set bits in dirtyFlags and request a rebind.
 * executeBindings then takes the bits and refreshes titleText from balance, and on a full pass it
 * also attaches the four item click wrappers. Each wrapper carries an id from 1 to 4, which
 * _internalCallbackOnClick maps to one view model action.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Binds the wine list layout to a WineViewModel. titleText shows the view model's balance field,
 * and four item layouts send clicks to _internalCallbackOnClick by source id.
 */
public class WineListBinding extends WineListBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // topbar and swipe_refresh are found by id into slots 6 and 7. Slots 0 to 5 (the root,
        // titleText and the four item layouts) come from binding tags, which gives 8 slots.
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.swipe_refresh, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.LinearLayout itemLayoutOne;
    @NonNull
    private final android.widget.LinearLayout itemLayoutTwo;
    @NonNull
    private final android.widget.LinearLayout itemLayoutThree;
    @NonNull
    private final android.widget.LinearLayout itemLayoutFour;
    @Nullable
    private final android.view.View.OnClickListener onItemFourClick;
    @Nullable
    private final android.view.View.OnClickListener onItemThreeClick;
    @Nullable
    private final android.view.View.OnClickListener onItemTwoClick;
    @Nullable
    private final android.view.View.OnClickListener onItemOneClick;

    /**
     * Bit 0x1 means balance's value changed, 0x2 means mViewModel was replaced, and 0x4 means a
     * full pass that also attaches click listeners. The constructor's invalidateAll replaces the
     * starting -1 with 0x4.
     */
    private long dirtyFlags = -1;

    public WineListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WineListBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 reserves one observable slot, local field id 0, for viewModel.balance.
        super(bindingComponent, root, 1
                , (com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout) bindings[7]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.itemLayoutOne = (android.widget.LinearLayout) bindings[2];
        this.itemLayoutOne.setTag(null);
        this.itemLayoutTwo = (android.widget.LinearLayout) bindings[3];
        this.itemLayoutTwo.setTag(null);
        this.itemLayoutThree = (android.widget.LinearLayout) bindings[4];
        this.itemLayoutThree.setTag(null);
        this.itemLayoutFour = (android.widget.LinearLayout) bindings[5];
        this.itemLayoutFour.setTag(null);
        setRootTag(root);
        // listeners
        this.onItemFourClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 4);
        this.onItemThreeClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 3);
        this.onItemTwoClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 2);
        this.onItemOneClick = new com.tordatec.gzhc.fm.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x4, which alone still passes the 0x7 mask and
            // redoes every binding.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted. Other ids return false and leave mViewModel unchanged.
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.wine.vm.WineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.wine.vm.WineViewModel ViewModel) {
        // Marks 0x2 after storing the model, so the rebind requested below refreshes the title
        // from the new model's balance. It also notifies id 25 to listeners on this binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the balance registration made in executeBindings, and other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBalance((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBalance(android.databinding.ObservableField<java.lang.String> ViewModelBalance, int fieldId) {
        // fieldId 0 is what ObservableField.set sends. Bit 0x1 plus the true result make the base
        // class schedule a rebind that re-reads balance.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset atomically, so a balance change during this pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleTextViewModelBalanceGet = null;
        com.tordatec.gzhc.fm.wine.vm.WineViewModel viewModel = mViewModel;

        // For example, a balance set while the model is shown leaves 0x1. Since 0x1 & 0x7 is
        // non-zero, balance is re-read and titleText is updated. Since 0x1 & 0x4 is zero, the
        // click listeners are left as they are.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.balance
                android.databinding.ObservableField<java.lang.String> viewModelBalance = null;
                if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.balance
                        viewModelBalance = viewModel.getBalance();
                    }
                    // Runs even with a null field, which drops the listener on the previous
                    // model's balance. Otherwise it observes the current field.
                    updateRegistration(0, viewModelBalance);

                    if (viewModelBalance != null) {
                        // read viewModel.balance.get()
                        titleTextViewModelBalanceGet = viewModelBalance.get();
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing view model or balance field gives null, which is written as is.
            TextViewBindingAdapter.setText(this.titleText, titleTextViewModelBalanceGet);
        }
        // The click wrappers never change and read mViewModel only when clicked, so they are
        // attached only on the full pass.
        if ((dirtyFlags & 0x4L) != 0) {
            this.itemLayoutOne.setOnClickListener(onItemOneClick);
            this.itemLayoutTwo.setOnClickListener(onItemTwoClick);
            this.itemLayoutThree.setOnClickListener(onItemThreeClick);
            this.itemLayoutFour.setOnClickListener(onItemFourClick);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.tordatec.gzhc.fm.wine.vm.WineViewModel viewModel = mViewModel;
        // Source ids are those given to the OnClickListener instances in the constructor. A null
        // view model makes every click do nothing.
        switch (sourceId) {
            // Id 1 (itemLayoutOne) calls showNotOpen. Ids 2 to 4 open the pickup list, the cloud
            // order and the wine detail.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showNotOpen();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openPickupList();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openCloudOrder();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openWineDetail();
                }
                break;
            }
        }
    }
}
