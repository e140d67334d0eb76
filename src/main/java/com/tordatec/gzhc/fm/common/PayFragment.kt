/*
 * Runs a top-up payment screen: the amount typed into the edit box is held to at most two
 * decimals, the user picks Alipay or WeChat Pay, and submitPayment checks the input before a
 * two-step network exchange. requestCreateOrder posts to the order-create endpoint with a renewed
 * bearer token and, on code 20000, passes the returned order id to requestPayment. requestPayment
 * signs the order id and pay-way code and asks the pay endpoint for payment data. The fields
 * payType, payWayCode and alipaySelected hold the chosen method and are read both during
 * validation and when the pay response is dispatched. The amount itself is read from the view
 * model's remark field.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PayBinding2
import com.tordatec.gzhc.fm.common.vm.PayViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.pay.CreateOrderBean
import com.tordatec.gzhc.fm.model.pay.WechatPayBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.NetworkEngine
import com.tordatec.network.RequestOption
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import io.jsonwebtoken.JwtException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap

class PayFragment : BaseFFragment<PayBinding2>() {
    companion object {
    }
    /**
     * Stays 0 unless changed elsewhere; only when it equals 3 does submitPayment restrict the
     * amount to 100 or 500.
     */
    private var activityType = 0
    private var loadingDialog: QMUITipDialog? = null
    /**
     * 10000 selects the Alipay branch and 20000 the WeChat branch in requestPayment; it starts at
     * 10000 to match the Alipay defaults of payWayCode and alipaySelected.
     */
    private var payType = 10000
    /**
     * Created lazily through a factory that passes this fragment into PayViewModel's constructor;
     * the first access happens in initData.
     */
    private val viewModel: PayViewModel by lazy { createViewModel(PayViewModel::class.java, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) : T {
            return PayViewModel(this@PayFragment) as T
        }
    }) as PayViewModel }
    /**
     * Sent as payWay in the signed pay request; selectAliPay and selectWechatPay keep it in step
     * with payType.
     */
    private var payWayCode = "ali_pay"
    private var alipaySelected = true
    private var inputAmount = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_pay
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here is paired with the unregister call in onDestroyView, so each created
        // view adds one subscription and each destroyed view removes it.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        // Makes the view model receive this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        initViews()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // Tapping the WeChat row switches all three pay-method fields to WeChat.
        binding?.wechatLayout?.setOnClickListener({ selectWechatPay() })

        // Built once and kept in a field so the same loading dialog can be reused.
        loadingDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create()
        initAmountInput()
    }

    /**
     * Amount Input filter
     * 输入限制为两位小数点
     */
    private fun initAmountInput() {
        binding?.amountEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every setText call below re-enters this watcher with the new text, so each rule
            // leaves text that no longer triggers it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(".")) {
                    // Digits after the dot are length - 1 - index of the dot; for "12.345" that is
                    // 6 - 1 - 2 = 3, which is over 2, so the text is cut at index + 3 to "12.34".
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val temp = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        binding?.amountEdit?.setText(temp)
                        binding?.amountEdit?.setSelection(temp.length)
                    }
                } else {
                    // Without a dot the whole part is capped at 9 characters, for example
                    // "1234567890" becomes "123456789", with the cursor at the end.
                    if (s!!.length > 9) {
                        binding?.amountEdit?.setText(s.subSequence(0, 9))
                        binding?.amountEdit?.setSelection(binding?.amountEdit?.length() ?: 0)
                    }
                }
                val trimmed = s.toString().trim().substring(0)
                // A lone "." becomes "0." and the cursor is placed after the dot at position 2.
                if (trimmed == ".") {
                    val sn = '0'.toString() + s
                    binding?.amountEdit?.setText(sn)
                    binding?.amountEdit?.setSelection(2)
                }
                // A leading zero followed by anything but a dot is reduced to "0": "05" becomes
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length > 1) {
                    if (s.toString().substring(1, 2) != ".") {
                        binding?.amountEdit?.setText(s.subSequence(0, 1))
                        binding?.amountEdit?.setSelection(1)
                        return
                    }
                }
            }
        })
    }

    /**
     * AliPay Select
     */
    fun selectAliPay() {
        payType = 10000
        payWayCode = "ali_pay"
        alipaySelected = true
        binding?.titleImage?.setImageResource(R.drawable.recharge_normal)
        binding?.alipayIcon?.setImageResource(R.drawable.recharge_selected)
    }

    /**
     * WechatPay Select
     */
    fun selectWechatPay() {
        payType = 20000
        payWayCode = "we_chat_app_pay"
        alipaySelected = false
        binding?.alipayIcon?.setImageResource(R.drawable.recharge_normal)
        binding?.titleImage?.setImageResource(R.drawable.recharge_selected)
    }

    fun submitPayment(){
        // The amount comes from the view model's remark field, not straight from the edit box.
        val price = viewModel.remark.get()
        // Checks run in order and stop at the first failure: network, empty amount, non-positive
        // amount, activity tier, then WeChat installed; only when all pass is an order created.
        if(!NetworkUtils.instance.isNetworkConnected(_mActivity)){
            ToastUtils.instance.showError(FmApp.instance,"网络连接已断开")
            return
        }
        if(TextUtils.isEmpty(price)){
            ToastUtils.instance.showWarning(FmApp.instance,"请输入付款金额")
            return
        }
        // An input such as "0.00" parses to 0 and is rejected here.
        if(price!!.toFloat() <= 0.0){
            ToastUtils.instance.showWarning(FmApp.instance,"请输入正确的付款金额")
            return
        }
        if (activityType == 3){
            // Under activity type 3 only exact values pass; "100.00" parses to 100f and is
            // accepted.
            if(price.toFloat() != 100f && price.toFloat() != 500f){
                ToastUtils.instance.showError(FmApp.instance,"本活动暂时仅支持100元档,500元档")
                return
            }
        }
        // The WeChat install check runs only when WeChat is the selected method.
        if(!alipaySelected){
            if(payType == 20000){
                if(!DeviceUtils.isWeChatInstalled(_mActivity)){
                    ToastUtils.instance.showWarning(FmApp.instance,"请先安装微信客户端")
                    return
                }
            }
        }
        requestCreateOrder()
    }

    /**
     * 创建订单
     */
    private fun requestCreateOrder(){
        // Looks up the stored user for the current account id; null is treated as not logged in.
        val entityUser = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (entityUser == null) {
            ToastUtils.instance.showError(FmApp.instance,"请登录后进行操作")
            return
        }
        val params: MutableMap<String, String> = TreeMap()
        val requestOption: RequestOption

        val token: String
        try {
            // A new token is derived from the stored jwt key and access token; a JwtException is
            // shown as an expired login and stops the order.
            token = ApiSigner.renewToken(entityUser.jwt_key, entityUser.access_token)
        } catch (e: JwtException) {
            ToastUtils.instance.showTip(FmApp.instance,"登录过期,请重新登录")
            return
        }

        val headMap: MutableMap<String, String> = TreeMap()
        headMap["Authorization"] = "bearer $token"

        requestOption = RequestOption.Builder().headers(headMap).build()
        // When no engine is available the request is skipped.
        val engine: NetworkEngine? = NetworkClient.instance.getEngine()

        engine?.let{

            engine.post(ApiEndpoints.getOrderCreateUrl(),params,requestOption, object : ResponseListener{
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // 20000 is the success code; the data string is parsed into CreateOrderBean,
                    // and its id starts the second request from inside this callback.
                    if (root != null && root.code == 20000) {
                        val data = root.data
                        val bean = JSON.parseObject(data, CreateOrderBean::class.java)
                        requestPayment(bean.id.toString())
                    } else if (root != null) {
                        ToastUtils.instance.showInfo(FmApp.instance, root.msg.toString())
                    } else {
                        ToastUtils.instance.showToast(FmApp.instance,R.string.net_server_error, false)
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.instance.showToast(FmApp.instance,R.string.net_server_error, false)
                }
            })
        }
    }

    /**
     * 支付
     * @param orderId String
     */
    private fun requestPayment(orderId: String){
        val entityUser = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (entityUser == null) {
            ToastUtils.instance.showError(_mActivity,"请登录后进行操作")
            return
        }
        val headMap: MutableMap<String, String> = TreeMap()


        val requestOption: RequestOption

        // The sorted map gives a fixed key order, orderId then payWay, for signParams; the same
        // two values plus the sign make up the JSON body.
        val params = TreeMap<String, String>()
        val requestPaymentJson = JSONObject()
        params["orderId"] = orderId
        params["payWay"] = payWayCode
        requestPaymentJson["orderId"] = orderId
        requestPaymentJson["payWay"] = payWayCode
        requestPaymentJson["sign"] = ApiSigner.signParams(entityUser.jwt_key, params)

        // The token is renewed again for this second request.
        val token = ApiSigner.renewToken(entityUser.jwt_key, entityUser.access_token)

        headMap["Authorization"] = "bearer $token"
        headMap["Content-Type"] = "application/json"

        requestOption = RequestOption.Builder().headers(headMap).build()
        val engine: NetworkEngine? = NetworkClient.instance.getEngine()
        engine?.let {

            // The JSON string is passed as the request argument, with a JSON content-type header
            // set above.
            engine.get(ApiEndpoints.getOrderPayUrl(),requestPaymentJson.toJSONString(),requestOption, object : ResponseListener{
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null && root.code == 20000) {
                        // payType is read when the reply arrives; Alipay data is passed on as a
                        // raw string, while WeChat data is parsed into WechatPayBean first. Any
                        // other value does nothing.
                        when (payType) {
                            10000 -> {
                                Logger.d("alipay " + root.data)
                                handleAlipayPay(root.data)
                            }
                            20000 -> {
                                val wechatpayBean = JSON.parseObject(root.data, WechatPayBean::class.java)
                                Logger.d("wechatpay " + root.data)
                                handleWechatPay(wechatpayBean)

                            }
                        }
                    } else {
                        // Falls back to the generic server error text when the reply could not be
                        // parsed.
                        ToastUtils.instance.showInfo(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.instance.showToast(FmApp.instance,R.string.net_server_error, false)
                }
            })
        }
    }

    /**
     * 处理微信
     * @param mWeChatPayBean WechatPayBean
     */
    private fun handleWechatPay(mWeChatPayBean: WechatPayBean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the register call in onCreateView so this fragment no longer receives events
        // once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Typing the parameter as Any makes this subscriber match posted events of every type,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(busEvent: Any) {
    }

    /**
     * 处理支付宝
     * @param orderNo String
     */
    private fun handleAlipayPay(orderNo: String) {
    }
}
