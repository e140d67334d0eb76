/*
 * Base Fragmentation fragment that inflates a data binding and creates a loading tip dialog in
 * onCreateView, then releases both in onDestroyView. When the fragment is first shown,
 * onLazyInitView runs a fixed chain of empty view hooks. onEnterAnimationEnd then runs a chain of
 * data hooks. Each time the fragment becomes visible, it sets a white, light-mode status bar and
 * calls the status-bar hooks and onVisible. On becoming invisible it hides the soft keyboard and
 * calls onInvisible. The many alias members all forward to the same binding, view-model,
 * navigation and dialog calls.
 */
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
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFFragment<V : ViewDataBinding?> : SupportFragment() {
    /**
     * Renames the property getter on the JVM so it does not clash with the explicit getBinding()
     * function.
     */
    @get:JvmName("bindingOrNull")
    var binding: V? = null
        private set
    /**
     * Exists only between onCreateView and onDestroyView; outside that window the ?. calls on it
     * do nothing.
     */
    private var tipDialog: QMUITipDialog? = null

    fun getBinding(): V? {
        return binding
    }

    // The other names the screens use for the binding and the host activity
    val mBinding get() = binding
    val viewDataBinding get() = binding
    val viewBinding get() = binding
    val dataBinding get() = binding
    val bindingView get() = binding
    fun binding() = binding
    fun mBinding() = binding
    /**
     * All three return Fragmentation's _mActivity, the host activity that the fragment holds once
     * attached.
     */
    val mActivity: SupportActivity get() = _mActivity
    val hostActivity: SupportActivity get() = _mActivity
    val supportActivity: SupportActivity get() = _mActivity

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself. The !! below throws if no binding is returned.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // The dialog is built against the host activity and only shown when showTipDialog is
        // called.
        tipDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("请稍后...")
            .create()
        return binding!!.root
    }

    override fun onDestroyView() {
        // Unbinding and nulling the binding keeps it from holding destroyed views while the
        // fragment instance lives on.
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
        // destroyed. Over a configuration change it passes to the new instance, whose lifecycle
        // hands that instance to the view model's onCreate.
        return ViewModelProviders.of(this, factory).get(clazz)
    }

    /**
     * Each alias returns the same fragment-scoped instance as getViewModel.
     */
    protected fun <T : ViewModel> createViewModel(clazz: Class<T>, factory: ViewModelProvider.Factory) = getViewModel(clazz, factory)
    protected fun <T : ViewModel> obtainViewModel(clazz: Class<T>, factory: ViewModelProvider.Factory) = getViewModel(clazz, factory)
    protected fun <T : ViewModel> provideViewModel(clazz: Class<T>, factory: ViewModelProvider.Factory) = getViewModel(clazz, factory)

    /**
     * The screens' names for the first-visible callbacks: view set-up runs with onLazyInitView,
     * data loading with onEnterAnimationEnd, which follows it.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        // Every hook is empty by default and each one runs, in this order, so a subclass that
        // overrides several gets all of them once per first show.
        super.onLazyInitView(savedInstanceState)
        initView(savedInstanceState)
        onInitView(savedInstanceState)
        onInit(savedInstanceState)
        initialize(savedInstanceState)
        onCreateFragment(savedInstanceState)
        init(savedInstanceState)
        onViewReady(savedInstanceState)
        onBindView(savedInstanceState)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Same pattern as the view hooks: all five run in this order, after the view hooks.
        initData(savedInstanceState)
        onLazyInit(savedInstanceState)
        onLazyLoad(savedInstanceState)
        onInitData(savedInstanceState)
        lazyLoad(savedInstanceState)
    }

    open fun initView(savedInstanceState: Bundle?) {}
    open fun onInitView(savedInstanceState: Bundle?) {}
    open fun onInit(savedInstanceState: Bundle?) {}
    open fun initialize(savedInstanceState: Bundle?) {}
    open fun onCreateFragment(savedInstanceState: Bundle?) {}
    open fun init(savedInstanceState: Bundle?) {}
    open fun onViewReady(savedInstanceState: Bundle?) {}
    open fun onBindView(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun onLazyInit(savedInstanceState: Bundle?) {}
    open fun onLazyLoad(savedInstanceState: Bundle?) {}
    open fun onInitData(savedInstanceState: Bundle?) {}
    open fun lazyLoad(savedInstanceState: Bundle?) {}
    open fun onVisible() {}
    open fun onInvisible() {}
    open fun initStatusBar() {}
    open fun applyStatusBar() {}
    open fun setupStatusBar() {}

    // The screens' names for Fragmentation's navigation
    fun startFragment(fragment: ISupportFragment) = start(fragment)
    /**
     * Fragmentation's startWithPopTo pops back to the target fragment, also removing it when
     * includeTarget is true, then starts the new fragment.
     */
    fun startFragment(fragment: ISupportFragment, target: Class<*>, includeTarget: Boolean) =
        startWithPopTo(fragment, target, includeTarget)
    fun startAndPopTo(fragment: ISupportFragment?, target: Class<*>, includeTarget: Boolean) =
        startWithPopTo(fragment, target, includeTarget)
    fun startFragmentWithPopTo(fragment: ISupportFragment, target: Class<*>, includeTarget: Boolean) =
        startWithPopTo(fragment, target, includeTarget)
    fun goBack() = pop()
    fun popBack() = pop()

    /**
     * Every loading alias ends in showTipDialog or dismissTipDialog.
     */
    fun showLoading() = showTipDialog()
    fun hideLoading() = dismissTipDialog()
    fun dismissLoadingDialog() = dismissTipDialog()
    fun showWaitProcess() = showTipDialog()
    fun hideWaitProcess() = dismissTipDialog()

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findView(@IdRes id: Int): T = binding?.root!!.findViewById<T>(id)!!

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every visibility change, not only the first, so a screen returning to the front
        // gets its white light-mode status bar back before the hooks can change it.
        StatusBarUtils.setStatusBarColor(
            _mActivity,
            ResourcesCompat.getColor(_mActivity.resources, android.R.color.white, null)
        )
        QMUIStatusBarHelper.setStatusBarLightMode(_mActivity)
        initStatusBar()
        applyStatusBar()
        setupStatusBar()
        onVisible()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hiding the keyboard here stops it from staying open over the next screen.
        KeyboardUtils.hideSoftInput(_mActivity)
        onInvisible()
    }

    fun showTipDialog() {

        tipDialog?.show()
    }

    fun dismissTipDialog() {
        tipDialog?.dismiss()
    }
}
