/*
 * Gives typed access to seven views of one layout: two image views, three linear layouts and two
 * text views. A subclass finds them after inflation and passes them in once. The final fields keep
 * the same instances for the binding's life, and no bindable variable is declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the merchant share dialog: the poster with image, title and QR code, and the share buttons.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivQrcode;
    @NonNull
    public final android.widget.LinearLayout llShareQrcode;
    @NonNull
    public final android.widget.LinearLayout llTimeLine;
    @NonNull
    public final android.widget.LinearLayout llWxfShare;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameter order follows the field order. ShareDialogBindingImpl casts slots 1 to 7 into
     * these parameters, so the two must change together.
     */
    protected ShareDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivImg
        , android.widget.ImageView ivQrcode
        , android.widget.LinearLayout llShareQrcode
        , android.widget.LinearLayout llTimeLine
        , android.widget.LinearLayout llWxfShare
        , android.widget.TextView tvCancel
        , android.widget.TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivQrcode = ivQrcode;
        this.llShareQrcode = llShareQrcode;
        this.llTimeLine = llTimeLine;
        this.llWxfShare = llWxfShare;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }
}
