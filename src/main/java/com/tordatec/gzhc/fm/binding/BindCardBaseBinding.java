/*
 * Holds typed references to the views of the card-binding layout, including two edit fields, a
 * timer text and a commit button, so callers use fields rather than id lookups. A subclass locates
 * the views in the inflated tree and passes them to the constructor, which stores each once;
 * ViewDataBinding keeps the root and handles rebinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BindCardBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Button btnCommit;
    @NonNull
    public final com.tordatec.baselib.widget.ContentWithSpaceEditText etCard;
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText etCode;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.TextView tvAgreement;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvCardName;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvCardType;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvName;
    @NonNull
    public final com.tordatec.baselib.widget.SendValidateText tvTimer;

    /**
     * Parameters are taken by position, so a subclass passing views in the wrong order would wire
     * fields to the wrong widgets; the three AppCompatTextView parameters share a type, so such a
     * swap still compiles and every cast succeeds.
     */
    protected BindCardBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.Button btnCommit
        , com.tordatec.baselib.widget.ContentWithSpaceEditText etCard
        , com.tordatec.baselib.widget.ClearEditText etCode
        , android.widget.ImageView ivIcon
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , android.widget.TextView tvAgreement
        , android.support.v7.widget.AppCompatTextView tvCardName
        , android.support.v7.widget.AppCompatTextView tvCardType
        , android.support.v7.widget.AppCompatTextView tvName
        , com.tordatec.baselib.widget.SendValidateText tvTimer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCommit = btnCommit;
        this.etCard = etCard;
        this.etCode = etCode;
        this.ivIcon = ivIcon;
        this.topBar = topBar;
        this.tvAgreement = tvAgreement;
        this.tvCardName = tvCardName;
        this.tvCardType = tvCardType;
        this.tvName = tvName;
        this.tvTimer = tvTimer;
    }

}
