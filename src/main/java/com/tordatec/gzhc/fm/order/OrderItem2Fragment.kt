/*
 * Shows one type of the user's orders in a swipe-to-refresh, paged list, and lets the user consume
 * an order by scanning a merchant code. Every load goes through loadOrders, which checks the
 * network and the stored user, builds a signed query and passes the parsed OrderList to
 * renderOrders; failures go through abortLoad or the callbacks' failure branches. The flags
 * refreshing, loadingMore and loadFailed, together with page and totalPage, decide how each
 * response is merged and which page the next load-more asks for, and renderOrders resets them.
 * EventBus events trigger page-1 reloads or a merchant check, and verifyMerchant needs
 * setConsumePos to have been called first.
 */
package com.tordatec.gzhc.fm.order

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderConsumeBean
import com.tordatec.gzhc.fm.model.event.OrderPayStatusEvent
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.event.ShopScanEvent
import com.tordatec.gzhc.fm.model.order.OrderList
import com.tordatec.gzhc.fm.order.adapter.OrderItem2Adapter
import com.tordatec.gzhc.fm.order.diff.DiffOrder2Callback
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderItem2Fragment : BaseMainFragment<SwipeRefreshRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var emptyView: View
    private lateinit var failureView: View
    /**
     * Read from the "type" argument in onLazyInitView and sent as the type query parameter, so
     * each instance lists one order type.
     */
    private var type = 1
    private var refreshing = false
    private var loadingMore = false
    private var loadFailed = false
    private lateinit var tipDialog: QMUITipDialog
    private var adapter: OrderItem2Adapter? = null
    private var diffCallback = DiffOrder2Callback(arrayListOf())
    /**
     * Stays true until a load gets past the network and user checks in loadOrders; while it is
     * true, onSupportVisible does not reload.
     */
    private var firstLoad = true
    private var page = 1
    /**
     * Taken from each successful response; onLoadMoreRequested ends paging once page reaches it,
     * e.g. page 3 with totalPage 3 calls loadMoreEnd.
     */
    private var totalPage = 1
    /**
     * Adapter position of the order to consume; -1 means none has been set, and verifyMerchant
     * stops with a message.
     */
    private var consumePos = -1


    fun setConsumePos(pos: Int) {
        this.consumePos = pos
    }

    /**
     * Builds and returns a fresh fragment carrying the type argument; the receiver's own state is
     * neither used nor changed.
     */
    fun newInstance(type: Int): OrderItem2Fragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = OrderItem2Fragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_order_item

    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        // The !! throws if the fragment was created without arguments, so instances need to come
        // from newInstance.
        type = arguments!!.getInt("type")
        EventBus.getDefault().register(this)
        initViews()
        loadOrders()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (!firstLoad) {
            page = 1
            loadOrders()
        }
    }

    private fun initViews() {
        getBinding()?.swipeRefresh?.setOnRefreshListener(this)
        getBinding()?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        tipDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create()
        adapter = OrderItem2Adapter(this, arrayListOf())
        // The loading layout is the first empty view; renderOrders later swaps in emptyView, and
        // the failure paths swap in failureView.
        adapter?.setEmptyView(R.layout.layout_loading, getBinding()?.recyclerView?.parent as ViewGroup)
        adapter?.openLoadAnimation()
        adapter?.isFirstOnly(false)
        adapter?.setOnLoadMoreListener(this, getBinding()?.recyclerView)
        // Load-more is requested when two items remain before the end of the list.
        adapter?.setPreLoadNumber(2)
        getBinding()?.recyclerView?.adapter = adapter
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener { onRefresh() }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }
    }

    override fun onLoadMoreRequested() {
        // Swipe refresh stays off during a load-more so the two cannot run at once; renderOrders,
        // abortLoad or a failure branch turns it back on.
        getBinding()?.swipeRefresh?.isEnabled = false
        if (page >= totalPage) {
            getBinding()?.swipeRefresh?.isEnabled = true
            adapter?.loadMoreEnd()
        } else {
            // After a failed request, load-more asks for the same page again.
            if (!loadFailed) {
                loadingMore = true
                page++
                loadOrders()
            } else {
                loadFailed = false
                loadingMore = true
                loadOrders()
            }
        }
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more stays off while refreshing; renderOrders or abortLoad re-enables it.
        adapter?.setEnableLoadMore(false)
        page = 1
        // The load runs one second later, and only if the fragment is still added.
        Handler().postDelayed({
            if (isAdded) {
                loadFailed = false
                loadOrders()
            }
        }, 1000)
    }

    private fun abortLoad() {
        // Rolls back the increment made by onLoadMoreRequested, e.g. page 3 back to 2, so the next
        // load-more asks for page 3 again.
        if (loadingMore) {
            page--
            loadingMore = false
            adapter?.loadMoreFail()
        }
        refreshing = false
        getBinding()?.swipeRefresh?.isRefreshing = false
        getBinding()?.swipeRefresh?.isEnabled = true
        adapter?.setEnableLoadMore(true)
    }

    fun loadOrders() {
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            adapter?.setEmptyView(failureView)
            ToastUtils.instance.showError(_mActivity, "网络连接已断开")
            abortLoad()
            return
        }

        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str.isNullOrEmpty()) {
            abortLoad()
            return
        }

        firstLoad = false

        // A TreeMap keeps its keys sorted (accountId, page, page_size, type), so the signer always
        // sees the parameters in the same order; sign is added after signing and is not part of
        // its own input.
        val map = TreeMap<String, String>()

        map.put("accountId", AppStorage.getAccountId())//账号ID
        map.put("type", type.toString())
        map.put("page", page.toString())
        map.put("page_size", 10.toString())
        map["sign"] = ApiSigner.signParams(user.random_str, map)

        val request = ApiSigner.createRequestForUser(user)
        NetworkClient.instance.engine?.get(ApiEndpoints.getUserOrderListUrl(), map, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                // A code of 20000 is the only response treated as success; a null parse result or
                // any other code takes the failure branch.
                if (result != null && result.code == 20000) {
                    val orderList = JSON.parseObject(result.data, OrderList::class.java)
                    totalPage = orderList.totalPage
                    renderOrders(orderList)
                } else {
                    // Setting loadFailed makes the next load-more retry the same page instead of
                    // advancing it.
                    loadFailed = true
                    getBinding()?.swipeRefresh?.isRefreshing = false
                    getBinding()?.swipeRefresh?.isEnabled = true
                    if (loadingMore) {
                        adapter?.loadMoreFail()
                        loadingMore = false
                    } else {
                        // Outside load-more, the list is cleared and the failure view is shown;
                        // its reload button calls onRefresh.
                        adapter?.setEmptyView(failureView)
                        adapter?.setNewData(ArrayList())
                    }
                    if (result != null) ToastUtils.instance.showMessage(FmApp.instance, result.msg)
                    else ToastUtils.instance.showResMessage(FmApp.instance, R.string.net_server_error, false)
                }
            }

            override fun onError(httpException: HttpException) {
                loadFailed = true
                getBinding()?.swipeRefresh?.isRefreshing = false
                getBinding()?.swipeRefresh?.isEnabled = true
                if (loadingMore) {
                    adapter?.loadMoreFail()
                    loadingMore = false
                } else {
                    adapter?.setEmptyView(failureView)
                    adapter?.setNewData(ArrayList())
                }
                ToastUtils.instance.showResMessage(FmApp.instance, R.string.net_server_error, false)
            }

        });
    }

    private fun renderOrders(list: OrderList) {
        when {
            // With no data, a load-more marks the end of paging, and any other load clears the
            // list so the empty view shows.
            list.data.isNullOrEmpty() -> when {
                loadingMore -> adapter?.loadMoreEnd()
                else ->
                    adapter?.setNewData(ArrayList())
            }

            // A pull-to-refresh replaces the whole list through the diff callback instead of
            // appending.
            refreshing -> {
                // remaining time = creation time + 15 minutes - now
                list.data.forEach {
                    // Example: an order created 5 minutes ago gets 15 - 5 = 10 minutes, i.e.
                    // 600000 ms; an order older than 15 minutes gets a negative value.
                    it.totalTime = DateUtils.parseToMillis(it.createdTime) + 15 * 60 * 1000 - System.currentTimeMillis()
                }
                diffCallback = DiffOrder2Callback(list.data)
                adapter?.setNewDiffData(diffCallback)
            }
            loadingMore -> {
                list.data.forEach {
                    it.totalTime = DateUtils.parseToMillis(it.createdTime) + 15 * 60 * 1000 - System.currentTimeMillis()
                }
                // Appends the new page and marks load-more complete so another page can be
                // requested.
                adapter?.addData(list.data)
                adapter?.loadMoreComplete()
            }
            else -> {
                list.data.forEach {
                    it.totalTime = DateUtils.parseToMillis(it.createdTime) + 15 * 60 * 1000 - System.currentTimeMillis()
                }
                when {
                    // A load that is neither a refresh nor a load-more, such as a page-1 reload
                    // from an event or from onSupportVisible, fills an empty list directly and
                    // diffs against an existing one.
                    adapter?.data.isNullOrEmpty() -> adapter?.setNewData(list.data)
                    else -> {
                        diffCallback = DiffOrder2Callback(list.data)
                        adapter?.setNewDiffData(diffCallback)
                    }
                }
            }
        }
        // Every successful response clears all three load flags, so the next request starts from a
        // clean state.
        loadingMore = false
        refreshing = false
        loadFailed = false
        getBinding()?.swipeRefresh?.isRefreshing = false
        getBinding()?.swipeRefresh?.isEnabled = true
        adapter?.setEnableLoadMore(true)
        adapter?.setEmptyView(emptyView)
        // This fragment receives the event too, but onEvent reloads only for "refund", so posting
        // it does not loop.
        EventBus.getDefault().post(RefreshEvent("order_count"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        when (event) {
            is RefreshEvent -> {

                Logger.d("type=${type},RefreshEvent=${event}")

                // A refund reloads from page 1 so the list shows the changed order.
                if (event.type == "refund") {
                    page = 1
                    loadOrders()
                }
            }

            is OrderPayStatusEvent -> {
                Logger.d("type=${type},OrderPayStatusEvent=${event}")

                when (event.payStatus) {

                    // Only pay statuses 1 and 2 trigger a page-1 reload; any other status is only
                    // logged.
                    1, 2 -> {
                        page = 1
                        loadOrders()
                    }

                }
            }
            is ShopScanEvent -> {
                Logger.d(event.toString())

                val url = event.data

                // Scan events of type 3 are ignored here.
                if (event.type == 3) return

                // the third dot-separated segment is the merchant id
                val split = url.split(".")

                when (split.size) {
                    // Example: "a.b.c" and "a.b.c.d" both give "c"; "a.b." gives an empty third
                    // segment and a warning, and "a.b" falls to the else branch.
                    3, 4 -> if (split[2].isEmpty()) {
                        ToastUtils.instance.showMessage(FmApp.instance, "当前付嘛商家码信息异常")
                    } else {
                        verifyMerchant(split[2])
                        Logger.d("MainFragment ShopScanEvent")
                    }
                    else -> {
                        ToastUtils.instance.showMessage(FmApp.instance, "当前二维码不是付嘛商家码")
                    }
                }
            }

        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, bundle)
        when (requestCode) {
            // Request code 10000 reloads using the current page value without resetting it to 1.
            10000 -> loadOrders()
        }
    }

    private fun verifyMerchant(id: String) {
        if (consumePos == -1) {
            ToastUtils.instance.showMessage(FmApp.instance, "获取商家信息失败")
            return
        }
        // The scanned id must match the merchant of the order at consumePos, which must be a valid
        // index into the adapter data; consumption goes ahead only when that order also has a
        // consume code.
        if (id == adapter?.data?.get(consumePos)!!.merchant.id) {
            if (adapter?.data?.get(consumePos)!!.consumeCode.isNullOrEmpty()) {
                ToastUtils.instance.showMessage(FmApp.instance, "获取消费码失败")
                return
            }
            consumeOrder(adapter?.data?.get(consumePos)!!.consumeCode, id)
        } else {
            ToastUtils.instance.showMessage(FmApp.instance, "当前付嘛商家码不是该商家的,请核对商家")
        }
    }

    private fun consumeOrder(consumeCode: String, id: String) {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showMessage(FmApp.instance, "获取登录信息失败,请重新登录")
            // Without a stored user or key, the user is sent to LoginFragment through
            // startWithPopTo, with MainFragment as the pop target.
            _mActivity.startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java,false)
            return
        }
        val bean = OrderConsumeBean()
        bean.caid = AppStorage.getAccountId()
        bean.merchantId = id
        bean.consumeCode = consumeCode
        // Signed with the same per-user random_str as the list request; the bean's toString output
        // is sent as the POST body.
        bean.sign = ApiSigner.signObject(user.random_str, bean)
        val request = ApiSigner.createRequestForUser(user)
        NetworkClient.instance.engine?.post(ApiEndpoints.getConsumeCodeVerifyUrl(), bean.toString(), request, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    ToastUtils.instance.showMessage(FmApp.instance, "消费成功")
                    // A successful consumption reloads the list so the consumed order's state is
                    // refreshed.
                    loadOrders()
                } else {
                    if (result != null) ToastUtils.instance.showMessage(FmApp.instance, result.msg)
                    else ToastUtils.instance.showResMessage(FmApp.instance, R.string.net_server_error, false)
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.instance.showResMessage(FmApp.instance, R.string.net_server_error, false)
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results arriving through the activity in the same way onFragmentResult does,
        // reloading for request code 10000.
        if (requestCode == 10000)
            loadOrders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the adapter's timer before the view goes away; unregistering pairs with the
        // registration made in onLazyInitView.
        adapter?.cancelTimer()
        EventBus.getDefault().unregister(this)
    }
}
