/*
 * Gives typed access to eight views of one layout: two linear layouts, two image views, a
 * RecyclerView and three text views. The subclass passes them in once and they stay in final
 * fields. The class declares no bindable variables, so all content on these views is set by other
 * code.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the logistics dialog: the company, code and state texts, the trace list and the empty view.
 */
public abstract class RecordListBinding2 extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout empty;
    @NonNull
    public final android.widget.ImageView ivCancel;
    @NonNull
    public final android.widget.ImageView ivCopy;
    @NonNull
    public final android.widget.LinearLayout llContent;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.TextView tvCompany;
    @NonNull
    public final android.widget.TextView tvType;

    /**
     * Takes eight views in the order of the fields; RecordListBindingImpl2 casts its array slots 1
     * to 8 into these parameters in that order.
     */
    protected RecordListBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout empty
        , android.widget.ImageView ivCancel
        , android.widget.ImageView ivCopy
        , android.widget.LinearLayout llContent
        , android.support.v7.widget.RecyclerView rvList
        , android.widget.TextView tvCode
        , android.widget.TextView tvCompany
        , android.widget.TextView tvType
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.ivCancel = ivCancel;
        this.ivCopy = ivCopy;
        this.llContent = llContent;
        this.rvList = rvList;
        this.tvCode = tvCode;
        this.tvCompany = tvCompany;
        this.tvType = tvType;
    }
}
