/*
 * Shows one merchant's payment records as a paged list grouped by payment date, with
 * pull-to-refresh, load-more and a detail screen for each entry. initView reads the fragment
 * arguments and builds the views, and onLazyInitView then makes the first call to loadRecords.
 * loadRecords sends a signed request for currentPage, and its callback hands the parsed result to
 * showResult. What showResult does with the rows depends on which of the isRefreshing and
 * isLoadingMore flags is set. onRefresh, onLoadMoreRequested and onFragmentResult only change
 * currentPage and the flags before calling loadRecords. They all rely on initRecyclerView having
 * created the adapter and the empty and failure views first.
 */
package com.tordatec.gzhc.fm.merchant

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
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.UserInfoBinding2
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.PayeeRecordAdapter
import com.tordatec.gzhc.fm.merchant.vm.PayeeRecordDetailFragment
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordSection
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

/**
 * The fragment is its own swipe-refresh and load-more listener, so both gestures end up in
 * loadRecords with different flag settings.
 */
class SalesmanPayeeRecordFragment : BaseFFragment<UserInfoBinding2>(),
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 上次请求有问题
     */
    private var requestFailed = false
    /**
     * 是否在刷新中(onRefresh)
     */
    private var isRefreshing = false
    /**
     * 是否正在加载中(loadMore)
     */
    private var isLoadingMore = false
    /**
     * This is created in initRecyclerView, so loadRecords and its callbacks must not run before
     * initView.
     */
    private lateinit var mAdapter: PayeeRecordAdapter
    /**
     * 空视图
     */
    private lateinit var emptyView: View
    /**
     * This becomes the adapter's empty view when a request fails outside load-more, which shows it
     * in place of the emptied list.
     */
    private lateinit var failureView: View
    /**
     * This is sent as the merchantId request parameter and also passed to ShopPayeeFragment.
     */
    private var merchantId = ""
    /**
     * This is used only to build the title text.
     */
    private var merchantName = ""
    /**
     * This is used only when opening ShopPayeeFragment.
     */
    private var merchantAccountId = ""
    /**
     * loadRecords skips showLoading while this is true and then sets it to false, so only requests
     * after the first show the loading dialog.
     */
    private var alreadyFirstLoad = true
    /**
     * This is the 1-based page sent as "page". onRefresh and onFragmentResult reset it to 1, and
     * load-more adds 1 to it.
     */
    private var currentPage = 1
    /**
     * This comes from the pages field of each successful reply. For example, with pages = 3,
     * load-more stops once currentPage reaches 3.
     */
    private var totalPage = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_salesman_payee_record
    }

    /**
     * This is called on an existing instance but returns a new fragment. Its keys must match the
     * ones initView reads. A null merchantId is read back as "" because getString with a default
     * returns the default for a null value.
     */
    fun newInstance(merchantId: String?, merchantName: String, merchantAccountId: String): SalesmanPayeeRecordFragment {
        val bundle = Bundle()
        bundle.putString("merchant_id", merchantId)
        bundle.putString("merchant_name", merchantName)
        bundle.putString("merchant_account_id", merchantAccountId)
        val fragment = SalesmanPayeeRecordFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * This runs on every visibility change, so the status bar color and dark mode are applied
     * again each time this screen is shown.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The !! calls throw if the fragment was created without arguments, as can happen when it
        // is not built through newInstance.
        merchantId = arguments!!.getString("merchant_id", "")
        merchantName = arguments!!.getString("merchant_name", "")
        merchantAccountId = arguments!!.getString("merchant_account_id", "")
        initPage()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first page is requested here, after initView has set up the adapter.
        loadRecords()
    }
    
    private fun initPage() {
        initTopBar()
        initRecyclerView()
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // This only navigates to login without returning, so the rest of setup still runs. For
        // that reason the avatar block checks user again.
        if (user == null) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
        binding()?.userName?.text = merchantName + " 的收款明细"
        binding()?.qrCode?.setOnClickListener {
            if (!ClickGuard.isRapidClick()) {
                // Rapid repeated taps show a toast instead of opening a second screen.
                start(ShopPayeeFragment().newInstanceWithAccount(merchantId, merchantAccountId, ""))
            } else {
                ToastUtils.showToast(_mActivity, ResourceHelper.getString2(R.string.toast_reclick))
            }
        }
        if (user != null && !user.avatar.isNullOrEmpty()) {
            ImageLoaderManager.newBuilder(_mActivity)
                    .setUrl(user.avatar)
                    .setFadeDuration(R.drawable.default_employee)
                    .setPriority(R.drawable.default_employee)
                    .into(binding()?.headImage)
        }
    }

    private fun initTopBar() {
        binding()?.topBar?.setTitle("收款记录详情")
        binding()?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
    }

    private fun initRecyclerView() {
        binding()?.swipeLayout?.setOnRefreshListener(this)
        binding()?.swipeLayout?.setColorSchemeColors(
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        // The adapter starts with a loading layout as its empty view. That layout stays until
        // showResult or a failure sets emptyView or failureView.
        mAdapter = PayeeRecordAdapter(ArrayList())
        //缺省页
        mAdapter.setEmptyView(R.layout.layout_loading, binding()?.recyclerView?.parent as ViewGroup)
        mAdapter.openLoadAnimation()
        mAdapter.isFirstOnly(false)
        mAdapter.setOnLoadMoreListener(this, binding()?.recyclerView)
        // Load-more is triggered when the list scrolls to within 3 items of its end.
        mAdapter.setPreLoadNumber(3)
        binding()?.recyclerView?.adapter = mAdapter
        // Header rows are ignored. Other rows open the detail screen with request code 0x2710,
        // which onFragmentResult checks for.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!mAdapter.data[position].isHeader) {
                //TO：详情
                startForResult(PayeeRecordDetailFragment().newInstance(
                        mAdapter.data[position].t.toString()
                ), 0x2710)
            }
        }
        // Tapping the empty view starts the same delayed refresh as a swipe.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty,
                binding()?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            onRefresh()
        }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure,
                binding()?.recyclerView?.parent as ViewGroup, false)
        // The layout must contain tv_reload, or the !! throws while the views are being set up.
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            onRefresh()
        }
    }

    private fun loadRecords() {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // A user without random_str cannot sign the request, so that case is treated the same as
        // no login.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // A TreeMap returns its keys in sorted order, whatever order the parameters were added in.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        params["merchantId"] = merchantId
        params["page"] = currentPage.toString()
        params["page_size"] = "15"
        val sign = ApiSigner.signParams(user.random_str, params)
        // The signature is added only after signing, so it is not part of its own input.
        params["sign"] = sign
        val headers = ApiSigner.createRequestForUser(user)
        if (!alreadyFirstLoad) {
            showLoading()
        }
        alreadyFirstLoad = false
        NetworkClient.getEngine()?.get(ApiEndpoints.getPaymentRecordsUrl(), params, headers,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val res = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 counts as success. Every other code, and a reply that
                        // cannot be parsed, takes the failure path.
                        if (res != null && res.code == 20000) {
                            val r = JSON.parseObject(res.data, PayeeRecordResult::class.java)
                            // totalPage is updated before showResult so that the next load-more
                            // sees the new page count.
                            totalPage = r.pages
                            showResult(r)
                        } else {
                            requestFailed = true
                            // A failed load-more keeps the rows already loaded and marks the
                            // footer as failed. Any other failure clears the list so that
                            // failureView and its reload button appear.
                            if (isLoadingMore) {
                                mAdapter.loadMoreFail()
                                isLoadingMore = false
                            } else {
                                mAdapter.emptyView = failureView
                                mAdapter.setNewData(ArrayList())
                            }
                            if (res != null) {
                                ToastUtils.showToast(_mActivity, res.msg)
                            } else {
                                ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                            }
                        }
                        hideLoading()
                    }

                    override fun onError(httpException: HttpException) {
                        requestFailed = true
                        if (isLoadingMore) {
                            mAdapter.loadMoreFail()
                            isLoadingMore = false
                        } else {
                            mAdapter.emptyView = failureView
                            mAdapter.setNewData(ArrayList())
                        }
                        hideLoading()
                        ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                    }
                })
    }

    /**
     * 显示数据
     */
    private fun showResult(result: PayeeRecordResult) {
        // With no records, a load-more ends paging. Otherwise the list is cleared, and the
        // emptyView set at the end of this method becomes visible.
        if (result.records.isNullOrEmpty()) {
            //空视图
            if (isLoadingMore) {
                mAdapter.loadMoreEnd(false)
            } else {
                mAdapter.setNewData(ArrayList())
            }
        } else {
            // All three branches flatten records the same way: one header per record, holding its
            // date, count and total, followed by its items. For example, A with items a1 and a2
            // and B with none gives [A-header, a1, a2, B-header]. A refresh replaces the data, a
            // load-more appends to it, and any other load replaces it.
            if (isRefreshing) {
                val newList = ArrayList<PayeeRecordSection>()
                for (record in result.records) {
                    newList.add(PayeeRecordSection(true, record.paymentDate,
                            record.paymentDate, record.paymentNum, record.totalAmount))
                    if (record.recordItems != null && !record.recordItems.isEmpty()) {
                        for (item2 in record.recordItems) {
                            newList.add(PayeeRecordSection(item2))
                        }
                    }
                }
                mAdapter.setNewData(newList)
            } else if (isLoadingMore) {
                val newList = ArrayList<PayeeRecordSection>()
                for (record in result.records) {
                    newList.add(PayeeRecordSection(true, record.paymentDate,
                            record.paymentDate, record.paymentNum, record.totalAmount))
                    if (record.recordItems != null && !record.recordItems.isEmpty()) {
                        for (item2 in record.recordItems) {
                            newList.add(PayeeRecordSection(item2))
                        }
                    }
                }
                // loadMoreComplete lets the footer trigger the next page.
                mAdapter.addData(newList)
                mAdapter.loadMoreComplete()
            } else {
                val newList = ArrayList<PayeeRecordSection>()
                for (record in result.records) {
                    newList.add(PayeeRecordSection(true, record.paymentDate,
                        record.paymentDate, record.paymentNum, record.totalAmount))
                    if (record.recordItems != null && !record.recordItems.isEmpty()) {
                        for (item2 in record.recordItems) {
                            newList.add(PayeeRecordSection(item2))
                        }
                    }
                }
                mAdapter.setNewData(newList)
            }
        }
        // The flags are reset and emptyView is set only after the data is applied. From here on an
        // empty list shows the search-empty layout instead of the loading or failure one.
        isLoadingMore = false
        isRefreshing = false
        requestFailed = false
        mAdapter.emptyView = emptyView
    }

    override fun onRefresh() {
        isRefreshing = true
        mAdapter.setEnableLoadMore(false)
        // The page is reset at once, but it is requested only after the one-second delay.
        currentPage = 1
        // Load-more stays off while a refresh waits. After one second the page 1 request starts
        // only if the fragment is still added.
        Handler().postDelayed({
            if (!isAdded) {
                return@postDelayed
            }
            requestFailed = false
            // The swipe spinner is hidden just before the request starts, and loadRecords shows
            // its own loading dialog.
            binding()?.swipeLayout?.isRefreshing = false
            loadRecords()
        }, 1000)
    }

    /**
     * Example: if page 2 failed, requestFailed is true and currentPage is still 2, so page 2 is
     * requested again. Example: with currentPage = 3 and totalPage = 3, loadMoreEnd is called and
     * nothing is sent.
     */
    override fun onLoadMoreRequested() {
        // Swipe is disabled and enabled again within this same call, so that covers only the
        // synchronous part and not the asynchronous request.
        binding()?.swipeLayout?.isEnabled = false
        if (currentPage >= totalPage) {
            mAdapter.loadMoreEnd(false)
        } else {
            // Once a request has failed, load-more asks for the same page again.
            if (requestFailed) {
                requestFailed = false
                isLoadingMore = true
                loadRecords()
            } else {
                isLoadingMore = true
                currentPage += 1
                loadRecords()
            }
        }
        binding()?.swipeLayout?.isEnabled = true
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Any result for request code 0x2710 reloads page 1, whatever the resultCode. Neither flag
        // is set, so showResult replaces the data.
        if (requestCode == 0x2710) {
            //reset
            currentPage = 1
            loadRecords()
        }
    }

    companion object
}
