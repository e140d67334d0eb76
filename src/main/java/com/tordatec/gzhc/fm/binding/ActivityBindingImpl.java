/*
 * Fills an activity row from a FansInfo.ActivityBean. setActivity or invalidateAll sets a bit in
 * mDirtyFlags and asks for a rebind; executeBindings later takes and clears those bits under the
 * object lock, then copies title, description and time into their text views. The image view is
 * only located and exposed, and this class writes nothing to it. The bean is not observed, so
 * edits made inside an already set bean show only after setActivity or invalidateAll is called
 * again.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tordatec.gzhc.fm.R;

public class ActivityBindingImpl extends ActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image view is looked up by id, into slot 4; mapBindings fills the other slots
        // from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_activity, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 title, 2 description, 3 time, 4 image, matching the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and of the views that receive text, now that the views are
        // held in fields.
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views show the initial, possibly null, activity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the full-refresh bit, and on its own it passes
                // the 0x3 test in executeBindings.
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
        // Only variable id 21 is accepted, and any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (21 == variableId) {
            setActivity((com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity as replaced. It stays set until executeBindings copies
            // and zeroes the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets in one locked step, so a setActivity from another thread during
            // this pass marks a new pending pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityTitle = null;
        com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean activity = this.mActivity;
        java.lang.String activityDescription = null;
        java.lang.String activityTime = null;

        // Either bit causes all three strings to be read. Example: after setActivity(bean) the
        // flags are 0x1, and 0x1 & 0x3 is nonzero, so all three getters run; with a null activity
        // the strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (activity != null) {
                    // read activity.time
                    activityTime = activity.getTime();
                    // read activity.title
                    activityTitle = activity.getTitle();
                    // read activity.description
                    activityDescription = activity.getDescription();
                }
        }
        // Uses the same mask as the reads, so a null activity passes null to all three views
        // rather than skipping them.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, activityDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, activityTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, activityTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
