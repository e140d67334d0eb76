/*
 * Gives typed access to four views of one layout: a JustifyTextView, two plain text views and a
 * QMUI round button. A subclass finds them after inflation and hands them to the constructor,
 * which stores them in final fields that never change.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Holds the views of the privacy dialog: the text, the two agreement links and the confirm button.
 */
public abstract class PrivacyDialogBinding extends ViewDataBinding {
    @NonNull
    public final com.tordatec.gzhc.fm.widget.JustifyTextView tvContent;
    @NonNull
    public final android.widget.TextView tvAgree;
    @NonNull
    public final android.widget.TextView tvPrivacy;
    /**
     * Typed as the QMUI round button, so callers reach its own API without a cast.
     */
    @NonNull
    public final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton tvConfirm;

    /**
     * Parameter order must match the subclass's casts; each argument lands in the field of the
     * same name.
     */
    protected PrivacyDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.tordatec.gzhc.fm.widget.JustifyTextView tvContent
        , android.widget.TextView tvAgree
        , android.widget.TextView tvPrivacy
        , com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton tvConfirm
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvAgree = tvAgree;
        this.tvPrivacy = tvPrivacy;
        this.tvConfirm = tvConfirm;
    }
}
