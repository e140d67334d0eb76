package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.order.OrderRefundDetail;

/**
 * Base for one refund trace row holding an OrderRefundDetail.RefundTracesBean. The icon, title,
 * content, time and divider views are passed in by the subclass and exposed as final public
 * fields.
 */
public abstract class RefundTraceBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected OrderRefundDetail.RefundTracesBean refundTrace;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View dividerView;

    protected RefundTraceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , TextView titleText
        , TextView contentText
        , TextView timeText
        , View dividerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.contentText = contentText;
        this.timeText = timeText;
        this.dividerView = dividerView;
    }
    public abstract void setRefundTrace(@Nullable com.tordatec.gzhc.fm.model.order.OrderRefundDetail.RefundTracesBean refundTrace);
}
