/*
 * Shows a paged, pull-to-refresh list of merchants for the stored account, fetched with the
 * device's coordinates. On data init, a location request runs and its callback stores the
 * coordinates (0.0 if it fails), then calls loadMerchants. loadMerchants sends a GET. A good
 * response is parsed into a MerchantListBean and handed to handleMerchantList, while a failed one
 * shows failureView or a load-more failure. The flags refreshing, loadingMore and loadFailed, set
 * before a fetch and cleared after it, decide whether rows are replaced, appended or retried. page
 * and pageTotal limit load-more, and a skeleton covers only the first fetch.
 */
package com.tordatec.gzhc.fm.fans

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.RefreshListBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.fans.adapter.MerchantAdapter
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import java.util.TreeMap

class FansMerchantFragment : BaseFFragment<RefreshListBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private lateinit var mAdapter: MerchantAdapter
    /**
     * Set on every failed fetch and cleared on success or when a refresh runs; while true, the
     * next load-more repeats the current page instead of advancing.
     */
    private var loadFailed: Boolean = false
    private var refreshing: Boolean = false
    private var loadingMore: Boolean = false
    private lateinit var skeletonScreenBuilder: RecyclerViewSkeletonScreen.Builder
    private lateinit var emptyView: View
    private lateinit var failureView: View
    /**
     * Both stay 0.0 until a location arrives and are reset to 0.0 when it fails; they are sent as
     * request parameters in either case.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * True until the first response or error arrives; only that fetch shows and later hides the
     * skeleton.
     */
    private var firstLoad = true
    private var page = 1
    /**
     * Starts at 1, so a load-more before any data arrives finds 1 >= 1 and ends the list at once;
     * afterwards it holds page_total from the latest good response.
     */
    private var pageTotal = 1

    /**
     * This is a member function, so it needs an existing instance; it returns a new fragment with
     * empty arguments.
     */
    fun newInstance(): FansMerchantFragment {
        val args = Bundle()
        val fragment = FansMerchantFragment()
        fragment.arguments = args
        return fragment
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initViews()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initLocation()
    }

    private fun initViews() {
        initTopBar()
        mBinding?.swipeRefresh!!.setOnRefreshListener(this)
        mBinding?.swipeRefresh!!.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        mAdapter = MerchantAdapter(mutableListOf())
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        val recyclerView = mBinding?.recyclerView!!
        mAdapter.setOnLoadMoreListener(this, recyclerView)
        // Asks for the next page before the last row is reached, with a lead of 3 rows.
        mAdapter.setPreLoadNumber(3)
        recyclerView.adapter = mAdapter

        val inflater = layoutInflater
        // Inflated against the list's parent only for its layout parameters and left unattached;
        // the adapter shows it as its empty view.
        emptyView = inflater.inflate(R.layout.layout_search_empty, recyclerView.parent as ViewGroup, false)
        emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })

        failureView = inflater.inflate(R.layout.layout_loading_failure, recyclerView.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })

        // The 15 placeholder rows match the page_size of 15 sent with each request.
        skeletonScreenBuilder = Skeleton.bind(mBinding?.recyclerView)
        skeletonScreenBuilder.adapter(mAdapter)
            .shimmer(true)
            .angle(20)
            .frozen(false)
            .duration(1200)
            .count(15)
            .load(R.layout.item_merchant_skeleton_layout)
    }


    private fun initTopBar() {
        mBinding?.topBar!!.setTitle("签约商家")
        mBinding?.topBar!!.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
    }


    private fun initLocation() {
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                // The location is used only when it is present and reports success; the list loads
                // whether or not that holds.
                if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    latitude = location.latitude
                    longitude = location.longitude
                } else {
                    latitude = 0.0
                    longitude = 0.0
                }
                //加载列表
                loadMerchants()
            }
        })
    }


    private fun loadMerchants() {
        // Kept local and captured by the callbacks, so each callback hides only the skeleton this
        // call showed; on later loads it stays null.
        var skeletonScreen: RecyclerViewSkeletonScreen? = null
        // A TreeMap keeps the parameters ordered by key.
        val params = TreeMap<String, String>()
        params["account_id"] = AppStorage.getAccountId()
        params["lat"] = latitude.toString()
        params["lon"] = longitude.toString()
        params["page"] = page.toString()
        params["page_size"] = "15"

        if (firstLoad) {
            skeletonScreen = skeletonScreenBuilder.show()
        }

        NetworkClient.engine?.get(ApiEndpoints.getFansMerchantUrl(), params, object : ResponseListener {
            override fun onSuccess(response: String) {
                if (firstLoad) {
                    // The skeleton is hidden one second after the first response, and only if the
                    // fragment is still added both now and when the delay ends.
                    if (isAdded) {
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                if (isAdded) skeletonScreen?.hide()
                            }
                        }, 1000L)
                    }
                    firstLoad = false
                }

                // A body that cannot be parsed becomes null and takes the same failure branch as
                // any code other than 20000.
                val response4Root = try {
                    JSON.parseObject(response, Response4Root::class.java)
                } catch (e: JSONException) {
                    null
                }
                if (response4Root != null && response4Root.code == 20000) {
                    val merchantListBean = JSON.parseObject(response4Root.data, MerchantListBean::class.java)
                    merchantListBean?.let {
                        handleMerchantList(it)
                    }

                } else {
                    //服务器繁忙
                    loadFailed = true
                    // A failed load-more keeps the current rows and shows the adapter's load-more
                    // failure footer; any other failure clears the list so failureView appears.
                    if (loadingMore) {
                        mAdapter.loadMoreFail()
                    } else {
                        mAdapter.emptyView = failureView
                        mAdapter.setNewData(mutableListOf())
                    }
                    loadingMore = false
                    // Shows the server's msg when the body parsed, otherwise the fixed busy text.
                    ToastUtils.show(FmApp.getInstance(), response4Root?.msg ?: "服务器繁忙,请稍后再试")
                }
            }

            override fun onError(httpException: HttpException) {
                // On the first load the toast waits with the skeleton and appears only if the
                // fragment is still resumed after one second.
                if (firstLoad) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (isAdded) skeletonScreen?.hide()
                            if (isResumed) {
                                ToastUtils.show(FmApp.getInstance(), "服务器繁忙,请稍后再试")
                            }
                        }
                    }, 1000L)
                    firstLoad = false
                } else {
                    ToastUtils.show(FmApp.getInstance(), "服务器繁忙,请稍后再试")
                }

                // Network errors end the same way as failed server responses.
                loadFailed = true
                if (loadingMore) {
                    mAdapter.loadMoreFail()
                } else {
                    mAdapter.emptyView = failureView
                    mAdapter.setNewData(mutableListOf())
                }
                loadingMore = false
            }
        })

    }


    /**
     * Picks replace or append from the flags set before the fetch. Example: a refresh returning 15
     * rows replaces the list, while a load-more of page 2 returning 15 rows appends them and
     * completes the footer. An empty page during load-more ends the list; otherwise it clears the
     * list.
     */
    private fun handleMerchantList(merchantListBean: MerchantListBean) {
        pageTotal = merchantListBean.page_total
        if (merchantListBean.data == null || merchantListBean.data.isEmpty()) {
            if (loadingMore) {
                mAdapter.loadMoreEnd(false)
            } else {
                mAdapter.setNewData(mutableListOf())
            }
        } else {
            if (refreshing) {
                mAdapter.setNewData(merchantListBean.data)
            } else if (loadingMore) {
                mAdapter.addData(merchantListBean.data)
                mAdapter.loadMoreComplete()
            } else {
                mAdapter.setNewData(merchantListBean.data)
            }
        }

        loadingMore = false
        refreshing = false
        loadFailed = false
        // Puts emptyView back in place of failureView, so an empty result now shows "empty" rather
        // than "failed".
        mAdapter.emptyView = emptyView
    }


    override fun onLoadMoreRequested() {
        // Refresh is re-enabled below right after the fetch is sent, not when it returns, because
        // loadMerchants is asynchronous.
        mBinding?.swipeRefresh!!.isEnabled = false
        // Example: with pageTotal 3, a request while on page 3 ends the list; on page 2 it fetches
        // page 3.
        if (page >= pageTotal) {
            mAdapter.loadMoreEnd(false)
        } else {
            // After any failure, load-more asks for the same page again.
            if (loadFailed) {
                loadFailed = false
                loadingMore = true
                loadMerchants()
            } else {
                loadingMore = true
                page++
                loadMerchants()
            }
        }
        mBinding?.swipeRefresh!!.isEnabled = true
    }


    /**
     * Resets to page 1 and blocks load-more straight away. The fetch itself waits one second. If
     * the fragment is removed by then, nothing is fetched.
     */
    override fun onRefresh() {
        refreshing = true
        // Keeps a scroll from starting a page fetch during the one-second wait, while page is
        // already reset to 1.
        mAdapter.setEnableLoadMore(false)
        page = 1

        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (isAdded) {
                    loadFailed = false
                    // The spinner stops when the fetch starts, not when it returns.
                    mBinding?.swipeRefresh!!.isRefreshing = false
                    mAdapter.setEnableLoadMore(true)
                    loadMerchants()
                }
            }
        }, 1000)
    }


    /**
     * Supplies the layout the base class inflates into the binding used above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_merchant
    }

}
