/*
 * Abstract binding that exposes a layout's image view and top bar as public final fields.
 * ImageTopBarBindingImpl fills them from its view array and passes its watched-field count through
 * to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class ImageTopBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final QMUITopBar topBar;

    protected ImageTopBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageView
            , QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.topBar = topBar;
    }
}
