/*
 * Shows an about screen with the product description and version label, and wires clicks that open
 * web pages in BrowserActivity, launch WeChat mini programs or run an update check. The WeChat
 * handle is created in onLazyInitView before initViews attaches the listeners that use it. Once
 * the enter animation ends, the fragment queries the version endpoint and shows or hides the
 * new-version badge by comparing the server's version number with the installed version code.
 */
package com.tordatec.gzhc.fm.common

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.EnvUtils
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AboutUsBaseBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.UpdateInfo
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.utils.UpdateHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.TreeMap

class AboutusFragment : BaseFFragment<AboutUsBaseBinding>() {
    companion object {
    }
    /**
     * Assigned in onLazyInitView before any click listener exists, so launchMiniProgram always
     * finds it set.
     */
    private lateinit var wxApi: IWXAPI
    override fun getLayoutId() = R.layout.fragment_about_us


    /**
     * An instance method, so callers need a fragment already; it returns a new fragment carrying
     * an empty argument bundle.
     */
    fun newInstance(): AboutusFragment {
        val args = Bundle()
        val fragment = AboutusFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The WeChat SDK factory builds the handle with signature checking on; registerApp then
        // registers the same app ID.
        wxApi = WXAPIFactory.createWXAPI(
            _mActivity,
            "YOUR_WECHAT_APP_ID",
            true
        )
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        // Runs after wxApi is assigned, so the mini program buttons can never fire before the
        // handle exists.
        initViews()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The version request starts only after the enter animation finishes, not during lazy
        // init.
        checkUpdate()
    }

    private fun initViews() {
        initTopBar()
        binding?.tvAboutUs?.text = """付嘛是什么
是一个大数据时代下的消费聚合价值转换平台
是一个通过奖励引流、通过兑换省钱的生态服务平台
付嘛提供了海量商家服务供消费者选择
涵盖了衣、食、住、行、休闲、娱乐、日用百货等行业
消费者在付嘛联盟商家的每一笔消费
都可获得消费金额60%等额奖励金奖励
奖励金可在付嘛平台进行重复消费及兑换优质商品

付嘛能做什么
帮助商家海量引流、精准锁客，不断提升合作商家营业额；${"\u00a0"}
帮助代理商、合伙人、推广员搭建了一个零成本高回报的创业平台；
帮助生产企业对接海量用户，大数据方式收集零散订单，促进商品批量生产；
帮助消费者在不改变消费场景、产品、金额的前提下额外获利；
帮助消费者免去因零散消费产生的过多中间费用，实现消费者的价值增值；
帮助消费者、商家、生产企业、创业者搭建全新的生态链平台；

对于入驻付嘛的商家
付嘛领先的奖励金机制
创造了庞大的用户群体
打造了全新的消费价值生态圈
不管您是哪个行业
在付嘛无需高额扣点及众多的服务杂项
即可享受到领先互联网平台的所有功能服务
即可得到足够的用户价值引流
合作商户还可获得推广合伙人资格
可获得消费者消费金额1%现金奖励
还可获得推荐商家的营业收入0.5%现金奖励"""
        try {
            // For example, version name 1.2.0 on an alpha build reads "版本号: 1.2.0:alpha"; if the
            // package lookup throws, the label keeps its layout text.
            binding?.tvPublishNum?.text = "版本号: ${DeviceUtils.getAppVersionName(_mActivity)}${if (EnvUtils.isAlpha(_mActivity)) ":alpha" else ""}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        binding?.tvPublishNum?.setOnClickListener {
            // A rapid repeat tap only shows a toast; otherwise the update check runs, but only on
            // non-alpha builds.
            if (ClickGuard.isRapidClick()) {
                ToastUtils.show(
                    FmApp.getInstance(),
                    ResourceHelper.getString2(R.string.toast_reclick)
                )
            } else {
                if (!EnvUtils.isAlpha(_mActivity)) {
                    UpdateHelper.checkUpdate(_mActivity, true)
                }
            }
        }
        binding?.llDxy?.setOnClickListener {
            openFirstWeChatAccount()
        }
        binding?.llHc?.setOnClickListener {
            openSecondWeChatAccount()
        }
        binding?.tvAgree?.setOnClickListener {
            openUrl("https://m.app.example/h5/html/user/agreement")
        }
        binding?.tvPrivacy?.setOnClickListener {
            openUrl("https://m.app.example/h5/html/user/privacy-policy")
        }
    }

    private fun initTopBar() {
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        binding?.topBar?.setTitle("关于我们")
    }

    private fun openUrl(url: String) {
        startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", url))
    }

    private fun openFirstWeChatAccount() {
        // Without WeChat installed, a toast is shown and no request is sent.
        if (!DeviceUtils.isWeChatInstalled(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "微信未安装")
            return
        }
        launchMiniProgram("YOUR_MINI_PROGRAM_ID_1")
    }

    private fun openSecondWeChatAccount() {
        if (!DeviceUtils.isWeChatInstalled(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "微信未安装")
            return
        }
        launchMiniProgram("YOUR_MINI_PROGRAM_ID_2")
    }

    /**
     * 打开微信小程序
     *
     * @param username 小程序原始ID
     */
    private fun launchMiniProgram(username: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = username // 小程序原始ID
        // The release type is always requested, whichever build is running.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE //正式版:0，测试版:1，体验版:2
        wxApi.sendReq(req)
    }

    private fun checkUpdate() {
        //url
        val url = ApiEndpoints.getVersionUrl()
        // TreeMap keeps the parameters sorted by key, so "num" comes before "type" when iterated.
        val params: MutableMap<String, String> = TreeMap()
        //参数
        params["type"] = "1"
        // An installed version code of 12 is sent as num=12.
        params["num"] = EnvUtils.versionCode(FmApp.getInstance()).toString()
        //请求
        val engine = NetworkClient.engine
        engine?.get(url, params, object : ResponseListener {
            override fun onSuccess(response: String) {
                try {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // Only code 20000 is acted on; any other code or a null root leaves the badge
                    // unchanged. With an installed code of 12, a server num of 13 shows the badge,
                    // while 12 hides it.
                    if (root != null && root.code == 20000) {
                        val info = JSON.parseObject(root.data, UpdateInfo::class.java)
                        if (info.num > EnvUtils.versionCode(FmApp.getInstance())) {
                            // The binding is accessed with safe calls, so nothing is updated once
                            // the view is gone.
                            binding?.ivNew?.visibility = View.VISIBLE
                        } else {
                            binding?.ivNew?.visibility = View.GONE
                        }
                    }
                } catch (ex: Exception) {

                }
            }

            // A network error leaves the badge in its current state.
            override fun onError(e: HttpException) {

            }
        })
    }

}
