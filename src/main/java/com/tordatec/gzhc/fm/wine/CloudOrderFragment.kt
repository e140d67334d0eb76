/*
 * Shows the logged-in account's cloud orders as a paged list, with pull-to-refresh and load-more.
 * Becoming visible, a refresh and a load-more each set the page and the flags refreshing,
 * loadingMore and serverBusy, then call loadOrders. Its callbacks either pass the parsed page to
 * handleResult or switch the adapter to the failure view. handleResult uses the flags to choose
 * between replacing and appending rows, then clears all three. initView runs from onLazyInitView
 * and must come before any load, because the adapter and both views are lateinit.
 */
package com.tordatec.gzhc.fm.wine

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractListTopBarBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.wine.CloudOrderListResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.wine.adapter.CloudOrderAdapter
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import java.util.ArrayList
import java.util.TreeMap

class CloudOrderFragment : BaseFFragment<AbstractListTopBarBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun getLayoutId(): Int = R.layout.fragment_balance_details
    private lateinit var adapter: CloudOrderAdapter

    /**
     * Set after a failed or rejected request, so onLoadMoreRequested asks for the current page
     * again instead of the next one.
     */
    private var serverBusy = false
    /**
     * Set only by onRefresh; it makes handleResult replace the list even if loadingMore is also
     * set.
     */
    private var refreshing = false
    /**
     * True while a load-more request is pending; the callbacks then use the adapter's load-more
     * calls instead of resetting the whole list.
     */
    private var loadingMore = false

    private var page = 1

    /**
     * Taken from the last successful response; it starts at 1, so a load-more before any response
     * just ends the list.
     */
    private var pageTotal = 1

    private lateinit var emptyView: View

    private lateinit var failureView: View

    /**
     * Builds a new fragment with empty arguments; it is an instance method, so an existing
     * instance is needed to call it.
     */
    fun newInstance(): CloudOrderFragment{
        val args = Bundle()
        val fragment = CloudOrderFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initView()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads each time the fragment becomes visible, starting again from the first page.
        page = 1
        loadOrders()
    }

    private fun initView() {
        initTopBar()
        binding?.swipeRefresh?.setOnRefreshListener(this)
        binding?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        adapter = CloudOrderAdapter(ArrayList())
        // The loading layout shows until the first response replaces it with failureView or
        // emptyView.
        adapter.setEmptyView(R.layout.layout_loading, binding?.recyclerList?.parent as ViewGroup)
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        adapter.setOnLoadMoreListener(this, binding?.recyclerList)
        // The adapter asks for more when the user is 3 items from the end of the list.
        adapter.setPreLoadNumber(3)
        binding?.recyclerList?.adapter = adapter
        // A tap on the empty view or on the failure view's reload text starts a refresh.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, binding?.recyclerList?.parent as ViewGroup , false)
        emptyView.setOnClickListener{this.onRefresh()}
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, binding?.recyclerList?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {this.onRefresh()}
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle("我的云单")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
    }

    private fun loadOrders() {
        // Offline, only a load-more is rolled back: page 3 returns to 2 and the adapter shows its
        // retry state. A first-page load just shows the toast.
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)) {
            if (loadingMore) {
                loadingMore = false
                page--
                adapter.loadMoreFail()
            }
            ToastUtils.instance.showToast(FmApp.instance, "网络连接已断开")
            return
        }
        // The stored user's random_str is the signing key; without it the app opens the login
        // screen, going back to MainFragment, and sends nothing.
        val _user: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (_user == null || _user.random_str==null || _user.random_str.isEmpty()) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The TreeMap keeps the keys sorted, so the sign is computed over them in a fixed order.
        // sign is added last, so it is not part of its own input. Each page holds 15 rows.
        val _params = TreeMap<String, String>()
        _params["account_id"] = AppStorage.getAccountId()
        _params["page"] = page.toString()
        _params["page_size"] = "15"
        _params["sign"] = ApiSigner.signParams(_user.random_str, _params)
        val _signer = ApiSigner.createRequestForUser(_user)
        NetworkClient.instance.getEngine()?.get(ApiEndpoints.getGoodsOrderUrl(), _params, _signer, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. The data field is parsed a second time; if
                // that gives null, handleResult is skipped and the flags keep their values.
                if (root != null && root.code == 20000) {
                    val listResult = JSON.parseObject(root.data, CloudOrderListResult::class.java)
                    listResult?.let {
                        handleResult(listResult)
                    }
                } else {
                    // While serverBusy is set, the next load-more asks for the same page again.
                    serverBusy = true
                    if (loadingMore) {
                        adapter.loadMoreFail()
                        loadingMore = false
                    } else {
                        adapter.emptyView = failureView
                        adapter.setNewData(ArrayList())
                    }
                    ToastUtils.instance.showToast(FmApp.instance, root?.msg ?: "")
                }
            }

            // A transport error is handled like a rejected response, except for the toast text.
            override fun onError(httpException: HttpException) {
                serverBusy = true
                if (loadingMore) {
                    adapter.loadMoreFail()
                    loadingMore = false
                } else {
                    adapter.emptyView = failureView
                    adapter.setNewData(ArrayList())
                }
                ToastUtils.instance.showResToast(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun handleResult(listResult: CloudOrderListResult) {
        // pageTotal is updated on every successful page, including refreshes.
        pageTotal = listResult.page_total as Int

        // An empty page during load-more ends loading; otherwise the list is cleared, and
        // emptyView, set below, is shown.
        if (listResult.data ==null || listResult.data.isEmpty()) {
            if (loadingMore) {
                adapter.loadMoreEnd(false)
            } else{
                adapter.setNewData(ArrayList())
                adapter.removeAllHeaderView()
            }
        } else {
            // A refresh replaces the rows even if a load-more was pending, because onRefresh
            // turned load-more off first.
            if (refreshing) {
                adapter.setNewData(listResult.data)
            } else{
                if (loadingMore) {
                    adapter.addData(listResult.data)
                    adapter.loadMoreComplete()
                } else adapter.setNewData(listResult.data)
            }
        }
        loadingMore = false
        refreshing = false
        serverBusy = false
        // From now on an empty list shows the search-empty layout, not the loading or failure one.
        adapter.emptyView = emptyView
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is turned off only while the request is started; loadOrders returns
        // before the response, so it is back on at once.
        binding?.swipeRefresh?.isEnabled = false
        // With pageTotal 3 and page 3, no request is sent and the list shows its end.
        if (page >= pageTotal) {
            adapter.loadMoreEnd(false)
        } else {
            if (serverBusy) {
                serverBusy = false
                loadingMore = true
                loadOrders()
            } else{
                loadingMore = true
                // The page number rises before the request. A failed request keeps it, for the
                // retry above; only the offline check rolls it back.
                page++
                loadOrders()
            }
        }
        binding?.swipeRefresh?.isEnabled = true
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more stays off during the one-second delay, so no page request can overlap the
        // refresh.
        adapter.setEnableLoadMore(false)
        page = 1
        // After a one-second delay the spinner is hidden and the list reloads. Nothing runs if the
        // fragment is removed by then.
        Handler().postDelayed({
            if (isAdded) {
                // Clears the flag set by a failed request, so the next load-more asks for the next
                // page.
                serverBusy = false
                binding?.swipeRefresh?.isRefreshing = false
                adapter.setEnableLoadMore(true)
                loadOrders()
            }
        }, 1000)
    }

    private var viewCache: HashMap<Any, Any>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * viewCache is cleared together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
