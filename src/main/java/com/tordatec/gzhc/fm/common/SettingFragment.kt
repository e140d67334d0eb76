/*
 * Hosts the settings screen, whose layout is bound to a SettingViewModel that is created lazily
 * with this fragment and observes the fragment's lifecycle. The fragment subscribes to the default
 * EventBus in initView and unsubscribes in onDestroyView, so it reacts to events only while its
 * view exists. A LogoutEvent pops the stack back to MainFragment.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.SettingBinding
import com.tordatec.gzhc.fm.common.vm.SettingViewModel
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.event.LogoutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingFragment : BaseFFragment<SettingBinding>() {
    /**
     * Created on first read; the factory ignores modelClass and always returns a SettingViewModel
     * holding this fragment.
     */
    private val viewModelLazy = lazy {
        createViewModel(
            SettingViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SettingViewModel(this@SettingFragment) as T
            }) as SettingViewModel
    }

    private val viewModel
        get() = viewModelLazy.value

    fun newInstance(): SettingFragment {
        val args = Bundle()
        val fragment = SettingFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.setSettingViewModel(viewModel)
        binding?.lifecycleOwner = this as LifecycleOwner?
        lifecycle.addObserver(viewModel as LifecycleObserver)
        // EventBus rejects registering the same subscriber twice, so this call must stay paired
        // with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        initViews()
    }

    private fun initViews() {
        initTopBar()
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle(getString(R.string.settting))
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    /**
     * Receives every event type posted to the default bus, but acts only on LogoutEvent, calling
     * popTo for MainFragment with false as the flag.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is LogoutEvent) {
            popTo(MainFragment::class.java, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
