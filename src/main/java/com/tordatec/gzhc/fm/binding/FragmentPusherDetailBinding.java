/*
 * Shows six observable strings of a PusherDetailViewModel in the text views at binding slots 4 to
 * 9, and leaves slots 1 to 3 to the base class unbound. A new view model sets bit 0x1,
 * invalidateAll sets 0x2, and a change in figure i sets 0x4 << i. executeBindings takes the bits
 * under the lock and refreshes text i when one of the two low bits or its own bit is set. Position
 * i links figure i, local field i, figureTexts[i] and bindings[4 + i].
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tordatec.gzhc.fm.R;

/**
 * Binds the pusher detail screen: the tab bar and pager are the fragment's own; the texts tagged from
 * binding_4 on show the view model's six figures.
 */
public class FragmentPusherDetailBinding extends PusherDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_title, 1);
        sViewsWithIds.put(R.id.topbar, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** The texts bound to the view model's figures, slot i showing figure i. */
    @NonNull
    private final android.widget.TextView[] figureTexts;

    public FragmentPusherDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 holds the root, 1 to 3 the id-mapped views, and 4 to 9 the figure texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPusherDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, one per figure.
        super(bindingComponent, root, 6
            , (com.qmuiteam.qmui.widget.QMUITabSegment) bindings[1]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUIViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.figureTexts = new android.widget.TextView[6];
        for (int i = 0; i < figureTexts.length; i++) {
            // Figure i sits at slot 4 + i, so figure 0 is slot 4 and figure 5 is slot 9.
            figureTexts[i] = (android.widget.TextView) bindings[4 + i];
            figureTexts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still refreshes all six texts, because every per-text mask
                // contains it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25, the one setViewModel announces, is accepted.
        if (25 == variableId) {
            setViewModel((com.tordatec.gzhc.fm.pusher.vm.PusherDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tordatec.gzhc.fm.pusher.vm.PusherDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot i is figure i (bit 0x4 << i); field id 0 is the whole value set
        if (fieldId == 0) {
            synchronized(this) {
                // Example: localFieldId 2 sets 0x4 << 2 = 0x10, a bit that only the mask for i = 2
                // contains.
                mDirtyFlags |= 0x4L << localFieldId;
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
            mDirtyFlags = 0;
        }
        com.tordatec.gzhc.fm.pusher.vm.PusherDetailViewModel viewModel = this.viewModel;
        // With no view model the array holds six nulls, so each refreshed text is cleared and its
        // listener dropped. The order of the getters decides which figure each text shows.
        @SuppressWarnings("unchecked")
        android.databinding.ObservableField<java.lang.String>[] figures = viewModel == null
                ? new android.databinding.ObservableField[figureTexts.length]
                : new android.databinding.ObservableField[] {viewModel.getTotalAmount(), viewModel.getOrderCount(), viewModel.getAverageAmount(), viewModel.getTeamCount(), viewModel.getTodayAmount(), viewModel.getYesterdayAmount()};
        for (int i = 0; i < figures.length; i++) {
            // Shift binds tighter than |, so for i = 3 the mask is 0x3 | 0x20 = 0x23: a new view
            // model, a full rebind, or a change of figure 3.
            if ((dirtyFlags & (0x3L | 0x4L << i)) != 0) {
                // Re-registering on each pass moves the listener to the field the current view
                // model returns.
                updateRegistration(i, figures[i]);
                android.databinding.adapters.TextViewBindingAdapter.setText(figureTexts[i], figures[i] == null ? null : figures[i].get());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flags 2.. (0x4L << i): figure i (totalAmount, orderCount, averageAmount, teamCount, todayAmount, yesterdayAmount)
    flag mapping end*/
    //end
}
