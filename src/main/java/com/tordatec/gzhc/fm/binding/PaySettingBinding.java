/*
 * Binds the pay settings screen to a PaySettingViewModel. Four row layouts each get a click
 * listener that forwards to one view model method, and the top bar and certificate text are found
 * by view id. Construction maps seven view slots, builds the four listeners and then calls
 * invalidateAll, whose bit makes the first executeBindings attach them. Clicks arrive in
 * _internalCallbackOnClick with the listener's id and are dropped while no view model is set.
 * setViewModel stores the view model and requests a rebind, but no view shows its data.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.PaySettingViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PaySettingBinding extends PaySettingBaseBinding implements OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // click listeners
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener4;
    static {
        // Slots 5 and 6 are found by view id; slots 0 to 4, read as the root and the four rows,
        // are filled by mapBindings from the layout's binding tags.
        viewIdMap.put(R.id.topbar, 5);
        viewIdMap.put(R.id.tv_certificate_complete, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout item1Layout;
    @NonNull
    private final LinearLayout item2Layout;
    @NonNull
    private final LinearLayout item3Layout;
    @NonNull
    private final LinearLayout item4Layout;

    /*===================================================================================================*/
    

    private long dirtyFlags = -1;

    public PaySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count, one past the highest index (6) used in viewIdMap and in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    private PaySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (QMUITopBar) bindings[5]
                , (TextView) bindings[6]
        );

        // rootLayout is only captured and untagged here; no later pass binds anything to it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.item1Layout = (LinearLayout) bindings[1];
        this.item1Layout.setTag(null);
        this.item2Layout = (LinearLayout) bindings[2];
        this.item2Layout.setTag(null);
        this.item3Layout = (LinearLayout) bindings[3];
        this.item3Layout.setTag(null);
        this.item4Layout = (LinearLayout) bindings[4];
        this.item4Layout.setTag(null);
        setRootTag(root);

        // Ids 1–4 are the sourceId cases in _internalCallbackOnClick. Item N gets listener N.
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener4 = new OnClickListener(this, 4);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the bind-everything bit. executeBindings attaches the click listeners
            // only when it is set, so they are attached on the first pass and again after any
            // later invalidateAll.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 25 is the same id that setViewModel passes to notifyPropertyChanged; any other id
        // leaves the binding unchanged and returns false.
        if (25 == variableId) {
            setViewModel((PaySettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaySettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 only forces a rebind pass; executeBindings checks no view against it. The
            // click handlers read the viewModel field when a click happens, so a new view model
            // takes effect without reattaching the listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {

            // The flags are copied and zeroed under the lock, so a flag that another thread sets
            // while the views are updated stays for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }
        // viewModel
        PaySettingViewModel viewModel = this.viewModel;
        // batch finished

        if ((dirtyFlags & 0x2L) != 0) {

            // Example: right after construction dirtyFlags is 0x2, so all four rows get listeners;
            // after only setViewModel it is 0x1 and this block is skipped.
            this.item1Layout.setOnClickListener(this.clickListener1);
            this.item2Layout.setOnClickListener(this.clickListener2);
            this.item3Layout.setOnClickListener(this.clickListener3);
            this.item4Layout.setOnClickListener(this.clickListener4);
        }
    }

    /* ============================ event handler ============================ */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // The switch reads the viewModel field, not a snapshot, so it calls whichever view model
        // is set at click time. Row 1 opens the trade record, row 2 calls onCertificateClick, row
        // 3 calls handleCertifiedAction and row 4 opens the pay password setting; any other id
        // does nothing.
        switch (sourceId) {
            case 2: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.onCertificateClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.handleCertifiedAction();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.openTradeRecord();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.openPayPwdSetting();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and no field change can
        // arrive.
        switch (localFieldId) {
        }
        return false;
    }
    /* ========================= end of event handler ======================== */

}
