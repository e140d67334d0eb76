/*
 * Keeps six text views in step with six observable strings of a FansCenterViewModel, and sends
 * clicks on four rows to the view model's open methods. Setting the view model, a change in one of
 * its strings, or invalidateAll each sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock. It re-reads only the strings
 * whose own bit, or the view-model or full-rebind bit, is set. Clicks read the view model at the
 * moment they arrive, so with no view model they do nothing.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.fans.vm.FansCenterViewModel;
import com.tordatec.gzhc.fm.generated.callback.OnClickListener;

/**
 * Binds the fans center screen: the six strings of its view model to six text views (slots 1-6:
 * company, today, yesterday, total, member number, count), and four rows (slots 7-10) to the view
 * model's openers (merchants, codes, gift logistics, details).
 */
public class FragmentFansCenterBinding extends FansCenterBaseBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id, not by tag, land at slots 11 to 13 of the bindings array and go to
        // the base class; slots 0 to 10 are the tagged views this class binds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_activity, 11);
        sViewsWithIds.put(R.id.rv_list, 12);
        sViewsWithIds.put(R.id.topbar, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final TextView tvMerchant, tvToday, tvYesterday, tvTotal, tvSn, tvNum;
    @NonNull
    private final android.widget.LinearLayout llMerchant, llCode, llLogistics, llDetails;
    /**
     * texts[i] belongs to local field i and dirty bit i, so its order must match the cases of
     * field(viewModel, i).
     */
    private final TextView[] texts;

    public FragmentFansCenterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: slots 0 to 10 hold tagged views and 11 to 13 hold
        // the id-mapped ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentFansCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable local fields the base class tracks, one per entry of texts.
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[12]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.tvMerchant = (TextView) bindings[1];
        this.tvToday = (TextView) bindings[2];
        this.tvYesterday = (TextView) bindings[3];
        this.tvTotal = (TextView) bindings[4];
        this.tvSn = (TextView) bindings[5];
        this.tvNum = (TextView) bindings[6];
        this.llMerchant = (android.widget.LinearLayout) bindings[7];
        this.llCode = (android.widget.LinearLayout) bindings[8];
        this.llLogistics = (android.widget.LinearLayout) bindings[9];
        this.llDetails = (android.widget.LinearLayout) bindings[10];
        this.texts = new TextView[] {tvMerchant, tvToday, tvYesterday, tvTotal, tvSn, tvNum};
        // the tags mapBindings read, cleared; each row's clicks reach _internalCallbackOnClick
        // with its slot
        for (int i = 0; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
            if (i >= 7) ((View) bindings[i]).setOnClickListener(new OnClickListener(this, i));
        }
        // Runs after the loop has cleared the slot tags, so the binding stored on the root is not
        // wiped.
        setRootTag(root);
        // Makes the first executeBindings read and register all six strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit. Assigning it rather than OR-ing drops other pending
                // bits, which loses nothing because every text's mask contains 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the read uses the same lock as the
            // writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25, the id setViewModel announces, is accepted; any other id returns
        // false so the caller knows this layout lacks it.
        if (25 == variableId) {
            setViewModel((FansCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FansCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 marks a new view model; it is in every text's mask, so all six strings are
            // re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field i is the view model's string shown in texts[i]; fieldId 0 is a whole-value change
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized(this) {
                // Example: localFieldId 3 sets 1L << 3 = 0x8, so the next pass refreshes only
                // texts[3]. Returning true makes the base class schedule that pass.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a change that arrives while this pass runs sets fresh
            // bits and gets a pass of its own.
            mDirtyFlags = 0;
        }
        FansCenterViewModel viewModel = mViewModel;
        for (int i = 0; i < texts.length; i++) {
            // string i is read again when it changed, when the view model changed, or on a full rebind
            if ((dirtyFlags & ((1L << i) | 0xc0L)) != 0) {
                // With no view model the field is null, so the text is set to null and the
                // listener on slot i is dropped.
                ObservableField<String> field = viewModel == null ? null : field(viewModel, i);
                // Moves the listener of local field i onto the current ObservableField, so its
                // later changes reach onFieldChange with this i.
                updateRegistration(i, field);
                android.databinding.adapters.TextViewBindingAdapter.setText(texts[i], field == null ? null : field.get());
            }
        }
    }

    /** The view model's string shown in texts[i]. */
    private static ObservableField<String> field(FansCenterViewModel viewModel, int i) {
        switch (i) {
            case 0: return viewModel.getFansTitle();
            case 1: return viewModel.getFansCount();
            case 2: return viewModel.getFansLevel();
            case 3: return viewModel.getFansPoints();
            case 4: return viewModel.getFansNotice();
            // The default covers index 5; callers pass only 0 to 5, because texts has six entries.
            default: return viewModel.getFansRank();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-5 (0x1L-0x20L): viewModel.fansTitle, fansCount, fansLevel, fansPoints, fansNotice, fansRank
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
    //end

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Read at click time, so the listeners attached in the constructor work once any view
        // model is set.
        FansCenterViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // sourceId is the slot the constructor gave to OnClickListener; any id outside 7 to 10
        // matches no case and does nothing.
        switch(sourceId) {
            case 7: viewModel.openMerchant(); break;
            case 8: viewModel.openFansCode(); break;
            case 9: viewModel.openLogistics(); break;
            case 10: viewModel.openDetails(); break;
        }
    }
}
