/*
 * Supplies the agent dashboard figures that AgentFragment binds to. The observable fields start
 * with zero placeholders. onCreate takes the fragment from the lifecycle owner and calls
 * loadAgentInfo. That method builds auth options with ApiSigner, fetches the area index and, on
 * code 20000, parses data into AgentInfoResult and writes each figure into its field. Some figures
 * get 共…笔 or 累计 text around them. The fragment reference is cleared in onDestroy, and the refresh
 * button triggers the fragment's swipe-refresh layout instead of loading directly.
 */
package com.tordatec.gzhc.fm.agent.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.agent.AgentInfoResult
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

class AgentViewModel(agent: AgentFragment?) : BaseViewModel() {
    private var fragment: AgentFragment? = agent

    // 区域名称
    var region = ObservableField<String>("")

    // 当天交易额
    var todayTurnover = ObservableField<String>("0.00")
    /**
     * This getter returns the same ObservableField object as todayTurnover, so bindings to either
     * name update together.
     */
    val todayOrderTurnover get() = todayTurnover

    // 当天交易笔数
    var todayOrderNum = ObservableField<String>("共0笔")

    // 当天收益
    val todayIncome = ObservableField<String>("0.00")

    // 累计收益
    var totalIncome = ObservableField<String>("累计0")

    // 当天新增商户
    val todayAddedMerchant = ObservableField<String>("0")

    // 商户总数
    var merchantNum = ObservableField<String>("0")

    var pendingCount = ObservableField<String>("0")

    var totalMerchants = ObservableField<String>("0")

    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? AgentFragment
        // Data loads once per onCreate. onResume is empty, so returning to the screen does not
        // reload anything here.
        loadAgentInfo()
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    // 刷新
    fun onRefreshClick() {
        // A tap that ClickGuard flags as too quick shows a "click again later" style toast instead
        // of starting a refresh.
        if (!ClickGuard.isRapidClick()) {
            fragment?.getBinding()?.swipeRefresh?.autoRefresh()
        } else {
            ToastUtils.showToast(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    // 加载代理信息
    fun loadAgentInfo() {
        val options = ApiSigner.createAuthRequest()
        // Null options mean no usable login, so the fragment jumps to login, popping back to
        // MainFragment, and no request is made.
        if (null == options) {
            fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // The null is cast to Map<String, String>? so the call picks the overload that takes a
        // parameter map, with no query parameters sent.
        NetworkClient.engine?.get(ApiEndpoints.getAgentAreaIndexUrl(), null as Map<String, String>?, options, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (null != root && root?.code == 20000) {
                    val data = JSON.parseObject(root?.data, AgentInfoResult::class.java)
                    if (null != data) {
                        region.set(data.region)
                        todayTurnover.set(data.todayTurnover)
                        // For example, todayOrderNum 5 becomes "共5笔", and totalIncome "12.50"
                        // becomes "累计12.50" on the next line.
                        todayOrderNum.set("共" + data.todayOrderNum + "笔")
                        todayIncome.set(data.todayIncome)
                        totalIncome.set("累计" + data.totalIncome)
                        todayAddedMerchant.set(data.todayAddedMerchant)
                        merchantNum.set(data.merchantNum)
                    } else {
                        // A success code whose data does not parse into AgentInfoResult leaves
                        // every field at its previous value.
                        ToastUtils.showToast(FmApp.getInstance(), "获取信息失败")
                    }
                } else {
                    // A non-20000 code shows the server's msg, and a body that fails to parse
                    // shows "null".
                    ToastUtils.showToast(FmApp.getInstance(), root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                // A network failure shows the generic server-error resource and leaves the shown
                // figures unchanged.
                ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

}
