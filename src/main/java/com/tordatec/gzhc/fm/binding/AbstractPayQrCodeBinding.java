/*
 * Exposes the payment QR code layout's views as final typed fields: a round save button, a radius
 * image view, two linear layouts, the qr_code ImageView, the top bar and two text views.
 * PayQrCodeBinding finds them with mapBindings and passes them in through the protected
 * constructor, after which they never change.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class AbstractPayQrCodeBinding extends ViewDataBinding {
    @NonNull
    public final QMUIRoundButton btnSave;
    @NonNull
    public final QMUIRadiusImageView ivPayUser;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llPayUser;
    @NonNull
    public final ImageView qrCode;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView tvPayStatus;
    @NonNull
    public final TextView tvPayUser;
    /**
     * Parameters follow the field declaration order rather than the layout order. PayQrCodeBinding
     * supplies them from indices 8, 5, 2, 4, 3, 1, 7 and 6 of its array, so reordering either side
     * needs the matching change in the other.
     */
    protected AbstractPayQrCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
          QMUIRoundButton btnSave, QMUIRadiusImageView ivPayUser, LinearLayout llContent,
          LinearLayout llPayUser, ImageView qrCode, QMUITopBar topBar, TextView tvPayStatus,
          TextView tvPayUser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.ivPayUser = ivPayUser;
        this.llContent = llContent;
        this.llPayUser = llPayUser;
        this.qrCode = qrCode;
        this.topBar = topBar;
        this.tvPayStatus = tvPayStatus;
        this.tvPayUser = tvPayUser;
    }
}
