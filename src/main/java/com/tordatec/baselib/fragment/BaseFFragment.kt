package com.tordatec.baselib.fragment

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import me.yokeyword.fragmentation.SupportFragment

/**
 * Binding and tip dialog live from onCreateView to onDestroyView and are null outside that span.
 */
abstract class BaseFFragment<V : ViewDataBinding?> : SupportFragment() {
    private var binding: V? = null
    private var tipDialog: QMUITipDialog? = null

    fun getBinding(): V? {
        return binding
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the returned root is handed back to the fragment framework.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // A new dialog is built each time the view is created, and released in onDestroyView.
        tipDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("请稍后...")
            .create()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (binding != null) {
            binding!!.unbind()
            binding = null
        }
        if (tipDialog != null) {
            tipDialog?.dismiss()
            tipDialog = null
        }
    }

    protected fun <T : ViewModel> getViewModel(clazz: Class<T>, factory: ViewModelProvider.Factory): T {
        // Scoped to this fragment, so the same instance is returned until the fragment is
        // destroyed.
        return ViewModelProviders.of(this, factory).get(clazz)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findView(@IdRes id: Int): T = binding?.root!!.findViewById<T>(id)!!

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setStatusBarColor(
            _mActivity,
            ResourcesCompat.getColor(_mActivity.resources, android.R.color.white, null)
        )
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        KeyboardUtils.hideSoftInput(_mActivity)
    }

    fun showTipDialog() {

        // Does nothing while tipDialog is null, outside the view's lifetime.
        tipDialog?.show()
    }

    fun dismissTipDialog() {
        tipDialog?.dismiss()
    }
}
