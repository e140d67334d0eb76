/*
 * Declares the binding for one agent detail entry. It holds the bound DataBean and leaves the
 * setter to the generated subclass, while getItem returns the last bean set, possibly null.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordatec.gzhc.fm.model.agent.AgentDetailListResult;

public abstract class AgentDetailBinding extends ViewDataBinding {
    @Bindable
    protected AgentDetailListResult.DataBean item;

    protected AgentDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable AgentDetailListResult.DataBean item);

    @Nullable
    public AgentDetailListResult.DataBean getItem() {
        return item;
    }
}
