/*
 * Runs a payment screen with two flows: for trade types other than 5 it loads the payee's
 * collection details by cid and lets the user type an amount, and for trade type 5 it shows an
 * order passed in the intent and runs a countdown. submitPayment checks the input, posts either a
 * PayBean or an order id to the server, and hands the returned charge data to Pingpp. The result
 * comes back in onActivityResult. There, the result and the incomeReceived flag (set from push
 * messages) decide whether to query the order status, send an IM payment notice, post an
 * OrderPayStatusEvent, offer a retry or finish. paymentPending and orderId are shared between the
 * request callbacks and the result handler.
 */
package com.tordatec.gzhc.fm.common

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.Pay2Binding
import com.tordatec.gzhc.fm.common.vm.Pay2ViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.bean.OrderBean
import com.tordatec.gzhc.fm.model.bean.PayBean
import com.tordatec.gzhc.fm.model.common.CollectInfo
import com.tordatec.gzhc.fm.model.event.OrderPayStatusEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.upush.PushMessage
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.orhanobut.logger.Logger
import com.pingplusplus.android.Pingpp
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import java.lang.ref.WeakReference
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads all its inputs from intent extras in onCreate. tradeType selects the screen layout and the
 * request path, and it is read again when the payment result arrives.
 */
class Pay2Activity : BaseDataBingActivity<Pay2Binding>() {
    /**
     * Taken from the "ctype" extra, default 2. It is sent in the collect-info query and the IM
     * notice, and the value 3 limits the amount to 100 or 500 and rewrites the PayBean type
     * fields.
     */
    private var customerType: Int = 0
    /**
     * Nothing shown sets this to true, so the WeChat install check in submitPayment runs whenever
     * payType is 20000.
     */
    private var skipWechatCheck: Boolean = false
    /**
     * Only read when tradeType is 5, where its cname and total fill the screen; a null order
     * leaves both texts null.
     */
    private var order: OrderBean? = null
    /**
     * A non-zero value only matters when payEntry is 2, where it is used as the countdown length
     * in milliseconds.
     */
    private var orderCreateTime: Long = 0
    /**
     * Set by submitPayment from the typed amount, or 0.0 if it does not parse. Analytics and every
     * IM notice use it, so a notice sent before any submit carries "0.0".
     */
    private var payAmount: Double = 0.0
    /**
     * Set only by onReceiveMsg. A "cancel" result is treated as a success once this is true, and
     * no cancel notice is then sent.
     */
    private var incomeReceived: Boolean = false

    companion object {
    }


    /**
     * True from a 20000 server reply until a failure or a "cancel" result. It makes the cancel
     * path query the order status once and then clears it.
     */
    private var paymentPending: Boolean = false
    private lateinit var tipDialog: QMUITipDialog
    private lateinit var viewModel: Pay2ViewModel
    private var tradeType: Int = 1
    /**
     * Sent as pay_type in both requests; only the value 20000 triggers the WeChat install check.
     */
    private var payType: Int = 20000 //支付方式, 20000:微信支付
    /**
     * Taken from "pay_entry", default 1. The value 2 enables the intent-based countdown, and the
     * value 1 lets the fail and unknown "No" buttons post an OrderPayStatusEvent for trade type 5.
     */
    private var payEntry: Int = 1
    /**
     * The payee id: it goes into the collect-info URL and PayBean.caid, and it is the IM
     * conversation used when employeeId is empty.
     */
    private var cid: String = ""
    private var merchantId: String? = ""
    private var employeeId: String? = ""

    /**
     * Comes from the intent, but requestPayment overwrites it with the server's orderNo.
     * queryOrderStatus does nothing while it is null or empty.
     */
    private var orderId: String? = ""
    private var batchNo: String? = ""
    /**
     * A default timer is needed because the field is non-null at construction. onCreate always
     * replaces it, and it only starts in the trade type 5 layout.
     */
    private var countDownTimer: LimitCountDown = LimitCountDown(900500, 1000, this)

