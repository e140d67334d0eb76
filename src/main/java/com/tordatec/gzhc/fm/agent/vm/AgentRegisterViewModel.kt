/*
 * Drives the agent-area application screen. It holds the bound area label and agreement link, and
 * it forwards clicks to the owning AgentRegisterFragment. The fragment comes from the constructor,
 * is replaced in onCreate and cleared in onDestroy, so every UI call uses a safe call and does
 * nothing once the screen is destroyed. submitRegistration loads the logged-in user, builds and
 * signs a RegisterAgentBean with that user's random_str, and sends it. On response code 20000 it
 * moves the fragment on to the waiting screen.
 */
package com.tordatec.gzhc.fm.agent.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.RegisterAgentBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

/**
 * 代理区域申请
 */
class AgentRegisterViewModel(agent: AgentRegisterFragment?) : BaseViewModel() {

    var fragment: AgentRegisterFragment? = agent
    var areaText = ObservableField<String>("请选择")

    // 代理协议
    var agreementUrl = ObservableField<String>("https://m.agent.example/h5/html/agent/agreement")

    override fun onCreate(owner: LifecycleOwner) {
        // Because of the safe cast, an owner that is not an AgentRegisterFragment leaves the
        // reference null, replacing the constructor value.
        fragment = owner as? AgentRegisterFragment
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onSelectRegion() {
        fragment?.showAddressPicker()
    }

    fun toggleAgreement() {
        fragment?.toggleAgreement()
    }


    fun openUrl(url: String) {
        // A rapid repeat tap, as reported by ClickGuard, is ignored. Otherwise BrowserActivity
        // opens with the address in the "url" extra.
        if (!ClickGuard.isRapidClick()) fragment?.apply { startActivity(Intent(this?.context, BrowserActivity::class.java).putExtra("url", url)) }
    }

    fun submit() {
        fragment?.submit()
    }

    /**
     * 提交申请
     */
    fun submitRegistration(proCode: Long, cityCode: Long, countyCode: Long) {

        // The user record is looked up by the account id held in AppStorage, and its random_str is
        // the key used for signing.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())

        // Without a user or random_str, the request cannot be signed, so the user is sent to
        // login, popping back to MainFragment, and nothing is sent.
        if (null == user || user?.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // The sign is computed last inside apply, after account_id and the three region codes are
        // assigned. Computing it earlier would sign an object with those fields still unset.
        val request = RegisterAgentBean().apply {

            account_id = AppStorage.getAccountId()
            province = proCode.toString()
            city = cityCode.toString()
            area = countyCode.toString()

            // 生成签名
            sign = ApiSigner.signObject(user.random_str, this)
        }

        // The request options are built from the same user record that supplied the signing key.
        val options = ApiSigner.createRequestForUser(user)

        // The loading indicator is shown before the call, and each of the two listener callbacks
        // hides it first.
        fragment?.showLoading()
        NetworkClient.engine?.get(ApiEndpoints.getAgentAreaApplyUrl(), request.toString(), options, object : ResponseListener {
            override fun onSuccess(response: String) {
                fragment?.hideLoading()
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. Any other code shows the server's msg, and an
                // unparsable body shows "null".
                if (null != root && root?.code == 20000) {
                    ToastUtils.showToast(FmApp.getInstance(), root.msg.toString())
                    fragment?.openWaitProcess()
                } else {
                    ToastUtils.showToast(FmApp.getInstance(), root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                fragment?.hideLoading()
                // A transport failure shows the generic server-error string resource instead of
                // any server message.
                ToastUtils.showToast(FmApp.getInstance(),R.string.net_server_error,false)
            }

        })





    }
}
