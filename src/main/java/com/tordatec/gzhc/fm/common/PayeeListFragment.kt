/*
 * Shows a list of payee shops for the logged-in account; the "type" argument picks both the list
 * endpoint and the detail screen that opens on a tap, with 2 meaning the salesman variant and
 * anything else the shop variant. On start the fragment reads the type, wires the top bar,
 * pull-to-refresh and adapter, then loads. Loading looks up the stored user, signs an accountId
 * request with the user's random_str and fills the adapter from the JSON reply. The empty view
 * shows loading, no-data and failure states, and failures offer a retry that reruns the same load.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.RankListBaseBinding
import com.tordatec.gzhc.fm.common.adapter.PayeeMerchantAdapter
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.SalesmanPayeeRecordFragment
import com.tordatec.gzhc.fm.merchant.ShopPayeeFragment
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

/**
 * 显示收款店

typeKey 2 促销员

 */
class PayeeListFragment : BaseFFragment<RankListBaseBinding>() {

    /**
     * Assigned in initialize only when the account lookup finds a user; loadData does its own
     * lookup into a local variable.
     */
    private lateinit var user: User

    private lateinit var mAdapter: PayeeMerchantAdapter

    /**
     * Set from the arguments in initialize; 2 selects the assistant-merchants endpoint and
     * SalesmanPayeeRecordFragment, any other value the pass-audit endpoint and ShopPayeeFragment.
     */
    private var payeeType: Int = 1 //2.促销员

    companion object {

        private var typeKey = "type"

    }

    /**
     * An instance method, so it is called on a throwaway instance; it returns a separate new
     * fragment whose arguments hold the type under typeKey.
     */
    fun newInstance(type: Int): PayeeListFragment {
        val args = Bundle().apply {
            putInt(typeKey, type)
        }
        return PayeeListFragment().apply {
            arguments = args
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        UserDaoUtils.getInstance(FmApp.instance)
                .queryUserByQueryBuilder(AppStorage.getAccountId())?.let { user = it }
        // The !! needs arguments to have been set, as newInstance does; a bundle without the key
        // yields type 1.
        payeeType = arguments!!.getInt(typeKey, 1)
        initViews()
        loadData()
    }

    private fun initViews() {
        initTopBar();

        getBinding()?.swipeRefresh?.setOnRefreshListener {
            // The reload waits 1000 ms and runs only if the fragment is still added, so a
            // refresh started just before the screen is closed never issues a request.
            Handler().postDelayed({
                if (isAdded) {
                    // Stops the refresh spinner before reloading, since loadData reports progress
                    // through the empty view rather than the spinner.
                    if (getBinding()?.swipeRefresh?.isRefreshing ?: throw NullPointerException()) {
                        getBinding()?.swipeRefresh?.isRefreshing = false
                    }
                    loadData()
                }
            }, 1000)
        }
        mAdapter = PayeeMerchantAdapter(java.util.ArrayList())
        getBinding()?.rankList?.adapter = mAdapter
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (payeeType == 2) {
                _mActivity.start(SalesmanPayeeRecordFragment().newInstance(mAdapter.data[position].id,
                        mAdapter.data[position].name,
                        mAdapter.data[position].accountId))
            } else {
                _mActivity.start(ShopPayeeFragment().newInstance(mAdapter.data[position].id,
                        mAdapter.data[position].img))
            }
        }
    }

    private fun loadData() {
        val user = UserDaoUtils.getInstance(FmApp.instance)
                .queryUserByQueryBuilder(AppStorage.getAccountId());
        // With no stored user, or no random_str to sign with, no request is sent; the login screen
        // opens and the stack is popped back to MainFragment, which itself stays.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val merchantUrl = if (payeeType == 2)
            ApiEndpoints.getAssistantMerchantsUrl()
        else
            ApiEndpoints.getMerchantServicePassAuditUrl()
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId();
        // The sign is computed while the map still holds only accountId, and is then added to that
        // same map.
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val requestOption = ApiSigner.createRequestForUser(user)

        getBinding()?.emptyView?.show(true, "加载中,请稍后....", null, null, null)
        NetworkClient.engine
                ?.get(merchantUrl, params, requestOption, object : ResponseListener {
                    override fun onSuccess(responseStr: String) {
                        val responseObj = JSON.parseObject(responseStr, Response4Root::class.java)
                        // Only code 20000 leads to parsing the list; any other code, or a body
                        // that parses to null, shows the server message (or the generic error
                        // string) and a retry button.
                        if (responseObj?.code == 20000) {
                            val data = JSON.parseArray(responseObj.data, MyShopResult.DataBean::class.java)
                            // A null parse result shows "no data" directly; an empty list reaches
                            // showPayees, which handles it the same way and also clears the
                            // adapter.
                            if (data != null) {
                                showPayees(data)
                            } else {
                                getBinding()?.emptyView?.show("暂无数据", "")
                            }

                        } else {
                            ToastUtils.show(FmApp.instance, responseObj?.msg ?: getString(R.string.net_server_error))
                            getBinding()?.emptyView?.show(false, "加载失败", "", "重新加载", View.OnClickListener {
                                loadData()
                            })
                        }
                    }

                    override fun onError(exception: HttpException) {
                        getBinding()?.emptyView?.show(false, "服务器异常", "", "重新加载",
                                View.OnClickListener {
                                    loadData()
                                })
                    }

                })
    }

    private fun showPayees(datas: List<MyShopResult.DataBean>?) {

        if (datas.isNullOrEmpty()) {
            // Clearing the adapter keeps rows from an earlier successful load from staying on
            // screen behind the empty view.
            mAdapter.setNewData(ArrayList())
            ToastUtils.show(FmApp.instance, "没有门店信息")
            getBinding()?.emptyView?.show("暂无数据", "")
            return
        }
        getBinding()?.emptyView?.hide()
        mAdapter.setNewData(datas)
        setHeaderView()
    }

    private fun setHeaderView() {
        // Removing old headers first keeps repeated loads, such as every refresh, from stacking
        // one header per load.
        mAdapter.removeAllHeaderView()
        val headViewContainer = layoutInflater.inflate(R.layout.layout_wine_detail_head,
                getBinding()?.rankList?.parent as ViewGroup, false)
        val headerTextView = headViewContainer.findViewById<TextView>(R.id.tv_text)!!
        headerTextView.text = "选择要查看的收款详情"
        headerTextView.setTextColor(ResourceHelper.getColor(R.color.text_grey))
        mAdapter.addHeaderView(headViewContainer)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payee_list
    }

    private fun initTopBar() {
        getBinding()?.topBar?.setTitle("商家收款")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }

    }
}
