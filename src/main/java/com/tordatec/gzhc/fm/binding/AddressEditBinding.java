/*
 * Holds the views of the address edit layout as public final fields, plus the view model for that
 * screen, and leaves to a subclass how the view model reaches the views. The constructor passes
 * the binding component, root view and local field count to ViewDataBinding, then stores each view
 * as given. setViewModel is abstract, and getViewModel returns the protected field that the
 * subclass writes.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordatec.baselib.widget.ClearEditText;
import com.tordatec.gzhc.fm.common.vm.AddOrEditAddrViewModel;
import com.tordatec.gzhc.fm.widget.ChineseEditText;
import com.tordatec.gzhc.fm.widget.SwitchButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class AddressEditBinding extends ViewDataBinding {
    @NonNull
    public final ChineseEditText nameInput;
    @NonNull
    public final ClearEditText phoneInput;
    @NonNull
    public final ImageView locateButton;
    @NonNull
    public final RadioButton homeRadio;
    @NonNull
    public final RadioButton schoolRadio;
    @NonNull
    public final RadioButton companyRadio;
    @NonNull
    public final RadioButton departmentRadio;
    @NonNull
    public final RadioGroup tagGroup;
    @NonNull
    public final SwitchButton defaultSwitch;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final TextView saveView;
    @Bindable
    protected AddOrEditAddrViewModel viewModel;

    protected AddressEditBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 ChineseEditText nameInput, ClearEditText phoneInput, ImageView locateButton,
                                 RadioButton homeRadio, RadioButton schoolRadio, RadioButton companyRadio,
                                 RadioButton departmentRadio, RadioGroup tagGroup, SwitchButton defaultSwitch,
                                 QMUITopBar topBar, TextView saveView) {
        super(bindingComponent, root, localFieldCount);
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.locateButton = locateButton;
        this.homeRadio = homeRadio;
        this.schoolRadio = schoolRadio;
        this.companyRadio = companyRadio;
        this.departmentRadio = departmentRadio;
        this.tagGroup = tagGroup;
        this.defaultSwitch = defaultSwitch;
        this.topBar = topBar;
        this.saveView = saveView;
    }

    /**
     * The implementation shown stores the model, marks it dirty and schedules a rebind. A null
     * model is accepted.
     */
    public abstract void setViewModel(@Nullable AddOrEditAddrViewModel viewModel);

    /**
     * Returns the reference last passed to setViewModel, or null if none has been set.
     */
    @Nullable
    public AddOrEditAddrViewModel getViewModel() {
        return viewModel;
    }
}
