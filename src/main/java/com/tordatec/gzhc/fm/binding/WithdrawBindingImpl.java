/*
 * Keeps a withdraw form in step with its view model in both directions. Values flow out through
 * executeBindings, which reads each observed field and writes it into a view. They flow back
 * through two inverse listeners that copy typed text from the edit texts into the hint and total
 * fields. A dirty-flag word guarded by the binding's lock records which fields changed, so each
 * pass refreshes only what is stale, and setViewModel or invalidateAll marks everything.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.baselib.widget.SendValidateText;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.balance.vm.WithdrawViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Binds WithdrawViewModel to the withdraw layout. Six ObservableField<String> values drive the text
 * views and two edit texts. Four clickable views reach the view model through one
 * _internalCallbackOnClick switch, keyed by source id.
 */
public class WithdrawBindingImpl extends WithdrawBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views reached only by id fill slots 11 to 13; slot 0 is the root and slots 1 to 10 hold
        // views with expressions, 14 in all as passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 11);
        sViewsWithIds.put(R.id.iv_bank_icon, 12);
        sViewsWithIds.put(R.id.ll_info, 13);
    }

    /**
     * Runs after etInput's text changes and writes that text into the view model's hint field, the
     * same field executeBindings shows in etInput; with no view model or a null field the text is
     * dropped.
     */
    private InverseBindingListener inputInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String preserveVal = TextViewBindingAdapter.getTextString(etInput);
            WithdrawViewModel model = WithdrawBindingImpl.this.viewModel;
            boolean basSet = model != null;
            if (basSet) {
                ObservableField<String> value = model.getHint();
                boolean varSet = value != null;
                if (varSet) {
                    value.set(preserveVal);
                }
            }
        }
    };

    /**
     * Same pattern for etExtra, whose text goes into the total field shown there. The write raises
     * a change on slot 0, and the rebind that follows puts the same text back.
     * TextViewBindingAdapter.setText skips that write when the text is unchanged, so the loop
     * ends.
     */
    private InverseBindingListener codeInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String preserveVal = TextViewBindingAdapter.getTextString(etExtra);
            WithdrawViewModel model = WithdrawBindingImpl.this.viewModel;
            boolean baseSet = model != null;
            if (baseSet) {
                ObservableField<String> value = model.getTotal();
                boolean varSet = value != null;
                if (varSet) {
                    value.set(preserveVal);
                }
            }
        }
    };

    /**
     * Bits: 0x1 total, 0x2 rate, 0x4 account, 0x8 availableBalance, 0x10 hint, 0x20 amount, 0x40
     * view model replaced, 0x80 full refresh. The field starts as all ones until invalidateAll
     * sets 0x80.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout llContainer;

    @NonNull
    private final AppCompatTextView tvFee;

    @NonNull
    private final Button btnSubmit;

    @NonNull
    private final LinearLayout llBankChoose;

    @NonNull
    private final AppCompatTextView tvAvailable;

    @NonNull
    private final TextView tvTax;

    @NonNull
    private final TextView tvWithdrawAll;

    @NonNull
    private final TextView tvHint;

    /**
     * Built once in the constructor; each wrapper carries the source id that
     * _internalCallbackOnClick switches on, and the view each one serves is fixed in
     * executeBindings.
     */
    @Nullable
    private final View.OnClickListener withdrawClickListener;

    @Nullable
    private final View.OnClickListener resetClickListener;

    @Nullable
    private final View.OnClickListener confirmClickListener;

    @Nullable
    private final View.OnClickListener chooseBankClickListener;

    public WithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));

    }
    private WithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots, 0 to 5, one per ObservableField. The parent receives six views:
        // three that carry expressions (slots 8, 5 and 9) and three found only by id (slots 12, 13
        // and 11).
        super(bindingComponent, root, 6
                , (ClearEditText) bindings[8]
                , (AppCompatEditText) bindings[5]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[13]
                , (QMUITopBar) bindings[11]
                , (SendValidateText) bindings[9]
        );
        this.etInput.setTag(null);
        this.etExtra.setTag(null);
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.tvFee = (AppCompatTextView) bindings[1];
        this.tvFee.setTag(null);
        this.btnSubmit = (Button) bindings[10];
        this.btnSubmit.setTag(null);
        this.llBankChoose = (LinearLayout) bindings[2];
        this.llBankChoose.setTag(null);
        this.tvAvailable = (AppCompatTextView) bindings[3];
        this.tvAvailable.setTag(null);
        this.tvTax = (TextView) bindings[4];
        this.tvTax.setTag(null);
        this.tvWithdrawAll = (TextView) bindings[6];
        this.tvWithdrawAll.setTag(null);
        this.tvHint = (TextView) bindings[7];
        this.tvHint.setTag(null);
        this.btnSendCode.setTag(null);
        setRootTag(root);
        // listeners
        withdrawClickListener = new OnClickListener(this, 3);
        resetClickListener = new OnClickListener(this, 4);
        confirmClickListener = new OnClickListener(this, 2);
        chooseBankClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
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
        // Only id 22 is accepted; anything else returns false and changes nothing.
        if (22 == variableId) {
            setViewModel((WithdrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WithdrawViewModel viewModel) {
        // Only the view model's fields are registered, not the view model itself. Bit 0x40 appears
        // in every field mask, so replacing the view model re-registers and re-reads all six
        // fields on the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler, and each handler sets that field's bit. Only fieldId
        // 0 counts, the whole-value change that ObservableField.set reports through notifyChange.
        switch (localFieldId) {
            case 0: {
                return onField0Changed((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onField1Changed((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onField2Changed((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onField3Changed((ObservableField<String>) object, fieldId);
            }
            case 4: {
                return onField4Changed((ObservableField<String>) object, fieldId);
            }
            case 5: {
                return onField5Changed((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onField0Changed(ObservableField<String> viewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onField1Changed(ObservableField<String> viewModelRate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onField2Changed(ObservableField<String> viewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onField3Changed(ObservableField<String> viewModelAvailableBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onField4Changed(ObservableField<String> viewModelHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onField5Changed(ObservableField<String> viewModelAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WithdrawViewModel viewModel = this.viewModel;
        java.lang.String viewModelAccount = null;
        java.lang.String viewModelAmount = null;
        java.lang.String viewModelTotal = null;
        java.lang.String viewModelRate = null;
        java.lang.String viewModelHint = null;
        java.lang.String viewModelAvailableBalance = null;

        // Mask 0xff covers every bit, so this block is skipped only when nothing is pending.
        if ((dirtyFlags & 0xffL) != 0) {

            // Each field's mask is its own bit plus 0x40 and 0x80; total, for example, uses 0xc1 =
            // 0x80 | 0x40 | 0x01. updateRegistration moves slot 0's listener to whatever field the
            // current view model returns. With a null view model or field it drops the listener
            // and the text stays null.
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableField<String> totalField = null;
                if (viewModel != null) {
                    // read viewModel.total
                    totalField = viewModel.getTotal();
                }
                updateRegistration(0, totalField);
                if (totalField != null) {
                    viewModelTotal = totalField.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> rateField = null;
                if (viewModel != null) {
                    // read viewModel.rate
                    rateField = viewModel.getRate();
                }
                updateRegistration(1, rateField);
                if (rateField != null) {
                    viewModelRate = rateField.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> accountField = null;
                if (viewModel != null) {
                    // read viewModel.account
                    accountField = viewModel.getAccount();
                }
                updateRegistration(2, accountField);
                if (accountField != null) {
                    viewModelAccount = accountField.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> availableBalanceField = null;
                if (viewModel != null) {
                    // read viewModel.availableBalance
                    availableBalanceField = viewModel.getAvailableBalance();
                }
                updateRegistration(3, availableBalanceField);
                if (availableBalanceField != null) {
                    viewModelAvailableBalance = availableBalanceField.get();
                }
            }
            // Example: typing into etInput sets hint and raises slot 4, so dirtyFlags is 0x10. Of
            // all the masks only 0xd0 matches, so only etInput is rewritten.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> hintField = null;
                if (viewModel != null) {
                    // read viewModel.hint
                    hintField = viewModel.getHint();
                }
                updateRegistration(4, hintField);
                if (hintField != null) {
                    viewModelHint = hintField.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<String> amountField = null;
                if (viewModel != null) {
                    // read viewModel.amount
                    amountField = viewModel.getAmount();
                }
                updateRegistration(5, amountField);
                if (amountField != null) {
                    viewModelAmount = amountField.get();
                }
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.etInput, viewModelHint);
        }
        // Watchers and click listeners are attached only on a full refresh, which the
        // constructor's invalidateAll guarantees; setViewModel alone does not attach them again.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, inputInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.etExtra, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeInverseListener);
            // Wiring as set here: btnSubmit goes to id 4 (onSubmit), llBankChoose to 1
            // (onSelectBank), tvWithdrawAll to 2 (copy balance into total) and btnSendCode to 3
            // (onSendCode).
            this.btnSubmit.setOnClickListener(resetClickListener);
            this.llBankChoose.setOnClickListener(chooseBankClickListener);
            this.tvWithdrawAll.setOnClickListener(confirmClickListener);
            this.btnSendCode.setOnClickListener(withdrawClickListener);
        }
        // From here the fields go to views as follows: total to etExtra, amount to tvFee, account
        // to tvAvailable, availableBalance to tvTax and rate to tvHint.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.etExtra, viewModelTotal);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.tvFee, viewModelAmount);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.tvAvailable, viewModelAccount);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.tvTax, viewModelAvailableBalance);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.tvHint, viewModelRate);
        }
    }


    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg___) {
        WithdrawViewModel viewModel = this.viewModel;
        // With no view model the click is ignored. The view model is read at click time, so a
        // replaced one takes effect without attaching listeners again.
        if (viewModel != null) {
            switch (sourceId) {
                case 1: {
                    viewModel.onSelectBank();
                    break;
                }
                // Copies the available balance into total through setTotal; when the
                // availableBalance field is null nothing happens.
                case 2: {
                    // read viewModel.availableBalance
                    ObservableField<java.lang.String> viewModelAvailableBalance = viewModel.getAvailableBalance();
                    if ((viewModelAvailableBalance) != null) {
                        java.lang.String viewModelAvailableBalanceGet = viewModelAvailableBalance.get();

                        viewModel.setTotal(viewModelAvailableBalanceGet);
                    }
                    break;
                }
                case 3: {
                    viewModel.onSendCode();
                    break;
                }
                case 4: {
                    viewModel.onSubmit();
                    break;
                }
            }
        }
    }
}
