/*
 * Common base for bindings with no variables or extra views; it passes only the component, root
 * view and observer count on to ViewDataBinding.
 */
package com.tordatec.gzhc.fm.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SimpleBindingBase extends ViewDataBinding {
    protected SimpleBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
