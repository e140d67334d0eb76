/*
 * Holds typed references to the views of the about-us layout, so callers reach each one through a
 * field instead of an id lookup. A subclass finds the views in the inflated tree and passes them
 * in, and the data-binding base class keeps the root and the rebind machinery.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AboutUsBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView ivNew;
    @NonNull
    public final android.widget.LinearLayout llDxy;
    @NonNull
    public final android.widget.LinearLayout llHc;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.tordatec.gzhc.fm.widget.JustifyTextView tvAboutUs;
    @NonNull
    public final android.widget.TextView tvAgree;
    @NonNull
    public final android.widget.TextView tvPrivacy;
    @NonNull
    public final android.widget.TextView tvPublishNum;

    /**
     * Only stores what it is given, so the order in which a subclass passes arguments decides
     * which view lands in which field; swapping the two LinearLayouts or the three TextViews would
     * still compile.
     */
    protected AboutUsBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView ivNew
        , android.widget.LinearLayout llDxy
        , android.widget.LinearLayout llHc
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , com.tordatec.gzhc.fm.widget.JustifyTextView tvAboutUs
        , android.widget.TextView tvAgree
        , android.widget.TextView tvPrivacy
        , android.widget.TextView tvPublishNum
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivNew = ivNew;
        this.llDxy = llDxy;
        this.llHc = llHc;
        this.topBar = topBar;
        this.tvAboutUs = tvAboutUs;
        this.tvAgree = tvAgree;
        this.tvPrivacy = tvPrivacy;
        this.tvPublishNum = tvPublishNum;
    }

}
