/*
 * Shows a paged list of exchange goods, either as a three-column grid (contentType 1) or as a
 * linear seckill list (contentType 2), loaded from the shop goods list endpoint together with the
 * device's coordinates. onLazyInitView reads the arguments and builds the views, and onLazyInit
 * gets a location fix and then asks for the first page. Refresh resets to page 1 and load-more
 * moves the page forward, and both go through requestData. A successful reply goes to updateList,
 * while a failed one shows a failure state. The flags isRefreshing, loadingMore and
 * isRequestFailed are shared by these paths and decide which adapter operation each reply
 * performs.
 */
package com.tordatec.gzhc.fm.exchange

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeListBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeSeckillAdapter
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeSnapUpAdapter
import com.tordatec.gzhc.fm.exchange.diff.DiffExchangeSearchCallback
import com.tordatec.gzhc.fm.model.exchange.ExchangeDetailResult
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class ExchangeContentFragment : BaseFFragment<SwipeListBaseBinding>(),
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set when a request fails, so the next load-more asks for the same page again instead of
     * moving on; a successful updateList clears it.
     */
    private var isRequestFailed: Boolean = false
    private lateinit var snapUpAdapter: ExchangeSnapUpAdapter
    private lateinit var seckillAdapter: ExchangeSeckillAdapter
    /**
     * 1 selects the snap-up grid and 2 the seckill list; any other value attaches no adapter in
     * initViews, although requests and replies still use snapUpAdapter.
     */
    private var contentType: Int = 1
    private var activityId: String = ""
    private var autoLoad = true
    /**
     * One-based page number sent with each request; onRefresh resets it to 1.
     */
    private var page = 1
    /**
     * Taken from page_total on every successful reply; load-more stops once page reaches it.
     */
    private var totalPages = 1
    /**
     * initViews overwrites this with 20 for the grid or 15 for the list.
     */
    private var pageSize = 15
    private var isRefreshing = false
    private var loadingMore = false
    /**
     * Records a refresh whose delay ended while the fragment was not resumed, so that onResume can
     * run it again.
     */
    private var pendingRefresh = false
    /**
     * These stay 0.0 and are still sent if no location fix succeeds.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    /**
     * Shared listener for the dialog's cancel button; it only closes the dialog.
     */
    private object DismissDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private lateinit var emptyView: View
    private lateinit var failureView: View
    /**
     * Replaced with a new callback built from the fresh data on each refresh.
     */
    private var diffCallback = DiffExchangeSearchCallback(mutableListOf())

    /**
     * Keys "type" and "activity_id" must match those read in onLazyInitView.
     */
    fun newInstance(type: Int, activityId: String): ExchangeContentFragment {
        // The returned fragment is a new instance; the receiver only acts as a factory and is left
        // unchanged.
        val args = Bundle()
        args.putInt("type", type)
        args.putString("activity_id", activityId)
        val f = ExchangeContentFragment()
        f.arguments = args
        return f
    }

    override fun getLayoutId() = R.layout.fragment_exchange_content

    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        // arguments!! throws if the fragment was created without a bundle; the defaults are type 1
        // and an empty activity id.
        contentType = arguments!!.getInt("type", 1)
        activityId = arguments!!.getString("activity_id", "")

        // Must run after contentType is read, because initViews picks the adapter, layout and page
        // size from it.
        initViews()
    }

    override fun onLazyInit(bundle: Bundle?) {
        super.onLazyInit(bundle)
        // requestData runs whether or not the fix succeeds; a null or failed location keeps the
        // previous coordinates.
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                if (location != null){
                    if (location.errorCode == AMapLocation.LOCATION_SUCCESS){
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                }
                requestData()
            }
        })
    }

    private fun initViews() {
        setupTopBar()


        // Both adapters are always created, because the click listeners below and openItemDetail
        // refer to both of them, and an uninitialised lateinit would throw.
        snapUpAdapter = ExchangeSnapUpAdapter(mutableListOf())
        seckillAdapter = ExchangeSeckillAdapter(mutableListOf())
        when (contentType) {
            1 -> {
                // binding must already exist; a null parent makes the cast to ViewGroup throw.
                val parent = binding?.recyclerView?.parent as ViewGroup
                // The loading layout acts as the empty view until the first reply, when updateList
                // swaps in emptyView or a failure swaps in failureView.
                snapUpAdapter.setEmptyView(R.layout.layout_loading, parent)
                snapUpAdapter.openLoadAnimation()
                snapUpAdapter.isFirstOnly(false)
                snapUpAdapter.setOnLoadMoreListener(this@ExchangeContentFragment, binding?.recyclerView)
                // Load-more fires when the list is scrolled to within three items of its end.
                snapUpAdapter.setPreLoadNumber(3)
                val manager = GridLayoutManager(_mActivity, 3)
                binding?.recyclerView?.layoutManager = manager
                binding?.recyclerView?.adapter = snapUpAdapter
                pageSize = 20
            }
            2 -> {
                val parent = binding?.recyclerView?.parent as ViewGroup
                seckillAdapter.setEmptyView(R.layout.layout_loading, parent)
                seckillAdapter.openLoadAnimation()
                seckillAdapter.isFirstOnly(false)
                seckillAdapter.setOnLoadMoreListener(this@ExchangeContentFragment, binding?.recyclerView)
                seckillAdapter.setPreLoadNumber(3)
                val manager = LinearLayoutManager(_mActivity)
                binding?.recyclerView?.layoutManager = manager
                binding?.recyclerView?.adapter = seckillAdapter
                pageSize = 15
            }
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener(this@ExchangeContentFragment)
        binding?.swipeRefreshLayout?.setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        snapUpAdapter.setOnItemClickListener { adapter, view, position ->
            openItemDetail(1, position)
        }

        seckillAdapter.setOnItemClickListener { adapter, view, position ->
            openItemDetail(2, position)
        }

        // The buy button opens the same detail screen as tapping the row.
        seckillAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_buy){
                openItemDetail(2, position)
            }
        }

        // Shown when a successful load returns no items; tapping it starts a full refresh.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty,
                    binding?.recyclerView?.parent as ViewGroup, false)

        emptyView.setOnClickListener {
            onRefresh()
        }

        // Shown after a failed first load or refresh; only its reload text triggers onRefresh.
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure,
                    binding?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }

    }

    /**
     * type 1 or 2 selects the adapter that was tapped, and any other value falls back to snap-up;
     * with either item type, the detail screen opens with the item's id.
     */
    private fun openItemDetail(type:Int,position: Int) {
        val goodsAdapter = when (type) {
            1 -> snapUpAdapter
            2 -> seckillAdapter
            else -> snapUpAdapter
        }

        // When the guard reports a rapid click, only a toast is shown.
        if (!ClickGuard.isRapidClick()) {
            if (LoginStateChecker.isLoggedIn()) {
                if (goodsAdapter.data[position].type == 1){
                    val data = goodsAdapter.data[position]
                    start(ExchangeDetailFragment().newInstance(data.id))
                }else{
                    val data = goodsAdapter.data[position]
                    start(ExchangeDetailFragment().newInstance(data.id))
                }
            } else {
                // A user who is not logged in gets a confirm dialog, whose confirm button opens
                // LoginFragment from the activity.
                QMUIDialog.MessageDialogBuilder(_mActivity)
                        .setTitle("登录提示")
                        .setMessage("登录后才能继续操作,是否登录")
                        .addAction("取消",DismissDialogAction).addAction(
                               "确定",object:QMUIDialogAction.ActionListener{
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                _mActivity.start(LoginFragment().newInstance())
                                dialog.dismiss()
                            }
                        })
                        .create().show()

            }
        }else{
            ToastUtils.show(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    /**
     * Type 2 gets the seckill title and every other type the generic one; the back button pops
     * this fragment.
     */
    private fun setupTopBar() {
        when (contentType) {
            2 -> binding?.topBar?.setTitle("限时秒杀")
            else -> binding?.topBar?.setTitle("全部")
        }
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
    }

    /**
     * Each call fetches the current page for the current flags; the reply's handling depends on
     * loadingMore and isRefreshing as they stand when it arrives.
     */
    private fun requestData() {
        val goodsAdapter = when (contentType) {
            2 -> seckillAdapter
            else -> snapUpAdapter
        }

        if (!NetworkUtils.isConnected(FmApp.instance)) {
            ToastUtils.show(FmApp.instance, "网络连接已断开")
            // No reply will come, so a refresh's load-more is turned back on here.
            goodsAdapter.setEnableLoadMore(true)
            return
        }

        // The sorted map orders the parameters by key: activityId, lat, lon, page, page_size.
        val apiParams = sortedMapOf(
                "lon" to longitude.toString(),
                "lat" to latitude.toString(),
                "activityId" to activityId,
                "page" to page.toString(),
                "page_size" to pageSize.toString()
        )

        NetworkClient.engine?.get(ApiEndpoints.getShopGoodsListUrl(), apiParams, object: ResponseListener {
            override fun onSuccess(response: String) {
                val rootResult = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; its data field holds JSON that is parsed a
                // second time into the result type.
                if (rootResult != null && rootResult.code == 20000) {
                    val resultBean = JSON.parseObject(rootResult.data, ExchangeDetailResult::class.java)
                    totalPages = resultBean.page_total
                    updateList(resultBean.data)
                } else {

                    // Marks the page for a retry: the next load-more requests it again without
                    // incrementing.
                    isRequestFailed = true

                    // A failed load-more keeps the items already shown and marks the footer as
                    // failed; any other failure clears the list so failureView appears.
                    if (loadingMore) {
                        goodsAdapter.loadMoreFail()
                    } else {
                        goodsAdapter.emptyView = failureView
                        goodsAdapter.setNewData(mutableListOf())
                    }

                    // A null root or an empty message falls back to a generic toast; otherwise the
                    // server's message is shown.
                    if (rootResult == null || TextUtils.isEmpty(rootResult.msg.toString())){
                        ToastUtils.show(FmApp.instance, "后台数据异常")
                    }else{
                        ToastUtils.showError(FmApp.instance,rootResult.msg)
                    }
                }
            }

            // Transport errors get the same handling as a non-20000 reply, after a server-error
            // toast.
            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error,false)
                isRequestFailed = true

                if (loadingMore) {
                    goodsAdapter.loadMoreFail()
                } else {
                    goodsAdapter.emptyView = failureView
                    goodsAdapter.setNewData(mutableListOf())
                }
            }
        })
    }

    /**
     * An empty page ends load-more, or clears the list on a first load or refresh; a non-empty
     * page is diffed in on refresh, appended on load-more, or set on a first load.
     */
    private fun updateList(data: MutableList<ExchangeResult.GoodsListBean>) {
        val goodsAdapter = when (contentType) {
            2 -> seckillAdapter
            else -> snapUpAdapter
        }
        if (data.isEmpty()) {
            when {
                loadingMore -> goodsAdapter.loadMoreEnd(false)
                else -> goodsAdapter.setNewData(mutableListOf())
            }
        } else {
            when {
                isRefreshing -> {
                    if (contentType == 2){
                        // Countdown to the sale start, or to the sale end once it has started
                        data.forEach {
                            // totalTime counts down to the sale start, or to the sale end once the
                            // start has passed; e.g. a start 60000 ms away gives 60000, and a past
                            // start with the stop 30000 ms away gives 30000.
                            it.totalTime = if (DateUtils.toMillis(it.startSaleTime) > System.currentTimeMillis()){
                                DateUtils.toMillis(it.startSaleTime) - System.currentTimeMillis()
                            }else{
                                DateUtils.toMillis(it.stopSaleTime) - System.currentTimeMillis()
                            }
                        }
                    }
                    diffCallback = DiffExchangeSearchCallback(data)
                    goodsAdapter.setNewDiffData(diffCallback)
                }
                loadingMore -> {
                    // On load-more the countdown is computed for every item, whatever the content
                    // type.
                    data.forEach {
                        it.totalTime = if (DateUtils.toMillis(it.startSaleTime) > System.currentTimeMillis()){
                            DateUtils.toMillis(it.startSaleTime) - System.currentTimeMillis()
                        }else{
                            DateUtils.toMillis(it.stopSaleTime) - System.currentTimeMillis()
                        }
                    }
                    goodsAdapter.addData(data)
                    goodsAdapter.loadMoreComplete()
                }
                else -> {
                    if (contentType == 2){
                        data.forEach {
                            it.totalTime = if (DateUtils.toMillis(it.startSaleTime) > System.currentTimeMillis()){
                                DateUtils.toMillis(it.startSaleTime) - System.currentTimeMillis()
                            }else{
                                DateUtils.toMillis(it.stopSaleTime) - System.currentTimeMillis()
                            }
                        }
                    }
                    goodsAdapter.setNewData(data)
                }
            }
        }

        // Load-more was turned off in onRefresh and is turned back on once the refreshed data has
        // arrived.
        if (isRefreshing) {
            goodsAdapter.setEnableLoadMore(true)
        }
        loadingMore = false
        isRefreshing = false
        isRequestFailed = false
        // From now on an empty list shows the search-empty layout instead of the loading one.
        goodsAdapter.setEmptyView(emptyView)

    }

    /**
     * The swipe layout is disabled only while this method runs, because requestData returns before
     * its reply arrives.
     */
    override fun onLoadMoreRequested() {
        val goodsAdapter = when (contentType) {
            2 -> seckillAdapter
            else -> snapUpAdapter
        }
        binding?.swipeRefreshLayout?.isEnabled = false

        // For example, with totalPages 3 and page 3, the list ends without a request.
        if (page >= totalPages) {
            goodsAdapter.loadMoreEnd(false)
        } else if (isRequestFailed) {
            isRequestFailed = false
            loadingMore = true
            requestData()
        } else {
            loadingMore = true
            page += 1
            requestData()
        }
        binding?.swipeRefreshLayout?.isEnabled = true

    }

    /**
     * Resets to the first page and requests it after a 1000 ms delay.
     */
    override fun onRefresh() {
        val goodsAdapter = when (contentType) {
            2 -> seckillAdapter
            else -> snapUpAdapter
        }
        isRefreshing = true
        loadingMore = false
        // Load-more stays off during refresh so a next page cannot be appended to the list being
        // replaced; it is re-enabled when the reply arrives, or when none can come.
        goodsAdapter.setEnableLoadMore(false)
        page = 1

        // Reload after a short delay, only while the fragment is still in the foreground
        Handler().postDelayed({
            // If the fragment is not resumed when the delay ends, the refresh is repeated in
            // onResume.
            if (isResumed) {
                isRequestFailed = false
                // Hides the spinner before the request is made, so it does not stay visible while
                // the reply is pending.
                binding?.swipeRefreshLayout?.isRefreshing = false
                requestData()
            } else {
                pendingRefresh = true
            }
        }, 1000)

    }

    /**
     * Runs a refresh that was held back while the fragment was not resumed; that refresh waits its
     * own 1000 ms delay again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            onRefresh()
        }
    }
}
