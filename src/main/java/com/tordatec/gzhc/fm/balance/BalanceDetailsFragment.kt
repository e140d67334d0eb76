/*
 * Shows a paged list of wallet balance entries, fetched by a signed GET request, with
 * pull-to-refresh and load-more. On lazy init, initViews sets up the adapter, the empty and
 * failure views and a skeleton builder, and the first load starts only after the enter animation
 * ends. loadBalanceDetails signs the current page's parameters with the stored user's random_str.
 * Its reply either goes to bindBalanceDetails or marks serverBusy and shows a failure state. The
 * flags refreshing, loadingMore and serverBusy, together with page and totalPage, are shared by
 * onRefresh, onLoadMoreRequested and the reply handlers to decide whether to replace the list,
 * append to it or retry a page.
 */
package com.tordatec.gzhc.fm.balance

import android.os.Bundle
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
import com.tordatec.gzhc.fm.balance.adapter.BalanceDetailsAdapter
import com.tordatec.gzhc.fm.binding.AbstractListTopBarBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean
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

//获取钱包余额明细
class BalanceDetailsFragment : BaseFFragment<AbstractListTopBarBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Assigned in initViews, so initViews must run before loadBalanceDetails, onRefresh or
     * onLoadMoreRequested use it.
     */
    private lateinit var mAdapter: BalanceDetailsAdapter

    // 服务器繁忙标记
    private var serverBusy: Boolean = false
    // 下拉刷新
    private var refreshing: Boolean = false
    /**
     * True while a page after the first is in flight, which sends replies down the loadMoreFail
     * and addData paths instead of replacing the list.
     */
    private var loadingMore: Boolean = false
    /**
     * True only until the first reply or error arrives, so only the first request shows the
     * skeleton.
     */
    private var showSkeleton: Boolean = true
    private var page: Int = 1
    /**
     * Updated from each parsed reply. Starting at 1 means a load-more before any reply ends at
     * once, since page 1 >= 1.
     */
    private var totalPage = 1

    /**
     * Bound to the list and adapter once, then shown for each request while showSkeleton is set.
     */
    private lateinit var skeletonScreenBuilder: RecyclerViewSkeletonScreen.Builder

    /**
     * emptyView is used after a successful reply and failureView after a failed one; tapping
     * either one calls onRefresh.
     */
    private lateinit var emptyView: View
    private lateinit var failureView: View

    /**
     * Builds a fresh fragment with an empty argument bundle. Because it is an instance method, the
     * caller needs an existing instance to call it.
     */
    fun newInstance(): BalanceDetailsFragment {
        val args = Bundle()
        val fragment = BalanceDetailsFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_balance_details

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initViews()
    }

    /**
     * The first request waits for the enter animation to finish.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        loadBalanceDetails()
    }

    private fun initViews(){
        initTopBar()
        mBinding?.swipeRefresh?.setOnRefreshListener(this)
        mBinding?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        mAdapter = BalanceDetailsAdapter(ArrayList())
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        mAdapter.setOnLoadMoreListener(this, mBinding?.recyclerList)
        mAdapter.setPreLoadNumber(2)
        mBinding?.recyclerList?.adapter = mAdapter

        // Inflated against the list's parent for layout params, but not attached, so the adapter
        // can show it as its empty view.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, mBinding?.recyclerList?.parent as ViewGroup, false)
        emptyView.setOnClickListener { onRefresh() }

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, mBinding?.recyclerList?.parent as ViewGroup, false)

        val vRefresh: TextView = failureView.findViewById<TextView>(R.id.tv_reload)!!
        vRefresh.setOnClickListener { onRefresh() }

        // Fifteen placeholder rows, the same number as the page_size sent with each request.
        skeletonScreenBuilder = Skeleton.bind(mBinding?.recyclerList)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(15)
                .load(R.layout.item_balance_detail_skeleton)

    }

    private fun loadBalanceDetails(){
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)){
            ToastUtils.showToast(FmApp.instance,"网络连接已断开")
            // No reply will come, so a refresh's load-more is turned back on here.
            mAdapter.setEnableLoadMore(true)
            return
        }
        // Without a stored user or its random_str, no signature can be made, so the user is sent
        // to login instead.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()){
            ToastUtils.showToast(FmApp.instance,"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // A TreeMap keeps keys sorted (account, account_id, biz, page, page_size), so signParams
        // sees them in that order. The sign entry is added after being computed from those five.
        val params = TreeMap<String, String>()
        params["account_id"] = AppStorage.accountId
        params["account"] = "10001"
        params["biz"] = "0"
        // Pages are 1-based; onRefresh resets this to 1 and onLoadMoreRequested raises it before
        // each new page, keeping it for a retry.
        params["page"] = page.toString()
        params["page_size"] = "15"
        params["sign"] = ApiSigner.signParams(user.random_str, params)

        val option = ApiSigner.createRequestForUser(user)
        // Kept local, so each callback hides only the skeleton its own request showed. It stays
        // null when showSkeleton is false.
        var skeleton: RecyclerViewSkeletonScreen? = null
        if (showSkeleton){
            skeleton = skeletonScreenBuilder.show()
        }

        // If getEngine() returns null, no request is sent and neither callback runs.
        NetworkClient.getEngine()?.get(ApiEndpoints.getBillUrl(), params, option, object : ResponseListener {
            override fun onSuccess(response: String) {
                if (showSkeleton){
                    // The check after the 1000 ms delay guards against the fragment's view being
                    // destroyed.
                    android.os.Handler().postDelayed({
                        if (view != null){
                            skeleton?.hide()
                        }
                    }, 1000)
                    // Cleared at once, even though hiding is delayed, so later requests skip the
                    // skeleton.
                    showSkeleton = false
                }
                val root = JSON.parseObject(response, Response4Root::class.java)
                // An unparsable body or any code other than 20000 counts as failure, and
                // serverBusy then makes the next load-more ask for the same page again.
                if (root == null || root.code != 20000){
                    serverBusy = true
                    if (loadingMore){
                        mAdapter.loadMoreFail()
                    }else{
                        // On a first load or refresh, a failure leaves an empty list with
                        // failureView, whose reload button calls onRefresh.
                        mAdapter.setEmptyView(failureView)
                        mAdapter.setNewData(ArrayList())
                    }
                    if (root != null) {
                        ToastUtils.showToast(_mActivity, root.msg)
                    }
                    return
                }
                // The payload is a second JSON string inside data. A null bean binds nothing.
                val bean = JSON.parseObject(root.data, BalanceDetailsBean::class.java)
                if (bean != null){
                    bindBalanceDetails(bean)
                }
            }

            // Same failure handling as a bad code in onSuccess. When the skeleton is up, the toast
            // waits for it to hide and appears only if the fragment is still resumed.
            override fun onError(httpException: HttpException) {
                if (showSkeleton){
                    android.os.Handler().postDelayed({
                        if (view != null) skeleton?.hide()
                        if (isResumed){
                            ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                        }
                    }, 1000)
                    showSkeleton = false
                }else{
                    ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                }

                serverBusy = true
                if (loadingMore){
                    mAdapter.loadMoreFail()
                }else{
                    mAdapter.setEmptyView(failureView)
                    mAdapter.setNewData(ArrayList())
                }
            }
        })
    }

    /**
     * Chooses between replacing and appending by the flags: a refresh or first load replaces the
     * list, a load-more appends. An empty page ends load-more or clears the list.
     */
    private fun bindBalanceDetails(bean: BalanceDetailsBean){
        totalPage = bean.totalPage
        if (bean.data.isNullOrEmpty()){
            if (loadingMore){
                // false keeps the "no more data" footer visible rather than hiding it.
                mAdapter.loadMoreEnd(false)
            }else{
                mAdapter.setNewData(ArrayList())
            }
        }else{
            if (refreshing) {
                mAdapter.setNewData(bean.data)
            } else {
                if (loadingMore) {
                    mAdapter.addData(bean.data)
                    mAdapter.loadMoreComplete()
                } else {
                    mAdapter.setNewData(bean.data)
                }
            }

        }
        // Flags are reset only after a parsed reply, so the next request starts clean. Restoring
        // emptyView replaces failureView left from an earlier failure.
        loadingMore = false
        refreshing = false
        serverBusy = false
        mAdapter.setEmptyView(emptyView)
    }



    /**
     * Example: page 2 with totalPage 3 raises page to 3 and loads it. At page 3, loadMoreEnd is
     * called. After a failure, serverBusy makes it reload the same page without raising it.
     */
    override fun onLoadMoreRequested() {
        mBinding?.swipeRefresh?.isEnabled = false
        if (page >= totalPage){
            mAdapter.loadMoreEnd(false)
        }else{
            if (serverBusy){
                serverBusy = false
                loadingMore = true
                loadBalanceDetails()
            }else{
                loadingMore = true
                page++
                loadBalanceDetails()
            }
        }
        mBinding?.swipeRefresh?.isEnabled = true
    }

    /**
     * Resets to page 1 and replaces the list once the reply arrives.
     */
    override fun onRefresh() {
        refreshing = true
        loadingMore = false
        // Load-more stays off until the reply's setNewData, or the offline check, turns it back
        // on, so it cannot raise page while page 1 is loading.
        mAdapter.setEnableLoadMore(false)
        page = 1
        // After 1000 ms the spinner is stopped and the load starts. isAdded skips this if the
        // fragment has been detached meanwhile.
        android.os.Handler().postDelayed({
            if (isAdded) {
                serverBusy = false
                mBinding?.swipeRefresh?.isRefreshing = false
                loadBalanceDetails()
            }
        }, 1000)
    }

    /**
     * The back button pops this fragment.
     */
    private fun initTopBar(){
        mBinding?.topBar?.setTitle("余额明细")
        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener { _  -> pop() }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
