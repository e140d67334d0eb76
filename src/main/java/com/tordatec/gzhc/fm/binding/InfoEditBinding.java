/*
 * Connects an InfoEditViewModel to a layout. Its four observable strings fill four text views, and
 * taps on five rows are passed back to the view model. setViewModel and the onFieldChange
 * callbacks record changes as bits in mDirtyFlags and request a rebind. executeBindings then takes
 * a copy of those bits, clears them under the lock, and refreshes only what they mark. The
 * constructor builds the click listeners once, each with a source id. They are attached when the
 * listener bit is set, and every tap comes back through _internalCallbackOnClick.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that each row listener, built with a numeric source id,
 * calls back into _internalCallbackOnClick on this binding.
 */
public class InfoEditBinding extends InfoEditBindingBase implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to binding slots 10 and 11; the static block at the end fills it, and the
     * private constructor passes those slots to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    @NonNull
    private final android.widget.LinearLayout llRowOne;
    /**
     * llRowTwo through llRowSix receive the five click listeners in executeBindings; llRowOne
     * receives none.
     */
    @NonNull
    private final android.widget.LinearLayout llRowTwo;
    @NonNull
    private final android.widget.LinearLayout llRowThree;
    /**
     * Written only when a dirty mask that includes 0x8 (nickname), 0x10 (view model) or 0x20 is
     * set.
     */
    @NonNull
    private final android.widget.TextView tvRowOne;
    @NonNull
    private final android.widget.LinearLayout llRowFour;
    @NonNull
    private final android.widget.TextView tvRowTwo;
    @NonNull
    private final android.widget.LinearLayout llRowFive;
    @NonNull
    private final android.widget.TextView tvRowThree;
    @NonNull
    private final android.widget.LinearLayout llRowSix;
    @NonNull
    private final android.widget.TextView tvRowFour;
    /**
     * Together with the next four fields: each is assigned once in the constructor and attached to
     * its row only when bit 0x20 is dirty.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener5;

    /**
     * mapBindings walks the root and collects 12 views into slots 0–11, placing the two ids from
     * sViewsWithIds at 10 and 11. The private constructor then casts each slot.
     */
    public InfoEditBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private InfoEditBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 matches the four observables registered under ids 0–3 in
        // executeBindings. Slots 11 and 10 become the base's radius image view and top bar.
        super(bindingComponent, root, 4
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[11]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[10]
            );
        this.llRowOne = (android.widget.LinearLayout) bindings[0];
        // Each captured view's tag is reset to null once the view is held in a field.
        this.llRowOne.setTag(null);
        this.llRowTwo = (android.widget.LinearLayout) bindings[1];
        this.llRowTwo.setTag(null);
        this.llRowThree = (android.widget.LinearLayout) bindings[2];
        this.llRowThree.setTag(null);
        this.tvRowOne = (android.widget.TextView) bindings[3];
        this.tvRowOne.setTag(null);
        this.llRowFour = (android.widget.LinearLayout) bindings[4];
        this.llRowFour.setTag(null);
        this.tvRowTwo = (android.widget.TextView) bindings[5];
        this.tvRowTwo.setTag(null);
        this.llRowFive = (android.widget.LinearLayout) bindings[6];
        this.llRowFive.setTag(null);
        this.tvRowThree = (android.widget.TextView) bindings[7];
        this.tvRowThree.setTag(null);
        this.llRowSix = (android.widget.LinearLayout) bindings[8];
        this.llRowSix.setTag(null);
        this.tvRowFour = (android.widget.TextView) bindings[9];
        this.tvRowFour.setTag(null);
        // Links this binding to its root view so the binding can be looked up from that view.
        setRootTag(root);
        // Source ids go to _internalCallbackOnClick: 1 avatar, 2 nickname, 3 address, 4 birthday, 5
        // sex. The listener field number does not equal its source id.
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener2 = new OnClickListener(this, 4);
        this.clickListener3 = new OnClickListener(this, 2);
        this.clickListener4 = new OnClickListener(this, 5);
        this.clickListener5 = new OnClickListener(this, 3);
        // Must run after the listeners exist, because the first executeBindings attaches them;
        // earlier, it would attach null listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 alone rather than OR-ing. This still refreshes everything: 0x20
     * is inside 0x3f and inside each field mask, for example 0x20 & 0x31 = 0x20, so all four
     * strings are re-read and all four texts set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains; executeBindings sets the flags to zero, so this is false
     * right after a bind pass until a new change arrives.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any other id returns false, telling the caller that this layout has no such variable; the
     * value is then ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the binding variable id of the view model
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.common.vm.InfoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 appears in all four field masks (0x31, 0x32, 0x34, 0x38), so a new or null view
     * model makes every field be re-read and re-registered. With null, all four texts are set to
     * null.
     */
    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.common.vm.InfoEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Returns true only when a bit was marked; an unknown local id returns false and nothing is
     * rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration order: 0 sex, 1 birthday, 2 signature, 3
        // nickname. The First…Fourth names follow those ids, not the row order.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onThirdFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onFourthFieldChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets a bit; any other field id returns false. Example: sex changes, bit 0x1
     * is set, 0x1 & 0x31 is nonzero in executeBindings, so only sex is re-read and tvRowTwo
     * updated.
     */
    private boolean onFirstFieldChanged(android.databinding.ObservableField<java.lang.String> FirstFieldFieldObj, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 selects the 0x32 mask: birthday is re-read and tvRowThree updated.
     */
    private boolean onSecondFieldChanged(android.databinding.ObservableField<java.lang.String> SecondFieldFieldObj, int fieldId) {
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
     * Bit 0x4 selects the 0x34 mask: signature is re-read and tvRowFour updated.
     */
    private boolean onThirdFieldChanged(android.databinding.ObservableField<java.lang.String> ThirdFieldFieldObj, int fieldId) {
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
     * Bit 0x8 selects the 0x38 mask: nickname is re-read and tvRowOne updated.
     */
    private boolean onFourthFieldChanged(android.databinding.ObservableField<java.lang.String> FourthFieldFieldObj, int fieldId) {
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
     * Copying and clearing the flags in one locked step means a change that arrives during this
     * pass sets fresh bits for the next pass instead of being wiped out. A string local stays null
     * when its bit is clear, but each setText below is guarded by that same mask, so a null never
     * overwrites unchanged text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
        java.lang.String viewModelNicknameGet = null;
        java.lang.String viewModelSexGet = null;
        java.lang.String viewModelBirthdayGet = null;
        java.lang.String viewModelSignatureGet = null;

        // 0x3f is the union of all six flag bits; nothing is read when none is set.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelSex = null;
                if (viewModel != null) {
                    // read viewModel.sex
                    viewModelSex = viewModel.getSex();
                }
                // Called even when viewModelSex is null, so the listener moves to the current
                // observable and stops watching a previous one. Ids 0–3 here are the ids
                // onFieldChange switches on.
                updateRegistration(0, viewModelSex);
                if (viewModelSex != null) {
                    // read viewModel.sex.get()
                    viewModelSexGet = viewModelSex.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelBirthday = null;
                if (viewModel != null) {
                    // read viewModel.birthday
                    viewModelBirthday = viewModel.getBirthday();
                }
                updateRegistration(1, viewModelBirthday);
                if (viewModelBirthday != null) {
                    // read viewModel.birthday.get()
                    viewModelBirthdayGet = viewModelBirthday.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelSignature = null;
                if (viewModel != null) {
                    // read viewModel.signature
                    viewModelSignature = viewModel.getSignature();
                }
                updateRegistration(2, viewModelSignature);
                if (viewModelSignature != null) {
                    // read viewModel.signature.get()
                    viewModelSignatureGet = viewModelSignature.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
                if (viewModel != null) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel.getNickname();
                }
                updateRegistration(3, viewModelNickname);
                if (viewModelNickname != null) {
                    // read viewModel.nickname.get()
                    viewModelNicknameGet = viewModelNickname.get();
                }
            }
        }
        // Row-to-action wiring: llRowTwo avatar (1), llRowThree nickname (2), llRowFour address
        // (3), llRowFive birthday (4), llRowSix sex (5).
        if ((dirtyFlags & 0x20L) != 0) {
            this.llRowTwo.setOnClickListener(clickListener1);
            this.llRowThree.setOnClickListener(clickListener3);
            this.llRowFour.setOnClickListener(clickListener5);
            this.llRowFive.setOnClickListener(clickListener2);
            this.llRowSix.setOnClickListener(clickListener4);
        }
        // Nickname goes to tvRowOne, sex to tvRowTwo, birthday to tvRowThree, signature to
        // tvRowFour. Each uses the same mask that read it.
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowOne, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowTwo, viewModelSexGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowThree, viewModelBirthdayGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowFour, viewModelSignatureGet);
        }
    }

    /**
     * Reads viewModel at tap time, so a view model set later is used without rebinding. A null
     * view model or an unlisted source id makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            case 3: {
                com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickAddress();
                }
                break;
            }
            case 1: {
                com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickAvatar();
                }
                break;
            }
            case 4: {
                com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickBirthday();
                }
                break;
            }
            case 2: {
                com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickNickname();
                }
                break;
            }
            case 5: {
                com.tordatec.gzhc.fm.common.vm.InfoEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickSex();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sex
        flag 1 (0x2L): viewModel.birthday
        flag 2 (0x4L): viewModel.signature
        flag 3 (0x8L): viewModel.nickname
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): click listeners
    flag mapping end*/
    static {
        // Slots 10 and 11 are the top bar and head image that the private constructor passes to
        // the base class.
        sViewsWithIds.put(R.id.topbar, 10);
        sViewsWithIds.put(R.id.iv_head_img, 11);
    }
}
