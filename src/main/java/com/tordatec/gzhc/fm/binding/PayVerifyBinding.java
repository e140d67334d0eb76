/*
 * Binds the payment verification screen to a PayViewModel in both directions. executeBindings
 * registers the remark, password and amount ObservableFields in slots 0 to 2. A change to any one
 * of them sets its own dirty bit through onFieldChange, so the next pass re-reads only that field;
 * setViewModel sets a bit that re-reads all three. Text typed into amountEdit goes back into the
 * view model's remark through textInverseListener. Two layouts and the confirm button forward
 * clicks to the view model through _internalCallbackOnClick.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.common.vm.PayViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

public class PayVerifyBinding extends PayBinding2 implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 7 to 10 are found by view id; the other slots the constructor reads, 0 to 6, come
        // from the layout's binding tags.
        viewIdMap.put(R.id.ll_back, 7);
        viewIdMap.put(R.id.iv_titleImg, 8);
        viewIdMap.put(R.id.iv_alipay, 9);
        viewIdMap.put(R.id.iv_wxpay, 10);
    }

    // pushes text typed into the edit field back to the view model
    private InverseBindingListener textInverseListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Reads the current text of amountEdit; if the view model or its remark field is
            // missing, the text is dropped.
            String textString = TextViewBindingAdapter.getTextString(amountEdit);
            // viewModel != null
            PayViewModel vm = viewModel;
            boolean vmNull = (vm != null);
            if (vmNull) {

                ObservableField<String> remark = vm.getRemark();
                vmNull = (remark != null);

                if (vmNull) {
                    // Setting remark fires onFirstFieldChanged and a rebind that writes the same
                    // text back into amountEdit. TextViewBindingAdapter.setText leaves the field
                    // alone when the text has not changed, so the round trip stops there.
                    remark.set(textString);
                }
            }
        }
    };

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleText;
    @NonNull
    private final TextView amountText;

    // click event handler
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;

    /*===================================================================================================*/
    private long dirtyFlags = -1;

    public PayVerifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, one past the highest index (10) used by the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdMap));
    }

    private PayVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the updateRegistration ids 0, 1 and 2
        // and the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (AppCompatEditText) bindings[2]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[5]
                , (AppCompatButton) bindings[6]
        );
        this.amountEdit.setTag(null);
        this.alipayLayout.setTag(null);
        this.amountLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);

        // Ids 1–3 are the sourceId cases handled in _internalCallbackOnClick, so changing one means
        // changing both.
        this.clickListener3 = new OnClickListener(this, 3);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits: 0x1 remark, 0x2 password, 0x4 amount, 0x8 view model, 0x10 everything
            // including listener setup. This sets only 0x10, which every mask in executeBindings
            // includes.
            dirtyFlags = 0x10L;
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
        // Id 22 matches the id setViewModel passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (22 == variableId) {
            setViewModel((PayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of the masks 0x19, 0x1a and 0x1c, so a new view model makes
            // executeBindings re-read and re-register all three fields. A null view model
            // registers null in each slot, which drops the listeners on the old fields.
            dirtyFlags |= 0x08L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The casts depend on executeBindings registering only ObservableField<String>
                // objects in these three slots.
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onThirdFieldChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onFirstFieldChanged(ObservableField<String> field, int fieldId) {
        //noinspection SimplifiableIfStatement
        if (fieldId == 0) {
            synchronized (this) {
                // Field id 0 is what ObservableField.set reports for a whole-value change. Only
                // the remark bit is set, so the next pass skips the password and amount reads.
                this.dirtyFlags |= 1L;;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondFieldChanged(ObservableField<String> field, int fieldId) {
        //noinspection SimplifiableIfStatement
        if (fieldId == 0) {
            synchronized (this) {
                // Marks only the password bit, so only amountText is rewritten on the next pass.
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdFieldChanged(ObservableField<String> field, int fieldId) {
        //noinspection SimplifiableIfStatement
        if (fieldId == 0) {
            synchronized (this) {
                // Marks only the amount bit, so only titleText is rewritten on the next pass.
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {

            // The flags are copied and zeroed under the lock, so a field change that lands during
            // this pass sets fresh bits for the following one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;

        }
        // viewModel
        PayViewModel viewModel = this.viewModel;

        String viewModelRemark = null;
        String viewModelPwd = null;
        String viewModelAmount = null;

        // 0x1f is the union of all five bits, so the whole read block is skipped when nothing is
        // dirty.
        boolean shouldRefresh = (dirtyFlags & 0x1fL) != 0;
        if (shouldRefresh) {

            // Each mask combines one field's own bit with the view model and everything bits: 0x19
            // = 0x10|0x8|0x1 for remark, 0x1a = 0x10|0x8|0x2 for password, 0x1c = 0x10|0x8|0x4 for
            // amount.
            boolean flag19 = (dirtyFlags & 0x19L) != 0;
            boolean flag1a = (dirtyFlags & 0x1aL) != 0;
            boolean flag1c = (dirtyFlags & 0x1cL) != 0;

            if (flag19) {
                ObservableField<String> remark = null;

                if (viewModel != null) {
                    remark = viewModel.getRemark();
                }
                // Registration runs even when remark is null, so slot 0 always follows the current
                // view model's field rather than an old one.
                updateRegistration(0, remark);
                if (remark != null) {
                    // viewModel.remark.get()
                    viewModelRemark = remark.get();
                }
            }
            if (flag1a) {
                ObservableField<String> password = null;

                if (viewModel != null) {
                    password = viewModel.getPassword();
                }
                updateRegistration(1, password);

                if (password != null) {
                    // viewModel.password.get()
                    viewModelPwd = password.get();
                }
            }
            if (flag1c) {
                ObservableField<String> amount = null;

                if (viewModel != null) {
                    amount = viewModel.getAmount();
                }
                updateRegistration(2, amount);
                if (amount != null) {
                    // viewModel.amount.get()
                    viewModelAmount = amount.get();
                }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x19L) != 0) {

            // With no view model or no remark, viewModelRemark stays null and null is written,
            // leaving amountEdit empty.
            TextViewBindingAdapter.setText(this.amountEdit, viewModelRemark);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The text watcher and the three click listeners are installed only on a full pass
            // (0x10), which invalidateAll sets during construction.
            TextViewBindingAdapter.setTextWatcher(this.amountEdit
                    , (TextViewBindingAdapter.BeforeTextChanged)null
                    , (TextViewBindingAdapter.OnTextChanged)null
                    , (TextViewBindingAdapter.AfterTextChanged)null
                    , this.textInverseListener);

            this.alipayLayout.setOnClickListener(this.clickListener1);
            this.amountLayout.setOnClickListener(this.clickListener2);
            this.confirmButton.setOnClickListener(this.clickListener3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // titleText shows the amount field and amountText shows the password field, each
            // rewritten only when its own mask matches.
            TextViewBindingAdapter.setText(this.titleText, viewModelAmount);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.amountText, viewModelPwd);
        }
    }

    /* ============================ event handler ============================ */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // A click while no view model is set does nothing. 1 alipayLayout calls onAlipayClick, 2
        // amountLayout calls onWechatClick, 3 confirmButton calls onPayClick.
        switch (sourceId) {
            // The viewModel field is read at click time, so a view model set after construction
            // still receives the clicks.
            case 3: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.onPayClick();
                }
                break;
            }

            case 1: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.onAlipayClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean vmNull = (viewModel != null);
                if (vmNull) {
                    viewModel.onWechatClick();
                }
                break;
            }
        }
    }
    /* ========================= end of event handler ======================== */

}
