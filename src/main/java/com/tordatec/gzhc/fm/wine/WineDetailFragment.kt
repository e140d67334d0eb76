/*
 * Shows a paged list of balance detail records, with pull-to-refresh and load-more on scroll.
 * onLazyInitView builds the list, adapter, empty and failure views and a skeleton builder, and the
 * first request starts only after the enter animation ends. requestBalanceDetails signs a sorted
 * parameter map with the stored user's random_str and sends a GET. A successful envelope goes to
 * renderBalanceDetails, and any failure shows the failure view or a load-more failure. The flags
 * refreshing, loadingMore and serverBusy, together with page and totalPage, decide which adapter
 * call each response makes.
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
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.wine.adapter.WineDetailsAdapter
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import java.util.ArrayList
import java.util.TreeMap

/**
 * Acts as both the swipe refresh listener and the adapter's load-more listener, so both gestures
 * lead into requestBalanceDetails.
 */
class WineDetailFragment :
    BaseFFragment<AbstractListTopBarBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener
{
    // Declared as a member, so it needs an existing instance, and it returns a new fragment with
    // an empty argument bundle.
    fun newInstance(): WineDetailFragment {
        val args = Bundle()
        val fragment = WineDetailFragment()
        fragment.setArguments(args)
        return fragment
    }

    private lateinit var adapter: WineDetailsAdapter


    // Set by any failed request. While set, the next load-more asks for the same page again.
    private var serverBusy: Boolean = false
    // Set by onRefresh. It makes renderBalanceDetails replace the rows without adding the header
    // again.
    private var refreshing: Boolean = false
    // Set by onLoadMoreRequested. It picks addData or loadMoreFail over replacing the list, and it
    // is cleared only by renderBalanceDetails and the refresh task.
    private var loadingMore: Boolean = false

    private lateinit var skeletonScreenBuilder: RecyclerViewSkeletonScreen.Builder
    private lateinit var emptyView: View
    private lateinit var failureView: View

    // Stays true until the first response, success or error, so only the first request shows the
    // skeleton.
    private var showSkeleton: Boolean = true


    // The 1-based page number sent as "page". totalPage starts at 1, so a load-more before any
    // response ends at once because 1 >= 1.
    private var page = 1
    private var totalPage = 1

    // Views are built here before onEnterAnimationEnd sends the first request, so the lateinit
    // adapter and skeleton builder are set before requestBalanceDetails reads them.
    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        initViews()
    }

    override fun onEnterAnimationEnd(bundle: Bundle?) {
        super.onEnterAnimationEnd(bundle)
        requestBalanceDetails()
    }

    private fun initViews() {
        initTopBar()

        mBinding?.swipeRefresh?.setOnRefreshListener(this)
        mBinding?.swipeRefresh?.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        )

        val items = ArrayList<BalanceDetailsBean.DataBean>()
        adapter = WineDetailsAdapter(items)
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        // Load-more is driven by scrolling recyclerList. With a preload number of 3, it fires when
        // the last three rows come into view.
        adapter.setOnLoadMoreListener(this, mBinding?.recyclerList)
        adapter.setPreLoadNumber(3)
        mBinding?.recyclerList?.adapter = adapter

        // Inflated against the list's parent for layout params but not attached. The adapter shows
        // it as its empty view.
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
        // The !! throws if the failure layout has no tv_reload view.
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }

        // Only the builder is kept. Each show() covers recyclerList with 20 shimmering placeholder
        // rows and returns the screen that must be hidden later.
        skeletonScreenBuilder =
            Skeleton.bind(mBinding?.recyclerList)
                .adapter(adapter)
                .shimmer(true)
                .count(20)
                .frozen(false)
                .duration(1200)
                .angle(15)
                .load(R.layout.item_balance_detail_skeleton)
    }

    private fun initTopBar() {
        mBinding?.topBar?.setTitle(getString(R.string.account_detail))
        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener {     pop()    }
    }

    private fun requestBalanceDetails() {
        // Without a network it returns after a toast and leaves all flags and the page unchanged.
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)) {
            ToastUtils.showLong(FmApp.instance, "网络连接已断开")
            return
        }

        // The stored user's random_str is the signing key, and no request is sent if it is
        // missing.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(
            AppStorage.accountId)
        if (user != null && !user.random_str.isNullOrEmpty()) {
            // A TreeMap keeps keys sorted, so the signature sees a fixed order. "sign" is computed
            // over the five entries above before it is added itself.
            val params = TreeMap<String, String>()
            params["account_id"] = AppStorage.accountId
            params["account"] = "10002"
            params["biz"] = "0"
            params["page"] = page.toString()
            params["page_size"] = "15"
            params["sign"] = ApiSigner.signParams(user.random_str, params)

            val option = ApiSigner.createRequestForUser(user)
            // Kept as a local so each callback hides only the screen this call showed.
            var skeletonScreen: RecyclerViewSkeletonScreen? = null

            if (showSkeleton) {
                skeletonScreen = skeletonScreenBuilder.show()
            }

            NetworkClient.engine?.get(
                ApiEndpoints.getBillUrl(),
                params,
                option,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        if (showSkeleton) {
                            // The skeleton stays up at least one more second. The view check
                            // skips touching views once the fragment's view is destroyed.
                            val handler = Handler()
                            val task = Runnable {
                                if (view != null) {
                                    skeletonScreen?.hide()
                                }
                            }
                            handler.postDelayed(task, 1000)
                            showSkeleton = false
                        }

                        val root = JSON.parseObject(response, Response4Root::class.java)

                        // Only code 20000 counts as success. A null root takes the else branch and
                        // toasts an empty message.
                        if (root?.code == 20000) {
                            JSON.parseObject(
                                root.data,
                                BalanceDetailsBean::class.java
                            )?.let {
                                renderBalanceDetails(it)
                            }
                        } else {
                            // The failed load-more leaves page already advanced, so this flag
                            // makes the next load-more ask for that page again.
                            serverBusy = true
                            if (loadingMore) {
                                adapter.loadMoreFail()
                            } else {
                                adapter.emptyView = failureView
                                adapter.setNewData(ArrayList())
                            }

                            ToastUtils.showLong(FmApp.instance, root?.msg ?: "")
                        }
                    }

                    // On the first request the error toast is moved into the delayed task and
                    // shown only if the fragment is still resumed.
                    override fun onError(httpException: HttpException) {
                        if (showSkeleton) {
                            val handler = Handler()
                            val task = Runnable {
                                if (view != null) skeletonScreen?.hide()
                                if (isResumed) {
                                    ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                                }
                            }
                            handler.postDelayed(task, 1000)
                            showSkeleton = false
                        } else {
                            ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                        }

                        // Same failure handling as a non-20000 code.
                        serverBusy = true
                        if (loadingMore) {
                            adapter.loadMoreFail()
                        } else {
                            adapter.emptyView = failureView
                            adapter.setNewData(ArrayList())
                        }
                    }
                }
            )
            return
        }

        ToastUtils.showLong(FmApp.instance, "获取登录信息失败,请重新登录")
        startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
    }

    // The choice between replacing, appending or ending depends on whether data is empty and on
    // the flags set by the caller.
    private fun renderBalanceDetails(detailsBean: BalanceDetailsBean) {
        //更新总页数
        totalPage = detailsBean.totalPage

        // During load-more, an empty page ends loading. Otherwise the rows and header are cleared
        // so the empty view shows.
        if (detailsBean.data == null || detailsBean.data!!.isEmpty()) {
            if (loadingMore) {
                adapter.loadMoreEnd(false)
            } else {
                adapter.setNewData(ArrayList())
                adapter.removeAllHeaderView()
            }
        } else {
            // A refresh replaces the rows and leaves header views as they are.
            if (refreshing) {
                adapter.setNewData(detailsBean.data)
            } else if (loadingMore) {
                adapter.addData(detailsBean.data!!)
                adapter.loadMoreComplete()
            } else {
                // On the first load the header is added once after the data is set.
                adapter.setNewData(detailsBean.data)
                addHeadView()
            }
        }

        // Cleared after any parsed success, whether or not the page had rows.
        loadingMore = false
        refreshing = false
        serverBusy = false

        // Switches back from failureView, so a later empty list shows the empty layout again.
        adapter.emptyView = emptyView
    }

    // Example: page 2 with totalPage 3 asks for page 3, and page 3 then ends. After a failure,
    // serverBusy sends the same page again without incrementing.
    override fun onLoadMoreRequested() {
        mBinding?.swipeRefresh?.isEnabled = false

        if (page >= totalPage) {
            adapter.loadMoreEnd(false)
        } else if (serverBusy) {
            serverBusy = false
            loadingMore = true
            requestBalanceDetails()
        } else {
            loadingMore = true
            page++
            requestBalanceDetails()
        }

        mBinding?.swipeRefresh?.isEnabled = true
    }

    // Old headers are removed first, so repeated first loads never stack headers.
    private fun addHeadView() {
        adapter.removeAllHeaderView()
        val head =
            layoutInflater.inflate(
                R.layout.layout_wine_detail_head,
                mBinding?.recyclerList?.parent as ViewGroup,
                false
            )
        adapter.addHeaderView(head)
    }

    // page resets to 1 at once, but the request waits one second with load-more disabled. That way
    // no load-more can use the reset page in between.
    override fun onRefresh() {
        refreshing = true
        adapter.setEnableLoadMore(false)
        page = 1

        val handler = Handler()
        val task = Runnable {
            // isAdded skips the work if the fragment was detached during the delay. The spinner
            // stops before the request is sent.
            if (isAdded) {
                serverBusy = false
                loadingMore = false
                mBinding?.swipeRefresh?.isRefreshing = false
                adapter.setEnableLoadMore(true)
                requestBalanceDetails()
            }
        }

        handler.postDelayed(task, 1000L)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_balance_details
    }
}
