/*
 * Searches merchants by keyword. While the search box is empty it shows the stored history of type
 * 1002; otherwise it shows paged server results with pull-to-refresh and load-more. Each text
 * change resets to page 1 and calls requestSearch. requestSearch drops replies for an outdated
 * keyword and passes good data to showSearchResult, or handles the failure itself. The fields
 * page, totalPages, loadingMore, refreshing and loadFailed are shared by onRefresh,
 * onLoadMoreRequested and both reply paths, and showSearchResult clears the three flags after each
 * successful reply.
 */
package com.tordatec.gzhc.fm.merchant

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
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SearchListBinding2
import com.tordatec.gzhc.fm.dao.bean.Search
import com.tordatec.gzhc.fm.dao.utils.SearchDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.merchant.adapter.MerchantSearchAdapter
import com.tordatec.gzhc.fm.merchant.adapter.MerchantSearchHistoryAdapter
import com.tordatec.gzhc.fm.merchant.diff.DiffSearchCallback
import com.tordatec.gzhc.fm.model.merchant.MerchantSearchResult
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.net.URLEncoder
import java.util.TreeMap

class MerchantSearchFragment : BaseFFragment<SearchListBinding2>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Replaced with a new callback each time a non-empty result set swaps the list through
     * setNewDiffData.
     */
    private var diffCallback = DiffSearchCallback(arrayListOf())
    private var historyAdapter: MerchantSearchHistoryAdapter? = null
    /**
     * Longitude and latitude stay 0.0 until a successful location fix arrives, so earlier requests
     * send "0.0".
     */
    private var longitude: Double = 0.toDouble()
    private var latitude: Double = 0.toDouble()
    private lateinit var searchAdapter: MerchantSearchAdapter
    /**
     * The page number starts at 1, and totalPages comes from the server's page_total; load-more
     * stops once page reaches totalPages.
     */
    private var page = 1
    private var totalPages = 1
    /**
     * While set, the next load-more asks for the same page again. A successful result or a refresh
     * clears it.
     */
    private var loadFailed = false
    /**
     * Set just before a load-more request. It decides whether a failure shows the load-more
     * failure footer or the full failure view, and it is cleared by a successful reply or a text
     * change.
     */
    private var loadingMore: Boolean = false
    /**
     * Set by onRefresh so that a non-empty reply replaces the list by diff and turns load-more
     * back on.
     */
    private var refreshing: Boolean = false
    /**
     * The trimmed text of the search box, updated on every text change; a reply whose request
     * keyword differs from it is ignored.
     */
    private var keyword = ""
    private lateinit var emptyView: View
    private lateinit var failureView: View
    private var searchHistory: List<Search>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_search
    }

    /**
     * This is an instance method, so an existing fragment is needed to call it; it returns a new
     * fragment with an empty arguments bundle.
     */
    fun newInstance(): MerchantSearchFragment {
        val args = Bundle()
        val fragment = MerchantSearchFragment()
        fragment.setArguments(args)
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The history adapter is attached before setupViews wires the listeners and the result
        // adapter.
        loadSearchHistory()
        setupViews()
    }

    private fun setupViews() {
        setupListeners()

        //定位客户端
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                if (location != null) {
                    if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        // 获取经纬度成功
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                }
            }
        })

        binding?.clearIcon?.setOnClickListener {
            QMUIDialog
                    .MessageDialogBuilder(_mActivity)
                    .setTitle("温馨提示")
                    .setMessage("清除历史记录")
                    .addAction("取消", { dialog, _ -> dialog.dismiss() })
                    .addAction("确定", { dialog, _ ->
                        //从数据库中删除
                        SearchDaoUtils.getInstance(FmApp.getInstance()).deleteRecord(1002)
                        // The history is queried again after the delete so the field matches the
                        // database, while the adapter is given an empty list directly.
                        searchHistory = SearchDaoUtils.getInstance(FmApp.getInstance()).queryAllRecordByTime(1002)
                        historyAdapter?.setNewData(arrayListOf())
                        ToastUtils.show(FmApp.getInstance(), "清空完成")
                        dialog.dismiss()
                    })
                    .create()
                    .show()
        }

        binding?.swipeRefresh?.setOnRefreshListener(this)
        binding?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        //商户搜索适配器相关
        val list = arrayListOf<MerchantSearchResult.DataBean>()
        searchAdapter = MerchantSearchAdapter(list)
        // The loading layout is the first empty view; after a reply it is replaced by emptyView or
        // failureView.
        searchAdapter.setEmptyView(R.layout.layout_loading, binding?.secondRecyclerView?.parent as ViewGroup)
        /**
         * 设置动画
         */
        searchAdapter.openLoadAnimation()
        /**
         * 是否只执行一次动画
         */
        searchAdapter.isFirstOnly(false)
        /**
         * 设置加载更多监听
         */
        searchAdapter.setOnLoadMoreListener(this, binding?.secondRecyclerView)
        /**
         * 设置提前多少开始加载
         */
        searchAdapter.setPreLoadNumber(3)
        /**
         * 设置高亮颜色
         */
        searchAdapter.setHighlightColor(R.color.order_type_orange)

        binding?.secondRecyclerView?.adapter = searchAdapter
        // The click position is used as an index into searchAdapter.data to get the merchant id
        // for the detail page.
        searchAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position -> start(MerchantDetailFragment().withMerchantId(searchAdapter.data[position].merchant.id)) }

        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, binding?.secondRecyclerView?.parent as ViewGroup, false)
        // Tapping the empty view or the failure view's reload text runs a full refresh of the
        // current keyword.
        emptyView.setOnClickListener { onRefresh() }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, binding?.secondRecyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }
    }

    /**
     * Builds a new history adapter on each call, using an empty list when the query returns null
     * or nothing; it runs again after a search so the new record appears.
     */
    private fun loadSearchHistory() {
        searchHistory = SearchDaoUtils.getInstance(FmApp.getInstance()).queryAllRecordByTime(1002)
        if (searchHistory != null && !searchHistory!!.isEmpty()) {
            historyAdapter = MerchantSearchHistoryAdapter(this, searchHistory!!)
        } else {
            val list = arrayListOf<Search>()
            historyAdapter = MerchantSearchHistoryAdapter(this, list)
        }
        binding?.recyclerView?.adapter = historyAdapter
    }

    private fun setupListeners() {

        binding?.searchIcon?.setOnClickListener { pop() }

        //监听文本框的改变
        binding?.searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The keyword is updated before the emptiness check, so any reply still pending
                // for the previous text is dropped. Because the check uses the untrimmed text,
                // input of only spaces still shows results and sends an empty keyword.
                keyword = binding?.searchEdit?.text.toString().trim()
                if (s == null || s.isEmpty()) {
                    binding?.rootLayout?.visibility = View.VISIBLE
                    binding?.swipeRefresh?.visibility = View.GONE
                } else {
                    binding?.rootLayout?.visibility = View.GONE
                    binding?.swipeRefresh?.visibility = View.VISIBLE
                    page = 1
                    loadingMore = false
                    // A request is sent on every change of non-empty text, not only on the search
                    // action.
                    requestSearch(keyword)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        //搜索监听
        binding?.emptyText?.setOnClickListener {
            val inputText = binding?.searchEdit?.text.toString().trim()
            if (inputText.isEmpty()) {
                ToastUtils.show(FmApp.getInstance(), "请输入搜索内容")
            } else {
                //查询记录是否存在
                val record = SearchDaoUtils.getInstance(FmApp.getInstance()).querySearchByQueryBuilder(keyword)
                // A stored record with this name and type 1002 only gets a new timestamp;
                // otherwise, including a match with another type, a new type-1002 record is
                // inserted.
                if (record != null && record.type == 1002) {
                    //如果这条记录已经存在了,修改时间
                    record.createTime = System.currentTimeMillis()
                    SearchDaoUtils.getInstance(FmApp.getInstance()).updateRecord(record)
                } else {
                    val search = Search()
                    search.name = keyword
                    search.createTime = System.currentTimeMillis()
                    search.type = 1002
                    SearchDaoUtils.getInstance(FmApp.getInstance()).insertRecord(search)

                }
                page = 1
                requestSearch(inputText)
                loadSearchHistory()
            }
        }
    }

    private fun requestSearch(keyword: String) {
        val netParams = TreeMap<String, String>()
        // The keyword is URL-encoded before it goes into the map, and the TreeMap keeps the
        // parameters sorted by key.
        val queryString = URLEncoder.encode(keyword, "UTF-8")
        netParams["keyword"] = queryString
        netParams["lon"] = longitude.toString()
        netParams["lat"] = latitude.toString()
        netParams["page"] = page.toString()
        netParams["page_size"] = "15"
        netParams["cityCode"] = SpUtils.get(_mActivity, "city_code", "").toString()
        NetworkClient.engine?.get(ApiEndpoints.getSolrSearchUrl(), netParams, object : ResponseListener {
            override fun onSuccess(response: String) {
                // The parameter shadows the field. For example, typing "a" then "ab" sends two
                // requests; if the reply for "a" arrives after keyword has become "ab", it is
                // discarded.
                if (keyword != this@MerchantSearchFragment.keyword) return
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; its data string is parsed again as the result
                // model, and totalPages is set before the list is updated.
                if (root != null && root.code == 20000) {
                    val searchResult = JSON.parseObject(root.data, MerchantSearchResult::class.java)
                    totalPages = searchResult.page_total
                    showSearchResult(searchResult)
                } else {
                    // loadFailed makes the next load-more retry the same page. A failed first page
                    // clears the list so the failure view shows. If root is null, the toast text
                    // is "null".
                    loadFailed = true
                    if (loadingMore) {
                        searchAdapter.loadMoreFail()
                    } else {

                        searchAdapter.emptyView = failureView
                        searchAdapter.setNewData(arrayListOf())
                    }
                    ToastUtils.showError(_mActivity, root?.msg.toString())
                }
            }

            // A network error is handled like a server error but shows no toast.
            override fun onError(httpException: HttpException) {
                if (keyword != this@MerchantSearchFragment.keyword) return
                loadFailed = true
                if (loadingMore) {
                    searchAdapter.loadMoreFail()
                } else {

                    searchAdapter.emptyView = failureView
                    searchAdapter.setNewData(arrayListOf())
                }
            }
        })
    }

    /**
     * An empty result ends load-more or clears the list. A non-empty one is diffed in on refresh,
     * appended on load-more, and on a new search is either set directly into an empty list or
     * diffed in.
     */
    private fun showSearchResult(searchResult: MerchantSearchResult) {
        if (searchResult.data == null || searchResult.data.isEmpty()) {
            if (loadingMore) {
                // Passing false keeps the end-of-list footer visible instead of hiding it.
                searchAdapter.loadMoreEnd(false)
            } else {
                 searchAdapter.setNewData(arrayListOf())
            }
        } else {
            if (refreshing) {
                diffCallback = DiffSearchCallback(searchResult.data)
                searchAdapter.setNewDiffData(diffCallback)
            } else if (loadingMore) {
                searchAdapter.addData(searchResult.data)
                searchAdapter.loadMoreComplete()
            } else {
                if (searchAdapter.data == null || searchAdapter.data.isEmpty()) {
                    searchAdapter.setNewData(searchResult.data)
                } else {
                    diffCallback = DiffSearchCallback(searchResult.data)
                    searchAdapter.setNewDiffData(diffCallback)
                }
            }
        }

        if (!searchAdapter.data.isNullOrEmpty()) {
            // The header is removed and rebuilt on each non-empty result, showing the current
            // keyword and the server's total count.
            searchAdapter.removeAllHeaderView()
            val head = layoutInflater.inflate(R.layout.item_merchant_search_head, binding?.secondRecyclerView?.parent as ViewGroup, false)
            head.findViewById<View>(R.id.tv_name).let { (it as TextView).text = keyword }
            head.findViewById<View>(R.id.tv_nums).let { (it as TextView).text = searchResult.total.toString() }
            searchAdapter.addHeaderView(head)
        }

        // The current box text becomes the highlight text, and the whole list is redrawn.
        applyKeyword(binding?.searchEdit?.text.toString().trim())

        if (refreshing) {
            // This turns load-more back on after onRefresh turned it off.
            searchAdapter.setEnableLoadMore(true)
        }
        loadingMore = false
        refreshing = false
        loadFailed = false
        // After any successful reply, an empty list shows the no-results view instead of the
        // loading or failure view.
        searchAdapter.emptyView = emptyView
    }

    override fun onLoadMoreRequested() {
        binding?.swipeRefresh?.isEnabled = false
        // For example, with page 2 and totalPages 2 the list ends; after a failed page 3, page
        // stays 3 and the same page is requested again.
        if (page >= totalPages) {
            searchAdapter.loadMoreEnd(false)
        } else if (loadFailed) {
            loadFailed = false
            loadingMore = true
            requestSearch(keyword)
        } else {
            loadingMore = true
            page++
            requestSearch(keyword)
        }
        // Pull-to-refresh is turned off only while this method runs and is turned back on before
        // it returns.
        binding?.swipeRefresh?.isEnabled = true
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more stays off from the pull until the reply arrives, so the two cannot overlap.
        searchAdapter.setEnableLoadMore(false)
        // The page is reset at once, but the request is sent only after the 1000 ms delay, when
        // the spinner is also hidden.
        page = 1
        Handler().postDelayed({
            // If the fragment is removed during the delay, no request is sent.
            if (isAdded) {
                loadFailed = false
                binding?.swipeRefresh?.isRefreshing = false
                requestSearch(keyword)
            }
        }, 1000)
    }

    /**
     * Both branches pass the keyword to setSearchText, so an empty keyword clears the highlight.
     */
    private fun applyKeyword(keyword: String) {
        if (keyword.isEmpty()) {
            searchAdapter.setSearchText("")
        } else {
            searchAdapter.setSearchText(keyword)
        }
        searchAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The soft keyboard is hidden whenever this fragment's view is destroyed.
        KeyboardUtils.hideKeyboard(_mActivity)
    }
}
