/*
 * Shows a paged, searchable list of merchants near the device and lets the user submit one as an
 * advertisement application tied to the merchant id passed in the arguments. initView reads that
 * id, wires search, swipe-refresh and load-more, starts a location lookup and requests page 1. The
 * flags refreshing, loadingMore and requestFailed, together with page and pageTotal, are shared
 * state. Callers set them before requestMerchants, and renderList or the failure branches read
 * them to choose how the adapter changes, then reset them. A response is discarded when the search
 * text changed after its request was sent.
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
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.RecommendMerchantBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MerchantListAdapter
import com.tordatec.gzhc.fm.merchant.diff.DiffMerchantCallback
import com.tordatec.gzhc.fm.model.bean.AddMerchantAdBean
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.ArrayList
import java.util.TreeMap

class RecommendMerchantListFragment : BaseFFragment<RecommendMerchantBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Sent as lat/lon with every list request; these stay 0.0 until a successful location result
     * arrives.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private lateinit var adapter: MerchantListAdapter
    /**
     * Set when the last list request failed, so the next load-more retries the same page instead
     * of advancing.
     */
    private var requestFailed: Boolean = false
    /**
     * Set by onRefresh so renderList replaces contents through the diff callback and turns
     * load-more back on.
     */
    private var refreshing: Boolean = false
    /**
     * True while a next-page request is pending; it decides whether results are appended or
     * replace the list, and whether a failure uses loadMoreFail or the failure view.
     */
    private var loadingMore: Boolean = false
    /**
     * Shown after every successful render, so a result with no items shows the search-empty
     * layout; tapping it refreshes.
     */
    private lateinit var emptyView: View
    /**
     * Shown only when a first-page or refresh request fails; its reload text refreshes.
     */
    private lateinit var failureView: View
    private lateinit var tipDialog: QMUITipDialog
    private var merchantId = ""

    private var diffCallback = DiffMerchantCallback(ArrayList())
    /**
     * Pages are 1-based; pageTotal comes from the server's page_total, and load-more stops once
     * page reaches it.
     */
    private var page: Int = 1
    private var pageTotal: Int = 1
    private var searchName: String = ""

    /**
     * Declared as a member rather than in a companion, so it is called on an existing instance and
     * returns a new fragment carrying the id under "id".
     */
    fun newInstance(merchantId: String): RecommendMerchantListFragment {
        val args = Bundle()
        args.putString("id", merchantId)
        val fragment = RecommendMerchantListFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The !! throws if no arguments were set; a missing "id" key yields an empty string.
        merchantId = arguments!!.getString("id", "")
        // Must run before requestMerchants: the request shows tipDialog and its callbacks use
        // adapter, both lateinit and assigned in this setup.
        setupLocationAndDialog()
        requestMerchants()
    }

    private fun setupLocationAndDialog() {
        setupListeners()
        tipDialog = QMUITipDialog.Builder(_mActivity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("请稍后...")
            .create()
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                location?.let {
                    // Only a successful fix updates the coordinates; otherwise the previous
                    // values, 0.0 at first, are kept.
                    if (it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                }
            }
        })
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        getBinding()?.swipeRefreshLayout?.run {
            setOnRefreshListener(this@RecommendMerchantListFragment)
        }
        getBinding()?.swipeRefreshLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        adapter = MerchantListAdapter(ArrayList())
        // The loading layout is the empty view until the first response swaps in emptyView or
        // failureView.
        adapter.setEmptyView(R.layout.layout_loading, getBinding()?.recyclerView?.parent as ViewGroup)
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)
        adapter.setOnLoadMoreListener(this, getBinding()?.recyclerView)
        // Asks for the next page before the user reaches the very end, here when 3 items remain.
        adapter.setPreLoadNumber(3)
        getBinding()?.recyclerView?.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("温馨提示")
                .setMessage("是否设置该门店为身边好店?")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    val merchant = adapter.data[position]
                    submitMerchantAd(merchant)
                    dialog.dismiss()
                }
                .create()
                .show()
        }

        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener { onRefresh() }

        failureView =
            layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.recyclerView?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }
    }

    private fun setupListeners() {
        getBinding()?.ivBack?.setOnClickListener { pop() }
        getBinding()?.etSearch?.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each text change resets to page 1 and sends a request, so typing "abc" sends
                // three; only the response whose snapshot still matches searchName is applied.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    searchName = getBinding()?.etSearch?.text.toString().trim()
                    page = 1
                    loadingMore = false
                    requestMerchants()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        // Same reset as a text change, using the current trimmed text.
        getBinding()?.tvSearch?.setOnClickListener {
            searchName = getBinding()?.etSearch?.text.toString().trim()
            page = 1
            loadingMore = false
            requestMerchants()
        }
    }

    private fun requestMerchants() {
        // Snapshot of the search text, compared in both callbacks to drop responses for an older
        // query.
        val name = searchName
        // TreeMap orders the parameters by key: lat, lon, name, page, page_size.
        val params = TreeMap<String, String>().apply {
            put("lat", latitude.toString())
            put("lon", longitude.toString())
            put("name", searchName)
            put("page", page.toString())
            // Fixed page size of 15, so pageTotal counts pages of 15 items.
            put("page_size", "15")
        }
        tipDialog.show()
        NetworkClient.engine?.get(ApiEndpoints.getMerchantListUrl(), params, object : ResponseListener {
            override fun onSuccess(result: String) {
                if (name != searchName) return
                val response = JSON.parseObject(result, Response4Root::class.java)
                // Only code 20000 is handled as success; any other code, or a null parse result,
                // takes the failure branch.
                if (response?.code == 20000) {
                    val bean = JSON.parseObject(response.data, MerchantListBean::class.java)
                    // Stored before rendering so the next onLoadMoreRequested compares against the
                    // new total.
                    pageTotal = bean.page_total
                    renderList(bean)
                } else {
                    requestFailed = true
                    // A failed load-more keeps the items already shown; a failed first page clears
                    // the list and shows failureView.
                    if (loadingMore) {
                        adapter.loadMoreFail()
                    } else {
                        adapter.setEmptyView(failureView)
                        adapter.setNewData(ArrayList())
                    }
                    loadingMore = false
                    ToastUtils.showError(_mActivity, response?.msg.toString())
                }
                tipDialog.dismiss()
            }

            override fun onError(e: HttpException) {
                if (name != searchName) return
                requestFailed = true
                if (loadingMore) {
                    adapter.loadMoreFail()
                } else {
                    adapter.setEmptyView(failureView)
                    adapter.setNewData(ArrayList())
                }
                loadingMore = false
                ToastUtils.showResource(FmApp.instance, R.string.net_server_error, false)
                tipDialog.dismiss()
            }
        })
    }

    private fun renderList(bean: MerchantListBean) {
        // An empty page ends paging during load-more; otherwise the list is cleared and emptyView
        // then shows.
        if (bean.data.isNullOrEmpty()) {
            if (loadingMore) {
                adapter.loadMoreEnd(false)
            } else {
                adapter.setNewData(ArrayList())
            }
        } else {
            // refreshing is checked first, so if both flags are set the diff replacement wins over
            // appending.
            if (refreshing) {
                diffCallback = DiffMerchantCallback(bean.data!!)
                adapter.setNewDiffData(diffCallback)
            } else if (loadingMore) {
                adapter.addData(bean.data!!)
                adapter.loadMoreComplete()
            } else {
                adapter.setNewData(bean.data!!)
            }
        }
        // Load-more was turned off in onRefresh and is turned back on only here, after a
        // successful refresh.
        if (refreshing) {
            adapter.setEnableLoadMore(true)
        }
        loadingMore = false
        refreshing = false
        requestFailed = false
        adapter.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        getBinding()?.swipeRefreshLayout?.isEnabled = false
        // With pageTotal 3 and page 3, paging ends; with page 2, page becomes 3 and is requested.
        if (page >= pageTotal) {
            adapter.loadMoreEnd(false)
        } else {
            // After a failed request, load-more asks for the same page again.
            if (requestFailed) {
                // page is left unchanged here, so the failed page number is requested again.
                requestFailed = false
                loadingMore = true
                requestMerchants()
            } else {
                loadingMore = true
                page++
                requestMerchants()
            }
        }
        getBinding()?.swipeRefreshLayout?.isEnabled = true
    }

    override fun onRefresh() {
        // Load-more is turned off at once so no next-page request overlaps the refresh.
        refreshing = true
        adapter.setEnableLoadMore(false)
        page = 1
        // Reload the first page after a short delay, only while the fragment is added
        Handler().postDelayed({
            // Skipped if the fragment is removed during the 1000 ms delay.
            if (isAdded) {
                // Clears the failure flag and stops the spinner before page 1 is requested.
                requestFailed = false
                getBinding()?.swipeRefreshLayout?.isRefreshing = false
                requestMerchants()
            }
        }, 1_000)
    }

    private fun submitMerchantAd(datum: MerchantListBean.DataBean) {
        // The stored user is looked up by the saved account id; its random_str is used below as
        // the signing key.
        val account = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // A stored user with a signing key is required; otherwise ask for a new login
        if (account == null || account.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            this@RecommendMerchantListFragment.startWithPopTo(
                LoginFragment().newInstance(),
                MainFragment::class.java,
                false
            )
            return
        }

        // The fixed strings and type 3 set where the ad is placed; content and adMerchantId both
        // hold the chosen merchant's id, while merchantId is this fragment's own id.
        val submitBean = AddMerchantAdBean()
        submitBean.title = datum.name
        submitBean.content = datum.id
        submitBean.sys = "dxy_app"
        submitBean.position = "order_detail"
        submitBean.district = "good_merchant_recommend"
        submitBean.adAccountId = AppStorage.getAccountId()
        submitBean.adMerchantId = datum.id
        submitBean.merchantId = merchantId
        submitBean.type = 3
        submitBean.img = datum.img

        // Computed after every other field is set, since the signature is derived from the bean
        // and the account's random_str.
        submitBean.sign = ApiSigner.signObject(account.random_str, submitBean)
        val option = ApiSigner.createRequestForUser(account)

        NetworkClient.engine
            ?.post(ApiEndpoints.getAdvertisementApplyUrl(), submitBean.toString(), option, object : ResponseListener {
                override fun onSuccess(result: String) {
                    val response = JSON.parseObject(result, Response4Root::class.java)
                    if (response?.code == 20000) {
                        ToastUtils.show(FmApp.instance, "投放成功,请等待审核")
                        // The list is closed after 300 ms, and only if the fragment is still
                        // resumed then.
                        Handler().postDelayed({
                            if (isResumed) {
                                pop()
                            }
                        }, 300)
                    } else {
                        // Falls back to the generic server-error text when the response or its msg
                        // is null.
                        ToastUtils.show(FmApp.instance, response?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(e: HttpException) {
                    ToastUtils.showResource(FmApp.instance, R.string.net_server_error, false)
                }
            })
    }

    /**
     * Layout inflated by the base fragment, which provides the binding used throughout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_merchant_list
    }
}
