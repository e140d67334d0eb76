/*
 * Shows the current account's agent detail records as a paged list. Each page holds 15 rows and
 * comes from a signed GET request. Views, adapter and skeleton are built on lazy init, and the
 * first fetch runs once the enter animation ends. The flags refreshing, loadingMore and
 * serverBusy, together with page and totalPages, decide whether a reply replaces the list, appends
 * to it, or marks load-more as failed. Pull-to-refresh and a tap on the empty or failure view all
 * go through onRefresh, which goes back to page 1.
 */
package com.tordatec.gzhc.fm.agent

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
import com.tordatec.gzhc.fm.agent.adapter.AgentDetailsAdapter
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractListTopBarBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.agent.AgentDetailListResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import java.util.ArrayList
import java.util.TreeMap

class AgentDetailsFragment : BaseFFragment<AbstractListTopBarBinding>(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var agentAdapter: AgentDetailsAdapter

    /**
     * Set by any failed request. While set, the next load-more asks for the same page again. A
     * successful result or a refresh clears it.
     */
    private var serverBusy = false
    /**
     * Set only by onRefresh and cleared only in handleResult, so a failed refresh leaves it set.
     */
    private var refreshing = false
    /**
     * Set in onLoadMoreRequested before the fetch. On failure it keeps the loaded rows and marks
     * load-more failed instead of showing the failure view.
     */
    private var loadingMore = false
    private lateinit var skeletonBuilder: RecyclerViewSkeletonScreen.Builder
    private lateinit var emptyView: View
    private lateinit var failureView: View
    /**
     * Cleared by the first reply or error, so the skeleton covers only the first request.
     */
    private var showSkeleton = true

    /**
     * The 1-based page the next fetch asks for.
     */
    private var page = 1
    /**
     * Taken from each result's totalPage. It starts at 1, so load-more ends at once until a result
     * arrives.
     */
    private var totalPages = 1

    /**
     * Views are built here and the fetch starts in onEnterAnimationEnd. fetchDetails uses the
     * lateinit agentAdapter and skeletonBuilder, so running it first would throw
     * UninitializedPropertyAccessException.
     */
    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        initViews()
    }

    override fun onEnterAnimationEnd(bundle: Bundle?) {
        super.onEnterAnimationEnd(bundle)
        fetchDetails()
    }

    private fun initViews() {
        setupTopBar()

        mBinding?.swipeRefresh?.setOnRefreshListener(this)
        mBinding?.swipeRefresh?.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )

        agentAdapter = AgentDetailsAdapter(ArrayList())
        agentAdapter.openLoadAnimation()
        agentAdapter.isFirstOnly(false)
        agentAdapter.setOnLoadMoreListener(this, mBinding?.recyclerList)
        // Load-more fires when the list is 3 rows from its end.
        agentAdapter.setPreLoadNumber(3)
        mBinding?.recyclerList?.adapter = agentAdapter
        // The list's parent is passed only for layout params; attachToRoot is false because the
        // adapter shows the view when its data is empty.
        emptyView = layoutInflater.inflate(
            R.layout.layout_search_empty,
            mBinding?.recyclerList?.parent as ViewGroup,
            false
        )
        emptyView.setOnClickListener { onRefresh() }
        failureView = layoutInflater.inflate(
            R.layout.layout_loading_failure,
            mBinding?.recyclerList?.parent as ViewGroup,
            false
        )
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }

        // Stored as a builder so each request can call show() and get its own screen. Its 15
        // placeholder rows match the page size.
        skeletonBuilder = Skeleton.bind(mBinding?.recyclerList)
            .adapter(agentAdapter)
            .shimmer(true)
            .angle(20)
            .frozen(false)
            .duration(1200)
            .count(15)
            .load(R.layout.item_balance_detail_skeleton)
    }

    private fun fetchDetails() {
        // When offline no request is sent and no flag changes, so a pending load-more or refresh
        // stays flagged.
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)) {
            ToastUtils.show(FmApp.instance, "网络连接已断开")
            // No reply will come, so a refresh's load-more is turned back on here.
            agentAdapter.setEnableLoadMore(true)
            return
        }

        val user =
            UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        // The user's random_str is needed to sign the request. Without it the fragment goes to
        // login and pops back to MainFragment.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // The signature covers the paging parameters added before it
        val baseParams = TreeMap<String, String>()
        baseParams.put("page", page.toString())
        baseParams.put("page_size", "15")
        baseParams.put("sign", ApiSigner.signParams(user.random_str, baseParams))

        val requestOption = ApiSigner.createRequestForUser(user)

        // Kept local so the callbacks hide the screen that this request showed.
        var skeleton: RecyclerViewSkeletonScreen? = null
        if (showSkeleton) {
            skeleton = skeletonBuilder.show()
        }
        // The account id is appended to the endpoint URL. If engine is null, nothing is sent and
        // neither callback runs.
        NetworkClient.engine
            ?.get(ApiEndpoints.getBillAgentAreaUrl() + AppStorage.accountId,
                baseParams,
                requestOption,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        if (showSkeleton) {
                            // Runs 1000 ms later. The view check avoids touching the list after
                            // the fragment's view is destroyed. The flag is cleared at
                            // once so later responses skip this block.
                            Handler().postDelayed({
                                if (view != null) skeleton?.hide()
                            }, 1000)
                            showSkeleton = false
                        }
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        // Any code other than 20000, or a body that parses to null, counts as a
                        // failure. Its msg is shown only when a root was parsed.
                        if (root == null || root.code != 20000) {
                            serverBusy = true
                            if (loadingMore) {
                                agentAdapter.loadMoreFail()
                            } else {
                                agentAdapter.setEmptyView(failureView)
                                agentAdapter.setNewData(ArrayList())
                            }
                            if (root != null) {
                                ToastUtils.show(FmApp.instance, root.msg)
                            }
                        } else {
                            val result = JSON.parseObject(
                                root.data,
                                AgentDetailListResult::class.java
                            )
                            // A null data payload returns before handleResult, so every flag keeps
                            // its value.
                            if (result == null) return
                            handleResult(result)
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        if (showSkeleton) {
                            // On the first request the error toast is delayed along with the
                            // skeleton hide, and it is dropped if the fragment is no longer
                            // resumed. Later errors show the toast at once.
                            Handler().postDelayed({
                                if (view != null) skeleton?.hide()
                                if (isResumed) {
                                    ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
                                }
                            }, 1000)
                            showSkeleton = false
                        } else {
                            ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
                        }
                        serverBusy = true
                        if (loadingMore) {
                            agentAdapter.loadMoreFail()
                        } else {
                            agentAdapter.setEmptyView(failureView)
                            agentAdapter.setNewData(ArrayList())
                        }
                    }
                })
    }

    private fun handleResult(result: AgentDetailListResult) {
        totalPages = result.totalPage
        // With an empty page, a load-more ends paging and anything else clears the list. Either
        // way the empty view is set below.
        if (result.data == null || result.data.isEmpty()) {
            if (loadingMore) {
                agentAdapter.loadMoreEnd(false)
            } else {
                agentAdapter.setNewData(ArrayList())
            }
        } else {
            // With refreshing set, the page-1 result replaces the list even if loadingMore is also
            // set.
            if (refreshing) {
                agentAdapter.setNewData(result.data as List<Any>)
            } else if (loadingMore) {
                agentAdapter.addData(result.data)
                agentAdapter.loadMoreComplete()
            } else {
                agentAdapter.setNewData(result.data as List<Any>)
            }
        }
        // Runs only after a parsed result, returning every mode to idle.
        loadingMore = false
        refreshing = false
        serverBusy = false
        // Replaces the failure view that an earlier error may have set.
        agentAdapter.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        // Swipe is off only while this method runs. It is turned back on at the end, before any
        // reply arrives.
        mBinding?.swipeRefresh?.setEnabled(false)

        // Example: with totalPages 3 and page 3, paging ends with no request sent.
        if (page >= totalPages) {
            agentAdapter.loadMoreEnd(false)
        } else {
            // Retries the same page, since page is not moved after a failure.
            if (serverBusy) {
                serverBusy = false
                loadingMore = true
                fetchDetails()
            } else {
                loadingMore = true
                // Example: page 1 becomes 2 before fetchDetails reads it.
                page++
                fetchDetails()
            }
        }

        mBinding?.swipeRefresh?.setEnabled(true)
    }

    override fun onRefresh() {
        refreshing = true
        loadingMore = false
        // Load-more stays off until the result's setNewData, or the offline check, turns it back
        // on. With page reset to 1 and refreshing set, the result replaces the list.
        agentAdapter.setEnableLoadMore(false)
        page = 1
        // The fetch runs one second later and is skipped if the fragment is no longer added.
        Handler().postDelayed({
            if (isAdded) {
                // A refresh also clears serverBusy, so the next load-more asks for the next page.
                serverBusy = false
                mBinding?.swipeRefresh?.setRefreshing(false)
                fetchDetails()
            }
        }, 1000)
    }

    private fun setupTopBar() {
        mBinding?.topBar?.setTitle("代理明细")
        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_balance_details
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
