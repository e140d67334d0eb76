/*
 * Shows a paged, pull-to-refresh list of partner team entries of one type, fetched with a signed
 * GET request. initialize reads the type, sets up the adapter with loading, empty and failure
 * views, and starts the first load. onRefresh, onLoadMoreRequested and onVisible set page and the
 * refreshing/loadingMore flags before calling loadData, and those flags decide how the response is
 * applied. Successful responses go through showResult, which replaces or appends rows; failures
 * show the failure view or mark load-more as failed. The offline, error and success paths all
 * clear both flags and re-enable the swipe layout.
 */
package com.tordatec.gzhc.fm.pusher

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
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiUrls
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult
import com.tordatec.gzhc.fm.pusher.adapter.PusherTeamItemAdapter
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap

class PusherTeamItemFragment : BaseFFragment<SwipeRefreshRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    companion object

    /**
     * Builds a new fragment carrying type in its arguments; initialize reads it back, defaulting
     * to 1.
     */
    fun newInstance(type: Int): PusherTeamItemFragment {
        val arguments = Bundle().apply {
            putInt("type", type)
        }
        return PusherTeamItemFragment().apply {
            this.arguments = arguments
        }
    }

    private var type = 1
    private var adapter: PusherTeamItemAdapter? = null
    private lateinit var emptyView: View
    private lateinit var failureView: View

    /**
     * Stays true until a request is actually sent, so onVisible does not repeat the load that
     * initialize already started.
     */
    private var firstLoad = true

    // 分页
    private var page = 1
    /**
     * Taken from the last successful response and used by onLoadMoreRequested to stop paging;
     * while it is 1, the first load-more request ends paging at once.
     */
    private var totalPage = 1
    /**
     * Set by a failed response and cleared on success or refresh, so the next load-more retries
     * the current page instead of advancing.
     */
    private var requestFailed = false

    /**
     * 是否在刷新
     */
    private var refreshing = false

    /**
     * 是否正在加载更多
     */
    private var loadingMore = false

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        type = arguments!!.getInt("type",1)
        initViews()
        loadData()
    }
    override fun onVisible() {
        super.onVisible()
        if (firstLoad) {
            return
        }
        // Neither flag is set here, so a successful response replaces the rows instead of
        // appending them.
        page = 1
        loadData()
    }
    private fun initViews() {
        getBinding()?.swipeRefresh?.setOnRefreshListener(this)
        getBinding()?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        adapter = PusherTeamItemAdapter(ArrayList())
        // The loading layout shows until the first result swaps in emptyView or failureView.
        adapter?.setEmptyView(R.layout.layout_loading, getBinding()?.recyclerView?.parent as ViewGroup)
        adapter?.openLoadAnimation()
        adapter?.isFirstOnly(false)
        adapter?.setOnLoadMoreListener(this, getBinding()?.recyclerView)
        // Load-more fires when the list is scrolled to within two items of its end.
        adapter?.setPreLoadNumber(2)
        getBinding()?.recyclerView?.adapter = adapter

        // Tapping anywhere on the empty view, or on the reload text of the failure view, runs a
        // full refresh.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            onRefresh()
        }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }
    }

     fun loadData()  {
        // When offline, a pending load-more gives back its page increment, so page 3 returns to 2
        // and the same page is asked for next time.
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            getBinding()?.swipeRefresh?.isRefreshing = false
            getBinding()?.swipeRefresh?.isEnabled = true
            if (loadingMore) {
                page -= 1
                adapter?.loadMoreFail()
            }
            loadingMore = false
            refreshing = false
            adapter?.setEmptyView(failureView)
            ToastUtils.showWarningToast(_mActivity, "网络连接已断开")
            return
        }
        // Looks up the stored user by account id; with no user or an empty random_str, no request
        // is sent and no state changes.
        val queryUserByQueryBuilder = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        queryUserByQueryBuilder?.let { user ->
            if (!user.random_str.isNullOrEmpty()) {
                firstLoad = false
                // The keys stay in sorted order, and the sign is computed over type, page and
                // page_size before it is added itself.
                val data = TreeMap<String, String>()
                data["type"] = type.toString()
                data["page"] = page.toString()
                data["page_size"] = "10"
                data["sign"] = ApiSigner.signParams(user.random_str, data)

                val option = ApiSigner.createRequestForUser(user)
                val engine = NetworkClient.engine
                engine?.let {
                    it.get(ApiUrls.getPartnerTeamListUrl(), data, option, object : ResponseListener {
                        override fun onSuccess(json: String) {
                            val root = JSON.parseObject(json, Response4Root::class.java)
                            // Only a parsed root with code 20000 counts as success; any other
                            // code, or an unparsable body, takes the failure branch.
                            if (root != null && root.code == 20000) {
                                val result: PusherTeamItemResult = JSON.parseObject(root.data, PusherTeamItemResult::class.java)
                                totalPage = result.totalPage
                                showResult(result)
                            } else {
                                // During load-more the existing rows are kept and only the footer
                                // shows failure; otherwise the list is emptied and the failure
                                // view is shown.
                                requestFailed = true

                                getBinding()?.swipeRefresh?.isRefreshing = false
                                getBinding()?.swipeRefresh?.isEnabled = true

                                if (loadingMore) {
                                    adapter?.loadMoreFail()
                                } else {
                                    adapter?.setEmptyView(failureView)
                                    adapter?.setNewData(ArrayList())
                                }
                                loadingMore = false
                                refreshing = false
                                // Falls back to the generic server-error string when the body
                                // could not be parsed at all.
                                val msg: String = root?.msg ?: FmApp.getInstance().getString(R.string.net_server_error)
                                ToastUtils.showToast(FmApp.getInstance(), msg)
                            }
                        }

                        // Transport failures are handled like a bad response code, but always show
                        // the generic server-error toast.
                        override fun onError(httpException: HttpException) {
                            requestFailed = true

                            getBinding()?.swipeRefresh?.isRefreshing = false
                            getBinding()?.swipeRefresh?.isEnabled = true
                            if (loadingMore) {
                                adapter?.loadMoreFail()
                            } else {
                                adapter?.setEmptyView(failureView)
                                adapter?.setNewData(ArrayList())
                            }
                            loadingMore = false
                            refreshing = false
                            ToastUtils.showResToast(FmApp.getInstance(), R.string.net_server_error, false)
                        }
                    })
                }
            }
        }
    }

    private fun showResult(result: PusherTeamItemResult) {
        // An empty page during load-more ends paging; outside load-more the list is cleared, so
        // emptyView shows.
        if (result.data == null || result.data.isEmpty()) {
            // 无更多数据
            if (loadingMore) {
                adapter?.loadMoreEnd()
            } else {
                // 无数据
                adapter?.setNewData(ArrayList())
            }
        } else {
            // Refreshes and plain reloads replace all rows; only load-more appends the new rows
            // and closes its footer.
            if (refreshing) {
                adapter?.setNewData(result.data)
            } else {
                if (loadingMore) {
                    adapter?.addData(result.data)
                    adapter?.loadMoreComplete()
                } else {
                    adapter?.setNewData(result.data)
                }
            }
        }
        loadingMore = false
        refreshing = false
        requestFailed = false

        getBinding()?.swipeRefresh?.isRefreshing = false
        getBinding()?.swipeRefresh?.isEnabled = true
        // onRefresh turned load-more off, so it is switched back on after each success.
        adapter?.setEnableLoadMore(true)
        adapter?.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        // Pull-to-refresh is disabled while more rows load, so the two kinds of request do not
        // overlap.
        getBinding()?.swipeRefresh?.isEnabled = false
        // For example, with page 2 and totalPage 2 paging ends here; with page 1 and totalPage 3,
        // page becomes 2.
        if (page >= totalPage) {
            getBinding()?.swipeRefresh?.isEnabled = true
            adapter?.loadMoreEnd()
        } else {
            // After a failed request, load-more asks for the same page again.
            if (requestFailed) {
                requestFailed = false
                loadingMore = true
                loadData()
            } else {
                loadingMore = true
                page += 1
                loadData()
            }
        }
    }

    override fun onRefresh() {
        // Load-more is turned off and page is reset right away, even though the reload itself runs
        // later.
        refreshing = true
        adapter?.setEnableLoadMore(false)
        page = 1
        // Waits one second, then reloads only if the fragment is still added.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The check stops the delayed reload from running once the fragment has been
                // removed.
                if (this@PusherTeamItemFragment.isAdded) {
                    requestFailed = false
                    // Posts a RefreshEvent tagged "pusher" before reloading, so other subscribers
                    // can refresh too.
                    EventBus.getDefault().post(RefreshEvent("pusher"))
                    loadData()
                }
            }
        }, 1000)
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_item
}
