/*
 * Abstract holder for the six views of the share dialog. A subclass finds them in the inflated
 * root and passes them in, and the constructor keeps each in a public final field for direct
 * reads. No bindable variable is declared.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the fans share dialog: the poster with its QR code and name, and the share and close buttons.
 */
public abstract class DialogFansShareBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivQrcode;
    @NonNull
    public final android.widget.LinearLayout llShareFriends;
    @NonNull
    public final android.widget.LinearLayout llShareQrcode;
    @NonNull
    public final android.widget.LinearLayout llShareSession;
    @NonNull
    public final android.widget.TextView tvName;

    protected DialogFansShareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ImageView ivQrcode
        , android.widget.LinearLayout llShareFriends
        , android.widget.LinearLayout llShareQrcode
        , android.widget.LinearLayout llShareSession
        , android.widget.TextView tvName
        ) {
        // Java requires super first, so the view fields are still unset while the ViewDataBinding
        // constructor runs. Each is final and never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivQrcode = ivQrcode;
        this.llShareFriends = llShareFriends;
        this.llShareQrcode = llShareQrcode;
        this.llShareSession = llShareSession;
        this.tvName = tvName;
    }
}
