/*
 * Shows the safe-settings screen, with its layout data-bound to a SafeSettingViewModel. initView
 * first wires the binding, the lifecycle owner and the observer, then builds a top bar whose back
 * button pops this fragment.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.SafeSettingBinding
import com.tordatec.gzhc.fm.common.vm.SafeSettingViewModel

class SafeSettingFragment : BaseFFragment<SafeSettingBinding>() {

    /**
     * The view model is built on first read, which happens in initView. The factory ignores
     * modelClass and passes this fragment to the SafeSettingViewModel constructor; the lazy
     * wrapper keeps that one instance.
     */
    private val viewModelLazy = lazy {
        createViewModel(
            SafeSettingViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T = SafeSettingViewModel(
                    this@SafeSettingFragment
                ) as T
            }) as SafeSettingViewModel
    }

    private val viewModel
        get() = viewModelLazy.value

    /**
     * Returns a new fragment with an empty argument Bundle. It is an instance method, so an
     * existing fragment is needed to call it.
     */
    fun newInstance(): SafeSettingFragment {
        val args = Bundle()
        val fragment = SafeSettingFragment()
        fragment.setArguments(args)
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.setViewModel(viewModel)
        // The binding observes data with this fragment as lifecycle owner, and the view model is
        // added as an observer so it receives this fragment's lifecycle events.
        binding?.lifecycleOwner = this as LifecycleOwner?
        lifecycle.addObserver(viewModel as LifecycleObserver)
        initTopBar()
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle("安全设置")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safe_setting
    }
}
