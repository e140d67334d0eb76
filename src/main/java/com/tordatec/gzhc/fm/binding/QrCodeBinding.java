/*
 * Holds three views of a QR code layout as public final fields: the code image, the top bar and a
 * name text. They are assigned once by a constructor that first passes the binding component, root
 * and local field count to ViewDataBinding. The class declares no bindable variable.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class QrCodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView qrCodeView;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView nameView;

    protected QrCodeBinding(DataBindingComponent bindingComponent, View root, int
            localFieldCount, ImageView qrCodeView, QMUITopBar topBar, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.qrCodeView = qrCodeView;
        this.topBar = topBar;
        this.nameView = nameView;
    }
}
