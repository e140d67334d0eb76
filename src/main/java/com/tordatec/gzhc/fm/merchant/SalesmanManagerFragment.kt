/*
 * Shows the list of staff members for one merchant branch and lets the user add more. onInit reads
 * the merchant id from the arguments, sets up the title bar, list adapter, pull-to-refresh and add
 * button, then calls loadSalesmen. loadSalesmen checks the merchant id and the stored user, signs
 * the request with the user's random_str and hands the parsed list to showSalesmen. The list
 * reloads on pull-to-refresh and when the add screen returns with request code 10000.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.os.Handler
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.RecordListBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.SalesmanAdapter
import com.tordatec.gzhc.fm.model.merchant.SalesmanResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

class SalesmanManagerFragment : BaseFFragment<RecordListBinding>() {

    companion object

    private var cache: HashMap<Any, Any>? = null
    private var merchantId: String = ""
    private var adapter: SalesmanAdapter? = null

    /**
     * Stores the id under "merchant_id", the key onInit reads back.
     */
    fun newInstance(merchantId: String): SalesmanManagerFragment {
        val arg = Bundle()
        arg.putString("merchant_id", merchantId)
        val fragment = SalesmanManagerFragment()
        fragment.arguments = arg
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_salesman_manager
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Needs arguments to be set, as newInstance does, or the !! throws; a missing key gives
        // "", which loadSalesmen treats as an error.
        merchantId = arguments!!.getString("merchant_id", "")
        initView()
        loadSalesmen()
    }

    private fun initView() {
        getBinding()?.topBar?.setTitle("店员管理")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            popBack()
        }
        adapter = SalesmanAdapter(this, ArrayList())
        getBinding()?.listView?.setAdapter(adapter)
        // The loading message stays until showSalesmen hides it or replaces it with the empty-list
        // text.
        getBinding()?.emptyView?.show(true, "加载中,请稍后....", null, null, null)
        // Reload the list, then stop the refresh indicator after a short delay
        getBinding()?.refreshLayout?.setOnRefreshListener {
            Handler().postDelayed({
                // Skips the reload if the fragment is no longer resumed after the one-second
                // delay, but the spinner is still stopped below.
                if (this@SalesmanManagerFragment.isResumed) {
                    loadSalesmen()
                }
                if (getBinding()?.refreshLayout?.isRefreshing == true) {
                    getBinding()?.refreshLayout?.isRefreshing = false
                }
            }, 1000)
        }
        // Request code 10000 makes the list reload when the add screen returns
        getBinding()?.addButton?.setOnClickListener {
            startForResult(AddSalesmanFragment().newInstance(merchantId), 10000)
        }
    }

    private fun loadSalesmen() {
        // With no merchant id there is nothing to query, so the screen closes instead of sending a
        // request.
        if (merchantId.isEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取分店信息失败")
            popBack()
            return
        }
        // The user record for the current account supplies the random_str used as the signing key.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())

        // A missing user or empty key can't sign requests, so the user is sent to the login screen
        // instead.
        if (null == user || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val params: TreeMap<String, String> = TreeMap()
        params["merchantId"] = merchantId
        // The signature is computed before "sign" is put in the map, so it covers only merchantId.
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.get(ApiEndpoints.getEmployeeListUrl(), params, requestOption, object : ResponseListener {
            override fun onSuccess(response: String) {
                val response4Root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; any other code or a null parse result shows
                // the server message or a generic error.
                if (response4Root?.code == 20000) {
                    val employees = JSON.parseArray(response4Root.data, SalesmanResult::class.java)
                    showSalesmen(employees)
                } else {
                    ToastUtils.show(FmApp.getInstance(), response4Root?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(e: HttpException) {
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun showSalesmen(salesmen: List<SalesmanResult>?) {
        // A null or empty list resets the count to "0", clears the adapter and shows the no-staff
        // text without the loading state.
        if (salesmen.isNullOrEmpty()) {
            getBinding()?.countText?.setText("0")
            adapter?.setNewData(ArrayList<SalesmanResult>())
            getBinding()?.emptyView?.show(false, "暂无店员", null, null, null)
        } else {
            getBinding()?.emptyView?.hide()
            getBinding()?.countText?.setText(salesmen?.size.toString())
            adapter?.setNewData(salesmen)
        }

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The result code is ignored, so any return from the add screen triggers a reload.
        if (requestCode == 10000) {
            loadSalesmen()
        }
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
