/*
 * Hosts the main screen: four tab child fragments switched by a bottom bar, a one-time IM login
 * and Huawei push setup when the screen is shown, and handling of scan results posted over
 * EventBus. A ScanEvent's text is split into segments. Text with a colon can add the user as a
 * shop employee or verify a consume code through signed requests. The segment count and the second
 * segment then choose which Pay2Fragment variant opens, after a pay_notify IM message is sent.
 * Signed requests and notifications read the stored user for the current account id.
 */
package com.tordatec.gzhc.fm.main

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.EnvUtils
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.MainBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.merchant.MerchantOrderDetailFragment
import com.tordatec.gzhc.fm.model.bean.AddSalesmanBean
import com.tordatec.gzhc.fm.model.bean.OrderConsumeBean
import com.tordatec.gzhc.fm.model.event.ScanEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.upush.NotificationUtils
import com.tordatec.gzhc.fm.upush.PushMessage
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.utils.UpdateHelper
import com.tordatec.gzhc.fm.widget.bottom.BottomBar
import com.tordatec.gzhc.fm.widget.bottom.BottomBarTab
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.huawei.android.hms.agent.HMSAgent
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.utils.IMFunc
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainFragment : BaseFFragment<MainBaseBinding>() {


    /**
     * Tab children are held in bottom bar order (home, exchange, order, mine). onTabSelected looks
     * fragments up by tab position, so both orders must stay the same.
     */
    private val tabFragments:Array<SupportFragment?> = arrayOfNulls(4)
    /**
     * 是否已完成IM登录初始化
     */
    private var initialized:Boolean = false

    companion object

    // 返回一个MainFragment
    fun newInstance(): MainFragment {
        val args = Bundle()
        val fragment = MainFragment()
        fragment.arguments = args
        return fragment

    }

    /**
     * Creates the four tabs only when no HomeFragment child exists yet. When the fragment manager
     * has restored the children, the existing instances are looked up again instead, so duplicates
     * are not loaded into the container.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val homeFragment: HomeFragment? = findChildFragment(HomeFragment::class.java)
        if (homeFragment == null) {
            tabFragments[0] = HomeFragment().newInstance()
            tabFragments[1] = ExchangeFragment().newInstance()
            tabFragments[2] = OrderFragment().newInstance()
            tabFragments[3] = MineFragment().newInstance()
            // Adds all four tabs into fl_container with index 0 shown.
            loadMultipleRootFragment(R.id.fl_container, 0, tabFragments[0],tabFragments[1], tabFragments[2], tabFragments[3])
        } else {
            // 恢复已存在的子Fragment
            tabFragments[0] = homeFragment
            tabFragments[1] = findChildFragment(ExchangeFragment::class.java)
            tabFragments[2] = findChildFragment(OrderFragment::class.java)
            tabFragments[3] = findChildFragment(MineFragment::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * Runs once, when the fragment is first shown. It registers for scan events (unregistered in
     * onDestroyView) and checks for updates without forcing one when EnvUtils.check returns false.
     * It then builds the bottom bar.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        EventBus.getDefault().register(this)

        if (!EnvUtils.check(_mActivity)) {
            UpdateHelper.checkUpdate(_mActivity, false)
        }
        setupBottomBar()
          }

    override fun onSupportVisible() {
        super.onSupportVisible()

        StatusBarUtils.setColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)

        // Re-checks login through the activity on every show, with a listener that ignores the
        // outcome. This is skipped when no account id is stored.
        if (AppStorage.getAccountId().isNotEmpty()) {
            (_mActivity as MainActivity).checkLogin(EmptyActivityListener(), AppStorage.getAccountId())
        }

        // initialized is set only inside user?.run. If no stored user matches the account id, this
        // block runs again on the next show.
        if (!initialized) {
            val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
            user?.run {

                activity_cash_ticket

                if (!TextUtils.isEmpty(tim_tls_sig)) {

                    Logger.d("$id 用户登录IM")
                    val timManager = TIMManager.getInstance()
                    val loginUser = timManager.loginUser

                    // Logs into IM only when the SDK has no logged-in user, so showing the screen
                    // again does not start a second login.
                    if (loginUser == null || loginUser.isEmpty()) {
                        IMPushManager.loginIM(id, tim_tls_sig)
                    }
                } else {
                    // Without a stored signature, the user is told the login expired and an IM
                    // logout is started.
                    ToastUtils.show(FmApp.getInstance(), "登录过期,请您重新登录")
                    IMPushManager.logout(_mActivity)
                }
                if (IMFunc.isBrandHuawei()) {

                    // On Huawei devices the HMS connection is started and a push token is
                    // requested. Both results are only logged, by ConnectResultHandler and
                    // TokenResultHandler.
                    HMSAgent.connect(_mActivity, ConnectResultHandler)
                    requestPushToken()
                }
                initialized = true
            }
        }

    }

    private fun requestPushToken() {
        HMSAgent.Push.getToken(TokenResultHandler)
    }

    /**
     * 初始化bottomBar,设置选中的模块和添加各个模块(tab)
     */
    private fun setupBottomBar() {
        // Tabs are added in the same order as tabFragments, so a tab position doubles as an index
        // into that array.
        binding?.bottomBar
                ?.addItem(BottomBarTab(_mActivity, R.drawable.home_normal, R.drawable.home_selected, getString(R.string.home)))!!
                .addItem(BottomBarTab(_mActivity, R.drawable.exchange_normal, R.drawable.exchange_selected, getString(R.string.butterfly)))
                .addItem(BottomBarTab(_mActivity, R.drawable.order_normal, R.drawable.order_selected, getString(R.string.order)))
                .addItem(BottomBarTab(_mActivity, R.drawable.mine_normal, R.drawable.mine_selected, getString(R.string.mine)))

        binding?.bottomBar?.setOnTabSelectedListener(object : BottomBar.OnTabSelectedListener {
            override fun onTabReselected(position: Int) {
            }

            override fun onTabUnselected(position: Int) {

            }

            override fun onTabSelected(position: Int, prePosition: Int) {
                // Shows the newly selected child and hides the previous one. Both array slots must
                // be non-null, or the cast throws.
                showHideFragment(tabFragments[position] as ISupportFragment, tabFragments[prePosition] as ISupportFragment)

            }

        })
        NotificationUtils.checkNotify(_mActivity)
    }



    /**
     * 接收所有事件
     *
     * @param event
     */
    @Subscribe
    fun onEvent(event: Any) {

        // Only ScanEvent is handled; every other posted event is ignored.
        if(event is ScanEvent) {

            Logger.d("MainFragment onEvent=$event")
            val qrCodeString=
            if (event.data.contains(":")){
                event.data.split(":").also {
                    when(it[0]){
                        "dxy.add.employee" ->{
                            addSalesman(it[1])
                        }
                        "dxy.verify.consume_code"->{
                            if(it.size==3){
                                if (event.type==1){
                                    verifyConsumeCode(it[1],it[2])
                                }
                            }else{
                                ToastUtils.show(FmApp.getInstance(),"二维码信息异常")
                            }
                        }
                    }
                }
            }else{
                // Other text is split on '.', so "M1.2.S9" gives [M1, 2, S9].
                event.data.split(".")
            }

            // The batch number is the first segment, an underscore and the current time in
            // milliseconds, for example "M1_" followed by the millis. The same value is used for
            // the IM notification and the payment page.
            val batchNo = qrCodeString[0] + "_" + System.currentTimeMillis()

            // 根据二维码段数和收款类型进入支付页面
            when (qrCodeString.size) {
                // A single segment (no '.' in the text) opens the batch payment page with type 0
                // and the raw text as the target.
                1 -> {
                    AnalyticsTracker.trackScanCode(_mActivity, 0, event.data)
                    _mActivity.start(
                            Pay2Fragment().newInstanceForBatch(0, 1, 4, event.data, batchNo)
                    )
                }

                2 -> {
                    // With two segments, the second picks the type. "2" or "3" sends a pay
                    // notification to the first segment's conversation, tracks the scan and opens
                    // the batch page. "4" and any other value do nothing.
                    when (qrCodeString[1]) {
                        "2" ->
                        {
                            sendPayNotify(2, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 2, qrCodeString[0])
                            _mActivity.start(
                                    Pay2Fragment().newInstanceForBatch(2, 1, 4, qrCodeString[0], batchNo)
                            )
                        }
                        "3" ->
                        {
                            sendPayNotify(3, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 3, qrCodeString[0])

                            _mActivity.start(
                                    Pay2Fragment().newInstanceForBatch(3, 1, 4, qrCodeString[0], batchNo)
                            )
                        }
                        "4" ->
                        {
                        }
                    }
                }
                // With three segments and type "2", a non-empty third segment opens the merchant
                // variant: "M1.2.S9" passes M1 and S9, while "M1.2." falls back to the batch page.
                // Type "3" always opens the batch page.
                3 -> {
                    when (qrCodeString[1]) {
                        "2" ->
                        {
                            sendPayNotify(2, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 2, qrCodeString[0])
                            if (!TextUtils.isEmpty(qrCodeString[2])) {
                                _mActivity.start(Pay2Fragment().newInstanceForMerchant(
                                        2, 1, 4, qrCodeString[0], qrCodeString[2], batchNo)
                                )
                            } else {
                                _mActivity.start(Pay2Fragment().newInstanceForBatch(2, 1, 4, qrCodeString[0], batchNo)
                                )
                            }
                        }
                        "3" ->
                        {
                            sendPayNotify(3, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 3, qrCodeString[0])
                            _mActivity.start(
                                    Pay2Fragment().newInstanceForBatch(3, 1, 4, qrCodeString[0], batchNo)
                            )
                        }
                        "4" ->
                        {
                        }
                    }
                }
                // With four segments and type "2", the employee variant opens when segments 2 and
                // 3 are both non-empty, the merchant variant when only segment 2 is, and otherwise
                // the batch page. Type "3" always opens the batch page. Five or more segments
                // match no branch.
                4 -> {
                    when (qrCodeString[1]) {
                        "2" ->
                        {
                            sendPayNotify(2, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 2, qrCodeString[0])
                            if (!TextUtils.isEmpty(qrCodeString[2]) && !TextUtils.isEmpty(qrCodeString[3])) {
                                _mActivity.start(Pay2Fragment().newInstanceForEmployee(
                                        2, 1, 4, qrCodeString[0], qrCodeString[2],
                                        qrCodeString[3], batchNo)
                                )
                            } else if (!TextUtils.isEmpty(qrCodeString[2])) {
                                _mActivity.start(Pay2Fragment().newInstanceForMerchant(
                                        2, 1, 4, qrCodeString[0], qrCodeString[2], batchNo)
                                )
                            } else {
                                _mActivity.start(
                                        Pay2Fragment().newInstanceForBatch(2, 1, 4, qrCodeString[0], batchNo)
                                )
                            }
                        }
                        "3" ->
                        {
                            sendPayNotify(3, qrCodeString, batchNo)

                            AnalyticsTracker.trackScanCode(_mActivity, 3, qrCodeString[0])
                            _mActivity.start(
                                    Pay2Fragment().newInstanceForBatch(3, 1, 4, qrCodeString[0], batchNo)
                            )
                        }
                        "4" ->
                        {
                        }
                    }
                }
            }



        }



    }

    /**
     * Sends a pay_notify custom IM message before the payment page opens. It returns without
     * sending when no stored user exists or the element cannot be added.
     */
    private fun sendPayNotify(ctype: Int, qrCodeString: List<String>, batchNo: String) {
        val msg = TIMMessage()
        val elem = TIMCustomElem()
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null) return

        val customMsg = PushMessage()
        customMsg.custom_msg_type = "pay_notify"
        val customMsgContentBean = PushMessage.CustomMsgContentBean()
        customMsgContentBean.batch_no = batchNo
        customMsgContentBean.ctype = ctype
        customMsgContentBean.pay_status = 3

        // The payer name falls back from nickname, to masked phone, to the literal "未知".
        if (!TextUtils.isEmpty(user.nickname)) {
            customMsgContentBean.pay_user = user.nickname
        } else if (!TextUtils.isEmpty(user.phone)) {
            customMsgContentBean.pay_user = FormatUtils.maskPhoneNumber(user.phone)
        } else {
            customMsgContentBean.pay_user = "未知"
        }
        customMsgContentBean.pay_user_headpic = user.avatar
        // The content bean is serialised to JSON on its own, then embedded as a string inside the
        // outer message JSON.
        customMsg.custom_msg_content = JSON.toJSONString(customMsgContentBean)

        elem.data = JSON.toJSONString(customMsg).toByteArray()

        // data and ext carry identical bytes.
        elem.ext = JSON.toJSONString(customMsg).toByteArray()

        // A non-zero result from addElement stops the send.
        if (msg.addElement(elem) != 0) {
            Logger.d("addElement failed")
            return
        }

        // The recipient is the fourth segment when there are four and it is non-empty, otherwise
        // the first. "M1.2.S9.E5" goes to E5, and "M1.2.S9" goes to M1.
        if (qrCodeString.size == 4 && !TextUtils.isEmpty(qrCodeString[3])) {
            IMPushManager.sendMsg(IMPushManager.getConversation(qrCodeString[3]), msg)
        } else {
            IMPushManager.sendMsg(IMPushManager.getConversation(qrCodeString[0]), msg)
        }
    }

    /**
     * 验证消费码
     *
     * @param consumeCode
     * @param merchantId
     */
    private fun verifyConsumeCode(consumeCode: String, merchantId: String) {

        // Needs a stored user with a non-empty random_str to sign the request. Otherwise, or when
        // there is no user at all, a toast is shown and the login page is started.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        user?.run {

            val random_str = user.random_str

            if (!random_str.isNullOrEmpty()) {

                val params = OrderConsumeBean()
                params.caid = AppStorage.getAccountId()
                params.merchantId = merchantId
                params.consumeCode = consumeCode
                // sign is assigned only after caid, merchantId and consumeCode are filled, so
                // signObject receives the completed object.
                params.sign= ApiSigner.signObject(random_str,params)

                // Inside run, this refers to the user record, not the fragment.
                val requestOption = ApiSigner.createRequestForUser(this)

                // No request is made when getEngine() returns null.
                NetworkClient.getEngine()?.get(ApiEndpoints.getConsumeCodeVerifyUrl(), params.toString(), requestOption, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 counts as success: it shows a toast and opens the order
                        // detail page with result.data. Other codes show the server's msg, and a
                        // null parse result shows the generic server error.
                        if (result != null && result.code == 20000) {
                            ToastUtils.show(FmApp.getInstance(), "消费成功")
                            _mActivity.start(MerchantOrderDetailFragment().withArguments(result.data, ""))
                        } else if (result != null) {
                            ToastUtils.show(FmApp.getInstance(), result.msg)
                        } else {
                            ToastUtils.showRes(FmApp.getInstance(), R.string.net_server_error, false)
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        ToastUtils.showRes(FmApp.getInstance(), R.string.net_server_error, false)
                    }
                })
                // Leaves the method once the request has been issued.
                return
            }else {
                ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
                start(LoginFragment().newInstance())
            }
        }?: kotlin.run {
            ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
            start(LoginFragment().newInstance())
        }
    }

    /**
     * 扫码成为商家店员
     *
     * @param shopId
     */
    private fun addSalesman(shopId: String) {

        // Uses the same signing flow as verifyConsumeCode for the employee-add request, with the
        // response handled by SalesmanAddCallback.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())

        user?.run {
            val random_str = user.random_str

            if (!random_str.isNullOrEmpty()) {

                val addSalesmanBean = AddSalesmanBean()
                addSalesmanBean.accountId = AppStorage.getAccountId()
                addSalesmanBean.merchantId = shopId
                addSalesmanBean.sign= ApiSigner.signObject(random_str,addSalesmanBean)

                val requestOption = ApiSigner.createRequestForUser(this)

                NetworkClient.getEngine()?.get(ApiEndpoints.getEmployeeAddUrl(), addSalesmanBean.toString(), requestOption, SalesmanAddCallback())
                return
            } else {
                ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
                // On failure, the login page replaces everything above MainFragment, which itself
                // stays on the stack.
                startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            }
        }?: kotlin.run {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the EventBus subscription made in onLazyInitView.
        EventBus.getDefault().unregister(this)
    }
}
