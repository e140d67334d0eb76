/*
 * Shows a wine screen whose layout is bound to a WineViewModel, with a titled top bar whose back
 * button pops the fragment, and pull-to-refresh. A refresh asks the hosting MainActivity to sync
 * user info for the stored account id, and a successful sync makes the view model reload the
 * balance. The view model is built lazily and then registered as a lifecycle observer in initView.
 * If the one-second refresh delay ends while the fragment is paused, pendingReload is set, and
 * onResume runs the sync later.
 */
package com.tordatec.gzhc.fm.wine

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.WineListBaseBinding as FragmentWineBinding
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.wine.vm.WineViewModel

class WineFragment  : BaseFFragment<FragmentWineBinding>() {

    /**
     * Built through a custom factory so that the view model's constructor receives this fragment,
     * which the default provider cannot pass.
     */
    private val viewModel : WineViewModel by lazy {
        createViewModel(WineViewModel::class.java, object:ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast holds because this factory is only handed to createViewModel
                // for WineViewModel.
                return WineViewModel(this@WineFragment) as T
            }

        })
    }

    private var viewCache : HashMap<Any, Any>? = null

    /**
     * Set only by the delayed refresh task, and read and cleared only in onResume.
     */
    private var pendingReload = false

    /**
     * Returns a new fragment with an empty argument bundle and leaves this instance untouched.
     */
    fun newInstance(): WineFragment {
        val args = Bundle()
        val fragment = WineFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_wine

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The binding gets the view model and this fragment as lifecycle owner, so bound
        // observable data follows the fragment's lifecycle.
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        lifecycle.addObserver(viewModel)
        initRefresh()
    }

    private fun initRefresh(){
        initTopBar()
        // Each swipe posts its own one-second task, so repeated swipes can lead to several syncs.
        binding?.swipeRefresh?.setOnRefreshListener {
            // stop the refresh indicator after a short delay, then reload through MainActivity
            android.os.Handler().postDelayed({
                if (binding?.swipeRefresh?.isRefreshing == true)
                    binding?.swipeRefresh?.isRefreshing = false
                // If the fragment is no longer resumed when the one-second delay ends, the
                // reload waits until it resumes.
                if (!isResumed) {
                    pendingReload = true
                    return@postDelayed
                }

                goToMainTab()
            }, 1000)
        }

    }

    /**
     * _mActivity must be a MainActivity, or the cast throws.
     */
    fun goToMainTab() {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            override fun onSuccess() {
                // The balance reloads only after a successful sync, and a failed sync changes
                // nothing on screen.
                viewModel.loadBalance()
            }

            override fun onFailure() {

            }
        }, AppStorage.getAccountId())
    }

    private fun initTopBar(){
        binding?.topBar?.setTitle(getString(R.string.wine))
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            // The flag is cleared before the call, so a later resume does not repeat the reload.
            pendingReload = false
            goToMainTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the base teardown and is left alone while it is null.
        clearViewCache()
    }
}
