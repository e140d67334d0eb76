/*
 * Shows a paged list of merchants under one parent industry, filtered by a search box and by a
 * three-tab drop-down menu for sub-industry, distance and sort order. Search text, menu choices
 * and pull-to-refresh each set the shared state fields (page, keyword, industryFilter, distance,
 * sortType) and then call loadMerchants. Scrolling to the end does the same, except on the last
 * page. loadMerchants sends all of these with the current location as one GET request. Its
 * response goes through updateList, which diffs, appends or replaces rows depending on the
 * refreshing and loadingMore flags and then clears them.
 */
package com.tordatec.gzhc.fm.merchant

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.MerchantListBaseBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.merchant.adapter.DMenuIndustryAdapter
import com.tordatec.gzhc.fm.merchant.adapter.DMenuListAdapter
import com.tordatec.gzhc.fm.merchant.adapter.MerchantListAdapter
import com.tordatec.gzhc.fm.merchant.diff.DiffMerchantCallback
import com.tordatec.gzhc.fm.merchant.vm.MerchantListViewModel
import com.tordatec.gzhc.fm.model.SortType
import com.tordatec.gzhc.fm.model.merchant.MerchantIndustryResult
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

import java.util.TreeMap

/**
 * Serves as the swipe layout's refresh listener and the adapter's load-more listener; onRefresh is
 * also called directly from the empty and failure views.
 */
