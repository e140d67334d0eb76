/*
 * The bound refundTrace value is written by subclasses through the abstract setRefundTrace.
 * getRefundTrace reads it back and returns null before any value has been stored.
 */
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
 * Base for one refund trace row holding an OrderRefundDetail.RefundTracesBean. The icon, status,
 * content, time and line views are passed in by the subclass and exposed as final public
 * fields.
 */
public abstract class RefundTraceBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected OrderRefundDetail.RefundTracesBean refundTrace;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View vLine;

    protected RefundTraceBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView iconImage
        , TextView tvStatus
        , TextView contentText
        , TextView timeText
        , View vLine
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.tvStatus = tvStatus;
        this.contentText = contentText;
        this.timeText = timeText;
        this.vLine = vLine;
    }
    public abstract void setRefundTrace(@Nullable com.tordatec.gzhc.fm.model.order.OrderRefundDetail.RefundTracesBean refundTrace);

    @Nullable
    public com.tordatec.gzhc.fm.model.order.OrderRefundDetail.RefundTracesBean getRefundTrace() {
        return refundTrace;
    }
}
