/*
 * Loads collection records page by page into a sectioned list. initView builds the adapter and the
 * pull-to-refresh. onLazyInitView starts the first load, and onLoadMoreRequested raises
 * currentPage before calling loadRecords again. loadRecords signs each request with the stored
 * user's random_str and turns every returned record into a header row followed by its item rows.
 * currentPage and totalPage are shared by these paths: a page-1 response replaces the list, later
 * pages append, and a failed page is rolled back.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.TopBarRefreshBinding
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
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

/**
 * A shop's collection records ("明细"), paged like SalesmanPayeeRecordFragment. An empty
 * merchant id asks for the records of all the owner's shops.
 */
class MerchantPayeeRecordFragment : BaseFFragment<TopBarRefreshBinding>(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read from the "merchant_id" argument in initView. It stays empty when that key or the whole
     * arguments bundle is missing.
     */
    private var merchantId = ""
    private var currentPage = 1
    /**
     * Replaced by the response's pages on each success. While it is 1, a load-more request ends
     * the list straight away.
     */
    private var totalPage = 1
    private lateinit var mAdapter: PayeeRecordAdapter

    fun newInstance(merchantId: String): MerchantPayeeRecordFragment {
        val bundle = Bundle()
        bundle.putString("merchant_id", merchantId)
        val fragment = MerchantPayeeRecordFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_merchant_payee_record

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        merchantId = arguments?.getString("merchant_id", "") ?: ""
        binding?.topBar?.setTitle("收款明细")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        mAdapter = PayeeRecordAdapter(ArrayList())
        // The loading layout serves as the empty view until the first success swaps in the
        // search-empty layout.
        mAdapter.setEmptyView(R.layout.layout_loading, binding?.recyclerView?.parent as ViewGroup)
        mAdapter.setOnLoadMoreListener(this, binding?.recyclerView)
        binding?.recyclerView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!mAdapter.data[position].isHeader) {
                start(PayeeRecordDetailFragment().newInstance(mAdapter.data[position].t.toString()))
            }
        }
        binding?.swipeRefresh?.setOnRefreshListener {
            // The spinner is stopped at once. Setting the page back to 1 makes the next response
            // replace the whole list instead of appending to it.
            binding?.swipeRefresh?.isRefreshing = false
            currentPage = 1
            loadRecords()
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadRecords()
    }

    private fun loadRecords() {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // Without a stored user or its random_str no signature can be made. In that case the user
        // is sent to login, unwinding the stack to MainFragment while keeping it.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // TreeMap keeps the keys sorted, so the signer always sees the parameters in the same
        // order. sign is added only after signing, so the signature does not cover itself.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        params["merchantId"] = merchantId
        params["page"] = currentPage.toString()
        params["page_size"] = "15"
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        NetworkClient.getEngine()?.get(ApiEndpoints.getPaymentRecordsUrl(), params, ApiSigner.createRequestForUser(user),
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val res = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 counts as success. Any other code, or a null parse
                        // result, takes the failure path.
                        if (res != null && res.code == 20000) {
                            val r = JSON.parseObject(res.data, PayeeRecordResult::class.java)
                            totalPage = r.pages
                            val list = ArrayList<PayeeRecordSection>()
                            // Each record becomes a header row with its date, count and total,
                            // followed by one row per item. For example, records with 3 and 1
                            // items give 6 rows. Null records or null items add nothing.
                            r.records?.forEach { record ->
                                list.add(PayeeRecordSection(true, record.paymentDate,
                                        record.paymentDate, record.paymentNum, record.totalAmount))
                                record.recordItems?.forEach { list.add(PayeeRecordSection(it)) }
                            }
                            // Page 1 replaces the list, for example after a refresh. Any later
                            // page is appended to it.
                            if (currentPage == 1) mAdapter.setNewData(list) else mAdapter.addData(list)
                            mAdapter.loadMoreComplete()
                            mAdapter.setEmptyView(R.layout.layout_search_empty, binding?.recyclerView?.parent as ViewGroup)
                        } else {
                            // Steps back so the next load more asks for the same page again. For
                            // example, a failed page 3 leaves currentPage at 2, and the next
                            // request raises it to 3 again. Page 1 is never lowered.
                            if (currentPage > 1) currentPage -= 1
                            mAdapter.loadMoreFail()
                            ToastUtils.showToast(_mActivity, res?.msg)
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        if (currentPage > 1) currentPage -= 1
                        mAdapter.loadMoreFail()
                        ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                    }
                })
    }

    override fun onLoadMoreRequested() {
        // With 3 pages, a request after page 3 ends the list and keeps the end footer showing
        // (false). Otherwise the page number rises before the request is sent.
        if (currentPage >= totalPage) {
            mAdapter.loadMoreEnd(false)
        } else {
            currentPage += 1
            loadRecords()
        }
    }
}
