/*
 * Declares the binding contract for a layout that shows one FansInfo.ActivityBean. It holds the
 * bound activity and four view references, and leaves setActivity to the concrete binding, which
 * must store the value in mActivity for getActivity to return it.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityBinding extends android.databinding.ViewDataBinding {

    /**
     * Bound value read by getActivity and by the subclass when it refreshes the text views; it
     * stays null until setActivity runs.
     */
    @Bindable
    protected com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean mActivity;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView timeView;

    /**
     * Keeps the views the subclass has already located in the inflated layout, and passes
     * localFieldCount to the base class unchanged.
     */
    protected ActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , TextView descriptionView
        , TextView titleView
        , TextView timeView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.timeView = timeView;
    }

    public abstract void setActivity(@Nullable com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean Activity);

    @Nullable
    public com.tordatec.gzhc.fm.model.fans.FansInfo.ActivityBean getActivity() {
        return mActivity;
    }
}
