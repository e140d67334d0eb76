/*
 * Shows a paged list of balance detail rows fetched over the network, with pull-to-refresh,
 * load-more paging, a skeleton placeholder on first load, and separate empty and failure views.
 * initView builds the adapter, the extra views and the skeleton builder, then initData calls
 * loadData, which sends a GET and routes the parsed page into showData or into failure handling.
 * The flags loadFailed, refreshing, loadingMore and firstLoad, together with page and total, are
 * shared by the callbacks and decide whether a reply replaces rows, appends them or retries the
 * same page. onRefresh resets page to 1 and sends the request after a one-second delay, while
 * onLoadMoreRequested moves to the next page unless the previous request failed.
 */
package com.tordatec.gzhc.fm.fans

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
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
import com.tordatec.gzhc.fm.binding.RankListBinding3
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import java.util.TreeMap

class FansDetailsFragment : BaseFFragment<RankListBinding3>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var mAdapter: BalanceDetailsAdapter
    /**
     * Set by every failed reply and cleared by showData or onRefresh; onLoadMoreRequested reads it
     * to decide between retrying the current page and moving to the next one.
     */
    private var loadFailed = false
    /**
     * Together with loadingMore, this tells showData whether a reply replaces the list or is
     * appended to it.
     */
    private var refreshing = false
    private var loadingMore = false
    /**
     * Stays true until the first reply of either kind arrives, so the skeleton is only created and
     * hidden for that first request.
     */
    private var firstLoad = true
    private lateinit var skeletonScreenBuilder: RecyclerViewSkeletonScreen.Builder
    private lateinit var emptyView: View
    private lateinit var failureView: View

    /**
     * Pages are 1-based. total holds the server's total and is compared with page as a page count,
     * so with total 3 and page 3 no further page is requested.
     */
    private var page: Int = 1
    private var total = 1

    /**
     * This is an instance method, so the caller needs an existing fragment to create a new one; it
     * attaches an empty Bundle.
     */
    fun newInstance(): FansDetailsFragment {
        val bundle = Bundle()
        val fragment = FansDetailsFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutId(): Int = R.layout.fragment_fans_details

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initRecyclerView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadData()
    }


    private fun initRecyclerView() {
        initTopBar()
        // The !! after mBinding?. throws if the binding is null, so this must run after the layout
        // is bound.
        mBinding?.swipeRefresh!!.setOnRefreshListener(this)
        mBinding?.swipeRefresh!!.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        val list: MutableList<BalanceDetailsBean.DataBean> = ArrayList()
        mAdapter = BalanceDetailsAdapter(list)
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        mAdapter.setOnLoadMoreListener(this, mBinding?.recyclerView!!)
        // Load-more is requested when 3 rows remain before the end of the list.
        mAdapter.setPreLoadNumber(3)
        mBinding?.recyclerView!!.adapter = mAdapter

        // Each view is inflated against the list's parent for its layout params but not attached;
        // the adapter shows it only after setEmptyView.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, mBinding?.recyclerView!!.parent as ViewGroup, false)
        emptyView.setOnClickListener { onRefresh() }

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, mBinding?.recyclerView!!.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }

        // Only the builder is kept here. loadData calls show() on it for the first request, so the
        // placeholder rows reuse this adapter.
        skeletonScreenBuilder = Skeleton.bind(mBinding?.recyclerView)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(15)
                .load(R.layout.item_balance_detail_skeleton)

    }

    private fun initTopBar() {
        mBinding?.topBar!!.setTitle("明细")
        mBinding?.topBar!!.addLeftBackImageButton().setOnClickListener { goBack() }
    }


    private fun loadData() {
        // When offline during a load-more, page is stepped back to undo the increment made in
        // onLoadMoreRequested.
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)) {
            ToastUtils.show(FmApp.instance, "网络连接已断开")
            if (loadingMore) {
                page--
                mAdapter.loadMoreFail()
            }
            loadingMore = false
            refreshing = false
            // No reply will come, so a refresh's load-more is turned back on here.
            mAdapter.setEnableLoadMore(true)
            return
        }

        // A missing account id ends the request before anything is sent and pops back to
        // MainFragment.
        if (TextUtils.isEmpty(AppStorage.getAccountId())) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            popTo(MainFragment::class.java, false)
            return
        }


        // A TreeMap keeps the parameters in key order. page_size 15 matches the 15 skeleton rows.
        val head = TreeMap<String, String>()
        head["account_id"] = AppStorage.getAccountId()
        head["account"] = "10001"
        head["biz"] = "60000"
        head["page"] = page.toString()
        head["page_size"] = 15.toString()


        // The skeleton placeholder is only shown for the first request
        var skeleton: RecyclerViewSkeletonScreen? = null
        if (firstLoad) {
            skeleton = skeletonScreenBuilder.show()
        }

        // If getEngine() returns null, no request is sent and neither callback runs, so the flags
        // keep their current values.
        NetworkClient.getEngine()?.get(ApiEndpoints.getBillUrl(), head, object : ResponseListener {
            override fun onSuccess(result: String) {
                if (firstLoad) {
                    Handler().postDelayed({
                        // The skeleton is hidden one second after the response, and only if the
                        // fragment's view still exists.
                        if (view != null) {
                            skeleton?.hide()
                        }
                    }, 1000)
                    firstLoad = false
                }

                val root = JSON.parseObject(result, Response4Root::class.java)
                // Only code 20000 counts as success. A null parse result or any other code takes
                // the failure path, and the server's msg is shown when present.
                if (root == null || root.code != 20000) {
                    loadFailed = true
                    if (loadingMore) {
                        mAdapter.loadMoreFail()
                        loadingMore = false
                    } else {
                        // Outside load-more, the rows are cleared so the failure view, now the
                        // empty view, becomes visible.
                        mAdapter.setEmptyView(failureView)
                        mAdapter.setNewData(ArrayList())
                    }
                    root?.msg?.let { ToastUtils.show(FmApp.instance, it) }
                    return
                }

                // The payload is parsed a second time from root.data; a null result ends in the
                // failure handling below without changing the list.
                val bill = JSON.parseObject(root.data, BalanceDetailsBean::class.java)
                bill?.let { showData(it) } ?: run {
                    loadFailed = true
                    if (loadingMore) {
                        mAdapter.loadMoreFail()
                    }
                    loadingMore = false
                    refreshing = false
                    mAdapter.setEnableLoadMore(true)
                    return
                }

            }

            override fun onError(httpException: HttpException) {
                if (firstLoad) {
                    Handler().postDelayed({
                        if (view != null) skeleton?.hide()
                        if (isResumed) {
                            ToastUtils.show(FmApp.instance, "服务器繁忙,请稍后再试")
                        }
                    }, 1000)
                    firstLoad = false
                } else {
                    ToastUtils.show(FmApp.instance, "服务器繁忙,请稍后再试")
                }
                loadFailed = true
                if (loadingMore) {
                    mAdapter.loadMoreFail()
                    loadingMore = false
                } else {
                    mAdapter.setEmptyView(failureView)
                    mAdapter.setNewData(ArrayList<BalanceDetailsBean.DataBean>())
                }
            }
        })
    }


    private fun showData(balance: BalanceDetailsBean) {
        // total is overwritten by every successful page, so later paging checks use the latest
        // value.
        total = balance.total

        val dataList = balance.data
        // An empty page ends paging during load-more. Otherwise the rows and header are removed so
        // the empty view shows on its own.
        if (dataList == null || dataList.isEmpty()) {
            if (loadingMore) {
                mAdapter.loadMoreEnd(false)
            } else {
                mAdapter.setNewData(ArrayList())
                mAdapter.removeAllHeaderView()
            }
        } else {
            // A refresh and the first load both replace the rows and add the header.
            if (refreshing) {
                mAdapter.setNewData(balance.data)
                addHeadView()
            } else {
                if (loadingMore) {
                    mAdapter.addData(balance.data)
                    mAdapter.loadMoreComplete()
                } else {
                    mAdapter.setNewData(balance.data)
                    addHeadView()
                }
            }
        }

        loadingMore = false
        refreshing = false
        loadFailed = false

        // The empty view is reset after each success, replacing any failure view set earlier.
        mAdapter.setEmptyView(emptyView)

    }

    override fun onLoadMoreRequested() {
        // The swipe is disabled and re-enabled within this call. loadData only starts the request,
        // so a pull becomes possible again before the reply arrives.
        mBinding?.swipeRefresh!!.isEnabled = false

        if (page >= total) {
            mAdapter.loadMoreEnd(false)

        } else {
            // After a failure, load-more asks for the same page again.
            if (loadFailed) {
                loadFailed = false
                loadingMore = true
                loadData()
            } else {
                loadingMore = true
                page++
                loadData()
            }
        }

        mBinding?.swipeRefresh!!.isEnabled = true
    }

    override fun onRefresh() {
        // A pull while a page is still loading is dropped, so the two requests never overlap.
        if (loadingMore) {
            mBinding?.swipeRefresh!!.isRefreshing = false
            return
        }
        refreshing = true
        mAdapter.setEnableLoadMore(false)
        // page is reset before the delay, so a refresh always asks for the first page again.
        page = 1

        // The spinner stops and the request is sent after one second, and only if the fragment is
        // still added. Load-more stays off until the reply turns it back on, or the offline check.
        Handler().postDelayed({
            if (isAdded) {
                loadFailed = false
                mBinding?.swipeRefresh!!.isRefreshing = false
                loadData()
            }
        }, 1000)

    }

    private fun addHeadView() {

        // Removing old headers first keeps a single header across repeated refreshes.
        mAdapter.removeAllHeaderView()
        val view = layoutInflater.inflate(R.layout.layout_wine_detail_head, mBinding?.recyclerView!!.parent as ViewGroup, false)
        mAdapter.addHeaderView(view)
    }


    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
