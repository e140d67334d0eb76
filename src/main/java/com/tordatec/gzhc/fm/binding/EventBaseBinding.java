/*
 * Holds typed references to the event layout's views, among them a rounded image, a name row and
 * three text views, which a subclass finds and passes to the constructor; ViewDataBinding keeps
 * the root and the rebind cycle.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class EventBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUIRadiusImageView ivImg;
    @NonNull
    public final android.widget.LinearLayout llName;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvEndTime;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvStartTime;

    /**
     * Arguments are stored by position, so a subclass can swap the three TextView parameters
     * without any compile or cast error.
     */
    protected EventBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.qmuiteam.qmui.widget.QMUIRadiusImageView ivImg
        , android.widget.LinearLayout llName
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView tvEndTime
        , android.widget.TextView tvName
        , android.widget.TextView tvStartTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivImg = ivImg;
        this.llName = llName;
        this.topBar = topBar;
        this.tvEndTime = tvEndTime;
        this.tvName = tvName;
        this.tvStartTime = tvStartTime;
    }

}
