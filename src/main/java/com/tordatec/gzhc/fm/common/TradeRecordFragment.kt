/*
 * Shows a paged, pull-to-refresh list of trade records grouped by payment date. The lifecycle
 * callbacks build the list adapter and then send the first request. loadData signs a page request
 * with the stored user's random_str, and its callbacks either pass the parsed result to
 * renderResult or put the list into a failure state. The fields page, totalPage, loadingMore,
 * refreshing and requestFailed are shared by onRefresh, onLoadMoreRequested and the response
 * callbacks, and they decide whether a page replaces the rows or is appended to them.
 */
package com.tordatec.gzhc.fm.common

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
import com.tordatec.gzhc.fm.binding.ListLayoutBinding
import com.tordatec.gzhc.fm.common.adapter.TradeRecordAdapter
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.common.TradeRecordResult
import com.tordatec.gzhc.fm.model.common.TradeRecordSection
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import java.util.TreeMap

class TradeRecordFragment : BaseFFragment<ListLayoutBinding>(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is a member function, so an existing instance is needed to call it; it returns a new
     * fragment with an empty arguments bundle.
     */
    fun newInstance(): TradeRecordFragment {
        val args = Bundle()
        val f = TradeRecordFragment()
        f.arguments = args
        return f
    }

    private lateinit var adapter: TradeRecordAdapter
    /**
     * The first request skips showLoading because the adapter's loading empty view already covers
     * the list; every later request shows the loading indicator.
     */
    private var firstLoad = true

    private var page = 1
    /**
     * Each successful response overwrites this value. Before the first response it is 1, so with
     * page 1 a load-more request ends at once.
     */
    private var totalPage = 1
    private var loadingMore = false
    private var refreshing = false
    /**
     * This is set by any failed response, so the next load-more asks for the same page again
     * instead of moving to the next one.
     */
    private var requestFailed = false
    private lateinit var emptyView: View
    private lateinit var failureView: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initialize()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initialize() {
        setupTopBar()
        setupAdapter()
    }

    private fun setupAdapter() {
        getBinding()?.swipeLayout?.setOnRefreshListener(this)
        getBinding()?.swipeLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        adapter = TradeRecordAdapter(ArrayList())
        // The loading layout stays as the empty view until the first response arrives; after that,
        // renderResult or a failure callback puts emptyView or failureView in its place.
        adapter.setEmptyView(R.layout.layout_loading, getBinding()?.rvList?.parent as ViewGroup)
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        adapter.setOnLoadMoreListener(this, getBinding()?.rvList)
        adapter.setPreLoadNumber(3)
        getBinding()?.rvList?.adapter = adapter
        // Row clicks go to a listener that does nothing.
        adapter.onItemClickListener = EmptyItemClickListener
        // Both placeholder views are inflated without being attached so the adapter can host them;
        // tapping either one runs onRefresh, which reloads from page 1.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.rvList?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            onRefresh()
        }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.rvList?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }
    }

    private fun loadData() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        // Without a stored user or its random_str the request cannot be signed, so the fragment
        // goes to the login screen, popping back to MainFragment.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // A TreeMap iterates its keys in sorted order. sign is added only after signParams has
        // read the other three entries, so it is not part of its own input.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        params["page"] = page.toString()
        params["page_size"] = "15"
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val request = ApiSigner.createRequestForUser(user)
        if (!firstLoad) showLoading()
        firstLoad = false
        NetworkClient.getEngine()?.get(ApiEndpoints.getTradeRecordsUrl(), params, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // The code 20000 marks success; the data field is then parsed a second time into
                // the page result.
                if (root?.code == 20000) {
                    val accountResponse = JSON.parseObject(root.data, TradeRecordResult::class.java)
                    totalPage = accountResponse.totalPage
                    renderResult(accountResponse)
                } else {
                    requestFailed = true
                    // A failed load-more only marks the footer as failed and keeps the rows
                    // already loaded; any other failed request clears the list so failureView
                    // shows.
                    if (loadingMore) adapter.loadMoreFail() else {
                        adapter.emptyView = failureView
                        adapter.setNewData(ArrayList())
                    }
                    // The toast shows the server's msg, or a generic error string if the body
                    // could not be parsed.
                    ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                    loadingMore = false
                }
                hideLoading()
            }

            // Transport errors follow the same path as a server error code, but show no toast.
            override fun onError(e: HttpException) {
                requestFailed = true
                if (loadingMore) adapter.loadMoreFail() else {
                    adapter.emptyView = failureView
                    adapter.setNewData(ArrayList())
                }
                loadingMore = false
                hideLoading()
            }
        })
    }

    /**
     * Flattens each date group into a header section keyed by paymentDate, followed by one section
     * per record item. For example, groups with 3 items and 0 items give 2 headers plus 3 items,
     * so 5 rows. Refreshes and first loads replace the rows, while load-more appends them.
     */
    private fun renderResult(result: TradeRecordResult) {
        if (result.data != null && result.data.isNotEmpty()) {
            if (refreshing) {
                val list = ArrayList<TradeRecordSection>()
                result.data.forEach {
                    list.add(TradeRecordSection(true, it.paymentDate, it.paymentDate))
                    if (it.recordItems != null && it.recordItems.isNotEmpty()) it.recordItems.forEach { item ->
                        list.add(TradeRecordSection(item))
                    }
                }
                adapter.setNewData(list)
            } else if (loadingMore) {
                val list = ArrayList<TradeRecordSection>()
                result.data.forEach {
                    list.add(TradeRecordSection(true, it.paymentDate, it.paymentDate))
                    if (it.recordItems != null && it.recordItems.isNotEmpty()) it.recordItems.forEach { item ->
                        list.add(TradeRecordSection(item))
                    }
                }
                adapter.addData(list)
                adapter.loadMoreComplete()
            } else {
                val list = ArrayList<TradeRecordSection>()
                result.data.forEach {
                    list.add(TradeRecordSection(true, it.paymentDate, it.paymentDate))
                    if (it.recordItems != null && it.recordItems.isNotEmpty()) it.recordItems.forEach { item ->
                        list.add(TradeRecordSection(item))
                    }
                }
                adapter.setNewData(list)
            }
        } else {
            // An empty page during load-more ends paging; otherwise the list is cleared and
            // emptyView appears.
            if (loadingMore) adapter.loadMoreEnd(false) else {
                adapter.setNewData(ArrayList())
            }
        }
        loadingMore = false
        refreshing = false
        requestFailed = false
        // emptyView is set after every successful response, so a later empty list shows the
        // search-empty layout instead of the loading layout.
        adapter.emptyView = emptyView
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more is turned off so it cannot run while a refresh is in progress, and page is
        // reset so the response goes through the refreshing branch and replaces the rows.
        adapter.setEnableLoadMore(false)
        page = 1
        // Reloads after 1000 ms, only if the fragment is still added.
        Handler().postDelayed({
            if (isAdded) {
                requestFailed = false
                // The spinner stops before the request is sent; progress is then shown through
                // showLoading.
                getBinding()?.swipeLayout?.isRefreshing = false
                loadData()
            }
        }, 1000)
    }

    override fun onLoadMoreRequested() {
        getBinding()?.swipeLayout?.isEnabled = false
        // After a failure, load-more asks for the same page again.
        if (page >= totalPage) adapter.loadMoreEnd(false) else if (requestFailed) {
            requestFailed = false
            loadingMore = true
            loadData()
        } else {
            loadingMore = true
            // The page number moves forward only for a new request; for example, page 2 of 5
            // becomes page 3.
            page += 1
            loadData()
        }
        getBinding()?.swipeLayout?.isEnabled = true
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.setTitle("交易记录")
        // The back button pops this fragment.
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    private object EmptyItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        }
    }
}
