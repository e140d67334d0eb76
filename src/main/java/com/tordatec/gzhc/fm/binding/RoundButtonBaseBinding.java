/*
 * Abstract binding that holds a round action button and title, subtitle and price text views as
 * public final fields. It declares no bound variable and no binding logic of its own.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class RoundButtonBaseBinding extends ViewDataBinding {

    @NonNull
    public final QMUIRoundButton actionButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView priceView;

    /**
     * The four views are stored in the order given, and localFieldCount is passed to
     * ViewDataBinding unchanged.
     */
    protected RoundButtonBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , QMUIRoundButton actionButton
        , TextView titleView
        , TextView subtitleView
        , TextView priceView
    ) {
        super( bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
    }

}
