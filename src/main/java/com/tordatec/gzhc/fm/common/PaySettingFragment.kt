/*
 * Hosts the payment settings screen, whose content is driven by a PaySettingViewModel bound into
 * the layout. The view model is created lazily through a factory that passes this fragment in. In
 * onLazyInitView it is set on the binding and registered as a lifecycle observer. Each time the
 * fragment becomes visible, updateCertificateVisibility is called, so that state is refreshed on
 * every return to this screen.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PaySettingBaseBinding
import com.tordatec.gzhc.fm.common.vm.PaySettingViewModel

/**
 *支付设置页面
 */
class PaySettingFragment: BaseFFragment<PaySettingBaseBinding>() {

    fun newInstance(): PaySettingFragment {
        val args = Bundle()
        val fragment = PaySettingFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * A custom factory is needed because PaySettingViewModel takes the fragment as a constructor
     * argument; lazy delays creation until its first use in onLazyInitView.
     */
    private val viewModel: PaySettingViewModel by lazy {
        this.obtainViewModel(PaySettingViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PaySettingViewModel(this@PaySettingFragment) as T
            }
        }) as PaySettingViewModel
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // The view model is bound before the lifecycle owner is set; after that, layout
        // expressions read from it.
        mBinding?.setViewModel(viewModel)
        mBinding?.let { it.setLifecycleOwner(this) }
        // addObserver requires PaySettingViewModel to be a lifecycle observer; it then receives
        // this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)

        initView()
    }

    private fun initView() {
        this.initTopBar()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // This runs on every visibility, including when returning from a screen started from here.
        viewModel.updateCertificateVisibility()
    }

    private fun initTopBar() {
        mBinding?.let { it.topBar?.let { it.setTitle(getString(R.string.pay_setting)) } }

        mBinding?.let { it.topBar?.let { it.addLeftBackImageButton()?.let { it.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                pop()
            }
        })
        } } }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_setting

    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
