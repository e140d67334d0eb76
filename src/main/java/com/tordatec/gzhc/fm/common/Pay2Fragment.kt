/*
 * Runs one payment screen that either sends an amount the user types to a collection account or
 * pays an existing order, then passes the server's charge data to Pingpp and reacts to its result.
 * The arguments read in initArguments set the trade type and entry point. That choice decides
 * whether the amount form and the collection-info request are used, or an order summary with a
 * countdown is shown. submitPayment validates the input and sends a signed request; on success
 * paymentPending is set and Pingpp.createPayment starts the payment, whose outcome comes back
 * through onActivityResult. Leaving, cancelling or failing sends a status message to the payee
 * over Tencent IM, then either opens order details or posts an OrderPayStatusEvent and pops; a
 * PushMessage of type user_income_account sets incomeReceived, which turns a later cancel into the
 * success path.
 */
package com.tordatec.gzhc.fm.common

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.Pay2Binding
import com.tordatec.gzhc.fm.common.vm.Pay2ViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderBean
import com.tordatec.gzhc.fm.model.bean.PayBean
import com.tordatec.gzhc.fm.model.common.CollectInfo
import com.tordatec.gzhc.fm.model.event.OrderPayStatusEvent
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.upush.PushMessage
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.RequestOption
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.pingplusplus.android.Pingpp
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage

