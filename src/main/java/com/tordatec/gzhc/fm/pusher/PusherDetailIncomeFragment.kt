/*
 * Shows a paged list of income records for the stored account, grouped into sections, with
 * pull-to-refresh and scroll-to-load-more. Lazy init, a return to visibility, a pull and a
 * load-more all lead into loadData. loadData signs a request for the current page and passes a
 * parsed result to showIncome, or runs a shared failure path. The refreshing, loadingMore and
 * serverBusy flags are set before loadData runs: they tell showIncome whether to replace or append
 * rows, and tell the next load-more whether to move to a new page. Load-more is bounded by page
 * and totalPage.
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
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.agent.AgentDetailResult
import com.tordatec.gzhc.fm.model.agent.AgentDetailSection
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.pusher.adapter.PusherIncomeAdapter
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap

class PusherDetailIncomeFragment : BaseFFragment<SwipeRefreshRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object

    /**
     * Builds a fragment with an empty arguments Bundle; nothing is read from it here.
     */
    fun newInstance(): PusherDetailIncomeFragment {
        val args = Bundle()
        val fragment = PusherDetailIncomeFragment()
        fragment.arguments = args
        return fragment
    }

    private var adapter: PusherIncomeAdapter? = null

    /**
     * Set by either failure path so the next load-more asks for the same page number again instead
     * of moving past it. Cleared by a successful showIncome or by a pull.
     */
    private var serverBusy: Boolean = false
    /**
     * Set only by onRefresh. It makes showIncome replace the list rather than append.
     */
    private var refreshing: Boolean = false
    /**
     * True while a load-more request is in flight. loadData's offline path, both failure paths and
     * showIncome read it to choose between load-more feedback and whole-list feedback.
     */
    private var loadingMore: Boolean = false
    private lateinit var emptyView: View
    private lateinit var failureView: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_item
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initViews()
        loadData()
    }

    /**
     * Runs whenever the fragment becomes visible again. It reloads from page 1 through the replace
     * branch of showIncome, because neither refreshing nor loadingMore is set.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // 如果是第一次加载界面会触发两次数据加载,这里加上变量处理
        if (isFirstLoad) {
            return
        }
        page = 1
        loadData()
    }

    /**
     * 控制Fragment是否第一次加载
     */
    private var isFirstLoad: Boolean = true
    /**
     * The page most recently requested, starting at 1. onLoadMoreRequested increments it, and the
     * offline path steps it back.
     */
    private var page: Int = 1
    /**
     * Taken from each successful result. With totalPage 3 and page 3, the next load-more ends the
     * list instead of asking for page 4.
     */
    private var totalPage = 1

    private fun initViews() {
        this.binding?.swipeRefresh?.setOnRefreshListener(this)
        this.binding?.swipeRefresh?.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        )

        val data = ArrayList<AgentDetailSection>()
        adapter = PusherIncomeAdapter(data)

        // Until the first response arrives, an empty list shows the loading layout. showIncome
        // later swaps this for emptyView, and the failure paths swap it for failureView.
        adapter?.setEmptyView(
            R.layout.layout_loading,
            this.binding?.recyclerView?.parent as ViewGroup
        )

        adapter?.openLoadAnimation()
        adapter?.isFirstOnly(false)
        adapter?.setOnLoadMoreListener(this, this.binding?.recyclerView)

        // Asks for more when two items from the end are reached, so the next page loads before the
        // user hits the bottom.
        adapter?.setPreLoadNumber(2)
        this.binding?.recyclerView?.adapter = adapter

        // Inflated once and reused. Tapping the empty layout runs the same path as a pull.
        emptyView = layoutInflater.inflate(
            R.layout.layout_search_empty, this.binding?.recyclerView?.parent as ViewGroup,
            false
        )
        emptyView.setOnClickListener {
            onRefresh()
        }
        failureView = layoutInflater.inflate(
            R.layout.layout_loading_failure, this.binding?.recyclerView?.parent as ViewGroup,
            false
        )
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }
    }

    fun loadData() {
        // Offline: the spinner stops and the failure view is shown. A load-more that already
        // incremented page is rolled back, so a later attempt asks for the same page.
        if (!NetworkUtils.isConnected(_mActivity)) {
            this.binding?.swipeRefresh?.isRefreshing = false
            this.binding?.swipeRefresh?.isEnabled = true
            if (loadingMore) {
                loadingMore = false
                page--
                adapter?.loadMoreFail()
            }
            adapter?.setEmptyView(failureView)
            ToastUtils.showError(_mActivity, "网络连接已断开")
            return
        }
        // With no stored user, or an empty random_str, no request is made, and isFirstLoad stays
        // true.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId()) ?: return
        if (!user.random_str.isNullOrEmpty()) {
            // Cleared here rather than in onLazyInitView, so onSupportVisible skips reloading
            // until a request has actually been sent once.
            isFirstLoad = false
            val params = TreeMap<String, String>()
            params["page"] = this.page.toString()
            params["page_size"] = 10.toString()
            // The signature is computed from page and page_size alone, because sign is inserted
            // only after signParams returns. The TreeMap keeps the keys sorted.
            params["sign"] = ApiSigner.signParams(user.random_str, params)
            val options = ApiSigner.createRequestForUser(user)
            val engine = NetworkClient.engine
            if (engine != null) {
                engine.get(ApiEndpoints.getPartnerIncomeListUrl(), params, options, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val r = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 with data that parses counts as success. A null root,
                        // another code or null data all take the failure branch below.
                        val result = if (r != null && r.code == 20000) JSON.parseObject(r.data, AgentDetailResult::class.java) else null
                        if (result != null) {
                            this@PusherDetailIncomeFragment.totalPage = result.getTotalPage()
                            showIncome(result)
                        } else {
                            // Makes the next load-more ask for this page again.
                            serverBusy = true
                            this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isRefreshing = false
                            this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isEnabled = true
                            // During load-more only the footer shows the failure and the rows
                            // already loaded stay. Otherwise the list is cleared to show
                            // failureView.
                            if (loadingMore) {
                                adapter?.loadMoreFail()
                                loadingMore = false
                            } else {
                                adapter?.setEmptyView(failureView)
                                adapter?.setNewData(ArrayList());
                            }
                            // A success code without usable data has no message to show.
                            ToastUtils.show(FmApp.instance, r?.takeIf { it.code != 20000 }?.msg
                                    ?: FmApp.instance.getString(R.string.net_server_error))
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        // Same failure handling as above, but always with the generic server-error
                        // message. Example: page goes 2 to 3, the request fails, and serverBusy
                        // makes the next load-more request page 3 again.
                        serverBusy = true
                        this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isRefreshing = false
                        this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isEnabled = true
                        if (loadingMore) {
                            adapter?.loadMoreFail()
                            loadingMore = false
                        } else {
                            adapter?.setEmptyView(failureView)
                            adapter?.setNewData(ArrayList());
                        }
                        ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
                    }
                })
            }
        }
    }

    private fun showIncome(result: AgentDetailResult) {
        // An empty page ends load-more, with the end view shown. On a first load or a refresh it
        // clears the list, so emptyView shows.
        if (result.getData() == null || result.getData().isEmpty()) {
            if (this.loadingMore) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.setNewData(ArrayList())
            }
        } else {
            if (refreshing) {
                // Each record becomes a header section carrying its createTime, income count and
                // total amount, followed by one section per record item. A record with two items
                // yields three rows.
                val data = ArrayList<AgentDetailSection>()
                for (bean in result.getData()) {
                    data.add(AgentDetailSection(true, bean.createTime, bean.createTime, bean.getIncomeNum(), bean.getTotalAmount()))
                    if (bean.getRecordItems() != null && !bean.getRecordItems().isEmpty()) {
                        for (items in bean.getRecordItems()) {
                            data.add(AgentDetailSection(items));
                        }
                    }
                }
                adapter?.setNewData(data)
            } else if (this.loadingMore) {
                val data = ArrayList<AgentDetailSection>()
                for (bean in result.getData()) {
                    data.add(AgentDetailSection(true, bean.createTime, bean.createTime, bean.getIncomeNum(), bean.getTotalAmount()))
                    if (bean.getRecordItems() != null && !bean.getRecordItems().isEmpty()) {
                        for (items in bean.getRecordItems()) {
                            data.add(AgentDetailSection(items));
                        }
                    }                }
                // Appends the new sections below the existing ones and lets load-more fire again.
                adapter?.addData(data)
                adapter?.loadMoreComplete()
            } else {
                val data = ArrayList<AgentDetailSection>()
                for (bean in result.getData()) {
                    data.add(AgentDetailSection(true, bean.createTime, bean.createTime, bean.getIncomeNum(), bean.getTotalAmount()))
                    if (bean.getRecordItems() != null && !bean.getRecordItems().isEmpty()) {
                        for (items in bean.getRecordItems()) {
                            data.add(AgentDetailSection(items));
                        }
                    }                }
                adapter?.setNewData(data)
            }
        }
        // Resetting every flag here ends whatever request kind led here. emptyView replaces the
        // loading or failure layout for later empty states.
        loadingMore = false
        refreshing = false
        serverBusy = false
        this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isRefreshing = false
        this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isEnabled = true
        adapter?.setEnableLoadMore(true)
        adapter?.setEmptyView(emptyView)
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more stays off until showIncome turns it back on, so a scroll cannot append to a
        // list that is about to be replaced.
        adapter?.setEnableLoadMore(false)
        page = 1
        // Runs 1000 ms later, also when the fragment is paused by then; only a removed fragment
        // drops it.
        Handler().postDelayed({
            if (isAdded) {
                serverBusy = false
                // Posts a RefreshEvent tagged "pusher_detail" so other subscribers can reload
                // alongside this list.
                EventBus.getDefault().post(RefreshEvent("pusher_detail"))
                loadData()
            }
        }, 1000)
    }

    override fun onLoadMoreRequested() {
        // Swipe stays disabled during a load-more, so a pull cannot overlap it. showIncome, the
        // failure paths or the end-of-list branch turn it back on.
        this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isEnabled = false
        if (this.page >= totalPage) {
            this@PusherDetailIncomeFragment.binding?.swipeRefresh?.isEnabled = true
            adapter?.loadMoreEnd()
        } else {
            // After a failure the page was already advanced, so the same page is retried without
            // incrementing.
            if (this.serverBusy) {
                serverBusy = false
                loadingMore = true
                loadData()
            } else {
                loadingMore = true
                page++
                loadData()
            }
        }
    }
}
