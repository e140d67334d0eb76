/*
 * Searches exchange goods by keyword as the user types and shows the results in a paged list with
 * pull-to-refresh. Each text change resets to page 1 and calls search. search sends the stored
 * location, keyword and page to the goods list endpoint, hands successful pages to applyResults,
 * and on failure either shows a failure view or marks load-more as failed. The flags loadFailed,
 * refreshing and loadingMore, together with page and pageTotal, are shared by the text watcher,
 * onRefresh, onLoadMoreRequested and the response callbacks, and they decide how each result
 * reaches the adapter. Location is requested on lazy init and saved for later queries, and tapping
 * an item opens its detail page only for a logged-in user.
 */
package com.tordatec.gzhc.fm.exchange

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SearchListBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeSnapUpAdapter
import com.tordatec.gzhc.fm.exchange.diff.DiffExchangeSearchCallback
import com.tordatec.gzhc.fm.model.exchange.ExchangeDetailResult
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import java.net.URLEncoder
import java.util.TreeMap

/**
 * @description 兑换首页搜索
 */
class ExchangeSearchFragment : BaseFFragment<SearchListBaseBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 请求网络失败的标志
     */
    private var loadFailed: Boolean = false

    /**
     * 是做刷新动作(下拉刷新)的标志
     */
    private var refreshing: Boolean = false

    /**
     * 是做加载更多的标志
     */
    private var loadingMore: Boolean = false

    /**
     * Shown by the adapter when a first-page request fails, and its reload button calls onRefresh.
     * It is assigned in setupAdapter, so that must run before any search callback touches it.
     */
    private lateinit var failureView: View

    /**
     * Restored as the adapter's empty view after every successful response, and tapping it calls
     * onRefresh.
     */
    private lateinit var emptyView: View

    private lateinit var searchAdapter: ExchangeSnapUpAdapter

    /**
     * Stays 0.0 until a location fix succeeds, so searches made before then send 0.0 coordinates.
     */
    private var latitude = 0.0

    private var longitude = 0.0

    /**
     * The 1-based page to request. Typing and refresh reset it to 1, and load-more increases it.
     */
    private var page: Int = 1

    /**
     * Last page number, taken from the server's page_total. Load-more stops once page reaches it.
     */
    private var pageTotal: Int = 1

    /**
     * Replaced by a new callback wrapping each result list that is diffed into the adapter.
     */
    private var diffCallback: DiffExchangeSearchCallback = DiffExchangeSearchCallback(mutableListOf())

    /**
     * Current trimmed search text. Responses for any other query are dropped when they arrive.
     */
    private var keyword = ""

    /**
     * Builds a separate fragment with an empty arguments bundle, and the instance it is called on
     * is not used.
     */
    fun newInstance(): ExchangeSearchFragment {
        val args = Bundle()
        val fragment = ExchangeSearchFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initViews()
    }


    override fun onLazyInit(savedInstanceState: Bundle?) {
        super.onLazyInit(savedInstanceState)
        // Coordinates are saved only for a non-null result with LOCATION_SUCCESS. Otherwise the
        // previous values, 0.0 at first, remain.
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(aMapLocation: AMapLocation?) {
                if (aMapLocation != null) {
                    if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        latitude = aMapLocation.latitude
                        longitude = aMapLocation.longitude
                    }
                }
            }
        })
    }


    private fun initViews() {
        bindListeners()
        setupAdapter()
    }

    private fun setupAdapter() {
        getBinding()?.swipeRefreshLayout?.setOnRefreshListener(this)
        getBinding()?.swipeRefreshLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        searchAdapter = ExchangeSnapUpAdapter(mutableListOf())
        searchAdapter.openLoadAnimation()
        searchAdapter.isFirstOnly(false)
        // With a pre-load number of 3, onLoadMoreRequested fires while three items are still left
        // before the end of the list.
        searchAdapter.setOnLoadMoreListener(this, getBinding()?.recyclerView)
        searchAdapter.setPreLoadNumber(3)
        getBinding()?.recyclerView?.setAdapter(searchAdapter)
        searchAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                openItem(position)
            }
        }

        // Inflated with the RecyclerView's parent to get layout params without attaching it. The
        // cast fails if the binding or parent is null.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }

        })

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()

            }

        })
    }

    /**
     * position indexes searchAdapter.data, so it must match the adapter position of the tapped
     * row.
     */
    private fun openItem(position: Int) {
        // When isRapidClick() returns true, the click is rejected with a toast.
        if (!ClickGuard.isRapidClick()) {
            if (LoginStateChecker.isLoggedIn()) {
                if (searchAdapter.data[position].type == 1) {
                    start(ExchangeDetailFragment().newInstance(searchAdapter.data[position].id))
                } else {
                    start(ExchangeDetailFragment().newInstance(searchAdapter.data[position].id))
                }
            } else {
                // When not logged in, a confirm dialog appears, and "确定" starts LoginFragment from
                // the activity before closing.
                QMUIDialog.MessageDialogBuilder(_mActivity)
                        .setTitle("登录提示")
                        .setMessage("登录后才能继续操作,是否登录")
                        .addAction("取消", { dialog, index ->
                            dialog.dismiss()
                        })
                        .addAction("确定", { dialog, index ->
                            _mActivity.start(LoginFragment().newInstance())
                            dialog.dismiss()
                        })
                        .create()
                        .show()
            }
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    private fun bindListeners() {
        getBinding()?.backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }

        })

        // Every edit starts a new first-page search with no delay. keyword is updated first, so
        // the replies to earlier queries fail the name check in search.
        getBinding()?.searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = getBinding()?.searchEdit?.text.toString().trim()
                page = 1
                loadingMore = false
                search(keyword)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }


    private fun search(name: String) {
        // TreeMap keeps the request parameters sorted by key.
        var params: MutableMap<String, String> = TreeMap()
        params["lon"] = longitude.toString()
        params["lat"] = latitude.toString()
        // The keyword is URL-encoded as UTF-8 before it is placed in the parameter map.
        params["keyword"] = URLEncoder.encode(name, "UTF-8")
        params["page"] = page.toString()
        params["page_size"] = "20"
        val response = NetworkClient.engine
        response?.get(ApiEndpoints.getShopGoodsListUrl(), params, object : ResponseListener {
            override fun onSuccess(response: String) {
                // name is the query this request was made for. If the user has typed since, the
                // reply is ignored so it cannot overwrite newer results.
                if (name != keyword) return
                var root = JSON.parseObject<com.tordatec.baselib.model.Response4Root>(response, com.tordatec.baselib.model.Response4Root::class.java)
                // Only code 20000 counts as success. Any other code, or a null parse result, takes
                // the failure path and also shows the server message in a toast.
                if (root != null && root.code == 20000) {
                    var result = JSON.parseObject(root.data, ExchangeDetailResult::class.java)
                    pageTotal = result.page_total
                    applyResults(result.data)
                } else {
                    loadFailed = true
                    // A failed load-more keeps the rows already shown and lets the adapter offer a
                    // retry, while a failed first page clears the list and shows failureView.
                    if (loadingMore) {
                        searchAdapter.loadMoreFail()
                        loadingMore = false
                    } else {
                        searchAdapter.setEmptyView(failureView)
                        searchAdapter.setNewData(mutableListOf())
                    }
                    ToastUtils.showError(_mActivity, root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                if (name != keyword) return
                loadFailed = true
                if (loadingMore) {
                    searchAdapter.loadMoreFail()
                    loadingMore = false
                } else {
                    searchAdapter.setEmptyView(failureView)
                    searchAdapter.setNewData(mutableListOf())
                }
            }
        })
    }

    /**
     * Chooses how a page reaches the adapter. An empty page ends load-more or clears the list, a
     * refresh or a new query diffs against the current rows, and load-more appends.
     */
    private fun applyResults(list: List<ExchangeResult.GoodsListBean>) {
        if (list == null || list.isEmpty()) {
            if (loadingMore) {
                searchAdapter.loadMoreEnd(false)
            } else {
                searchAdapter.setNewData(mutableListOf())
            }
        } else {
            // On refresh the whole list is replaced through a diff, so unchanged rows are not
            // redrawn.
            if (refreshing) {
                diffCallback = DiffExchangeSearchCallback(list)
                searchAdapter.setNewDiffData(diffCallback)
            } else if (loadingMore) {
                searchAdapter.addData(list)
                searchAdapter.loadMoreComplete()
            } else {
                // The first fill uses setNewData. A later typed query with rows already present is
                // diffed in instead.
                if (searchAdapter.data.isNullOrEmpty()) {
                    searchAdapter.setNewData(list)
                } else {
                    diffCallback = DiffExchangeSearchCallback(list)
                    searchAdapter.setNewDiffData(diffCallback)
                }
            }
        }
        // Re-enables the load-more that onRefresh disabled, which happens only on this success
        // path.
        if (refreshing) {
            searchAdapter.setEnableLoadMore(true)
        }
        //重置标志
        loadingMore = false
        refreshing = false
        loadFailed = false
        // Replaces failureView after a success, so a later empty result shows the normal empty
        // layout.
        searchAdapter.setEmptyView(emptyView)
    }

    /**
     * With pageTotal 3, a call at page 3 ends loading, while a call at page 2 requests page 3.
     */
    override fun onLoadMoreRequested() {
        getBinding()?.swipeRefreshLayout?.setEnabled(false)
        if (page >= pageTotal) {
            searchAdapter.loadMoreEnd(false)
        } else {
            // After a failed request, load-more asks for the same page again.
            if (loadFailed) {
                //加载失败的重试
                loadFailed = false
                loadingMore = true
                search(keyword)
            } else {
                loadingMore = true
                page += 1
                search(keyword)
            }
        }
        getBinding()?.swipeRefreshLayout?.setEnabled(true)
    }

    /**
     * page is reset at once, but the request runs one second later and only if the fragment is
     * still added, which avoids touching views after detach.
     */
    override fun onRefresh() {
        refreshing = true
        //下拉刷新的不能同时加载更多
        searchAdapter.setEnableLoadMore(false)
        page = 1
        //刷新
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (isAdded) {
                    loadFailed = false
                    getBinding()?.swipeRefreshLayout?.setRefreshing(false)
                    search(keyword)
                }
            }

        }, 1000)

    }

    /**
     * Hides the soft keyboard whenever the fragment becomes invisible, so it does not stay open
     * over the next screen.
     */
    override fun onInvisible() {
        super.onInvisible()
        KeyboardUtils.hideSoftInput(_mActivity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_search
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