import java.lang.ref.WeakReference
import java.util.TreeMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Pay2Fragment : BaseFFragment<Pay2Binding>() {

    /**
     * Built lazily with a custom factory so that Pay2ViewModel receives this fragment in its
     * constructor; the unchecked cast is needed because the factory must return the generic T.
     */
    private val viewModel: Pay2ViewModel by lazy {
        createViewModel(Pay2ViewModel::class.java,object :ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return Pay2ViewModel(this@Pay2Fragment) as T
            }
        }) as Pay2ViewModel
    }

    companion object {
        /**
         * Only TRADE_TYPE_RECHARGE goes through the amount form and sendPayRequest; any other
         * value goes through sendOrderPayRequest, and only 5 and 6 show the order summary and the
         * countdown.
         */
        private const val TRADE_TYPE_RECHARGE = 1
        private const val TRADE_TYPE_MERCHANT_PAY = 5
        private const val TRADE_TYPE_CASH = 6

        /**
         * Compared in the exit code to decide whether leaving opens OrderDetailFragment or posts
         * an OrderPayStatusEvent and pops; PAY_ENTRY_ORDER_LIST is the only entry that lets the
         * countdown use the order's creation time.
         */
        private const val PAY_ENTRY_XK_BAR = 1
        private const val PAY_ENTRY_ORDER_LIST = 2
        private const val PAY_ENTRY_ORDER_DETAIL = 3
        private const val PAY_ENTRY_MERCHANT_ORDER_DETAIL = 5
    }

    /**
     * Value 3 limits the amount to 100 or 500 in submitPayment, and the PayBean then carries type
     * 3 with ctype 2.
     */
    private var ctype = 2 // 2-商户 3-活动
    private var tradeType = TRADE_TYPE_RECHARGE
    private var payEntry = PAY_ENTRY_XK_BAR //来源
    /**
     * Appended to the collect-info URL, sent as caid, and used as the IM conversation whenever
     * employeeId is empty.
     */
    private var collectionId: String = ""
    private var merchantId: String? = ""
    /**
     * Set only by the amount form's TextWatcher, so for merchant and cash trades it stays 0.0 in
     * analytics and in IM notifications.
     */
    private var payAmount: Double = 0.0
    private var payType = 20000 //wechat 20000 alipay 10000

    private var orderBean: OrderBean? = null // for tradeType == 5 / 6
    private var isAlipay = false

    /**
     * Comes from the arguments or is replaced by the orderNo returned to sendPayRequest; the
     * order-detail navigation and queryOrderStatus both need it non-empty.
     */
    private var orderId: String? = ""
    private var orderCreateTime = 0L
    private var batchNo: String? = "" //批次号

    private var employeeId: String? = ""

    /**
     * The default is 900500 ms, and initArguments always replaces it before updateViewForTradeType
     * starts it. With the extra 500 ms the first tick computes 900 s and shows 15:00, where a bare
     * 900000 would give 899 s and 14:59.
     */
    private var countDownTimer: MyCountDownTimer = MyCountDownTimer(15 * 60 * 1000L + 500, 1000,this)

    /** 已收到user_income_account推送 */
    private var incomeReceived = false
    /** 已发起支付 */
    private var paymentPending = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay2
    }

    /**
     * Binds the view model and lifecycle owner first, then reads the arguments.
     * updateViewForTradeType must run after initArguments because it branches on tradeType and
     * starts the timer that initArguments creates.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding?.setViewModel(viewModel)
        mBinding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        initArguments()

        updateViewForTradeType()
    }

    /**
     * Collect info is fetched only for trade types other than merchant pay and cash, whose order
     * data already comes in the arguments.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (tradeType != TRADE_TYPE_MERCHANT_PAY && tradeType != TRADE_TYPE_CASH) {
            loadCollectInfo()
        }
    }

    private fun initArguments() {
        // Arguments must be set, or the !! throws. Missing keys fall back to the given defaults,
        // so an order-based instance reads empty batch, merchant and employee ids, and a missing
        // order_info gives a null orderBean.
        arguments!!.apply {
            ctype = getInt("ctype", 2)
            tradeType = getInt("trade_type", TRADE_TYPE_RECHARGE)
            payEntry = getInt("pay_entry", PAY_ENTRY_XK_BAR)
            collectionId = getString("cid", "")
            merchantId = getString("merchant_id", "")
            employeeId = getString("employee_id", "")
            orderId = getString("order_id","")
            orderBean = getSerializable("order_info") as? OrderBean
            orderCreateTime = getLong("order_createtime",0)
            batchNo = getString("batch_no","")
            // For the order-list entry with a non-zero creation time, that value is passed as the
            // timer's total duration in milliseconds; every other case counts down 15 minutes plus
            // 500 ms.
            countDownTimer = if (orderCreateTime != 0L && payEntry == PAY_ENTRY_ORDER_LIST){
                MyCountDownTimer(orderCreateTime,1000,this@Pay2Fragment)
            }else {
                MyCountDownTimer(15 * 60 * 1000L + 500, 1000,this@Pay2Fragment)
            }
        }
    }

    /**
     * Gives the amount area's click the same exits as the back button, and switches the layout
     * between the order summary and the amount form.
     */
    private fun updateViewForTradeType() {
        // For merchant pay, entries PAY_ENTRY_XK_BAR and PAY_ENTRY_ORDER_DETAIL with an orderId
        // reopen order details under MainFragment; otherwise an OrderPayStatusEvent with status 2
        // is posted and the screen pops. Cash takes the detail route only for
        // PAY_ENTRY_MERCHANT_ORDER_DETAIL. Other trade types send IM status 4 only if no income
        // push has arrived.
        mBinding?.amountLayout?.setOnClickListener {
            if (tradeType == TRADE_TYPE_MERCHANT_PAY){
                if (!TextUtils.isEmpty(orderId) && (payEntry == PAY_ENTRY_XK_BAR || payEntry == PAY_ENTRY_ORDER_DETAIL)){
                    val orderDetailFragment = OrderDetailFragment()
                    startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
                }else{
                    EventBus.getDefault()
                        .post(OrderPayStatusEvent(orderId,tradeType,2))
                    pop()
                }
            }else if (tradeType == TRADE_TYPE_CASH){
                if (!TextUtils.isEmpty(orderId) && payEntry == PAY_ENTRY_MERCHANT_ORDER_DETAIL){
                    val orderDetailFragment = OrderDetailFragment()
                    startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
                }else{
                    EventBus.getDefault()
                        .post(OrderPayStatusEvent(orderId,tradeType,2))
                    pop()
                }
            } else {
                if (!incomeReceived) {
                    notifyPayStatus(4)
                }
                pop()
            }
        }

        when (tradeType) {
            // Order trades hide the input form, show the merchant name and total, and start the
            // visible countdown; this is the only place the timer is started.
            TRADE_TYPE_MERCHANT_PAY,TRADE_TYPE_CASH -> {
                mBinding?.infoLayout?.visibility = View.GONE
                mBinding?.backLayout?.visibility = View.VISIBLE
                mBinding?.merchantNameText?.text = orderBean?.cname
                mBinding?.totalText?.text = orderBean?.total

                countDownTimer.start()

            }
            else -> {
                mBinding?.infoLayout?.visibility = View.VISIBLE
                mBinding?.backLayout?.visibility = View.GONE
                // The TextWatcher is attached only for recharge-style trades, so this is the only
                // path on which payAmount is updated.
                setupAmountInput()
            }
        }
    }

    /**
     * Receives every posted event type because the parameter is Any. Only a PushMessage whose
     * custom_msg_type is user_income_account sets incomeReceived, and nothing here resets it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: Any) {
        if (event is PushMessage) {
            Logger.d("PayActivity onReceiveMsg " + event.toString())
            if (event.custom_msg_type == "user_income_account") {
                incomeReceived = true
            }
        }
    }

    /**
     * Sends IM status 4 for every trade type when no income push has arrived, then exits the same
     * way as the amount-area click; returning true marks the back press as handled here.
     */
    override fun onBackPressedSupport(): Boolean {

        if(!incomeReceived){
            notifyPayStatus(4)
        }
        if (tradeType == TRADE_TYPE_MERCHANT_PAY){
            if (!TextUtils.isEmpty(orderId) && (payEntry == PAY_ENTRY_XK_BAR || payEntry == PAY_ENTRY_ORDER_DETAIL)){
                val orderDetailFragment = OrderDetailFragment()
                startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
            }else{
                EventBus.getDefault()
                    .post(OrderPayStatusEvent(orderId,tradeType,2))
                pop()
            }
        }else if (tradeType == TRADE_TYPE_CASH){
            if (!TextUtils.isEmpty(orderId) && payEntry == PAY_ENTRY_MERCHANT_ORDER_DETAIL){
                val orderDetailFragment = OrderDetailFragment()
                startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
            }else{
                EventBus.getDefault().post(
                    OrderPayStatusEvent(
                        orderId,
                        tradeType,
                        2
                    )
                )
                pop()
            }
        } else {
            pop()
        }
        return true
    }

    /** 通过IM把支付状态通知收款方 */
    private fun notifyPayStatus(status: Int) {
        // Statuses sent from this file are 4 when leaving without an income push, 5 on a cancel or
        // an unknown result, and 777 on failure. Nothing is sent when the user is not logged in or
        // has no local record.
        val timMessage = TIMMessage()
        val stringMsg = TIMCustomElem()
        if (!LoginStateChecker.isLoggedIn()){
            return
        }
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null) {
            return
        }
        // The payload is encoded twice: the content bean is serialized to a JSON string, stored
        // inside the PushMessage, and the PushMessage is serialized again for the element.
        val pushMsg = PushMessage()
        pushMsg.custom_msg_type = "pay_notify"
        val pn = PushMessage.CustomMsgContentBean()
        pn.batch_no = batchNo
        pn.ctype = ctype
        pn.order_id = orderId
        pn.pay_amount = payAmount.toString()
        pn.pay_status = status
        // The payer label falls back from the nickname to a masked phone number, then to a fixed
        // placeholder string.
        if (!TextUtils.isEmpty(user.nickname)){
            pn.pay_user = user.nickname
        }else if (!TextUtils.isEmpty(user.phone)){
            pn.pay_user = FormatUtils.maskPhoneNumber(user.phone)
        }else{
            pn.pay_user = "未知"
        }
        pn.pay_user_headpic = user.avatar
        pushMsg.custom_msg_content = JSON.toJSONString(pn)
        // The same JSON bytes go into both the data and the ext of the custom element.
        stringMsg.setData(JSON.toJSONString(pushMsg).toByteArray())
        stringMsg.setExt(JSON.toJSONString(pushMsg).toByteArray())
        // A non-zero return from addElement is treated as failure, and the message is not sent.
        if (timMessage.addElement(stringMsg) != 0) {
            Logger.d("addElement failed")
            return
        }
        // The message goes to the employee's conversation when an employee id was given, and to
        // the collection id's conversation otherwise.
        if (employeeId.isNullOrEmpty()) {
            Logger.d("IM cid=" + collectionId)
            IMPushManager.sendMsg(IMPushManager.getConversation(collectionId), timMessage)
        } else {
            Logger.d("IM employeeId=$employeeId")
            IMPushManager.sendMsg(IMPushManager.getConversation(employeeId!!), timMessage)
        }
    }

    private fun setupAmountInput() {

        mBinding?.amountEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text gives 0.0, so payAmount never holds a parse failure.
                payAmount = mBinding?.amountEdit?.text?.toString()?.toDoubleOrNull() ?: 0.0
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // 最多两位小数,整数部分最多9位
                if (s.toString().contains(".")) {
                    // For "12.345", the length 6 minus 1 minus the point index 2 gives 3, so the
                    // text is cut at index 5 to "12.34" and the cursor moves to the end. setText
                    // calls this watcher again with the shortened text, which then passes the
                    // check.
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val newText = s.toString().subSequence(
                            0,
                            s.toString().indexOf(".") + 3
                        )
                        mBinding?.amountEdit?.setText(newText)
                        mBinding?.amountEdit?.setSelection(newText.length)
                    }
                } else {

                    // With no point, at most 9 integer digits: "1234567890" becomes "123456789".
                    // The cursor is set to the new end.
                    if (s!!.length > 9){
                        mBinding?.amountEdit?.setText(s.subSequence(0,9))
                        mBinding?.amountEdit?.setSelection(mBinding?.amountEdit?.length() ?: 0)
                    }
                }

                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0) == ".") {
                    mBinding?.amountEdit?.setText("0$s")
                    mBinding?.amountEdit?.setSelection(2)
                }

                // 以0开头时后面只能跟小数点
                if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                    // For example, "05" is cut back to "0" with the cursor at 1 and the return
                    // skips the rest, while "0.5" passes unchanged.
                    if (s.toString().substring(1, 2) != ".") {
                        mBinding?.amountEdit?.setText(s.subSequence(0, 1))
                        mBinding?.amountEdit?.setSelection(1)
                        return
                    }
                }
            }
        })
    }

    /**
     * Sets both payType and isAlipay, which submitPayment reads together to decide whether the
     * WeChat client is required; the two icons swap their selected and normal images.
     */
    fun selectAlipay() {
        payType = 10000
        isAlipay = true

        mBinding?.wechatIcon?.setImageResource(R.drawable.recharge_normal)
        mBinding?.alipayIcon?.setImageResource(R.drawable.recharge_selected)

    }

    //wechat
    fun selectWechat() {
        // Restores the WeChat values of payType and isAlipay and swaps the icons back.
        payType = 20000
        isAlipay = false
        mBinding?.alipayIcon?.setImageResource(R.drawable.recharge_normal)
        mBinding?.wechatIcon?.setImageResource(R.drawable.recharge_selected)
    }

    /**
     * Checks run in this order: connectivity, then a non-empty positive amount for recharge-style
     * trades only, then the 100 or 500 tier for ctype 3, then an installed WeChat client when
     * WeChat is chosen. A recharge builds and signs a PayBean; any other trade type pays the
     * existing order. The retry dialog calls this again, so a recharge retry requests a new order.
     */
    fun submitPayment() {

        // The amount comes from the view model's amount field, not from payAmount, which only
        // feeds analytics and IM messages.
        val input = viewModel.amount.get()

        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.showInfo(FmApp.instance,"网络连接已断开")
            return
        }

        if (tradeType != TRADE_TYPE_MERCHANT_PAY && tradeType != TRADE_TYPE_CASH) {
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showWarning(FmApp.instance,"请输入付款金额")
                return
            }
            if (input!!.toFloat() <= 0){
                ToastUtils.showWarning(FmApp.instance,"请输入正确的付款金额")
                return
            }
        }
        if (ctype == 3){ //活动
            if (input!!.toFloat() != 100f && input.toFloat() != 500f){
                ToastUtils.showInfo(FmApp.instance,"本活动暂时仅支持100元档,500元档")
                return
            }
        }

        if (!isAlipay && payType == 20000) {
            if (!DeviceUtils.isWeChatInstalled(FmApp.instance)) {
                ToastUtils.showWarning(FmApp.instance,"请先安装微信客户端")
                return
            }
        }

        if (tradeType == TRADE_TYPE_RECHARGE) {

            // With ctype 3 the bean is sent as type 3 and ctype 2; merchant and employee ids are
            // included only when non-empty.
            val order = PayBean().apply {
                paid = AppStorage.getAccountId()
                caid = collectionId
                total = input
                pay_type = payType
                batch_no = batchNo
                type = tradeType
                this.ctype = this@Pay2Fragment.ctype
                if (this@Pay2Fragment.ctype == 3){
                    type = 3
                    this.ctype = 2
                }
                if (!merchantId.isNullOrEmpty()){
                    merchant_id = merchantId
                }
                if (!employeeId.isNullOrEmpty()){
                    employee_account_id = employeeId
                }

            }

            sendPayRequest(order)

        } else {
            sendOrderPayRequest()
        }

    }

    /**
     * Needs the local user's random_str for signing; without it the user is sent to login under
     * MainFragment. The sign is computed over the bean before the bean is turned into the request
     * body with toString.
     */
    private fun sendPayRequest(order: PayBean) {

        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance,"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java,false)
            return
        }

        order.sign = ApiSigner.signObject(user.random_str, order)

        val option: RequestOption? = ApiSigner.createRequestForUser(user)
        showLoading()

        AnalyticsTracker.trackPay(_mActivity,tradeType,collectionId,payType,payAmount.toString())

        NetworkClient.getEngine()?.get(
            ApiEndpoints.getOrderUrl(),
            order.toString(),
            option,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    hideLoading()
                    // On code 20000 the response data is parsed for orderNo, which replaces
                    // orderId for later status queries and navigation, and the whole data is also
                    // passed to Pingpp.createPayment, whose result returns in onActivityResult.
                    // Any other code clears paymentPending and shows the server message.
                    if (root != null && root.code == 20000) {

                            paymentPending = true

                            val obj = JSONObject.parseObject(root.data)
                            orderId = obj.getString("orderNo") // this is orderId here
                            Pingpp.createPayment(this@Pay2Fragment, root.data)

                    }else{
                        paymentPending = false
                        ToastUtils.showError(
                            FmApp.instance,
                            root?.msg?.toString() ?: ""
                        )
                    }
                }

                // A network error only hides the loading view and clears paymentPending; no
                // message is shown.
                override fun onError(httpException: HttpException) {
                    hideLoading()
                    paymentPending = false
                }

            })
    }

    /**
     * Pays an existing order. Only order_id and pay_type are signed: a null orderId is signed as
     * an empty string, while the JSON body carries the raw value.
     */
    private fun sendOrderPayRequest() {

        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())


        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance,"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java,false)
            return
        }
        showLoading()
        AnalyticsTracker.trackPay(_mActivity,tradeType,AppStorage.getAccountId(),payType,payAmount.toString())
        // TreeMap passes the parameters to the signer in sorted key order; the sign itself goes
        // into the JSON body, not into the signed map.
        val params = TreeMap<String, String>()
        params["order_id"] = if (orderId.isNullOrEmpty()) "" else orderId!!
        params["pay_type"] = payType.toString()

        val json = JSONObject()
        json["order_id"] = orderId
        json["pay_type"] = payType

        val sign = ApiSigner.signParams(user.random_str, params)

        json["sign"] = sign
        val option = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(
            ApiEndpoints.getCitywideOrderPayUrl(),
            json.toJSONString(),
            option,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    hideLoading()
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null && root.code == 20000) {
                        paymentPending = true
                        Pingpp.createPayment(this@Pay2Fragment, root.data)
                    }else{
                        paymentPending = false
                        ToastUtils.showError(
                            FmApp.instance,
                            root?.msg?.toString() ?: ""
                        )
                    }

                }

                override fun onError(httpException: HttpException) {
                    paymentPending = false
                    hideLoading()
                }

            })
    }

    /**
     * Loads the payee's display data for recharge-style trades. When offline it shows a dialog
     * instead, and confirming that dialog pops the screen.
     */
    private fun loadCollectInfo() {

        if (!NetworkUtils.isConnected(_mActivity)) {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("断网提示")
                .setMessage("您当前的网络异常,请稍后再试")
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    pop()
                }
                .create()
                .show()
            return
        }

        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance,"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java,false)
            return
        }

        // ctype and, when present, merchantId are signed. The sign is added to the same map after
        // signing, so it is sent but is not part of the signed set.
        val params = TreeMap<String, String>()
        params["ctype"] = ctype.toString()
        if (!merchantId.isNullOrEmpty()){
            params["merchantId"] = merchantId!!
        }
        val sign = ApiSigner.signParams(user.random_str, params)
        params["sign"] = sign
        val option = ApiSigner.createRequestForUser(user)
        showLoading()
        NetworkClient.getEngine()?.get(
            ApiEndpoints.getCollectUrl() + collectionId,
            params,
            option,
            object : ResponseListener {
                override fun onSuccess(response: String) {

                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null && root.code == 20000) {
                        val collectInfo = JSON.parseObject(root.data, CollectInfo::class.java)

                        collectInfo?.let {
                            // ctype 2 produces the merchant form of the tip, and any other value
                            // uses the plain form; the tip later appears in the success dialog.
                            viewModel.payType.set("${collectInfo.ctype}")
                            when (collectInfo.ctype) {
                                2 -> viewModel.tip.set("付款给商家-${collectInfo.name}")
                                else ->viewModel.tip.set("付款给 ${collectInfo.name}")
                            }
                            viewModel.note.set(collectInfo.img)
                            ImageLoaderManager
                                .newBuilder(_mActivity)
                                .setUrl(collectInfo.img)
                                .setFadeDuration(R.drawable.drawable_grey)
                                .setPriority(R.drawable.default_img)
                                .into(mBinding?.titleImage)

                        }
                    } else if (root != null && root.code == 4444) {
                        // On this code the IM session is logged out and the stack pops back to
                        // MainFragment after a 300 ms delay posted on a new Handler.
                        ToastUtils.show(FmApp.instance,"登录已过期,请重新登录")
                        Handler().postDelayed({
                            IMPushManager.logout(_mActivity)
                            popTo(MainFragment::class.java,false)
                        }, 300)
                    } else {
                        ToastUtils.show(FmApp.instance,root?.msg ?: "")
                    }
                    // hideLoading runs after every branch of a received response, including the
                    // branch with the delayed logout.
                    hideLoading()
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                }

            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.d("requestCode=$requestCode, resultCode=$resultCode, data=$data")
        // Only Pingpp results with RESULT_OK and non-null extras are handled; the pay_result
        // string chooses the path.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {

            if (data != null && resultCode == Activity.RESULT_OK) {

                if (data.extras == null){
                    return
                }
                val bundleExt = data.extras!!.getString("pay_result")

                when (bundleExt) {
                    "success" -> {

                        // The status query ignores its reply and is sent before any navigation.
                        queryOrderStatus()

                        // Merchant pay opens order details for entries PAY_ENTRY_XK_BAR and
                        // PAY_ENTRY_ORDER_DETAIL, and otherwise posts status 1; cash opens details
                        // whenever orderId is set; every other trade type shows the success
                        // dialog.
                        when (tradeType) {
                            TRADE_TYPE_MERCHANT_PAY -> {

                                ToastUtils.show(FmApp.instance,"支付成功")

                                if (!TextUtils.isEmpty(orderId)){
                                    when (payEntry) {
                                        PAY_ENTRY_XK_BAR, PAY_ENTRY_ORDER_DETAIL -> {
                                            val orderDetailFragment = OrderDetailFragment()
                                            startWithPopTo(orderDetailFragment.newInstance(2, orderId!!), MainFragment::class.java, false)
                                        }
                                        else -> {
                                            EventBus.getDefault().post(OrderPayStatusEvent(orderId,tradeType,1))
                                            pop()
                                        }
                                    }
                                }else {
                                    pop()
                                    EventBus.getDefault().post(OrderPayStatusEvent(orderId,tradeType,1))
                                }
                            }
                            TRADE_TYPE_CASH -> {

                                ToastUtils.show(FmApp.instance,"兑换成功")
                                if (!TextUtils.isEmpty(orderId)){
                                    val orderDetailFragment = OrderDetailFragment()
                                    startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
                                }else {
                                    pop()
                                    EventBus.getDefault().post(OrderPayStatusEvent(orderId,tradeType,1))
                                }
                            }
                            else -> showSuccessDialog()
                        }
                    }
                    "cancel" -> {

                        // A cancel without an income push sends IM status 5. It queries the order
                        // only if a payment was started, and clears paymentPending so that a
                        // repeated cancel does not query again. The detail route here accepts all
                        // three detail entries for any trade type.
                        if (!incomeReceived) {
                            notifyPayStatus(5)

                            if (paymentPending){
                                paymentPending = false
                                queryOrderStatus()
                            }
                            if (!TextUtils.isEmpty(orderId) && (payEntry == PAY_ENTRY_XK_BAR || payEntry == PAY_ENTRY_ORDER_DETAIL || payEntry == PAY_ENTRY_MERCHANT_ORDER_DETAIL)){
                                val orderDetailFragment = OrderDetailFragment()
                                startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
                            }else{
                                EventBus.getDefault()
                                    .post(OrderPayStatusEvent(orderId,tradeType,2))
                                pop()
                            }

                        }else{
                            // 已收到入账推送,按支付成功处理
                            queryOrderStatus()
                            when (tradeType) {
                                TRADE_TYPE_MERCHANT_PAY -> {

                                    ToastUtils.show(FmApp.instance,"支付成功")
                                    if (!TextUtils.isEmpty(orderId) && (payEntry == PAY_ENTRY_XK_BAR || payEntry == PAY_ENTRY_ORDER_DETAIL)){
                                        val orderDetailFragment = OrderDetailFragment()
                                        startWithPopTo(orderDetailFragment.newInstance(2, orderId!!), MainFragment::class.java, false)
                                    }else {
                                        pop()
                                        EventBus.getDefault().post(OrderPayStatusEvent(orderId,tradeType,1))
                                    }
                                }
                                TRADE_TYPE_CASH -> {

                                    ToastUtils.show(FmApp.instance,"兑换成功")
                                    if (!TextUtils.isEmpty(orderId)){
                                        val orderDetailFragment = OrderDetailFragment()
                                        startWithPopTo(orderDetailFragment.newInstance(2, orderId!!), MainFragment::class.java, false)
                                    }else {
                                        pop()
                                        EventBus.getDefault().post(OrderPayStatusEvent(orderId,tradeType,1))
                                    }
                                }
                                else -> {
                                    showSuccessDialog()
                                }
                            }
                        }

                    }
                    "fail" -> {
                        // A failure sends IM status 777 and an unknown result sends 5; both then
                        // offer a retry.
                        notifyPayStatus(777)
                        showRetryDialog("支付失败,是否重试?")
                    }
                    "unknown" -> {
                        notifyPayStatus(5)
                        showRetryDialog("支付出现异常,是否重试?")
                    }
                }

            }
        }
    }

    /**
     * The dialog can't be closed by the back key or an outside touch. "No" opens order details or
     * posts status 2 and pops, the same way as a cancel; "Yes" runs submitPayment again.
     */
    private fun showRetryDialog(message: String) {

        QMUIDialog.MessageDialogBuilder(_mActivity)
            .setTitle("支付提示")
            .setMessage(message)
            .addAction("否") { dialog, _ ->
                dialog.dismiss()
                if (!TextUtils.isEmpty(orderId) && (payEntry == PAY_ENTRY_XK_BAR || payEntry == PAY_ENTRY_ORDER_DETAIL || payEntry == PAY_ENTRY_MERCHANT_ORDER_DETAIL)){
                    val orderDetailFragment = OrderDetailFragment()
                    startWithPopTo(orderDetailFragment.newInstance(2,orderId!!),MainFragment::class.java,false)
                }else{
                    EventBus.getDefault()
                        .post(OrderPayStatusEvent(orderId,tradeType,2))
                    pop()
                }
            }
            .addAction(
                "是"
            ) { dialog, _ ->
                submitPayment()
                dialog.dismiss()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show()
    }

    /**
     * The message joins the view model's tip and amount, and confirming is the only way out, which
     * pops the screen.
     */
    private fun showSuccessDialog() {

        QMUIDialog.MessageDialogBuilder(_mActivity)
            .setTitle("支付提示")
            .setMessage("您已成功向" + viewModel.tip.get() + "支付" + viewModel.amount.get() + "元")
            .addAction("确定",object :QMUIDialogAction.ActionListener{
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    pop()
                }
            })
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show()
    }


    /**
     * Asks the server for the order's pay result and ignores the reply through EmptyCallback; it
     * does nothing without an orderId or without a user that can sign.
     */
    private fun queryOrderStatus() {
        if (orderId.isNullOrEmpty()) {
            return
        }
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(
            AppStorage.getAccountId()
        )
        if (user == null || user.random_str.isNullOrEmpty()) {
            return
        }

        val params = TreeMap<String, String>()
        params["id"] = orderId!!
        val sign: String =
            ApiSigner.signParams(user.random_str, params)
        params["sign"] = sign

        val option = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(
            ApiEndpoints.getPayResultUrl(),
            params,
            option,
            EmptyCallback()
        )
    }

    /**
     * Cancelling here stops onTick from touching the binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
    }

    /**
     * Listener that ignores both success and error, used where the response is never read.
     */
    class EmptyCallback : ResponseListener{
        override fun onSuccess(response: String) {
        }

        override fun onError(httpException: HttpException) {
        }
    }

    /**
     * Builds an order-based instance with creation time 0, so its countdown falls back to 15
     * minutes.
     */
    fun newInstanceWithOrder(ctype: Int, tradeType: Int, pay_entry: Int, cid: String,orderInfo: OrderBean,orderId: String): Pay2Fragment {
        return newInstanceWithOrderTime(ctype,tradeType,pay_entry,cid,orderInfo,orderId,0L)
    }

    /**
     * These instance methods return a new fragment. Merchant, employee and batch keys are not set,
     * so initArguments reads them as empty.
     */
    fun newInstanceWithOrderTime(ctype: Int, tradeType: Int, pay_entry: Int, cid: String,orderInfo: OrderBean,orderId: String,createTime: Long): Pay2Fragment {
        val args = Bundle()
        args.putInt("ctype", ctype)
        args.putInt("trade_type", tradeType)
        args.putInt("pay_entry", pay_entry)
        args.putString("cid", cid)
        args.putSerializable("order_info",orderInfo)
        args.putString("order_id",orderId)
        args.putLong("order_createtime",createTime)

        val fragment = Pay2Fragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Delegates with empty merchant and employee ids, so IM notifications from this instance go to
     * the collection id's conversation.
     */
    fun newInstanceForBatch(ctype: Int, tradeType: Int, pay_entry: Int, cid: String,batchNo: String): Pay2Fragment {
        return newInstanceForEmployee(ctype,tradeType,pay_entry,cid,"","",batchNo)
    }

    /**
     * Passes an empty employee id, so IM notifications still go to the collection id's
     * conversation while merchantId is sent with the requests.
     */
    fun newInstanceForMerchant(ctype: Int, tradeType: Int, pay_entry: Int, cid: String,merchantId: String,batchNo: String): Pay2Fragment {
        return newInstanceForEmployee(ctype,tradeType,pay_entry,cid,merchantId,"",batchNo)
    }

    /**
     * No order fields are set, so these instances have an empty orderId and a zero
     * orderCreateTime.
     */
    fun newInstanceForEmployee(ctype: Int, tradeType: Int, pay_entry: Int, cid: String,merchantId: String,employeeId: String,batchNo: String): Pay2Fragment {
        val args = Bundle()
        args.putInt("ctype", ctype)
        args.putInt("trade_type", tradeType)
        args.putInt("pay_entry", pay_entry)
        args.putString("cid", cid)
        args.putString("merchant_id", merchantId)
        args.putString("employee_id",employeeId)
        args.putString("batch_no",batchNo)

        val fragment = Pay2Fragment()
        fragment.arguments = args
        return fragment
    }
    /**
     * Holds the fragment weakly, so a running timer does not keep it reachable; onTick reaches the
     * binding through that reference.
     */
    private class MyCountDownTimer constructor(millisInFuture: Long, countDownInterval: Long, frag: Pay2Fragment)
        : CountDownTimer(millisInFuture, countDownInterval) {

        private val mWeakReference = WeakReference<Pay2Fragment>(frag)

        override fun onFinish() {
            mWeakReference.get()
        }


        override fun onTick(millisUntilFinished: Long) {
            // Shows the whole seconds left as mm:ss: 125500 ms gives 125 s, shown as "02:05".
            val time = millisUntilFinished / 1000;
            val tvLimitTime = mWeakReference.get()?.mBinding?.limitTimeText!!
            tvLimitTime.text = java.lang.String.format("%02d:%02d", time/60, time%60);
        }
    }
}
