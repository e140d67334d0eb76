/*
 * Holds the four views of a code-entry screen as public final fields that a subclass constructor
 * fills once: an enter button, a clearable code field, a top bar and a send-code timer text.
 */
package com.tordatec.gzhc.fm.binding;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class VerifyCodeBaseBinding2 extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnEnter;
    @NonNull
    public final com.tordatec.baselib.widget.ClearEditText etCode;
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final com.tordatec.baselib.widget.SendValidateText tvTimer;

    protected VerifyCodeBaseBinding2(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnEnter
        , com.tordatec.baselib.widget.ClearEditText etCode
        , com.qmuiteam.qmui.widget.QMUITopBar topBar
        , com.tordatec.baselib.widget.SendValidateText tvTimer
    ) {
        // _localFieldCount sizes the observable slots, and VerifyCodeBinding3 passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnter = btnEnter;

        this.etCode = etCode;

        this.topBar = topBar;

        this.tvTimer = tvTimer;

    }
}