    /**
     * Order matters: the view model must be bound and all extras read before initView, which uses
     * tradeType, order and the timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = Pay2ViewModel(null)
        state2?.setViewModel(viewModel)
        state2?.lifecycleOwner = this
        lifecycle.addObserver(viewModel)
        customerType = intent.getIntExtra("ctype", 2) //收款码所属的对象类型 2商户 3活动
        tradeType = intent.getIntExtra("trade_type", 1)
        payEntry = intent.getIntExtra("pay_entry", 1)
        // The cid extra is required; a missing value makes !! throw before the screen is built.
        cid = intent.getStringExtra("cid")!!
        merchantId = intent.getStringExtra("merchant_id")
        employeeId = intent.getStringExtra("employee_id")
        orderId = intent.getStringExtra("order_id")
        order = intent.getSerializableExtra("order_info") as? OrderBean
        orderCreateTime = intent.getLongExtra("order_createtime", 0)
        batchNo = intent.getStringExtra("batch_no")
        // Chooses the timer length. With payEntry 2 and a create time of, say, 600000, the
        // countdown runs from 600000 ms. Any other case uses the fixed 900500 ms.
        if (orderCreateTime != 0L && payEntry == 2) {
            countDownTimer = LimitCountDown(orderCreateTime, 1000, this)
        } else {
            countDownTimer = LimitCountDown(900500, 1000, this)
        }
        initView()
    }


    /**
     * Sets up the back control, the loading dialog and one of two layouts. Only the non-5 layout
     * queries collect info and limits the amount field. Only the trade type 5 layout starts the
     * countdown.
     */
    private fun initView() {
        state2?.amountLayout?.setOnClickListener(object:View.OnClickListener{  //返回
            override fun onClick(view: View) {
                // For trade type 5, leaving through this control posts status 2, the same value
                // onBackPressed and the cancel path post, before closing.
                if (tradeType == 5) {
                    EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 2))
                }
                finish()
            }
        })
        // Created here and reused by showLoading and hideLoading; both request methods depend on
        // initView having run first.
        tipDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create()
        if (tradeType != 5) {
            state2?.infoLayout!!.setVisibility(View.VISIBLE)
            state2?.backLayout!!.setVisibility(View.GONE)
            loadCollectInfo()
            initAmountWatcher()
        } else {
            state2?.infoLayout!!.setVisibility(View.GONE)
            state2?.backLayout!!.setVisibility(View.VISIBLE)
            state2?.merchantNameText!!.setText(order?.cname)
            state2?.totalText!!.setText(order?.total)
            countDownTimer.start()
        }
    }

    /**
     * Runs on the main thread when EventBus delivers an event. Only PushMessage objects with type
     * "user_income_account" are acted on, and all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: Any) {
        if (event is PushMessage) {
            Logger.d("PayActivity onReceiveMsg " + event.toString())
            if (event.custom_msg_type == "user_income_account") //用戶已收款
                incomeReceived = true
        }
    }

    /**
     * The notice with status 4 is sent after super has already started finishing, and it is
     * skipped if the payee has already reported income.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!incomeReceived) //用戶沒有收款
            sendPayNotify(4)
        if (tradeType == 5)
            EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 2))
    }

    /**
     * Builds one IM custom message holding a "pay_notify" PushMessage with this screen's batch,
     * type, order, amount and the given status. It stops quietly if the local user record for
     * AppStorage.accountId is missing or addElement returns non-zero.
     */
    private fun sendPayNotify(payStatus: Int) {
        var timMessage = TIMMessage()//消息
        var timCustomElem = TIMCustomElem()//消息链
        val userDao = UserDaoUtils.getInstance(FmApp.getInstance())
        val user = userDao.queryUserByQueryBuilder(AppStorage.accountId) //获取个人信息
        if (user == null) {
            return
        }
        var pushMessage = PushMessage()
        pushMessage.custom_msg_type = "pay_notify"  //发送付款通知
        var contentBean = PushMessage.CustomMsgContentBean()
        contentBean.batch_no = batchNo //批次号
        contentBean.ctype = customerType //收款码所属用户的类型
        contentBean.order_id = orderId //订单号
        contentBean.pay_amount = payAmount.toString() //支付金额
        contentBean.pay_status = payStatus //支付状态
        // The payer's real name is preferred. With an empty name, the stored phone number is sent
        // instead.
        if(!TextUtils.isEmpty(user.name)){ //如果有真名 则取真名, 否则取手机号
            contentBean.pay_user = user.name//支付人姓名
        }else{
            contentBean.pay_user = user.phone
        }
        contentBean.pay_user_headpic = user.avatar

        // The content bean is serialised to a JSON string inside the outer JSON. The same outer
        // JSON bytes go into both the element's data and its ext.
        pushMessage.custom_msg_content = JSON.toJSONString(contentBean)
        val enContent = JSON.toJSONString(pushMessage).toByteArray()  //设置消息内容
        timCustomElem.setData(enContent)
        val ext = JSON.toJSONString(pushMessage).toByteArray()  //设置消息标签
        timCustomElem.setExt(ext)
        if (timMessage.addElement(timCustomElem) != 0) {
            Logger.d("addElement failed")
            return
        }
        // An employee id, when present, takes priority over cid as the IM conversation to send to.
        if (employeeId.isNullOrEmpty()) { // 如果员工ID为空，则按cid发送
            Logger.d("IM cid=${cid}")
            IMPushManager.sendMsg(IMPushManager.getConversation(cid), timMessage)
        } else { //否则发给员工
            Logger.d("IM employeeId=${employeeId}")
            IMPushManager.sendMsg(IMPushManager.getConversation(employeeId!!), timMessage)
        }
    }

    /**
     * Limits what can be typed into the amount field. Each setText inside onTextChanged fires the
     * listener again with the shortened text, so each rule runs on the corrected value too.
     */
    private fun initAmountWatcher() { //输入框监听
        state2?.amountEdit?.addTextChangedListener(object : TextWatcher { //给金额编辑框添加监听
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(".")) //输入框包含点
                {
                    // Counts the digits after the dot. For "12.345" the length is 6 and the dot is
                    // at index 2, so 6-1-2=3 > 2, and the text is cut to indexOf+3, giving
                    // "12.34".
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2)  //如果输入超过两位小数
                    {
                        val s = s.toString().subSequence(0, s.toString().indexOf(".") + 3)//输入小数点后两位数字
                        state2?.amountEdit?.setText(s)  //重新设置长度为小数点后两位
                        state2?.amountEdit?.setSelection(s.length);  //重新设置游标
                    }
                } else { //不包含点
                    // With no dot, the text is cut back to 9 digits. For example, "1234567890"
                    // becomes "123456789", and the cursor goes to the new end, 9.
                    if (s!!.toString().length > 9) { //大于九位数， 就不让其输入
                        state2?.amountEdit?.setText(s.toString().subSequence(0, 9)); //只取前9位
                        state2?.amountEdit?.setSelection(state2?.amountEdit?.length() ?: 0);
                    }
                }
                // A lone "." becomes "0." with the cursor at 2, after the dot.
                if (s.toString().trim().substring(0) == ".") { //空串的时候,输入点，则设置为0.
                    state2?.amountEdit?.setText("0" + s)
                    state2?.amountEdit?.setSelection(2)
                }
                // A leading zero must be followed by a dot. For "05", the second character is "5",
                // so the field is reset to "0" with the cursor at 1; "0.5" passes.
                if (s.toString().startsWith("0") && s.toString().trim().length > 1) { //空串的时候以0打头, //输入0的时候下面必须为点
                    if (s.toString().substring(1, 2) != ".") {
                        state2?.amountEdit?.setText(s.toString().subSequence(0, 1));
                        state2?.amountEdit?.setSelection(1);

                        return
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Checks run in a fixed order: network, then empty amount, non-positive amount, the activity
     * tiers and the WeChat install. Only after all of them does it build a request. The retry
     * buttons in onActivityResult also call this, so a retry repeats every check with the current
     * amount.
     */
    fun submitPayment() {
        val amount = viewModel.amount.get()  //获取输入的金额
        if (!NetworkUtils.isNetworkAvailable(this)) { //网络连接已断开
            ToastUtils.showLong(this, "网络连接已断开")
            return
        }
        // Trade type 5 skips both amount checks, because the order already carries its total and
        // the field may be empty.
        if (tradeType != 5 && TextUtils.isEmpty(amount)) {
            ToastUtils.showShort(this, "请输入付款金额")
            return
        }
        if (tradeType != 5 && amount!!.toFloat() <= 0) {
            ToastUtils.showShort(this, "请输入正确的付款金额")
            return
        }
        // payAmount is set before the tier check, so a rejected activity amount still updates it.
        payAmount = amount?.toDoubleOrNull() ?: 0.0

        if (customerType == 3) { //活动付款
            // For customer type 3, only 100 or 500 are accepted. For example "100.00" parses to
            // 100f and passes, while "200" is rejected.
            if (!(amount!!.toFloat() == 100f || amount.toFloat() == 500f)) {
                ToastUtils.showLong(this, "本活动暂时仅支持100元档,500元档")
                return
            }
        }

        if (!skipWechatCheck && payType === 20000 && !DeviceUtils.isWeChatInstalled(this)) {
            ToastUtils.showShort(this, "请先安装微信客户端")
            return
        }

        // Only trade type 1 builds a PayBean with amount and payee fields. Every other trade type,
        // including 5, pays an existing order by id.
        if (tradeType == 1) {
            val bean = PayBean()
            bean.paid = AppStorage.accountId
            bean.caid = cid
            bean.total = amount //总金额
            bean.pay_type = payType //支付方式
            bean.batch_no = batchNo //批次号
            bean.type = tradeType
            bean.ctype =  customerType
            // An activity payee (type 3) is sent as type 3 with ctype 2, replacing the trade type
            // and customer type set just above.
            if (customerType == 3) {
                bean.type = 3
                bean.ctype = 2 //商户
            }


            if (!merchantId.isNullOrEmpty()) {
                bean.merchant_id = this.merchantId
            }
            if (!employeeId.isNullOrEmpty()) {
                bean.employee_account_id = this.employeeId
            }
            requestPayment(bean) //请求支付
        } else {
            requestOrderPayment() //请求支付
        }

    }

    /**
     * 支付商家
     */
    private fun requestPayment(bean: PayBean) {
        showLoading()
        AnalyticsTracker.trackPay(this, tradeType, cid, payType, payAmount.toString())
        val engine = NetworkClient.getEngine()
        if (engine != null) {
            engine.post(ApiEndpoints.getOrderUrl(), bean.toString(), object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(s, Response4Root::class.java)
                    hideLoading()
                    if (response != null && response.code == 20000) { //API正常返回
                        paymentPending = true
                        val orderObj = JSONObject.parseObject(response.data) //订单数据
                        orderId = orderObj.getString("orderNo")
                        // Pingpp opens the payment channel from this activity. Its result returns
                        // with requestCode Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(this@Pay2Activity, response.data)
                    } else {
                        paymentPending = false
                        ToastUtils.showError(this@Pay2Activity, response?.msg?.toString() ?: "服务器繁忙,请稍后再试")
                    }
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                    ToastUtils.showError(this@Pay2Activity, "服务器繁忙,请稍后再试")
                    paymentPending = false
                }
            })
        }
    }

    /**
     * Pays an existing order: it posts only order_id and pay_type. Unlike requestPayment, it keeps
     * the orderId from the intent rather than reading one from the reply.
     */
    private fun requestOrderPayment() {
        showLoading()
        AnalyticsTracker.trackPay(this, tradeType, cid, payType, payAmount.toString())
        val body = JSONObject()
        body.put("order_id", orderId)
        body.put("pay_type", payType)
        val engine = NetworkClient.getEngine()
        if (engine != null) {
            engine.post(ApiEndpoints.getCitywideOrderPayUrl(), body.toJSONString(), object : ResponseListener {
                override fun onSuccess(response: String) {
                    var response = JSON.parseObject(response, Response4Root::class.java)
                    hideLoading()
                    if (response != null && response.code == 20000) {
                        paymentPending = true
                        Pingpp.createPayment(this@Pay2Activity, response.data)
                    } else {
                        paymentPending = false
                        ToastUtils.showError(this@Pay2Activity, response?.msg?.toString() ?: "服务器繁忙,请稍后再试")
                    }
                }

                override fun onError(httpException: HttpException) {
                    paymentPending = false
                    ToastUtils.showError(this@Pay2Activity, "服务器繁忙,请稍后再试")
                    hideLoading()
                }
            })
        }
    }

    /**
     * Without a network it shows a dialog whose only button closes the screen, and no request is
     * made. Otherwise it GETs the collect URL with cid appended. ctype is always sent, and
     * merchantId only when non-empty.
     */
    private fun loadCollectInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) { //断网了
            QMUIDialog.MessageDialogBuilder(this).setTitle("断网提示").setMessage("您当前的网络异常,请稍后再试").addAction("确定", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    finish()
                }
            }).create().show()
            return
        }

        val para = TreeMap<String, String>()
        para["ctype"] = customerType.toString()
        if (!merchantId.isNullOrEmpty()) {
            para["merchantId"] = merchantId!!
        }
        showLoading()
        val engine = NetworkClient.getEngine()
        if (engine != null) {
            engine.get(ApiEndpoints.getCollectUrl() + cid, para, object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(s, Response4Root::class.java)
                    // On code 20000 it fills the view model: the tip reads "payee" for
                    // non-merchants and "merchant-name" when ctype is 2. The image URL is stored
                    // in note and loaded from there.
                    if (response != null && response.code == 20000) {
                        val info = JSON.parseObject(response.data, CollectInfo::class.java)
                        if (info != null) {
                            viewModel.payType.set(info.ctype.toString())
                            if (info.ctype != 2) {
                                viewModel.tip.set("付款给 ${info.name}")
                            } else {
                                viewModel.tip.set("付款给商家-" + info.name)
                            }
                            viewModel.note.set(info.img)
                            Log.e("TAG", "imgUrl: "+viewModel.note.get())
                            // Glide uses the application context, so the load is not tied to this
                            // activity's lifecycle.
                            Glide.with(FmApp.getInstance())
                                    .load(viewModel.note.get())
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(state2?.titleImage!! )
                        }
                    } else if (response != null && response.code == 4444) {
                        ToastUtils.showToast(FmApp.getInstance(), "登录已过期,请重新登录")
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                IMPushManager.logout(this@Pay2Activity)
                            }
                        }, 300)
                    } else {
                        ToastUtils.showToast(FmApp.getInstance(), response?.msg ?: "服务器繁忙,请稍后再试")
                    }
                    // The loading dialog is hidden after every kind of reply, including an
                    // unparseable one where response is null.
                    hideLoading()
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                }
            })
        }
    }

    /**
     * Handles only Pingpp results that come back with RESULT_OK and extras; anything else is
     * ignored. The pay_result string picks the branch, and each branch decides the IM notice, the
     * status query, the event posted and whether the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("requestCode=$requestCode, resultCode=$resultCode, data=$data")
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {

            if (data != null && resultCode == RESULT_OK) {
                if (data.extras == null) return
                val result = data.extras!!.getString("pay_result")
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 */
                when (result) {
                    "success" -> {  //支付成功
                        // The status query is fire-and-forget; the success toast or dialog appears
                        // without waiting for it.
                        queryOrderStatus() //查询订单状态

                        if (tradeType == 5) {
                            ToastUtils.showToast(this, "支付成功")
                            EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 1))
                            finish()
                        } else {
                            QMUIDialog.MessageDialogBuilder(this@Pay2Activity)
                                    .setTitle("支付提示")
                                    .setMessage("您已成功向${viewModel.tip.get()}支付${viewModel.amount.get()}元")
                                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                                            dialog!!.dismiss()
                                            finish()
                                        }
                                    }).setCancelable(false).setCanceledOnTouchOutside(false).create().show()
                        }

                    }
                    "cancel" -> {
                        // Without an income push, a cancel sends notice 5. If an order was
                        // created, its status is queried once, then the screen closes.
                        if (!incomeReceived) { //没有收款
                            sendPayNotify(5) //发送支付通知
                            if (paymentPending) {
                                paymentPending = false
                                queryOrderStatus()
                            }

                            if (tradeType == 5) {
                                EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 2))
                            }
                            finish()
                        } else { //已经收款
                            queryOrderStatus() //查询订单状态
                            if (tradeType == 5) {
                                ToastUtils.showToast(FmApp.getInstance(), "支付成功")
                                EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 1))
                                finish()
                            } else {
                                QMUIDialog.MessageDialogBuilder(this@Pay2Activity)
                                        .setTitle("支付提示")
                                        .setMessage("您已成功向${viewModel.tip.get()}支付${viewModel.amount.get()}元")
                                        .addAction("确定", object : QMUIDialogAction.ActionListener {
                                            override fun onClick(dialog: QMUIDialog?, index: Int) {
                                                dialog!!.dismiss()
                                                finish()
                                            }
                                        }).setCancelable(false).setCanceledOnTouchOutside(false).create().show()
                            }
                        }
                    }
                    "unknown" -> {
                        // An unknown result sends notice 5, the same as a cancel, then offers a
                        // retry through submitPayment.
                        sendPayNotify(5)
                        QMUIDialog.MessageDialogBuilder(this@Pay2Activity)
                                .setTitle("支付提示")
                                .setMessage("支付出现异常,是否重试?")
                                .addAction("否", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                                        dialog!!.dismiss()
                                        // Only trade type 5 opened with payEntry 1 posts status 4
                                        // here; other entries just close.
                                        if (tradeType == 5 && payEntry == 1) {
                                            EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 4)) //支付结果异常
                                        }
                                        finish()
                                    }
                                })
                                .addAction("是", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                                        submitPayment()
                                        dialog!!.dismiss()
                                    }
                                }).setCancelable(false).setCanceledOnTouchOutside(false).create().show()
                    }
                    "fail" -> {
                        // A failure sends notice 777, then offers the same retry choice as the
                        // unknown case.
                        sendPayNotify(777)
                        QMUIDialog.MessageDialogBuilder(this@Pay2Activity)
                                .setTitle("支付提示")
                                .setMessage("支付失败,是否重试?")
                                .addAction("否", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                                        dialog!!.dismiss()
                                        // Status 3 is posted only for trade type 5 with payEntry
                                        // 1, as in the unknown branch.
                                        if (tradeType == 5 && payEntry == 1) {
                                            EventBus.getDefault().post(OrderPayStatusEvent(orderId, tradeType, 3)) //支付失败
                                        }
                                        finish()
                                    }
                                })
                                .addAction("是", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog?, index: Int) {
                                        submitPayment()
                                        dialog!!.dismiss()
                                    }
                                }).setCancelable(false).setCanceledOnTouchOutside(false).create().show()
                    }
                }
            }
        }
    }

    /**
     * Sends a GET for the order id's pay result and discards the reply through NoOpHttpCallback.
     * It does nothing when orderId is null or empty.
     */
    private fun queryOrderStatus() {
        if (orderId.isNullOrEmpty()) {
            return
        }
        val para = TreeMap<String, String>()
        para["id"] = orderId!!
        NetworkClient.getEngine()?.get(ApiEndpoints.getPayResultUrl(), para, NoOpHttpCallback())
    }

    private fun showLoading() {
        tipDialog.show()
    }

    /**
     * The isShowing check lets this run safely from several paths, including onDestroy after a
     * callback has already hidden the dialog.
     */
    private fun hideLoading() {
        if (tipDialog.isShowing)
            tipDialog.dismiss()
    }

    /**
     * The countdown is cancelled here because it keeps ticking on its own schedule after the
     * screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        countDownTimer.cancel() //倒计时销毁
    }

    /**
     * Holds the activity only through a WeakReference, so a running timer does not keep a closed
     * screen in memory.
     */
    private class LimitCountDown(millisInFuture: Long, countDownInterval: Long, pay: Pay2Activity) : CountDownTimer(millisInFuture, countDownInterval) {

        private val activityRef: WeakReference<Pay2Activity>
        init {
            activityRef = WeakReference(pay)
        }

        override fun onTick(millisUntilFinished: Long) {

            // minute holds whole seconds left. For 125000 ms it is 125, shown as "02:05" (125/60 =
            // 2, 125%60 = 5).
            val minute = millisUntilFinished / 1000
            val activity = activityRef.get()
            activity!!.state2?.limitTimeText!!.text = String.format("%02d:%02d", minute / 60, minute % 60)

        }

        /**
         * Reads the reference and does nothing else, so the text stays at its last tick when time
         * runs out.
         */
        override fun onFinish() {
            activityRef.get()
        }
    }

    /**
     * A listener for requests whose reply is not used, such as the order status query.
     */
    private class NoOpHttpCallback : ResponseListener {
        override fun onSuccess(response: String) {
        }

        override fun onError(httpException: HttpException) {
        }
    }
    /**
     * Supplies the layout that the base activity inflates and exposes as state2.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_pay2
    }
}
