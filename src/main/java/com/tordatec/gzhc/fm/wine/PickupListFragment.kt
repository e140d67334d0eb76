/*
 * Shows a paged, pull-to-refresh list of goods for one category id and lets the user open an
 * item's details. The first page loads when `lazyLoad` runs. `loadPickupList` fetches the page
 * held in `page` with a signed GET request, and `renderGoods` or the failure branches update the
 * adapter. The flags `refreshing`, `loadingMore` and `loadError` are shared by these methods and
 * decide whether a response replaces or extends the list. Refresh, load-more and taps on the empty
 * or failure views all end up calling `loadPickupList` again.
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
import com.tordatec.gzhc.fm.binding.RankListBaseBinding2
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.wine.GoodsListResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.wine.adapter.PickupAdapter
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

class PickupListFragment : BaseFFragment<RankListBaseBinding2>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
    }

    /**
     * Sent as the `id` query parameter; the literal is used until `initView` reads the argument.
     */
    private var type: String = "1136716879695499267"
    private lateinit var emptyView: View
    private lateinit var failureView: View
    private var page = 1
    /**
     * Starts at 1 so that, before the first response, load-more treats page 1 as the last page;
     * each successful response overwrites it with `page_total`.
     */
    private var pageTotal = 1
    private var loadError: Boolean = false
    private var refreshing: Boolean = false
    private var loadingMore: Boolean = false
    private lateinit var mAdapter: PickupAdapter


    /**
     * An instance method, so a caller builds a throwaway fragment and calls this on it to get a
     * new one carrying `type` in its arguments.
     */
    public fun newInstance(type: String): PickupListFragment {
        val args = Bundle()
        args.putString("type", type)
        val fragment = PickupListFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getBinding()?.setLifecycleOwner(this)
        // Requires arguments to be set, as `newInstance` does, or the `!!` throws.
        type = arguments!!.getString("type", "1136716879695499267")
        initViews()
    }

    override fun lazyLoad(savedInstanceState: Bundle?) {
        super.lazyLoad(savedInstanceState)
        loadPickupList()
    }


    private fun initViews() {
        initTopBar()
        initRecyclerView()
    }

    private fun initTopBar() {
        getBinding()?.topBar?.setTitle(getString(R.string.pickup_list))
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    private fun initRecyclerView() {
        getBinding()?.swipeLayout?.setOnRefreshListener(this)
        getBinding()?.swipeLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        mAdapter = PickupAdapter(ArrayList())
        // The loading layout stays as the placeholder until the first response swaps in
        // `emptyView` or `failureView`.
        mAdapter.setEmptyView(R.layout.layout_loading, getBinding()?.rankList?.getParent() as ViewGroup)
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        mAdapter.setOnLoadMoreListener(this, getBinding()?.rankList)
        // Load-more fires when the list is scrolled to within 3 items of its end.
        mAdapter.setPreLoadNumber(3)
        getBinding()?.rankList?.setAdapter(mAdapter)

        //空数据提示页面
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.rankList?.parent as ViewGroup, false)
        emptyView.setOnClickListener(View.OnClickListener { v -> onRefresh() })

        //网络加载错误提示页面
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.rankList?.parent as ViewGroup, false)
        val tv_reload = failureView.findViewById<TextView>(R.id.tv_reload)!!
        tv_reload.setOnClickListener(View.OnClickListener { v -> onRefresh() })
        // Only `exchange` values 1 and 2 react: 1 shows a fixed toast and 2 opens the details page
        // for the item's id; any other value does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.data[position] as GoodsListResult.DataBean
            when (data.exchange) {
                1 -> {
                    ToastUtils.showMessage(FmApp.getInstance(), "暂不能兑换此商品");
                }
                2 -> {
                    val goodsDetailsFragment = GoodsDetailsFragment()
                    val newInstance = goodsDetailsFragment.newInstance(data.id)
                    start(newInstance)

                }

            }
        }
    }

    /**
     * Nothing is requested unless a stored user with a non-empty `random_str` exists; otherwise it
     * falls through to the login redirect at the end.
     */
    private fun loadPickupList() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        user?.run {
            if (random_str != null && random_str.length != 0) {
                // A `TreeMap` keeps the keys sorted, so `signParams` sees them in a fixed order.
                val params = TreeMap<String, String>()
                params.put("id", type)
                params.put("page", page.toString())
                params.put("page_size", "15")
                val sign = ApiSigner.signParams(random_str, params)
                // `sign` is added only after signing, so it is not part of its own input.
                params.put("sign", sign)
                val option = ApiSigner.createRequestForUser(this)
                NetworkClient.getEngine()?.run {
                    get(ApiEndpoints.getGoodsListUrl(), params, option, object : ResponseListener {
                        override fun onSuccess(result: String) {
                            val responseData = JSON.parseObject(result, Response4Root::class.java)
                            // Only code 20000 counts as success; its `data` is itself a JSON
                            // string and is parsed a second time.
                            if (responseData != null && responseData.code == 20000) {
                                val resultList = JSON.parseObject(responseData.data, GoodsListResult::class.java)
                                pageTotal = resultList.page_total
                                val dataList = resultList.data
                                renderGoods(dataList)
                            } else {
                                // A failed load-more marks the footer as failed and keeps the rows
                                // already shown. A failed first load or refresh clears the list so
                                // the failure view with its reload button appears.
                                loadError = true
                                if (loadingMore) {
                                    mAdapter.loadMoreFail();
                                    loadingMore = false
                                } else {
                                    mAdapter.setEmptyView(failureView)
                                    mAdapter.setNewData(ArrayList<GoodsListResult.DataBean>())
                                }
                                if (responseData != null) {
                                    ToastUtils.showMessage(FmApp.getInstance(), responseData.msg)
                                } else {
                                    ToastUtils.showMessageRes(FmApp.getInstance(), R.string.net_server_error, false)
                                }
                            }
                        }

                        override fun onError(httpException: HttpException) {

                            loadError = true
                            if (loadingMore) {
                                mAdapter.loadMoreFail();
                                loadingMore = false
                            } else {
                                mAdapter.setEmptyView(failureView)
                                mAdapter.setNewData(ArrayList<GoodsListResult.DataBean>())
                            }
                            ToastUtils.showMessageRes(FmApp.getInstance(), R.string.net_server_error, false)
                        }


                    })
                }
                // Returning here skips the redirect below once a request has been sent.
                return
            }
        }
        // Reached when no user is found or `random_str` is null or empty; it jumps to login and
        // pops back to `MainFragment`.
        ToastUtils.showMessage(FmApp.getInstance(), "获取登录信息失败,请重新登录");
        startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)

    }

    /**
     * Picks replace or append from the flags. With `refreshing` set, a 15-item page replaces the
     * list. With `loadingMore` set for page 2, the items are appended and the footer is reset. An
     * empty page during load-more ends it; otherwise it clears the rows and header views.
     */
    private fun renderGoods(dataList: List<GoodsListResult.DataBean?>?) {
        if (dataList == null || dataList.isEmpty()) {
            if (loadingMore) {
                mAdapter.loadMoreEnd(false)
            } else {
                mAdapter.setNewData(ArrayList())
                mAdapter.removeAllHeaderView()
            }
        } else {
            if (refreshing) {
                mAdapter.setNewData(dataList)
            } else if (loadingMore) {
                mAdapter.addData(dataList)
                mAdapter.loadMoreComplete()
            } else {
                mAdapter.setNewData(dataList)
            }
        }
        // Every flag is cleared here, so the next request is treated as a plain first load unless
        // a caller sets a flag again.
        loadingMore = false
        refreshing = false
        loadError = false
        // Set after the data so that, from now on, an empty list shows the search-empty layout,
        // which refreshes on tap.
        mAdapter.setEmptyView(emptyView)
    }

    /**
     * With `pageTotal` 3 and `page` 3 the footer shows the end. With `page` 1 and no error, `page`
     * becomes 2 and that page is fetched.
     */
    override fun onLoadMoreRequested() {
        // Swipe is turned off only while the request is dispatched. The fetch is asynchronous, so
        // it is turned back on before the response arrives.
        getBinding()?.swipeLayout?.setEnabled(false)
        if (page >= pageTotal) {
            mAdapter.loadMoreEnd(false)
        } else {
            // Once loadError is set, load-more asks for the same page again.
            if (loadError) {
                loadError = false
                loadingMore = true
                loadPickupList()
            } else {
                loadingMore = true
                page++
                loadPickupList()
            }
        }
        getBinding()?.swipeLayout?.setEnabled(true)
    }

    /**
     * Resets to page 1 and blocks load-more right away, then waits 1000 ms before fetching. The
     * spinner is stopped and load-more is re-enabled before the request is sent, not when it
     * completes.
     */
    override fun onRefresh() {
        refreshing = true
        mAdapter.setEnableLoadMore(false)
        page = 1
        // The reload runs only if the fragment is still added when the delay ends.
        Handler().postDelayed({
            if (isAdded) {
                loadError = false
                getBinding()?.swipeLayout?.setRefreshing(false)
                mAdapter.setEnableLoadMore(true)
                loadPickupList()
            }
        }, 1000)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pickup_list
    }
}
