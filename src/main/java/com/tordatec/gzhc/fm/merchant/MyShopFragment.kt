/*
 * Shows the current account's shops in a list headed by an "add shop" row, loaded from a signed
 * GET request. initViews wires the adapter, header, empty view and pull-to-refresh. loadShops runs
 * on lazy init, refresh, retry and a fragment result with request code 10000. It reads the stored
 * user, signs the request with that user's random_str and passes parsed data to updateShopList.
 * updateShopList either replaces the list or applies a diff update. Without a usable login, the
 * user is sent to LoginFragment after popping back to MainFragment.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.EmptyRankBindingBase
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MyShopAdapter
import com.tordatec.gzhc.fm.merchant.diff.DiffShopCallback
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

class MyShopFragment : BaseFFragment<EmptyRankBindingBase>() {
    private lateinit var shopAdapter: MyShopAdapter

    /**
     * Starts with an empty list and is replaced by a new callback on every diff update in
     * updateShopList.
     */
    private var diffCallback: DiffShopCallback = DiffShopCallback(mutableListOf())

    /**
     * Called on a throwaway instance, as in MyShopFragment().newInstance(); it returns a separate
     * fragment whose arguments bundle is empty.
     */
    fun newInstance(): MyShopFragment {
        val args = Bundle()
        val fragment = MyShopFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.lifecycleOwner = this
        initViews()
    }

    /**
     * Loading waits for lazy init rather than initView.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadShops()
    }

    private fun initViews() {
        binding?.topBar?.setTitle("我的门店")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        // updateShopList reads this lateinit adapter, so initViews must have run before any load
        // response arrives, or the access throws.
        shopAdapter = MyShopAdapter(this@MyShopFragment, mutableListOf())
        shopAdapter.openLoadAnimation()
        shopAdapter.isFirstOnly(false)
        binding?.rankList?.adapter = shopAdapter
        val addShopHeaderView =
            layoutInflater.inflate(R.layout.layout_add_shop, binding?.rankList?.parent as ViewGroup, false)
        shopAdapter.addHeaderView(addShopHeaderView)
        addShopHeaderView.setOnClickListener {
            val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.accountId)
            if (user != null) {
                // Only certified == 2 leads to the merchant application; any other value opens
                // certification with type 2.
                if (user.certified == 2) {
                    start(MerchantApplyFragment().newInstance())
                } else {
                    start(CertificateFragment().newInstanceWithType(2))
                }
            } else {
                ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
                // The false flag keeps MainFragment on the stack and pops only the fragments above
                // it before login starts.
                startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            }

        }
        // Loading state shown until updateShopList hides it or a failure replaces it.
        binding?.emptyView?.show(true, "加载中,请稍后....", null, null, null)
        binding?.swipeRefresh?.setOnRefreshListener {
            // The reload runs 800 ms after the pull, and only if this fragment is still added
            // then.
            Handler().postDelayed({
                if (isAdded) {
                    // The !! throws if binding or swipeRefresh is null when the delayed task runs.
                    if (binding?.swipeRefresh?.isRefreshing!!) {
                        binding?.swipeRefresh?.isRefreshing = false
                    }
                    loadShops()
                }
            }, 800)
        }
    }

    private fun loadShops() {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        // random_str is the signing key, so a user without one is treated as logged out.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // A TreeMap keeps keys sorted for signing; the sign is computed over a map holding only
        // accountId and is then added, so it never covers itself.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.accountId
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val options = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.get(ApiEndpoints.getMerchantServiceByAccountUrl(),
                params, options, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, MyShopResult::class.java)
                // Only code 20000 counts as success; a null parse result falls through to the
                // failure branch with an empty message.
                if (result != null && result.code == 20000) {
                    updateShopList(result.data)
                } else {
                    // The retry button calls loadShops again, which re-reads the user before
                    // requesting.
                    binding?.emptyView?.show(false, "加载失败", result?.msg ?: "", "重新加载", View.OnClickListener {
                        loadShops()
                    })
                    ToastUtils.show(_mActivity, result?.msg ?: "")
                }
            }

            override fun onError(httpException: HttpException) {
                binding?.emptyView?.show(false, "加载失败", "服务器繁忙,请稍后再试",
                        "重新加载", View.OnClickListener {
                    loadShops()
                })
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun updateShopList(mutableList: MutableList<MyShopResult.DataBean>?) {
        binding?.emptyView?.hide()
        // A null or empty list clears the adapter and shows the "no shops" state instead of
        // keeping stale rows.
        if (mutableList.isNullOrEmpty()) {
            shopAdapter.setNewData(mutableListOf())
            binding?.emptyView?.show("暂无门店", "")
        } else {
            val oldData = shopAdapter.data
            // When the adapter holds no rows, the list is replaced outright; otherwise a diff
            // against the new list updates only the changed rows.
            if (oldData.isNullOrEmpty()) {
                shopAdapter.setNewData(mutableList)
            } else {
                diffCallback = DiffShopCallback(mutableList)
                shopAdapter.setNewDiffData(diffCallback)
            }
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request code 10000 triggers a reload; other codes are ignored.
        if (requestCode == 10000) {
            loadShops()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_shop
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
