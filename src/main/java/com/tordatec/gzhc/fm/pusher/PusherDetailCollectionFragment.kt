/*
 * Shows a paged list of payment records with pull-to-refresh and load-more. onInitView builds the
 * adapter and the spare empty and failure views, then calls loadData. loadData checks the network
 * and the stored user, signs the sorted page parameters and sends a GET request; a good response
 * goes to renderRecords, and a failure shows the failure view or marks the load-more as failed.
 * The fields page, totalPages, isRefreshing, isLoadingMore and loadFailed are shared by all these
 * callbacks and decide whether rows are replaced, appended or retried. onRefresh resets to page 1
 * and reloads after a delay, while onLoadMoreRequested moves to the next page.
 */
package com.tordatec.gzhc.fm.pusher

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
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeRefreshRecyclerBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordResult
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordSection
import com.tordatec.gzhc.fm.pusher.adapter.PusherCollectionAdapter
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

import org.greenrobot.eventbus.EventBus

import java.util.TreeMap

class PusherDetailCollectionFragment : BaseFFragment<SwipeRefreshRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Null until initViews runs, which is why every adapter call uses a safe call.
     */
    private var adapter: PusherCollectionAdapter? = null

    /**
     * Set when a request fails or returns a code other than 20000, so the next load-more asks for
     * the same page instead of the next one; renderRecords and onRefresh clear it.
     */
    private var loadFailed = false
    /**
     * Set by onRefresh so that renderRecords replaces the list instead of appending to it.
     */
    private var isRefreshing = false
    /**
     * Set by onLoadMoreRequested; it makes the result append rows and makes failures call
     * loadMoreFail instead of clearing the list.
     */
    private var isLoadingMore = false
    private lateinit var emptyView: View
    private lateinit var failureView: View

    /**
     * Cleared only once loadData gets past the network and user checks; until then onVisible does
     * not reload.
     */
    private var isFirstLoad = true
    /**
     * Page numbers start at 1, and each page is requested with page_size 10; totalPages is
     * replaced by the server's totalPage on every good response.
     */
    private var page =1
    private var totalPages =1

    fun newInstance(): PusherDetailCollectionFragment {
        val args = Bundle()
        val fragment = PusherDetailCollectionFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        initViews()
        loadData()
    }

    override fun onVisible() {
        super.onVisible()
        // When the fragment becomes visible again, the list is reloaded from page 1; with both
        // flags false, renderRecords replaces the rows.
        if (!isFirstLoad){
            page =1
            loadData()
        }

    }

    private fun initViews() {
        getBinding()?.swipeRefresh?.setOnRefreshListener(this)
        //修改颜色
        getBinding()?.swipeRefresh?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        val mData = mutableListOf<PayeeRecordSection>()

        adapter = PusherCollectionAdapter(mData)
        // The loading layout shows until the first result, after which it is swapped for emptyView
        // or failureView.
        adapter?.setEmptyView(R.layout.layout_loading, getBinding()?.recyclerView?.parent as ViewGroup)
        adapter?.openLoadAnimation()
        adapter?.isFirstOnly(false)

        adapter?.setOnLoadMoreListener(this, getBinding()?.recyclerView)

        // Asks the adapter to request the next page while 2 items are still left before the end of
        // the list.
        adapter?.setPreLoadNumber(2)

        getBinding()?.recyclerView?.adapter = adapter

        val parent = getBinding()?.recyclerView?.parent as ViewGroup

        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, parent, false)
        // Tapping the empty placeholder runs the same delayed refresh as a swipe.
        emptyView.setOnClickListener { onRefresh() }

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, parent, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener { onRefresh() }
    }

    fun loadData() {
        // When offline, a pending load-more gives back its page increment, for example from 3 to
        // 2; loadFailed stays false, so the next load-more asks for page 3 again.
        if (!NetworkUtils.isNetworkConnected(_mActivity)){
            getBinding()?.swipeRefresh?.isRefreshing = false
            getBinding()?.swipeRefresh?.isEnabled = true
            if (isLoadingMore) {
                isLoadingMore = false
                page -= 1
                adapter?.loadMoreFail()
            }
            adapter?.setEmptyView(failureView)
            ToastUtils.showAlert(_mActivity,"网络连接已断开")
            return
        }
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // With no random_str, no request is sent and isFirstLoad stays true.
        if (user?.random_str.isNullOrEmpty()) return

        isFirstLoad = false

        // sorted so the signature is computed over the parameters in key order
        val params : TreeMap<String,String> = TreeMap()

        params["page"] = page.toString()
        params["page_size"] = 10.toString()

        // The signature is computed before "sign" is added, so it covers only page and page_size.
        val signStr = ApiSigner.signParams(user!!.random_str, params)
        params["sign"] = signStr

        val options = ApiSigner.createRequestForUser(user)

        NetworkClient.engine?.get(ApiEndpoints.getPartnerPaymentRecordsUrl(),params,options,object : ResponseListener {
            override fun onSuccess(response: String) {
                val responseBody = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; anything else, including a null body, takes
                // the failure path.
                if (responseBody != null && responseBody.code == 20000) {
                    val result = JSON.parseObject(responseBody.data, PayeeRecordResult::class.java)
                    // Stored before rendering so that onLoadMoreRequested compares against the
                    // latest total.
                    totalPages = result.totalPage
                    renderRecords(result)
                } else {
                    loadFailed = true
                    getBinding()?.swipeRefresh?.isRefreshing = false
                    getBinding()?.swipeRefresh?.isEnabled = true
                    // The page is not rolled back here; instead loadFailed makes the next
                    // load-more repeat the same page.
                    if (isLoadingMore) {
                        adapter?.loadMoreFail()
                        isLoadingMore = false
                    } else {
                        // On a first load or a refresh, the list is cleared so that the failure
                        // view with its reload button shows.
                        adapter?.setEmptyView(failureView)
                        adapter?.setNewData(ArrayList())
                    }
                    ToastUtils.showText(FmApp.instance, responseBody?.msg.orEmpty())
                }
            }

            override fun onError(httpException: HttpException) {
                loadFailed = true
                getBinding()?.swipeRefresh?.isRefreshing = false
                getBinding()?.swipeRefresh?.isEnabled = true
                if (isLoadingMore) {
                    adapter?.loadMoreFail()
                    isLoadingMore = false
                } else {
                    adapter?.setEmptyView(failureView)
                    adapter?.setNewData(ArrayList())
                }
                ToastUtils.showTextRes(FmApp.instance, R.string.net_server_error, false)
            }
        })

    }

    /**
     * Flattens each record into a header section followed by its item sections, for example a
     * record with 3 items becomes 4 rows, then either replaces or appends the adapter data.
     */
    private fun renderRecords(result: PayeeRecordResult) {

        val dataArr = result.data

        // An empty page ends load-more when one is running; otherwise the list is cleared and
        // emptyView, set below, shows.
        if (dataArr.isNullOrEmpty()) {
            if (isLoadingMore) {
                adapter?.loadMoreEnd(false)
            } else {
                adapter?.setNewData(mutableListOf())
            }
        } else {

            // All three branches build the same rows. A refresh and a plain load replace the list,
            // while load-more appends and completes.
            if (isRefreshing) {

                val dataLi = mutableListOf<PayeeRecordSection>()
                for (record in dataArr) {
                    dataLi.add(PayeeRecordSection(true, record.paymentDate, record.paymentDate, record.paymentNum, record.totalAmount))
                    if (!record.recordItems.isNullOrEmpty()) {
                        for (item in record.recordItems!!) {
                            dataLi.add(PayeeRecordSection(item))
                        }
                    }
                }

                adapter?.setNewData(dataLi)

            } else {
                if (isLoadingMore) {

                    val dataLi = mutableListOf<PayeeRecordSection>()
                    for (record in dataArr) {
                        dataLi.add(PayeeRecordSection(true, record.paymentDate, record.paymentDate, record.paymentNum, record.totalAmount))
                        if (!record.recordItems.isNullOrEmpty()) {
                            for (item in record.recordItems!!) {
                                dataLi.add(PayeeRecordSection(item))
                            }
                        }
                    }

                    adapter?.addData(dataLi)
                    adapter?.loadMoreComplete()

                } else {
                    val dataLi = mutableListOf<PayeeRecordSection>()
                    for (record in dataArr) {
                        dataLi.add(PayeeRecordSection(true, record.paymentDate, record.paymentDate, record.paymentNum, record.totalAmount))
                        if (!record.recordItems.isNullOrEmpty()) {
                            for (item in record.recordItems!!) {
                                dataLi.add(PayeeRecordSection(item))
                            }
                        }
                    }

                    adapter?.setNewData(dataLi)
                }
            }
        }

        // Common exit: reset the flags, stop the spinner, re-enable the load-more that onRefresh
        // disabled, and set the placeholder for an empty list.
        isLoadingMore = false
        isRefreshing = false
        loadFailed = false
        getBinding()?.swipeRefresh?.isRefreshing = false
        getBinding()?.swipeRefresh?.isEnabled = true

        adapter?.setEnableLoadMore(true)
        adapter?.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        // Swipe-to-refresh is disabled while a page loads so the two loads do not overlap; the
        // success and failure paths turn it back on.
        getBinding()?.swipeRefresh?.isEnabled = false
        // totalPages starts at 1, so before the first response any load-more ends at once; for
        // example, page 3 of 3 also ends here.
        if (page >= totalPages!!) {
            getBinding()?.swipeRefresh?.isEnabled = true
            adapter?.loadMoreEnd()
        } else {
            // After a failure, load-more asks for the same page again.
            if (loadFailed) {
                loadFailed = false
                isLoadingMore = true
                loadData()
            } else {
                isLoadingMore = true
                page += 1
                loadData()
            }
        }
    }

    override fun onRefresh() {
        isRefreshing = true
        // Load-more is turned off during a refresh so it cannot append to rows that are about to
        // be replaced.
        adapter?.setEnableLoadMore(false)
        page = 1
        // The load runs 1000 ms later and is skipped if the fragment is removed by then.
        Handler().postDelayed({
            if (!isAdded)
                return@postDelayed
            loadFailed = false
            // Other subscribers are told, with the tag "pusher_detail", that this list is
            // refreshing.
            EventBus.getDefault().post(RefreshEvent("pusher_detail"))
            loadData()
        }, 1000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The layout is expected to contain the swipeRefresh and recyclerView that the binding
     * exposes.
     */
    override fun getLayoutId(): Int = R.layout.fragment_order_item

    companion object
}
