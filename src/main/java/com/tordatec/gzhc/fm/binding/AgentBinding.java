/*
 * Binds an agent summary layout to its view model: nine string fields of the view model each feed
 * one or two text views, and tapping the back image asks the view model to refresh. Field changes
 * come in through onFieldChange, which sets one bit per field in mDirtyFlags; setViewModel sets
 * 0x200 and invalidateAll sets 0x400. executeBindings then takes and clears those bits under the
 * lock, re-reads only the fields whose mask matches, moves the change listener to each field
 * object it read, and pushes the text into the views. Every flag change is followed by
 * requestRebind, which schedules that pass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.agent.vm.AgentViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;
import com.tordatec.gzhc.fm.widget.AutoSwipeRefreshLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Passes the list, refresh layout and top bar views up to AgentListBinding. It implements
 * OnClickListener.Listener so that taps on ivBack come back through _internalCallbackOnClick.
 */
public class AgentBinding extends AgentListBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that are only looked up by id take fixed slots 16 to 18 of the array built by
        // mapBindings, while slots 0 to 15 hold the views bound in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 16);
        sViewsWithIds.put(R.id.topbar, 17);
        sViewsWithIds.put(R.id.rv_list, 18);
    }

    @NonNull
    private final ImageView ivBack;
    @NonNull
    private final TextView tvHint;
    /**
     * The single click listener. It is created once in the constructor and attached to ivBack only
     * when the 0x400 bit is set.
     */
    @Nullable
    private final View.OnClickListener mCallback26;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView tvValue1;
    @NonNull
    private final AppCompatTextView tvValue2;
    @NonNull
    private final AppCompatTextView tvValue3;
    @NonNull
    private final AppCompatTextView tvValue4;
    @NonNull
    private final AppCompatTextView tvValue5;
    @NonNull
    private final AppCompatTextView tvValue6;
    @NonNull
    private final AppCompatTextView tvValue7;


    /**
     * Starts as all ones, so the binding already counts as pending before the constructor's
     * invalidateAll narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final AppCompatTextView tvTitle;
    @NonNull
    private final AppCompatTextView tvSubtitle;
    @NonNull
    private final AppCompatTextView tvCount;
    @NonNull
    private final AppCompatTextView tvAmount;
    @NonNull
    private final TextView tvDetailLeft;
    @NonNull
    private final TextView tvDetailRight;

    public AgentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the 16 bound views plus the three id-only views, so every index
        // read by the private constructor exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private AgentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable fields watched, matching local ids 0 to 8 in onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 9
                , (RecyclerView) bindings[18],
                (AutoSwipeRefreshLayout) bindings[16],
                (QMUITopBar) bindings[17]);
        this.ivBack = (ImageView) bindings[1];
        // Each bound view's layout tag is cleared once the view has been taken from the array; the
        // same is done for every view below.
        this.ivBack.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (AppCompatTextView) bindings[10];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (AppCompatTextView) bindings[11];
        this.tvSubtitle.setTag(null);
        this.tvCount = (AppCompatTextView) bindings[12];
        this.tvCount.setTag(null);
        this.tvAmount = (AppCompatTextView) bindings[13];
        this.tvAmount.setTag(null);
        this.tvDetailLeft = (TextView) bindings[14];
        this.tvDetailLeft.setTag(null);
        this.tvDetailRight = (TextView) bindings[15];
        this.tvDetailRight.setTag(null);
        this.tvHint = (TextView) bindings[2];
        this.tvHint.setTag(null);
        this.tvValue1 = (AppCompatTextView) bindings[3];
        this.tvValue1.setTag(null);
        this.tvValue2 = (AppCompatTextView) bindings[4];
        this.tvValue2.setTag(null);
        this.tvValue3 = (AppCompatTextView) bindings[5];
        this.tvValue3.setTag(null);
        this.tvValue4 = (AppCompatTextView) bindings[6];
        this.tvValue4.setTag(null);
        this.tvValue5 = (AppCompatTextView) bindings[7];
        this.tvValue5.setTag(null);
        this.tvValue6 = (AppCompatTextView) bindings[8];
        this.tvValue6.setTag(null);
        this.tvValue7 = (AppCompatTextView) bindings[9];
        this.tvValue7.setTag(null);
        // Only one listener exists, so its callback id 1 is never checked in
        // _internalCallbackOnClick.
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first binding pass attaches the click listener and reads
        // all nine fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, a bit included in every mask in executeBindings, so a full
            // invalidation re-reads all nine fields and re-attaches the click listener. It
            // replaces any pending bits rather than adding to them.
            mDirtyFlags = 1024;
        }
        // requestRebind only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass is still owed. sIncludes is null, so there are no
            // included bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id so the caller knows the variable is not declared here. A
        // non-null object that is not an AgentViewModel makes the cast throw.
        boolean variableSet = true;
        // 22 is the binding id of the view model variable
        if (22 == variableId) {
            setViewModel((AgentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so the case
        // picks which view model field changed; for example, a set on the field registered at slot
        // 4 (todayOrderNum) ends up setting bit 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTotalIncome((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTotalMerchants((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelTodayAddedMerchant((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTodayOrderTurnover((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelTodayOrderNum((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelTodayTurnover((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelRegion((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelMerchantNum((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelPendingCount((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTotalIncome(ObservableField<String> ViewModelTotalIncome, int fieldId) {
        // fieldId 0 is the whole-value notification that ObservableField sends from set, and any
        // other id is ignored and returns false. The eight handlers below follow the same pattern,
        // each with its own bit from 0x2 to 0x100.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalMerchants(ObservableField<String> ViewModelTotalMerchants, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTodayAddedMerchant(ObservableField<String> ViewModelTodayAddedMerchant, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTodayOrderTurnover(ObservableField<String> ViewModelTodayOrderTurnover, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTodayOrderNum(ObservableField<String> ViewModelTodayOrderNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTodayTurnover(ObservableField<String> ViewModelTodayTurnover, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRegion(ObservableField<String> ViewModelRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMerchantNum(ObservableField<String> ViewModelMerchantNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPendingCount(ObservableField<String> ViewModelPendingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AgentViewModel ViewModel) {
        // Bit 0x200 is in every field mask, so a new view model, or null, makes executeBindings
        // re-read all nine fields and re-register on the new objects. notifyPropertyChanged(22)
        // tells observers of this binding that the variable changed.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelTotalIncomeGet = null;
        String viewModelTodayAddedMerchantGet = null;
        String viewModelTotalMerchantsGet = null;
        String viewModelTodayOrderTurnoverGet = null;
        String viewModelTodayOrderNumGet = null;
        String viewModelTodayTurnoverGet = null;
        String viewModelRegionGet = null;
        String viewModelMerchantNumGet = null;
        String viewModelPendingCountGet = null;
        // The view model is copied once into a local, so the whole pass reads from one object.
        AgentViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelTotalIncome = null;
        ObservableField<String> viewModelTotalMerchants = null;
        ObservableField<String> viewModelTodayAddedMerchant = null;
        ObservableField<String> viewModelTodayOrderTurnover = null;
        ObservableField<String> viewModelTodayOrderNum = null;
        ObservableField<String> viewModelTodayTurnover = null;
        ObservableField<String> viewModelRegion = null;
        ObservableField<String> viewModelMerchantNum = null;
        ObservableField<String> viewModelPendingCount = null;

        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change that arrives during
            // binding sets a fresh bit and is handled in a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7ff covers all eleven bits. Worked case: only totalIncome changed, so dirtyFlags is
        // 0x1; 0x1 & 0x601 is nonzero but 0x1 & 0x602 is zero, so only totalIncome is read and
        // only tvSubtitle is set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each field mask is the field's own bit plus 0x200 (view model replaced) and 0x400
            // (full invalidation).
            if ((dirtyFlags & 0x601L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalIncome
                    viewModelTotalIncome = viewModel.getTotalIncome();
                }
                // Registration runs whether or not the field is null, so the listener follows
                // whatever object the current view model returns for local id 0, and later set
                // calls on it reach onFieldChange case 0.
                updateRegistration(0, viewModelTotalIncome);


                // With no view model or no field, the string stays null and the matching views are
                // given null.
                if (viewModelTotalIncome != null) {
                    // read viewModel.totalIncome.get()
                    viewModelTotalIncomeGet = viewModelTotalIncome.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalMerchants
                    viewModelTotalMerchants = viewModel.getTotalMerchants();
                }
                updateRegistration(1, viewModelTotalMerchants);


                if (viewModelTotalMerchants != null) {
                    // read viewModel.totalMerchants.get()
                    viewModelTotalMerchantsGet = viewModelTotalMerchants.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                if (viewModel != null) {
                    // read viewModel.todayAddedMerchant
                    viewModelTodayAddedMerchant = viewModel.getTodayAddedMerchant();
                }
                updateRegistration(2, viewModelTodayAddedMerchant);


                if (viewModelTodayAddedMerchant != null) {
                    // read viewModel.todayAddedMerchant.get()
                    viewModelTodayAddedMerchantGet = viewModelTodayAddedMerchant.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                if (viewModel != null) {
                    // read viewModel.todayOrderTurnover
                    viewModelTodayOrderTurnover = viewModel.getTodayOrderTurnover();
                }
                updateRegistration(3, viewModelTodayOrderTurnover);


                if (viewModelTodayOrderTurnover != null) {
                    // read viewModel.todayOrderTurnover.get()
                    viewModelTodayOrderTurnoverGet = viewModelTodayOrderTurnover.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                if (viewModel != null) {
                    // read viewModel.todayOrderNum
                    viewModelTodayOrderNum = viewModel.getTodayOrderNum();
                }
                updateRegistration(4, viewModelTodayOrderNum);


                if (viewModelTodayOrderNum != null) {
                    // read viewModel.todayOrderNum.get()
                    viewModelTodayOrderNumGet = viewModelTodayOrderNum.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                if (viewModel != null) {
                    // read viewModel.todayTurnover
                    viewModelTodayTurnover = viewModel.getTodayTurnover();
                }
                updateRegistration(5, viewModelTodayTurnover);


                if (viewModelTodayTurnover != null) {
                    // read viewModel.todayTurnover.get()
                    viewModelTodayTurnoverGet = viewModelTodayTurnover.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                if (viewModel != null) {
                    // read viewModel.region
                    viewModelRegion = viewModel.getRegion();
                }
                updateRegistration(6, viewModelRegion);


                if (viewModelRegion != null) {
                    // read viewModel.region.get()
                    viewModelRegionGet = viewModelRegion.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (viewModel != null) {
                    // read viewModel.merchantNum
                    viewModelMerchantNum = viewModel.getMerchantNum();
                }
                updateRegistration(7, viewModelMerchantNum);


                if (viewModelMerchantNum != null) {
                    // read viewModel.merchantNum.get()
                    viewModelMerchantNumGet = viewModelMerchantNum.get();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pendingCount
                    viewModelPendingCount = viewModel.getPendingCount();
                }
                updateRegistration(8, viewModelPendingCount);


                if (viewModelPendingCount != null) {
                    // read viewModel.pendingCount.get()
                    viewModelPendingCountGet = viewModelPendingCount.get();
                }
            }
        }
        // Only a full invalidation attaches the click listener, because the listener object never
        // changes after construction.
        if ((dirtyFlags & 0x400L) != 0) {

            this.ivBack.setOnClickListener(mCallback26);
        }
        // Each view update uses the same mask as the read above, so a view is only written when
        // its string was just recomputed; otherwise the local would still be null and would blank
        // the view.
        if ((dirtyFlags & 0x620L) != 0) {

            // Several fields feed two views: todayTurnover goes to tvTitle and tvValue2,
            // merchantNum to tvCount and tvValue4, totalMerchants to tvDetailLeft and tvHint,
            // todayAddedMerchant to tvDetailRight and tvValue6, and region to tvValue1 and
            // tvValue7.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTodayTurnoverGet);
            TextViewBindingAdapter.setText(this.tvValue2, viewModelTodayTurnoverGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextViewBindingAdapter.setText(this.tvSubtitle, viewModelTotalIncomeGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            TextViewBindingAdapter.setText(this.tvCount, viewModelMerchantNumGet);
            TextViewBindingAdapter.setText(this.tvValue4, viewModelMerchantNumGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            TextViewBindingAdapter.setText(this.tvAmount, viewModelTodayOrderNumGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            TextViewBindingAdapter.setText(this.tvDetailLeft, viewModelTotalMerchantsGet);
            TextViewBindingAdapter.setText(this.tvHint, viewModelTotalMerchantsGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            TextViewBindingAdapter.setText(this.tvDetailRight, viewModelTodayAddedMerchantGet);
            TextViewBindingAdapter.setText(this.tvValue6, viewModelTodayAddedMerchantGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            TextViewBindingAdapter.setText(this.tvValue1, viewModelRegionGet);
            TextViewBindingAdapter.setText(this.tvValue7, viewModelRegionGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            TextViewBindingAdapter.setText(this.tvValue3, viewModelTodayOrderTurnoverGet);
        }
        // pendingCount feeds only tvValue5, just as todayOrderTurnover feeds only tvValue3 and
        // todayOrderNum only tvAmount.
        if ((dirtyFlags & 0x700L) != 0) {

            TextViewBindingAdapter.setText(this.tvValue5, viewModelPendingCountGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View _view) {
        // viewModel != null
        AgentViewModel viewModel = this.viewModel;
        boolean viewModelAndroidBooleanFalseViewModelBooleanTrue = false;

        // Every click, whatever its callbackId, calls onRefreshClick. With no view model set, the
        // tap does nothing.
        viewModelAndroidBooleanFalseViewModelBooleanTrue = (viewModel) != (null);
        if (viewModelAndroidBooleanFalseViewModelBooleanTrue) {

            viewModel.onRefreshClick();
        }
    }
}
