/*
 * Shows the tracking details for a single express number. newInstance stores the number in the
 * arguments, onViewReady reads it back and wires the list adapter, the copy button and a
 * tap-to-retry empty view, and onLazyInitView sends the first request. loadLogistics signs the
 * request with the stored user's random_str and sends a GET; on success the response data is
 * parsed into a LogisticsBean and passed to bindLogistics, which fills the header texts, the list
 * and the logo. bindLogistics uses the adapter and emptyView that initViews creates. If no user or
 * random_str is found, the user is sent to login instead.
 */
package com.tordatec.gzhc.fm.common

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.InfoBaseBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.fans.adapter.LogisticsAdapter
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.fans.LogisticsBean
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.imageloder.manager.ImageLoaderManager

import java.util.TreeMap

class LogisticsFragment : BaseFFragment<InfoBaseBinding>() {
    /**
     * Created in initViews with an empty list; bindLogistics later replaces its data, its status
     * and its empty view.
     */
    private lateinit var adapter : LogisticsAdapter
    /**
     * Inflated against the list's parent without being attached. Tapping it calls loadLogistics
     * again, so it works as a retry button once bindLogistics installs it.
     */
    private lateinit var emptyView : View

    /**
     * Tracking number taken from the arguments; it is sent as expressNo and shown in tvId when no
     * bean comes back.
     */
    private var expressCode: String  = ""

    companion object{
        private const val CODE = "code"
    }
    /**
     * Stores code under CODE so onViewReady can read it back; onViewReady dereferences arguments
     * with !!, so the fragment needs arguments like these.
     */
    fun newInstance(code:String):LogisticsFragment{
        val bundle = Bundle()
        bundle.putString(CODE, code)
        val fragment = LogisticsFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onViewReady(bundle: Bundle?) {
        super.onViewReady(bundle)
        // Falls back to an empty string when the key is absent.
        expressCode = arguments!!.getString(CODE, "")
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_logistics
    }

    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        loadLogistics()
    }

    private fun initViews() {
        initTopBar()
        adapter = LogisticsAdapter(arrayListOf())
        getBinding()?.rvList?.adapter = adapter

        getBinding()?.ivCopy?.setOnClickListener {
            val manager = FmApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever tvId shows at tap time: the server's number after a successful bind,
            // or expressCode after a null bean.
            manager.text = getBinding()?.tvId?.text
            ToastUtils.show(FmApp.instance, "已复制到粘贴板")
        }
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.rvList?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            loadLogistics()
        }
    }
    private fun initTopBar() {
        getBinding()?.titleBar?.setTitle("物流跟踪")
        getBinding()?.titleBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    private fun loadLogistics() {
        // The user record is looked up by the stored account id; its random_str is the signing
        // secret.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user != null && !user.random_str.isNullOrEmpty()) {
            val params = TreeMap<String, String>()
            params["expressNo"] = expressCode
            // The signature is computed while params still holds only expressNo, then stored in
            // the same sorted map so it is sent along with the request.
            params["sign"] = ApiSigner.signParams(user.random_str, params)

            val headers = ApiSigner.createRequestForUser(user)

            showLoading()
            val engine = NetworkClient.getEngine()
            // With no engine the request is never sent, so the loading indicator shown just above
            // is hidden right away.
            if (engine == null) hideLoading()
            engine?.let {
                it.get(
                    ApiEndpoints.getExpressQueryUrl(), params, headers,
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            hideLoading()
                            val root = JSON.parseObject(response, Response4Root::class.java)
                            // Only code 20000 counts as success; any other code shows the server's
                            // msg as a toast.
                            if (root != null && root.code == 20000) {
                                val logisticsBean = JSON.parseObject(root.data, LogisticsBean::class.java)
                                bindLogistics(logisticsBean)
                            } else {
                                ToastUtils.show(FmApp.instance, root?.msg.toString())
                            }
                        }

                        override fun onError(httpException: HttpException) {
                            hideLoading()
                            ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                        }
                    }
                )
            }
        } else {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            // Opens login and pops the back stack to MainFragment.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }

    }

    private fun bindLogistics(logisticsBean:LogisticsBean?) {

        // With no bean, the header shows the requested number with fallback status and name texts,
        // and the list is cleared.
        if(logisticsBean==null){
            getBinding()?.tvId?.text  =  expressCode
            getBinding()?.tvType?.text= "(获取失败)"
            getBinding()?.tvName?.text = "未知"
            adapter.setNewData(arrayListOf())
            ToastUtils.show(FmApp.instance, "获取物流信息失败,请联系客服")
            return
        }
        // Each status string from "0" to "6" picks its own label; any other value, or null, leaves
        // tvType unchanged.
        if(logisticsBean?.deliverystatus != null){
            when(logisticsBean?.deliverystatus){
                "0"->{
                    getBinding()?.tvType?.text= "(已揽件)"
                }
                "1"->{
                    getBinding()?.tvType?.text= "(运输中)"
                }
                "2"->{
                    getBinding()?.tvType?.text= "(正在派送)"
                }
                "3"->{
                    getBinding()?.tvType?.text= "(已签收)"
                }
                "4"->{
                    getBinding()?.tvType?.text= "(派送失败)"
                }
                "5"->{
                    getBinding()?.tvType?.text= "(疑难件)"
                }
                "6"->{
                    getBinding()?.tvType?.text= "(退件签收)"
                }
            }
        }
        getBinding()?.tvId?.text  =  logisticsBean?.number
        getBinding()?.tvName?.text  = logisticsBean?.expName

        adapter.setTime(logisticsBean.deliverystatus)
        adapter.setNewData(logisticsBean.list)
        ImageLoaderManager.newBuilder(_mActivity).setUrl(logisticsBean.logo)
            .setFadeDuration(R.drawable.icon_logistics)
            .setPriority(R.drawable.icon_logistics)
            .into(getBinding()?.ivLogo)

        // Set after the data, so an empty list shows the retry view.
        adapter.emptyView=emptyView
    }
}
