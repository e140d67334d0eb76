/*
 * Shows recommended exchange goods for one activity id in a two-column grid, grouped under section
 * headers and loaded from a server endpoint. onInit reads the id from the arguments and builds the
 * adapter, click handlers and two placeholder views. The first request is sent only after the
 * enter animation ends. requestRecommendList either swaps in the failure placeholder or passes the
 * parsed groups to setRecommendData, which flattens them into header and item rows.
 * Pull-to-refresh and both placeholders go through onRefresh, which sets the refreshing flag that
 * setRecommendData later clears.
 */
package com.tordatec.gzhc.fm.exchange

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SwipeListBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.exchange.adapter.RecommendSectionAdapter
import com.tordatec.gzhc.fm.model.exchange.ExchangeRecommendResult
import com.tordatec.gzhc.fm.model.exchange.RecommendSection
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.util.ArrayList
import java.util.TreeMap

class ExchangeRecommendFragment : BaseFFragment<SwipeListBaseBinding>(),
        SwipeRefreshLayout.OnRefreshListener {

    private lateinit var recommendAdapter : RecommendSectionAdapter
    /**
     * Set by onRefresh, and cleared by setRecommendData or by the delayed refresh task when the
     * fragment is not resumed; the network-off and error paths leave it as it was.
     */
    private var refreshing : Boolean = false
    private var loadFailed = false
    private lateinit var emptyView : View
    private lateinit var failureView : View

    /**
     * A member function, so it is called on a throwaway instance. The id is stored under
     * "activity_id", the key onInit reads back.
     */
    fun newInstance(activityId: String): ExchangeRecommendFragment
    {
        val bundle = Bundle()
        bundle.putString("activity_id", activityId)
        val exchangeRecommendFragment = ExchangeRecommendFragment()
        exchangeRecommendFragment.arguments = bundle
        return exchangeRecommendFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_content
    }

    /**
     * Stays empty until onInit runs, and is sent as the activityId query parameter.
     */
    private var activityId = ""
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // The `!!` makes arguments a precondition, so the fragment must be built through
        // newInstance or given a Bundle, or this throws.
        activityId = arguments!!.getString("activity_id", "")
        initViews()
    }
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading starts here rather than in onInit, so the request begins after the transition
        // has finished.
        requestRecommendList()
    }

    private fun initViews() {
        initTopBar()

        val list = ArrayList<RecommendSection>()
        recommendAdapter = RecommendSectionAdapter(list)
        // The loading layout is the first placeholder while the list is empty; the first response
        // replaces it with failureView or emptyView. The cast requires the RecyclerView's parent
        // to be a ViewGroup.
        recommendAdapter.setEmptyView(R.layout.layout_loading, binding?.recyclerView?.parent as ViewGroup)
        recommendAdapter.openLoadAnimation()
        recommendAdapter.isFirstOnly(false)

        val layoutManager = GridLayoutManager(mActivity, 2)
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = recommendAdapter

        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        binding?.swipeRefreshLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))

        recommendAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows carry no goods, so taps on them are ignored. Whole-row taps and the
                // exchange button both end in handleItemClick.
                val isHeader = (recommendAdapter.data[position] as RecommendSection).isHeader
                if (!isHeader) {
                    handleItemClick(position)
                }
            }
        })
        recommendAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.btn_exchange) {
                    handleItemClick(position)
                }
            }
        })

        // Tapping anywhere on the empty placeholder runs the same delayed reload as a pull.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, binding?.recyclerView?.parent as ViewGroup, false)
        emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })

        // On the failure placeholder only the reload text is clickable, and the `!!` requires the
        // layout to contain tv_reload.
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, binding?.recyclerView?.parent as ViewGroup, false)
        val tvReload = failureView.findViewById<TextView>(R.id.tv_reload)!!
        tvReload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })
    }

    /**
     * The rapid-click check comes first, then the login check. A logged-in user opens
     * ExchangeDetailFragment with the row's t.id, and both type branches open it the same way.
     */
    private fun handleItemClick(position: Int) {
        if (!ClickGuard.isRapidClick()) {
            if (LoginStateChecker.isLoggedIn()) {
                if ((recommendAdapter.data[position] as RecommendSection).t.type == 1) {
                    mActivity.start(ExchangeDetailFragment().newInstance((recommendAdapter.data[position] as RecommendSection).t.id))
                } else {
                    mActivity.start(ExchangeDetailFragment().newInstance((recommendAdapter.data[position] as RecommendSection).t.id))
                }
            } else {
                // A user who is not logged in gets a confirm dialog. Confirming starts
                // LoginFragment and then dismisses it; cancelling only dismisses, through the
                // shared DismissClickListener.
                QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle("登录提示")
                        .setMessage("登录后才能继续操作,是否登录")
                        .addAction("取消", DismissClickListener)
                        .addAction("确定", object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                mActivity.start(LoginFragment().newInstance())
                                dialog.dismiss()
                            }
                        })
                        .create()
                        .show()
            }
        } else {
            // A repeated tap inside the ClickGuard window shows a toast and does nothing else.
            ToastUtils.showToast(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle("优质推荐")
        val exchangeImageView = binding?.topBar?.addLeftBackImageButton()
        exchangeImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
    }

    private fun requestRecommendList() {
        // With no network this returns before any request, so the current list or placeholder
        // stays on screen unchanged.
        if (!NetworkUtils.isNetworkConnected(FmApp.instance)) {
            ToastUtils.showToast(FmApp.instance, "网络连接已断开")
            return
        }
        // TreeMap keeps the query parameters sorted by key.
        val map = TreeMap<String, String>()
        map["activityId"] = activityId
        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getShopHighQualityListUrl(), map, object : ResponseListener {
            override fun onSuccess(response: String) {
                val responseRoot = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. An unparseable body (null root) or any other
                // code takes the failure path.
                if (responseRoot == null || responseRoot.code != 20000) {
                    loadFailed = true
                    recommendAdapter.setEmptyView(failureView)
                    // Clearing the data is what makes the newly set failureView visible.
                    recommendAdapter.setNewData(ArrayList())
                    // The server's msg is shown when present; otherwise a generic backend-error
                    // text is shown.
                    if (responseRoot == null || TextUtils.isEmpty(responseRoot.msg)) {
                        ToastUtils.showToast(FmApp.instance, "后台数据异常")
                    } else {
                        ToastUtils.showMessage(FmApp.instance, responseRoot.msg)
                    }
                } else {
                    // The data field holds a JSON array of groups, each with a name and its goods.
                    val list = JSON.parseArray(responseRoot.data, ExchangeRecommendResult::class.java)
                    setRecommendData(list)
                }
            }

            // Transport errors end the same way as a bad response code, with the failure
            // placeholder and an empty list, but with a fixed toast.
            override fun onError(error: HttpException) {
                ToastUtils.showToastRes(FmApp.instance, R.string.net_server_error, false)
                loadFailed = true
                recommendAdapter.setEmptyView(failureView)
                recommendAdapter.setNewData(ArrayList())
            }
        })
    }

    /**
     * Both branches build the same flat list. For example, groups A with goods [x, y] and B with
     * none give four rows: header A, x, y, header B.
     */
    private fun setRecommendData(data: List<ExchangeRecommendResult>?) {
        if (data == null || data.isEmpty()) {
            // A null or empty result clears the list, and the emptyView set below then shows the
            // empty state.
            recommendAdapter.setNewData(ArrayList())
        } else {
            if (refreshing) {
                val refreshList = ArrayList<RecommendSection>()
                for (item in data) {
                    refreshList.add(RecommendSection(true, item.name))
                    if(item.goods != null && !item.goods.isEmpty()){
                        for (bean in item.goods) {
                            refreshList.add(RecommendSection(bean))
                        }
                    }
                }
                recommendAdapter.setNewData(refreshList)
            } else {
                val loadMoreList = ArrayList<RecommendSection>()
                for (item in data) {
                    loadMoreList.add(RecommendSection(true, item.name))
                    if(item.goods != null && !item.goods.isEmpty()){
                        for (bean in item.goods) {
                            loadMoreList.add(RecommendSection(bean))
                        }
                    }
                }
                recommendAdapter.setNewData(loadMoreList)
            }
        }
        // These resets and the switch to emptyView run for every successful response. This
        // replaces the loading or failure placeholder, so an empty list from now on means "no
        // results".
        refreshing = false
        loadFailed = false
        recommendAdapter.setEmptyView(emptyView)
    }

    override fun onRefresh() {
        refreshing = true
        // Load-more is turned off while the pull is pending, and the delayed task turns it back
        // on.
        recommendAdapter.setEnableLoadMore(false)
        // The reload starts 1000 ms after the pull. The spinner is hidden and load-more is
        // re-enabled first, before the request is sent, not when it returns. If the fragment is no
        // longer resumed by then, the refreshing flag is reset and no request is fired for a
        // hidden page.
        Handler().postDelayed({
            binding?.swipeRefreshLayout?.isRefreshing = false
            recommendAdapter.setEnableLoadMore(true)
            if (!this@ExchangeRecommendFragment.isResumed()) {
                refreshing = false
                return@postDelayed
            }
            loadFailed = false
            requestRecommendList()
        }, 1000)
    }

    /**
     * A single stateless listener used as the cancel action; it only dismisses the dialog.
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    companion object
}
