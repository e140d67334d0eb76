/*
 * Gives typed access to two text views of a list row and holds a PusherTeamItemResult.DataBean.
 * The views are fixed at construction. The bean is written by the subclass's setData and read back
 * by getData, which returns null until then.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the rank and name texts of one pusher team row and the bindable member.
 */
public abstract class PusherTeamItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNo;

    @Bindable
    protected com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean mData;

    protected PusherTeamItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvName
        , android.widget.TextView tvNo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvNo = tvNo;
    }

    /**
     * The subclass stores the bean in mData and schedules a rebind.
     */
    public abstract void setData(@Nullable com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean data);

    @Nullable
    public com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult.DataBean getData() {
        return mData;
    }
}
