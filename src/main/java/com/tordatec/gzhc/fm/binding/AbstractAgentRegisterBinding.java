/*
 * Base binding for the agent registration screen. It holds the selection image and the QMUITopBar
 * found in the layout, plus the @Bindable view model reference that a concrete subclass fills in
 * through setViewModel and reads during its own binding pass.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.tordatec.gzhc.fm.agent.vm.AgentRegisterViewModel;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AbstractAgentRegisterBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected AgentRegisterViewModel viewModel;
    @NonNull
    public final ImageView ivSelected;
    @NonNull
    public final QMUITopBar topBar;

    protected AbstractAgentRegisterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivSelected, QMUITopBar topBar) {
        super(bindingComponent, root, localFieldCount);
        this.ivSelected = ivSelected;
        this.topBar = topBar;
    }

    /**
     * Subclasses must store the value in viewModel and schedule a rebind, because getViewModel
     * only returns that field.
     */
    public abstract void setViewModel(@Nullable AgentRegisterViewModel viewModel);

    @Nullable
    public AgentRegisterViewModel getViewModel() {
        return viewModel;
    }
}