class MerchantListFragment : BaseFFragment<MerchantListBaseBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * view variable
     * */
    private lateinit var contentView: View
    /**
     * Three drop-down menu pages built in code and handed to the menu in this order, so entries 0,
     * 1 and 2 of TABS are their titles.
     */
    private lateinit var industryList: RecyclerView
    private lateinit var distanceList: RecyclerView
    private lateinit var sortList: RecyclerView
    private lateinit var listRecycler: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var emptyView: View
    private lateinit var failureView: View
    /**
     * Created in setupListView; every later method that touches the list assumes it is already
     * initialised.
     */
    private lateinit var merchantAdapter: MerchantListAdapter

    /**
     *
     * state variable
     * */
    private var firstLoad = true
    /**
     * Set when a request fails so the next load-more asks for the same page instead of page + 1;
     * cleared after a successful update and when a delayed refresh starts.
     */
    private var loadFailed = false
    /**
     * Passed to loadMoreEnd; false keeps the end-of-list footer visible instead of removing it.
     */
    private val loadMoreEndGone = false
    /**
     * refreshing and loadingMore tell updateList and the failure handlers which kind of request is
     * in flight; updateList resets both after each handled success.
     */
    private var refreshing = false
    private var loadingMore = false

    /**
     * location variable
     * */
    private var latitude = 0.0
    /**
     * Stay 0.0 until a location callback reports success; a failed fix keeps whatever values were
     * stored before.
     */
    private var longitude = 0.0

    /**
     * variable
     * */
    private var menuViews = ArrayList<View>()
    /**
     * 1-based page number sent with each request; pageTotal comes from the last successful
     * response, and onLoadMoreRequested stops once page reaches it.
     */
    private var page = 1
    private var pageTotal = 1
    /**
     * industryId is the parent industry from the arguments; industryFilter is what requests send,
     * and it equals industryId until a sub-industry row other than row 0 is picked.
     */
    private var industryId: String = ""
    private var industryFilter: String = ""
    /**
     * Trimmed search text; loadMerchants compares it with the name it was called with to drop
     * replies to older searches.
     */
    private var keyword: String = ""
    /**
     * sortType and distance start at the values that row 0 of the sort and distance menus set.
     */
    private var sortType = "1"
    private var distance = ""
    /**
     * Replaced with a callback over the new rows on each refresh that returns data.
     */
    private var diffCallback = DiffMerchantCallback(ArrayList())

    /**
     * Lets a caller set the next page number directly; the next loadMerchants call sends it
     * unchanged.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    /**
     * Builds a new instance with the parent industry id stored under "industry", the key initView
     * reads and requires to be non-null.
     */
    fun newInstance(str: String): MerchantListFragment {
        val args = Bundle()
        args.putString("industry", str)
        val fragment = MerchantListFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Created on first access, with a factory that passes this fragment to the view model's
     * constructor.
     */
    private val viewModel by lazy {
        createViewModel(MerchantListViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MerchantListViewModel(this@MerchantListFragment) as T
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Read before setupViews, whose industry menu asks for the sub-industries of industryId.
        val bundle = arguments
        industryId = bundle!!.getString("industry")!!
        industryFilter = industryId

        setupViews()

        // Each text change restarts paging at page 1 and clears loadingMore so the reply replaces
        // the list; clearing the box also hides the field with a slide-out animation and reloads
        // with no name filter.
        mBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    mBinding?.etSearch?.visibility = View.GONE
                    mBinding?.etSearch?.animation = AnimationUtils.makeOutAnimation(_mActivity, true)
                    page = 1
                    keyword = ""
                    loadingMore = false
                    loadMerchants("")
                } else {
                    page = 1
                    // Because of the trim, text that differs only in edge spaces sends the same
                    // name: "ab " after "ab" requests "ab" again.
                    keyword = mBinding?.etSearch?.text.toString().trim()
                    loadingMore = false
                    loadMerchants(keyword)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mBinding?.setViewModel(viewModel)
        mBinding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        // Only stores a successful fix and starts no load; loadData makes its own location request
        // before the first list load.
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(amapLocation: AMapLocation?) {
                amapLocation?.let { it ->
                    if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                }
            }
        })
    }

    /**
     * [start] load more
     * */
    override fun onLoadMoreRequested() {
        // loadMerchants is asynchronous, so the swipe layout is disabled only while this method
        // runs, not until the page arrives.
        swipeRefresh.isEnabled = false
        // Example: with pageTotal 3, page 3 shows the end footer; page 2 with no earlier failure
        // becomes 3 and loads, while after a failure page stays 2 and is retried.
        if (page >= pageTotal) {
            merchantAdapter.loadMoreEnd(loadMoreEndGone)
        } else {
            if (loadFailed) {
                // load failed
                loadFailed = false
                loadingMore = true
                loadMerchants(keyword)
            } else {
                loadingMore = true
                ++page
                // load more request
                loadMerchants(keyword)
            }
        }
        swipeRefresh.isEnabled = true

    }

    /**
     * [start] refresh
     * */
    override fun onRefresh() {
        refreshing = true
        // Keeps a scroll to the end from appending a page while page 1 reloads; updateList turns
        // load-more back on when refreshing is set.
        merchantAdapter.setEnableLoadMore(false)

        page = 1

        // request data
        Handler().postDelayed({
            // The delayed request is dropped if the fragment is removed when the 1000 ms delay
            // ends.
            if (isAdded) {
                // Clearing loadFailed makes the next load-more ask for the next page.
                loadFailed = false
                swipeRefresh.isRefreshing = false

                loadMerchants(keyword)
            }
        }, 1000)
    }


    private fun setupViews() {
        // The menu lists must exist before they go into menuViews, and setupListView creates
        // contentView, so setDropDownMenu needs this order.
        setupIndustryMenu()
        setupDistanceMenu()
        setupSortMenu()

        menuViews.add(industryList)
        menuViews.add(distanceList)
        menuViews.add(sortList)

        setupListView()

        mBinding?.dmSort?.setDropDownMenu(TABS, menuViews, contentView)
    }


    private fun setupListView() {
        // Inflated without a parent because the drop-down menu takes it as its content view.
        contentView = layoutInflater.inflate(R.layout.layout_merchant_list_content, null)

        listRecycler = contentView.findViewById<View>(R.id.rv_list) as RecyclerView
        swipeRefresh = contentView.findViewById<View>(R.id.swipeLayout) as SwipeRefreshLayout

        swipeRefresh.setOnRefreshListener(this)
        val primaryColor = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        swipeRefresh.setColorSchemeColors(primaryColor)

        val datas = ArrayList<MerchantListBean.DataBean>()
        merchantAdapter = MerchantListAdapter(datas)

        // The loading layout stays as placeholder until the first reply; updateList later swaps in
        // emptyView.
        merchantAdapter.setEmptyView(R.layout.layout_loading, listRecycler.parent as ViewGroup)
        merchantAdapter.openLoadAnimation()
        merchantAdapter.isFirstOnly(false)
        merchantAdapter.setOnLoadMoreListener(this, listRecycler)

        // Asks for the next page when the user scrolls within three rows of the end.
        merchantAdapter.setPreLoadNumber(3)

        listRecycler.adapter = merchantAdapter

        merchantAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Reads the id from the adapter's current data at the tapped position and opens
                // the detail screen for that merchant.
                this@MerchantListFragment.start(MerchantDetailFragment().withMerchantId((merchantAdapter.data[position] as MerchantListBean.DataBean).id))
            }
        }

        // Shown after a successful load with no rows; tapping it refreshes with the current
        // filters and search text.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, listRecycler.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            onRefresh()
        }

        // Shown when there is no network or a first-page request fails; its reload button
        // refreshes.
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, listRecycler.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }

        // Runs only after merchantAdapter and both state views exist, because the load paths write
        // to them.
        loadData()
    }

    private fun loadData() {
        // With no network, it only shows the failure view and an error toast; no request is sent
        // until the user reloads.
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            //no network
            merchantAdapter.setEmptyView(failureView)
            ToastUtils.showError(_mActivity, "请检查网络连接")
        } else {
            // start loading
            LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
                override fun onLocationResult(amapLocation: AMapLocation?) {
                    amapLocation?.let { it ->
                        if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                            latitude = it.latitude
                            longitude = it.longitude
                        }
                    }
                    loadMerchants(keyword)
                }
            })

        }
    }

    fun loadMerchants(merchantName: String) {
        // The first call skips showLoading because the loading layout is already the empty view;
        // later calls show the loading indicator, which each handled reply hides.
        if (!firstLoad)
            showLoading()
        firstLoad = false

        // TreeMap keeps the parameters sorted by key; every value is a string, e.g. page 2 and
        // size 15 are sent as "2" and "15".
        val paramMap = TreeMap<String, String>()
        paramMap["lat"] = latitude.toString()
        paramMap["lon"] = longitude.toString()
        paramMap["name"] = merchantName
        paramMap["industry"] = industryFilter
        paramMap["sort"] = sortType
        paramMap["distance"] = distance
        // City code comes from stored preferences, with an empty default when none is saved.
        paramMap["cityCode"] = SpUtils.get(_mActivity, "city_code", "").toString()
        paramMap["page"] = page.toString()
        paramMap["page_size"] = 15.toString()

        NetworkClient.instance.engine?.get(ApiEndpoints.getMerchantListUrl(), paramMap, object : ResponseListener {
            override fun onSuccess(result: String) {
                // Drops a reply whose name no longer matches keyword: if the user typed "ab" then
                // "abc", a late reply for "ab" is ignored.
                if (merchantName != keyword) return
                val rootStruct = JSON.parseObject(result, Response4Root::class.java)
                // Only code 20000 counts as success; a null body or any other code takes the
                // failure branch.
                if (rootStruct != null && rootStruct.code == 20000) {
                    //get merchant list data success
                    val merchantListStruct = JSON.parseObject(rootStruct.data, MerchantListBean::class.java)

                    // Stored before updateList so the next onLoadMoreRequested compares page with
                    // the new total.
                    pageTotal = merchantListStruct.page_total

                    updateList(merchantListStruct)
                } else {
                    // loadFailed makes the next load-more ask for the same page again.
                    loadFailed = true
                    // A failed load-more marks the footer as failed and keeps the rows already
                    // shown; a failed full load clears the list so failureView appears.
                    if (loadingMore) {
                        merchantAdapter.loadMoreFail()
                    } else {
                        merchantAdapter.setEmptyView(failureView)
                        merchantAdapter.setNewData(ArrayList())
                    }
                    loadingMore = false
                    ToastUtils.showError(_mActivity, rootStruct?.msg.toString())
                }
                hideLoading()
            }

            override fun onError(e: HttpException) {
                if (merchantName != keyword) return
                loadFailed = true
                if (loadingMore) {
                    merchantAdapter.loadMoreFail()
                } else {
                    merchantAdapter.setEmptyView(failureView)
                    merchantAdapter.setNewData(ArrayList())
                }
                loadingMore = false
                ToastUtils.showMessageRes(FmApp.getInstance(), R.string.net_server_error, false)
                hideLoading()
            }
        })

    }

    /**
     * Example: with loadingMore set and 15 new rows, they are appended after the existing rows;
     * with both flags clear, they replace the list.
     */
    private fun updateList(merchantListStruct: MerchantListBean) {
        if (merchantListStruct.data == null || merchantListStruct.data.isEmpty()) {
            // An empty page while loading more means nothing further is left, so the end footer is
            // shown.
            if (loadingMore) {
                merchantAdapter.loadMoreEnd(loadMoreEndGone)
            } else {
                merchantAdapter.setNewData(ArrayList())
            }
        } else {
            if (refreshing) {
                diffCallback = DiffMerchantCallback(merchantListStruct.data)
                // A refresh diffs the new rows against the shown ones instead of swapping the
                // whole list.
                merchantAdapter.setNewDiffData(diffCallback)
            } else if (loadingMore) {
                merchantAdapter.addData(merchantListStruct.data)
                merchantAdapter.loadMoreComplete()
            } else {
                merchantAdapter.setNewData(merchantListStruct.data)
            }
        }
        if (refreshing) {
            merchantAdapter.setEnableLoadMore(true)
        }
        loadingMore = false
        refreshing = false
        loadFailed = false
        // Set after the data so a later empty result shows the search-empty view instead of the
        // loading placeholder.
        merchantAdapter.setEmptyView(emptyView)
    }

    /**
     * Fetches the sub-industries of industryId once, when the menu is built, sending the location
     * and distance held at that moment.
     */
    private fun setupIndustryMenu() {
        industryList = RecyclerView(requireContext())

        // get data
        val paramMap = TreeMap<String, String>()
        paramMap["pId"] = industryId
        paramMap["lon"] = longitude.toString()
        paramMap["lat"] = latitude.toString()
        paramMap["distance"] = distance
        paramMap["cityCode"] = SpUtils.get(_mActivity, "city_code", "").toString()
        paramMap["merchantName"] = ""

        NetworkClient.instance.engine?.get(ApiEndpoints.getIndustryMerchantListUrl(), paramMap, object : ResponseListener {
            override fun onSuccess(result: String) {

                val rootStruct = JSON.parseObject(result, Response4Root::class.java)

                // Until this succeeds the industry list has no adapter; on failure it only shows a
                // toast.
                if (rootStruct?.code == 20000) {
                    val merchantIndustryResult = JSON.parseObject(rootStruct.data, MerchantIndustryResult::class.java)
                    val industries = merchantIndustryResult.industries

                    val industryAdapter = DMenuIndustryAdapter(industries)
                    industryList.layoutManager = LinearLayoutManager(context)
                    industryList.adapter = industryAdapter

                    // Row 0 starts selected and stands for all sub-industries: choosing it
                    // restores the TABS[0] title and filters by the parent industryId.
                    industryAdapter.setSelectedPosition(0)
                    industryAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                            industryAdapter.setSelectedPosition(i)
                            mBinding?.dmSort?.setTabText(if (i == 0) TABS[0] else merchantIndustryResult.industries[i].name)
                            // Example: tapping row 2 sends industries[2].id as the industry filter
                            // and puts its name on the tab.
                            industryFilter = if (i == 0) industryId else merchantIndustryResult.industries[i].id
                            mBinding?.dmSort?.closeMenu()
                            page = 1
                            loadMerchants(keyword)
                        }
                    }
                } else {
                    ToastUtils.showMessage(FmApp.getInstance(), rootStruct?.msg ?: getString(R.string.net_server_error))
                }

            }

            override fun onError(e: HttpException) {
                ToastUtils.showMessageRes(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun setupDistanceMenu() {
        distanceList = RecyclerView(requireContext())
        val sortTypes = arrayListOf(SortType("全城"), SortType("1km"), SortType("3km"), SortType("5km"), SortType("10km"))
        val distanceAdapter = DMenuListAdapter(sortTypes)
        distanceList.layoutManager = LinearLayoutManager(context)
        distanceList.adapter = distanceAdapter
        distanceAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                distanceAdapter.setSelectedPosition(position)
                mBinding?.dmSort?.setTabText(if (position == 0) TABS[1] else sortTypes[position].name)
                // Maps the row to a radius in metres, e.g. row 2 ("3km") sends "3000"; row 0 sends
                // an empty value and restores the TABS[1] title.
                when (position) {
                    0 -> distance = ""
                    1 -> distance = "1000"
                    2 -> distance = "3000"
                    3 -> distance = "5000"
                    4 -> distance = "10000"
                }
                page = 1
                loadMerchants(keyword)
                mBinding?.dmSort?.closeMenu()
            }
        }
    }

    private fun setupSortMenu() {
        sortList = RecyclerView(requireContext())
        val sortTypes = arrayListOf(SortType("默认排序"), SortType("离我最近"), SortType("好评优先"), SortType("销量最高"))
        val sortAdapter = DMenuListAdapter(sortTypes)
        sortList.layoutManager = LinearLayoutManager(context)
        sortList.adapter = sortAdapter
        sortAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                sortAdapter.setSelectedPosition(position)
                mBinding?.dmSort?.setTabText(if (position == 0) TABS[2] else sortTypes[position].name)
                // Rows 0 to 3 send sort codes "1" to "4"; row 0 also restores the default TABS[2]
                // title.
                when (position) {
                    0 -> sortType = "1"
                    1 -> sortType = "2"
                    2 -> sortType = "3"
                    3 -> sortType = "4"
                }
                page = 1
                loadMerchants(keyword)
                mBinding?.dmSort?.closeMenu()
            }
        }
    }


    override fun onBackPressedSupport(): Boolean {
        // Closes an open menu but still returns whatever the base implementation decides for this
        // back press.
        if (mBinding?.dmSort?.isShowing!!) {
            mBinding?.dmSort?.closeMenu()
        }
        return super.onBackPressedSupport()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_merchant
    }


    companion object {
        /**
         * Default tab titles in menu order: industry, distance, sort; each menu puts its own entry
         * back when row 0 is chosen.
         */
        val TABS = arrayListOf("全部分类", "全城", "默认排序")
    }


}
