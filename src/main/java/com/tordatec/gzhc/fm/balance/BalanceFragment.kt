/*
 * Shows the signed-in user's balance screen, with its layout bound to a BalanceViewModel whose
 * lifecycle callbacks and click handlers drive it. The balance is loaded by checkLogin. It asks
 * MainActivity to sync user info for the stored account id and, on success, has the view model
 * copy the cash total from the local user record. checkLogin runs when the view model is created,
 * on pull-to-refresh, and when a fragment started with request code 10000 returns.
 */
package com.tordatec.gzhc.fm.balance

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.os.Handler
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.balance.vm.BalanceViewModel
import com.tordatec.gzhc.fm.binding.AbstractBalanceBinding
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.query.AppStorage

class BalanceFragment : BaseFFragment<AbstractBalanceBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_balance
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        getBinding()?.let {
            it.setViewModel(viewModel)
            it.lifecycleOwner = this
        }
        // Registering the observer brings the view model up to the current lifecycle state, so its
        // onCreate runs here and calls checkLogin; the first balance load starts from this line.
        lifecycle.addObserver(viewModel)
        initRefresh()
    }

    private fun initRefresh() {
        initTopBar()
        getBinding()?.swipeRefresh?.let { refresh ->
            refresh.setOnRefreshListener {
                Handler().postDelayed({
                    // Runs 1000 ms after the pull. If the fragment is no longer resumed, nothing
                    // is checked, but the spinner is still cleared.
                    if (isResumed) {
                        checkLogin()
                    }

                    // The spinner is cleared without waiting for the new balance, which arrives
                    // later through onSuccess.
                    if (getBinding()?.swipeRefresh?.isRefreshing == true) {
                        getBinding()?.swipeRefresh?.isRefreshing = false
                    }
                }, 1000)
            }
        }
    }

    fun checkLogin() {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        val mActivity = _mActivity as MainActivity
        mActivity.syncUserInfo(object : MainActivity.LoginListener {
            override fun onSuccess() {
                viewModel.refreshCashTotal()
            }

            // A failed sync leaves the displayed balance unchanged.
            override fun onFailure() {}
        }, AppStorage.getAccountId())
    }

    private fun initTopBar() {
        getBinding()?.topBar?.setTitle(getString(R.string.balance))

        getBinding()?.topBar?.let { topBar ->
            topBar.addLeftBackImageButton()?.setOnClickListener { pop() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            // 提现页返回后重新刷新余额
            10000 -> {
                checkLogin()
            }
        }
    }

    /**
     * The factory hands this fragment to the view model so it can navigate; being lazy, the view
     * model is created on first access, which is the binding setup in onLazyInitView.
     */
    private val viewModel: BalanceViewModel by lazy {
        provideViewModel(BalanceViewModel::class.java, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return BalanceViewModel(this@BalanceFragment) as T
            }
        })
    }

    /**
     * Called on an existing instance, it returns a separate new fragment carrying an empty
     * arguments bundle.
     */
    fun newInstance(): BalanceFragment {
        val args = Bundle()
        val fragment = BalanceFragment()
        fragment.arguments = args
        return fragment
    }
}
