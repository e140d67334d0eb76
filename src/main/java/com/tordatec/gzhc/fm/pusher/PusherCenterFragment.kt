/*
 * Hosts the pusher center screen. It lazily builds its ViewModel through a factory that passes
 * this fragment in, binds it to the layout and registers it as a lifecycle observer in onInit.
 */
package com.tordatec.gzhc.fm.pusher

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PusherCenterBaseBinding
import com.tordatec.gzhc.fm.pusher.vm.PusherCenterViewModel

class PusherCenterFragment : BaseFFragment<PusherCenterBaseBinding>() {

    // MVVM 框架的ViewModel实体
    private val viewModel by lazy {
        createViewModel(
            PusherCenterViewModel::class.java,
            object : ViewModelProvider.Factory {
                // The factory ignores cls and always builds a PusherCenterViewModel with an
                // unchecked cast.
                override fun <T : ViewModel> create(cls: Class<T>): T = PusherCenterViewModel(this@PusherCenterFragment) as T
            }
        ) as PusherCenterViewModel
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // First access of viewModel here triggers its lazy creation.
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        // From here the ViewModel receives this fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel) // MVVM的生命周期观察者
        setupViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pusher_center
    }

    /**
     * 初始化View
     */
    private fun setupViews() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
