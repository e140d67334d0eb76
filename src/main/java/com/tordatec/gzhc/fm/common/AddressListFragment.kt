/*
 * Shows the signed-in account's saved addresses in a swipe-refreshable list and lets the user add,
 * delete or, in type 2, pick one. The "type" argument is read in onViewReady, initViews wires the
 * adapter, refresh and add buttons, and the first load waits for onLazyLoad. fetchAddressList and
 * deleteAddress both look up the stored user, send the user to login if it or its random_str is
 * missing, sign a sorted parameter map and issue a GET. A fetch that returns code 20000 goes to
 * showAddresses, and a delete with that code triggers a fresh fetch. Both add buttons open
 * AddOrEditAddrFragment with request code 10000, and onFragmentResult reloads the list when that
 * code comes back.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.RankFragmentBinding
import com.tordatec.gzhc.fm.common.adapter.AddressAdapter
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.model.event.MessageEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap

class AddressListFragment : BaseFFragment<RankFragmentBinding>() {
    private lateinit var adapter: AddressAdapter
    /**
     * Right-hand text button in the top bar; it stays null when the binding or top bar is absent.
     */
    private var addButton: Button? = null
    // 2 means an address is being picked and is sent back on click
    private var type = 1

    override fun getLayoutId() = R.layout.fragment_address_list

    /**
     * Builds and returns a separate fragment and leaves the receiver untouched; the value stored
     * under "type" is read back in onViewReady with a default of 1.
     */
    fun newInstance(type: Int): AddressListFragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = AddressListFragment()
        fragment.arguments = args
        return fragment
    }


    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        // The fragment must be created with arguments, as newInstance does, or the !! throws here.
        type = arguments!!.getInt("type", 1)
        if (getBinding() != null) {
            // Lets LiveData values in the binding update with this fragment's lifecycle.
            getBinding()!!.setLifecycleOwner(this)
        }
        initViews()
    }


    /**
     * The first request is made here rather than in onViewReady, so creating the views alone sends
     * nothing.
     */
    override fun onLazyLoad(savedInstanceState: Bundle?) {
        super.onLazyLoad(savedInstanceState)
        fetchAddressList()
    }

    private fun initViews() {
        setupTopBar()
        // The adapter starts with an empty list; rows only arrive through showAddresses.
        adapter = AddressAdapter(this, ArrayList<AddressBean>(), type)
        if (getBinding() != null && getBinding()!!.rankList != null) {
            getBinding()!!.rankList.adapter = adapter
        }
        if (getBinding() != null && getBinding()!!.swipeRefresh != null) {
            getBinding()!!.swipeRefresh.setOnRefreshListener {
                // The reload starts after 1000 ms and only while added. The spinner is cleared
                // right after the request is sent, not when the response arrives.
                Handler().postDelayed({
                    if (isAdded) {
                        fetchAddressList()
                        if (getBinding()?.swipeRefresh?.isRefreshing!!) {
                            if (getBinding() != null && getBinding()!!.swipeRefresh != null) {
                                getBinding()!!.swipeRefresh.isRefreshing = false
                            }
                        }
                    }
                }, 1000)
            }
        }
        if (getBinding() != null && getBinding()!!.emptyMarker != null) {
            val emptyView = getBinding()!!.emptyMarker
            val addAddressLayout = emptyView.findViewById<LinearLayout>(R.id.ll_add_address)
            if (addAddressLayout != null) {
                // Uses the same request code 10000 as the top-bar button, so onFragmentResult
                // reloads after either entry point.
                addAddressLayout.setOnClickListener { startForResult(AddOrEditAddrFragment().newInstance(1, ""), 10000) }
            }
        }
        // The lambda's adapter parameter shadows the field, hence this.adapter below. In type 1 a
        // click does nothing here; in type 2 the bean's toString text is posted as the event and
        // the fragment pops back.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (type == 2) {
                EventBus.getDefault().post(MessageEvent((this.adapter.data[position] as AddressBean).toString()))
                pop()
            }
        }
    }

    private fun setupTopBar() {
        if (getBinding() != null && getBinding()!!.topBar != null) {
            getBinding()!!.topBar.setTitle(getString(R.string.address_manager))
        }
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        addButton = getBinding()?.topBar?.addRightTextButton(getString(R.string.add_address), R.id.tv_id)
        addButton?.setTextColor(ResourceHelper.getColor(R.color.text_black))
        addButton?.setOnClickListener { startForResult(AddOrEditAddrFragment().newInstance(1, ""), 10000) }
    }

    private fun fetchAddressList() {
        // The user's random_str is the key passed to ApiSigner.signParams, so an empty one ends
        // the load before any request.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || TextUtils.isEmpty(user.random_str)) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        if (getBinding() != null && getBinding()!!.emptyView != null)
            // The loading state stays until showAddresses hides it or an error state replaces it.
            getBinding()!!.emptyView.show(true, "加载中,请稍后....", null, null, null)
        // Keys in a TreeMap iterate in sorted order, for example accountId before id in
        // deleteAddress.
        val params = TreeMap<String, String>()
        params["id"] = AppStorage.getAccountId()
        // the signature is computed over the parameters put in before it
        params["sign"] = ApiSigner.signParams(user.random_str, params)

        val request = ApiSigner.createRequestForUser(user)
        // If NetworkClient.engine is null, no request is sent and the loading state stays visible.
        NetworkClient.engine?.get(ApiEndpoints.getAddressUrl(), (params), request, object : ResponseListener {
            override fun onSuccess(response: String) {
                val res = JSON.parseObject<Response4Root>(response, Response4Root::class.java)
                // 20000 is the only code treated as success; a null parse result gives a null
                // code, takes the else branch and falls back to the server-error string.
                if (res?.code == 20000) {
                    val addressTabs = JSON.parseArray(res.data, AddressBean::class.java)
                    showAddresses(addressTabs)
                } else {
                    if (getBinding() != null && getBinding()!!.emptyView != null)
                        // This retry runs fetchAddressList directly, while the retry in onError
                        // first checks ClickGuard.
                        getBinding()!!.emptyView.show(false, "加载失败", "", "重新加载", View.OnClickListener { fetchAddressList() })
                    ToastUtils.show(_mActivity, res?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(httpException: HttpException) {
                if (getBinding() != null && getBinding()!!.emptyView != null)
                    // Repeated taps that ClickGuard counts as rapid show a toast instead of
                    // starting another request.
                    getBinding()!!.emptyView.show(false, "服务器异常", "", "重新加载", View.OnClickListener { if (!ClickGuard.isRapidClick()) fetchAddressList() else ToastUtils.show(_mActivity, ResourceHelper.getString2(R.string.toast_reclick)) })
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })

    }

    /**
     * Hides the loading state. A null or empty list shows emptyMarker and clears the adapter;
     * otherwise the marker is hidden and the adapter gets the new list.
     */
    private fun showAddresses(addressTabs: List<AddressBean>?) {
        if (getBinding() != null && getBinding()!!.emptyView != null) getBinding()!!.emptyView.hide()
        if (addressTabs == null || addressTabs.isEmpty()) {
            if (getBinding() != null && getBinding()!!.emptyMarker != null)
                getBinding()!!.emptyMarker.visibility = View.VISIBLE
            adapter.setNewData(ArrayList())
        } else {
            if (getBinding() != null && getBinding()!!.emptyMarker != null)
                getBinding()!!.emptyMarker.visibility = View.GONE
            adapter.setNewData(addressTabs)
        }
    }

    /**
     * Uses the same user check and signing as fetchAddressList, but sends accountId and the
     * address id, and reloads the list only when the server answers 20000.
     */
    fun deleteAddress(id: String) {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || TextUtils.isEmpty(user.random_str)) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        params["id"] = id
        // Both accountId and id are already in the map, so both are covered by the signature.
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val request = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.get(ApiEndpoints.getAddressDeleteUrl(), params, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                val res = JSON.parseObject<Response4Root>(response, Response4Root::class.java)
                if (res?.code == 20000) {
                    ToastUtils.show(_mActivity, "删除成功")
                    fetchAddressList()
                } else {
                    ToastUtils.show(_mActivity, res?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })

    }

    /**
     * Only requestCode is checked, so the list reloads even when the add screen returns without
     * saving.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 10000) {
            fetchAddressList()
        }
    }

    companion object
}
