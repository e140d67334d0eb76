/*
 * Abstract binding that exposes seven views of a logistics row as public final fields, so callers
 * can use them directly. It also keeps the row's bean for getLogistics. Subclasses pass the views
 * in constructor order and decide how the bean reaches the views.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatec.gzhc.fm.model.fans.LogisticsBean;

/**
 * Base for a logistics row: three icons, a container, and time, state and description text.
 * Subclasses keep the bean in mLogistics through setLogistics.
 */
public abstract class LogisticsItemBaseBinding extends ViewDataBinding {

    /**
     * May be null; getLogistics returns it as is.
     */
    @Bindable
    protected LogisticsBean.ListBean mLogistics;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView stateView;

    @NonNull
    public final TextView tvTime;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots a subclass may
     * register. The view arguments are stored in the order given.
     */
    protected LogisticsItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivLine
        , ImageView secondIcon
        , ImageView thirdIcon
        , RelativeLayout container
        , TextView tvDate
        , TextView stateView
        , TextView tvTime
    ) {
        super( bindingComponent, root, localFieldCount);
        this.ivLine = ivLine;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.container = container;
        this.tvDate = tvDate;
        this.stateView = stateView;
        this.tvTime = tvTime;
    }
    public abstract void setLogistics(@Nullable LogisticsBean.ListBean Logistics) ;

    @Nullable
    public LogisticsBean.ListBean getLogistics() {
        return mLogistics;
    }
}
