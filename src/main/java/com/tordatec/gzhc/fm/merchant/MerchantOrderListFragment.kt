/*
 * Shows one merchant's orders in a paged list with pull-to-refresh, fetching 10 orders per page
 * from the merchant order endpoint with signed parameters. onRefresh and onLoadMoreRequested set
 * the refreshing and loadingMore flags and then call loadOrders. The reply handlers read those
 * flags to choose between a diffed replace, an append or a plain replace, and clear them after
 * each successful reply. page and totalPages are shared between the load-more check and the
 * request, and requestFailed decides whether a load-more asks again for the same page. initViews
 * must run before loadOrders, because the adapter and the empty and failure views are built there.
 */
package com.tordatec.gzhc.fm.merchant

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
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MerchantOrderAdapter
import com.tordatec.gzhc.fm.model.order.OrderList
import com.tordatec.gzhc.fm.order.diff.DiffOrder2Callback
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import java.util.ArrayList
import java.util.TreeMap

/**
 * This fragment is both the swipe-refresh listener and the adapter's load-more listener, so it
 * drives both gestures itself.
 */
class MerchantOrderListFragment : BaseFFragment<SwipeRefreshRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private var adapter: MerchantOrderAdapter? = null // 订单列表适配器
    private var requestFailed: Boolean = false // 加载失败
    private var refreshing: Boolean = false
    private var loadingMore: Boolean = false // 是否正在拉取更多订单
    private lateinit var emptyView: View // 空数据视图
    private lateinit var failureView: View // 加载错误视图


    private var loadingDialog: QMUITipDialog? = null // 加载提示框
    private var viewCache: HashMap<*, *>? = null // 缓存一些视图

    private var merchantId = "" // 商户id

    private var orderType = 1 // 订单类型

    /**
     * Holds the list last given to setNewDiffData; it is replaced on each non-empty refresh reply.
     */
    private var diffCallback = DiffOrder2Callback(ArrayList())

    override fun onResume() {
        super.onResume()
        // Once a request has been sent, each resume while visible reloads from page 1. With
        // refreshing and loadingMore both false, that reply replaces the list without a diff.
        if (!initialized && isSupportVisible()) {
            page = 1
            loadOrders()
        }
    }

    private var initialized = true // 首次请求发出前为true
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The !! throws if the fragment was created without arguments. A missing key gives "" for
        // merchant_id and 0 for type.
        merchantId = arguments!!.getString("merchant_id", "")
        orderType = arguments!!.getInt("type")
        initViews()
        loadOrders()
    }

    private fun initViews() {
        getBinding()?.swipeRefresh?.setOnRefreshListener(this)
        getBinding()?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(this.resources, R.color.colorPrimary, null))

        loadingDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create()

        var list = ArrayList<OrderList.DataBean>()
        adapter = MerchantOrderAdapter(this, list)
        // The loading layout stays as the empty view until a reply swaps in emptyView or
        // failureView.
        adapter?.setEmptyView(R.layout.layout_loading, getBinding()?.recyclerView?.parent as ViewGroup)
        adapter?.openLoadAnimation()
        adapter?.isFirstOnly(false)
        adapter?.setOnLoadMoreListener(this, getBinding()?.recyclerView)
        adapter?.setPreLoadNumber(2)
        getBinding()?.recyclerView?.adapter = adapter

        // The view is inflated unattached and is shown only when passed to setEmptyView. Tapping
        // it runs a full refresh.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.recyclerView?.parent as ViewGroup, false)

        emptyView.setOnClickListener { onRefresh() }

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }

    }


    private var page = 1 // 当前页号

    private var totalPages = 1 // 总页数

    /**
     * 加载订单列表
     */
    fun loadOrders() {
        // When offline, a load-more steps page back by one and marks the footer as failed so it
        // can be retried. A first load or refresh shows failureView instead.
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            if (loadingMore) {
                --page
                loadingMore = false
                adapter?.loadMoreFail()
            } else
                adapter?.setEmptyView(failureView)
            // No reply will come, so a refresh's load-more is turned back on here.
            adapter?.setEnableLoadMore(true)
            ToastUtils.showError(_mActivity, "网络连接已断开")
            return
        }
        // random_str is the user's signing key. Without a stored user or that key, no request is
        // sent and the app goes to login, popping back to MainFragment and keeping it.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // Cleared only after both checks pass, so onResume reloads only after a request has really
        // gone out.
        initialized = false
        // TreeMap keeps the keys sorted: caid, merchant_id, page, page_size, type. signParams runs
        // before "sign" is put, so it sees only those five entries.
        val params = TreeMap<String, String>().apply {
            put("caid", AppStorage.getAccountId())
            put("merchant_id", merchantId)
            put("type", orderType.toString())
            put("page", page.toString())
            put("page_size", 10.toString())
            put("sign", ApiSigner.signParams(user.random_str, this))
        }

        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(ApiEndpoints.getMerchantOrderListUrl(), params, requestOption, object : ResponseListener {
            override fun onError(err: HttpException) {
                // With requestFailed set, the next load-more retries the same page instead of
                // advancing. A failed first load or refresh empties the list and shows
                // failureView.
                requestFailed = true
                if (loadingMore) {
                    adapter?.loadMoreFail()
                    loadingMore = false
                } else {
                    adapter?.setEmptyView(failureView)
                    adapter?.setNewData(ArrayList())
                }
            }

            override fun onSuccess(content: String) {
                var res = JSON.parseObject(content, Response4Root::class.java)
                // Only code 20000 counts as success. Any other code, or a null res, takes the
                // failure path and toasts the server's msg or a generic error.
                if (res?.code == 20000) {
                    val orderList = JSON.parseObject(res.data, OrderList::class.java)
                    // Refreshed on every successful reply. If totalPage is 3, a load-more after
                    // page 3 ends the list without a request.
                    totalPages = orderList.totalPage
                    applyOrderList(orderList)
                } else {
                    requestFailed = true
                    if (loadingMore) {
                        adapter?.loadMoreFail()
                        loadingMore = false
                    } else {
                        adapter?.setEmptyView(failureView)
                        adapter?.setNewData(ArrayList())
                    }
                    ToastUtils.show(FmApp.getInstance(), res?.msg ?: getString(R.string.net_server_error))
                }
            }
        })
    }


    /**
     * 数据适配与展示
     */
    private fun applyOrderList(orderList: OrderList) {
        val nothingToShow = orderList.data == null || orderList.data!!.isEmpty()

        if (nothingToShow) {
            // An empty page during load-more ends the footer. Otherwise the list is cleared and
            // the emptyView set below is shown.
            if (loadingMore)
                adapter?.loadMoreEnd()
            else
                adapter?.setNewData(ArrayList())
        } else {
            if (refreshing) {
                // 刷新数据
                diffCallback = DiffOrder2Callback(orderList.data!!)
                adapter?.setNewDiffData(diffCallback)
            } else if (loadingMore) {
                // 加载更多
                adapter?.addData(orderList.data!!)
                adapter?.loadMoreComplete()
            } else {
                // 普通加载
                adapter?.setNewData(orderList.data!!)
            }
        }

        // This turns back on the load-more that onRefresh disabled. It happens only after a
        // successful reply.
        if (refreshing) {
            adapter?.setEnableLoadMore(true)
        }
        // All three flags are reset after any successful reply, whichever branch ran above.
        loadingMore = false
        refreshing = false
        requestFailed = false
        // Set after each success so it replaces the loading or failure view. It is seen only while
        // the list is empty.
        adapter?.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        // Swipe refresh is turned off and on again within this call. The request is asynchronous,
        // so the gesture works again before the reply arrives.
        getBinding()?.swipeRefresh?.isEnabled = false
        // For example, with page 2 and totalPages 2, the footer ends and no request is made.
        if (page >= totalPages) {
            adapter?.loadMoreEnd()
        } else {
            // After a failure, load-more asks for the same page again.
            if (requestFailed) {
                // page is not advanced here, so the page that failed is requested again.
                requestFailed = false
                loadingMore = true
                loadOrders()
            } else {
                loadingMore = true
                ++page
                loadOrders()
            }
        }
        getBinding()?.swipeRefresh?.isEnabled = true
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more is off until the refresh reply or the offline check, so no page is appended
        // while the list is being reloaded.
        adapter?.setEnableLoadMore(false)
        page = 1 // 下拉刷新页号总是1号页

        // After 1 second the reload runs only if the fragment is still added. The spinner stops
        // before the request is sent.
        Handler().postDelayed({
            if (this@MerchantOrderListFragment.isAdded) {
                requestFailed = false
                getBinding()?.swipeRefresh?.isRefreshing = false
                loadOrders()
            }
        }, 1000)
    }

    fun getMerchantId() = merchantId

    override fun getLayoutId() = R.layout.fragment_order_item

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Called on an instance but returns a new fragment. Its argument keys match the ones read in
     * onLazyInitView.
     */
    fun newInstance(merchantId: String, type: Int) = MerchantOrderListFragment().apply {
        arguments = Bundle().apply {
            putInt("type", type)
            putString("merchant_id", merchantId)
        }
    }

    companion object
}
