/*
 * Shows the signed-in account's bank cards, fetched with a signed GET request, in either browse or
 * select mode taken from the fragment arguments. onInitView reads the mode and wires the top bar,
 * pull-to-refresh, the list adapter and two alternate empty-state views, and onInitData then
 * starts the first load. loadCards switches the adapter's empty view from the loading layout to
 * either the failure view or the empty view, depending on the outcome. In select mode, tapping a
 * card hands its number, id and code back with code 10001 and closes the screen.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ListWithAddBindingBase
import com.tordatec.gzhc.fm.common.adapter.BankcardAdapter
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.common.BankcardResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

class MyBankCardFragment : BaseFFragment<ListWithAddBindingBase>() {

    companion object

    private lateinit var mAdapter: BankcardAdapter
    /**
     * Any value other than 2 acts as browse, both for item taps and for the title.
     */
    private var type = 1 // 1 浏览, 2选择
    /**
     * Starts true so the first load skips showLoading, because the adapter's loading empty view
     * already covers that case. It is cleared on the first call, so later loads show the
     * indicator.
     */
    private var initialized = true
    private lateinit var emptyView: View
    private lateinit var failureView: View

    /**
     * This is a member function, so callers need an instance to build another one. The "type" key
     * is the one onInitView reads, falling back to 1.
     */
    fun newInstance(type: Int): MyBankCardFragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = MyBankCardFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_my_bank_card

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // This throws if the fragment was created without arguments, for example without
        // newInstance.
        type = arguments!!.getInt("type", 1)
        initViews()
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)
        loadCards()
    }

    private fun initViews() {
        setupTopBar()
        getBinding()?.swipeRefresh?.setOnRefreshListener {
            // After a 1000 ms delay, the list reloads only if the fragment is still resumed. The
            // spinner is stopped at that point either way, so it can stop before the request has
            // answered.
            Handler().postDelayed({
                if (isResumed) {
                    loadCards()
                }
                if (getBinding()?.swipeRefresh?.isRefreshing == true) {
                    getBinding()?.swipeRefresh?.isRefreshing = false
                }
            }, 1000)
        }

        mAdapter = BankcardAdapter(mutableListOf())
        // The loading layout stays as the empty view until the first response replaces it with
        // emptyView or failureView.
        mAdapter.setEmptyView(R.layout.layout_loading,getBinding()?.rlList?.parent as ViewGroup)
        getBinding()?.rlList?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (type == 2) {
                val result = mAdapter.data[position] as BankcardResult
                val bundle = Bundle()
                bundle.putString("bankNumber", result.number)
                bundle.putString("bankId", result.id)
                bundle.putString("bankCode", result.code)
                setFragmentResult(10001, bundle)
                pop()
            }
        }

        getBinding()?.ivAdd?.setOnClickListener { onAddClick() }

        // Inflated without attaching, so the adapter can own it. Tapping it calls autoRefresh,
        // which reaches loadCards through the delayed refresh listener.
        emptyView = layoutInflater.inflate(
                R.layout.layout_search_empty, getBinding()?.rlList?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            getBinding()?.swipeRefresh?.autoRefresh()
        }

        failureView = layoutInflater.inflate(
                R.layout.layout_loading_failure, getBinding()?.rlList?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            getBinding()?.swipeRefresh?.autoRefresh()
        }
    }

    private fun loadCards() {
        val headerOption = ApiSigner.createAuthRequest()
        // Without an auth header, no request is sent. Instead, the login screen is started and the
        // back stack is popped to MainFragment, which is kept.
        if (headerOption == null) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        if (!initialized) {
            showLoading()
        }
        initialized = false

        NetworkClient.getEngine()?.run {
            get(ApiEndpoints.getBankCardUrl(AppStorage.getAccountId()), null as Map<String, String>?,
                    headerOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    hideLoading()
                    val responseRoot = try {
                        JSON.parseObject(response, Response4Root::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // A body that cannot be parsed, or any code other than 20000, clears the list
                    // and shows the failure view with the server message.
                    if (responseRoot == null || responseRoot.code != 20000) {
                        mAdapter.setEmptyView(failureView)
                        mAdapter.setNewData(mutableListOf())
                        ToastUtils.show(FmApp.getInstance(), responseRoot?.msg.toString())
                        return
                    }

                    val list = JSON.parseArray(responseRoot.data, BankcardResult::class.java)
                    // A null parse result is treated as an empty list.
                    showCards(list ?: mutableListOf())
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                    mAdapter.setEmptyView(failureView)
                    mAdapter.setNewData(mutableListOf())
                }
            })
        }
    }

    private fun showCards(list: List<BankcardResult>) {
        if (list.isNullOrEmpty()) {
            mAdapter.setNewData(mutableListOf())
        } else {
            mAdapter.setNewData(list)
        }
        // The empty view is set after the data, so an empty list shows emptyView and a non-empty
        // list hides it.
        mAdapter.setEmptyView(emptyView)
    }

    private fun onAddClick() {
        // Rapid repeat taps get a toast instead of opening a second add screen.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
            return
        }
        startForResult(AddBankCardFragment().newInstance(), 10000)
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        when (type) {
            1 -> getBinding()?.topBar?.setTitle("我的银行卡")
            2 -> getBinding()?.topBar?.setTitle("选择银行卡")
            else -> getBinding()?.topBar?.setTitle("我的银行卡")
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Any result code from the add screen triggers a reload, including a return without
        // saving.
        if (requestCode == 10000) {
            loadCards()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
