/*
 * Shows a paged list of agent bill records, grouped under header rows, and loads it with a signed
 * GET request into a quick adapter that supports pull-to-refresh and load-more. initView wires the
 * binding and view model and builds the refresh layout, which in turn builds the adapter and its
 * empty and failure views; initData then sends the first request. The refresh listener,
 * requestAgentList and onLoadMoreRequested share page, totalPage and three flags. Those flags
 * decide whether a response replaces the list, appends to it or marks load-more as failed.
 */
package com.tordatec.gzhc.fm.agent

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.agent.adapter.AgentRecordAdapter
import com.tordatec.gzhc.fm.agent.vm.AgentViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AgentListBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.agent.AgentDetailResult
import com.tordatec.gzhc.fm.model.agent.AgentDetailSection
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.ArrayList
import java.util.TreeMap

class AgentFragment : BaseFFragment<AgentListBinding>(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set true by any failed response, either a transport error or a code other than 20000. While
     * true, the next load-more re-sends the current page instead of advancing it.
     */
    private var serverBusy = false

    /**
     * Set only by pull-to-refresh and cleared only in showResult, so after a failed refresh it
     * stays true until some later response succeeds.
     */
    private var refreshing = false

    /**
     * Decides how a failure is shown: with loadMoreFail, which keeps the loaded rows, or with the
     * failure view on an emptied list.
     */
    private var loadingMore = false
    /**
     * Both views are inflated in initAdapter, and a click on either one starts a refresh through
     * autoRefresh.
     */
    private lateinit var emptyView: View
    private lateinit var failureView: View

    private lateinit var recordAdapter: AgentRecordAdapter

    /**
     * The 1-based page sent with each request. It is reset to 1 on refresh and advanced only on a
     * normal load-more.
     */
    private var page = 1

    /**
     * Starts at 1, so a load-more before the first successful response hits page >= totalPage and
     * ends at once.
     */
    private var totalPage = 1

    /**
     * Built lazily on first access in initView; the factory hands this fragment to the
     * AgentViewModel constructor.
     */
    private val viewModel: AgentViewModel by lazy {
        createViewModel(AgentViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AgentViewModel(this@AgentFragment) as T
            }
        })
    }

    /**
     * Works on an existing instance but never uses it; it returns a new fragment whose arguments
     * are an empty Bundle.
     */
    fun newInstance(): AgentFragment = AgentFragment().apply {
        arguments = Bundle()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)

        // Registers the view model as a lifecycle observer so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        // initRefreshLayout also calls initAdapter, so the lateinit recordAdapter and both views
        // exist before initData's request can get a response.
        initRefreshLayout()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        requestAgentList()
    }

    private fun initRefreshLayout() {
        getBinding()?.swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {

            override fun onRefresh() {
                refreshing = true
                loadingMore = false

                // Load-more is switched off so a scroll to the bottom cannot start a second page
                // request while page is being reset.
                recordAdapter.run { setEnableLoadMore(false) }

                page = 1

                val handler = Handler()
                // The reload runs one second later and only if the fragment is still added.
                // Otherwise the request is skipped.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        if (isAdded) {
                            viewModel.loadAgentInfo()

                            // Clearing serverBusy lets a refresh retry after a failed load.
                            // setNewData turns load-more back on once the refresh response arrives.
                            serverBusy = false

                            requestAgentList()
                            // The spinner stops right after the request is sent, not when its
                            // response arrives.
                            if (getBinding()!!.swipeRefresh.isRefreshing) {
                                getBinding()?.swipeRefresh?.isRefreshing = false
                            }
                        }
                    }
                }, DateUtils.SECOND_IN_MILLIS)
            }
        })

        initAdapter()
    }

    private fun requestAgentList() {
        // The stored user's random_str is the signing key; without it no request is sent and the
        // login screen is opened instead.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startFragment(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // TreeMap keeps the keys sorted, so the signer sees page before page_size. The sign is
        // computed over those two entries before it is added itself.
        val params = TreeMap<String, String>()

        params["page"] = page.toString()
        params["page_size"] = "15"

        params["sign"] = ApiSigner.signParams(user.random_str, params)

        val option = ApiSigner.createRequestForUser(user)

        // engine is nullable; if it is null, the safe call sends nothing and no callback runs, so
        // the list keeps its current state.
        val engine = NetworkClient.instance.engine

        engine?.get(ApiEndpoints.getBillAgentAreaUrl(), params, option, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // A body that does not parse, or one whose code is not 20000, counts as a failure.
                // The toast shows the server's msg when a root exists and a generic error string
                // otherwise.
                if (root == null || root.code != 20000) {
                    serverBusy = true

                    if (loadingMore) {
                        recordAdapter.loadMoreFail()
                    } else {
                        recordAdapter.run {
                            setEmptyView(failureView)
                            setNewData(ArrayList())
                        }
                    }

                    if (root == null) {
                        ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)
                    } else {
                        ToastUtils.showToast(FmApp.getInstance(), root.msg)
                    }
                } else {
                    // totalPage is stored before showResult runs, so the next onLoadMoreRequested
                    // compares the page against the latest count.
                    val result = JSON.parseObject(root.data, AgentDetailResult::class.java)

                    totalPage = result.totalPage

                    showResult(result)
                }
            }

            // Handles a transport failure the same way as a bad response code, but always shows
            // the generic error toast.
            override fun onError(httpException: HttpException) {
                serverBusy = true
                if (loadingMore) {
                    recordAdapter.loadMoreFail()
                } else {
                    recordAdapter.run {
                        setEmptyView(failureView)
                        setNewData(ArrayList())
                    }
                }
                ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun initAdapter() {
        val list = ArrayList<AgentDetailSection>()

        recordAdapter = AgentRecordAdapter(list)

        val parent = getBinding()?.listView?.parent
        recordAdapter.run {
            // The adapter starts empty with the loading layout as its empty view; showResult later
            // replaces it with emptyView, and failures replace it with failureView.
            setEmptyView(R.layout.layout_loading, parent as ViewGroup)

            openLoadAnimation()
            // With false, the load animation plays every time an item appears, not only the first
            // time.
            isFirstOnly(false)

            setOnLoadMoreListener(this@AgentFragment, getBinding()?.listView)

            // 距底部3条时预加载
            setPreLoadNumber(3)
        }

        getBinding()?.listView?.adapter = recordAdapter

        // Inflated with attachToRoot false, so the views are not added to the parent here and
        // appear only when the adapter uses them.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, (getBinding()?.listView?.parent) as ViewGroup, false)
        emptyView.setOnClickListener {
            getBinding()?.swipeRefresh?.autoRefresh()
        }

        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, (getBinding()?.listView?.parent) as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            getBinding()?.swipeRefresh?.autoRefresh()
        }
    }

    /**
     * Example with totalPage 3: pages 2 and 3 are requested in turn, and at page 3 load-more ends.
     * If page 3 fails, page is already 3, so the retry branch asks for page 3 again.
     */
    override fun onLoadMoreRequested() {

        if (page >= totalPage) {
            // Passing false keeps the adapter's end-of-list view visible instead of hiding it.
            recordAdapter.loadMoreEnd(false)
        } else {
            // After a failed response, load-more asks for the same page again.
            if (serverBusy) {
                serverBusy = false
                loadingMore = true
                requestAgentList()
                return
            }

            loadingMore = true
            page++

            requestAgentList()
        }
    }

    /**
     * Each branch flattens the data in the same way: a header section built from createTime,
     * incomeNum and totalAmount, followed by one section per record item. For example, two days
     * with 3 items and 0 items give 5 rows. Refresh and the first load replace the list, while
     * load-more appends to it.
     */
    private fun showResult(result: AgentDetailResult) {
        // Empty data ends load-more when loading more; otherwise it clears the list so the empty
        // view can show.
        if (result.data.isNullOrEmpty()) {
            if (loadingMore) {
                recordAdapter.loadMoreEnd(false)
            } else {
                recordAdapter.run {
                    setNewData(ArrayList())
                }
            }
        } else if (refreshing) {
            val list = ArrayList<AgentDetailSection>()

            result.data.forEach {
                list.add(AgentDetailSection(true, it.createTime, it.createTime, it.incomeNum, it.totalAmount))

                // An entry with null or empty recordItems adds only its header row.
                if (it.recordItems == null || it.recordItems.isEmpty()) {
                } else {
                    it.recordItems.forEach {
                        list.add(AgentDetailSection(it))
                    }
                }
            }

            recordAdapter.run {
                setNewData(list)
            }
        } else if (loadingMore) {
            val list = ArrayList<AgentDetailSection>()

            result.data.forEach {
                list.add(AgentDetailSection(true, it.createTime, it.createTime, it.incomeNum, it.totalAmount))

                if (it.recordItems == null || it.recordItems.isEmpty()) {
                } else {
                    it.recordItems.forEach {
                        list.add(AgentDetailSection(it))
                    }
                }
            }

            recordAdapter.run {
                addData(list)
                // Marks the current load-more as finished so the adapter can ask for the next
                // page.
                loadMoreComplete()
            }
        } else {
            val list = ArrayList<AgentDetailSection>()

            result.data.forEach {
                list.add(AgentDetailSection(true, it.createTime, it.createTime, it.incomeNum, it.totalAmount))

                if (it.recordItems == null || it.recordItems.isEmpty()) {
                } else {
                    it.recordItems.forEach {
                        list.add(AgentDetailSection(it))
                    }
                }
            }

            recordAdapter.run {
                setNewData(list)
            }
        }

        // The flags are reset after a successful response, so the next request starts from a
        // clean state.
        loadingMore = false
        refreshing = false
        serverBusy = false

        // The empty view is set after the data, so an empty successful result shows the
        // search-empty layout and not the loading layout.
        recordAdapter.run {
            setEmptyView(this@AgentFragment.emptyView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_agent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
