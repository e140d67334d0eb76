/*
 * Holds final public references to a button and a QMUI top bar. The constructor sets them once
 * from views that CommitBarBindingImpl has already located.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.qmuiteam.qmui.widget.QMUITopBar;

public abstract class CommitBarBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    @NonNull
    public final QMUITopBar topBar;
    /**
     * The subclass passes 0 observable slots, so no field changes are watched through this
     * binding.
     */
    protected CommitBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button button, QMUITopBar topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.topBar = topBar;
    }
}
