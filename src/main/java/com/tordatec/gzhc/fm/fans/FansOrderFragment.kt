/*
 * Runs an order form for a fixed-amount purchase and pays for it through the Ping++ SDK. On load
 * it fetches the account's addresses and copies the first one into the view model, whose fields
 * are bound to the layout. A MessageEvent carrying address JSON, received over EventBus, can
 * replace that address. submitOrder checks the form, then orderStatus creates the order and passes
 * the server's charge data to Ping++. The outcome returns in onActivityResult, which reports the
 * stored order number, posts a refresh and either pops back to MainFragment or offers a retry.
 */
package com.tordatec.gzhc.fm.fans

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.FansOrderBinding
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.fans.vm.FansOrderViewModel
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.PayFansBean
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.model.event.MessageEvent
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.pingplusplus.android.Pingpp
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap

/**
 * 描述: 订单填写
 */
class FansOrderFragment : BaseFFragment<FansOrderBinding>() {

    /**
     * Starts as 20000 with alipaySelected false, matching selectWechatPay, so the install check
     * applies until selectAlipay is chosen.
     */
    private var payType: Int = 20000

    /**
     * Only the first non-empty address load fills the form. handleDatas clears this flag right
     * after copying, so an address chosen later is never overwritten.
     */
    private var isAutoInitaddress = true
    /**
     * Always written together with payType by selectAlipay and selectWechatPay, and submitOrder
     * checks both before requiring WeChat.
     */
    private var alipaySelected: Boolean = false
    /**
     * Order number from the last successful create response. It stays empty until then, so
     * cancelOrder sends nothing, and a retried order overwrites it.
     */
    private var orderSid = ""
    /**
     * Built on first access. The factory ignores modelClass and always constructs a
     * FansOrderViewModel with this fragment, so the unchecked cast relies on obtainViewModel being
     * asked for that class, as it is here.
     */
    private val viewModel: FansOrderViewModel by lazy {
        obtainViewModel(FansOrderViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FansOrderViewModel(this@FansOrderFragment) as T
            }
        })
    }

    /**
     * A member function, so it needs an existing instance. It returns a separate fragment with an
     * empty argument bundle.
     */
    fun newInstance(): FansOrderFragment {
        val args = Bundle()
        val fragment = FansOrderFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Binding the view model and making this fragment the lifecycle owner lets the observable
     * address fields update the layout. The EventBus registration here is undone in onDestroyView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding?.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)
        mBinding?.setLifecycleOwner(this)
        EventBus.getDefault().register(this)
        initializationParams()
    }

    /**
     * Address loading starts from here, after initView has registered for events and set up the
     * bindings.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadData()
    }

    private fun initializationParams() {
        mBinding!!.topBar.setTitle("填写订单")
        mBinding!!.ivAddress.visibility = View.VISIBLE
        mBinding!!.btnCommit.text = "提交订单"
        mBinding!!.topBar.addLeftBackImageButton().setOnClickListener {
            pop()
        }
    }

    /**
     * 进入地址列表页面
     */
    fun chooseAddress() {
        // An address picked there reaches this fragment only through onEvent as a MessageEvent;
        // the argument 2 is passed through unchanged.
        start(AddressListFragment().newInstance(2))
    }

    /**
     * Because the parameter is Any, this receives every event type posted while registered,
     * including this fragment's own RefreshEvent. Only a MessageEvent with a non-empty message is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        when (event) {
            is MessageEvent -> {
                if (!event.message.isEmpty()) {
                    // The message is parsed as one AddressBean, and all five fields are
                    // overwritten. Unlike handleDatas, detail is stored whole here rather than
                    // trimmed to its last word.
                    val key = JSON.parseObject(event.message, AddressBean::class.java)
                    viewModel.receiverName.set(key.name)
                    viewModel.receiverTel.set(key.tel)
                    viewModel.addressDetail.set(key.detail)
                    viewModel.addressId.set(key.id)
                    viewModel.addressInfo.set(key.info)
                }

            }
        }
    }

    fun selectAlipay() {
        // Setting 10000 together with alipaySelected makes submitOrder skip the WeChat-installed
        // check.
        payType = 10000
        alipaySelected = true
        mBinding!!.ivAlipay.setImageResource(R.drawable.icon_fans_pay_on)
        mBinding!!.ivWechat.setImageResource(R.drawable.icon_fans_pay_off)
    }

    /**
     * 微信
     */
    fun selectWechatPay() {
        payType = 20000
        alipaySelected = false
        mBinding!!.ivAlipay.setImageResource(R.drawable.icon_fans_pay_off)
        mBinding!!.ivWechat.setImageResource(R.drawable.icon_fans_pay_on)
    }

    /**
     * The agreement starts accepted. toggleAgreement toggles it, and submitOrder refuses to submit
     * while it is false.
     */
    private var agreementAccepted: Boolean = true
    /**
     * The flag and its icon always change together, so the icon shows exactly what submitOrder
     * will check.
     */
    fun toggleAgreement() {
        if (agreementAccepted) {
            agreementAccepted = false
            mBinding!!.ivAgreement.setImageResource(R.drawable.icon_fans_pay_off)
        } else {
            agreementAccepted = true
            mBinding!!.ivAgreement.setImageResource(R.drawable.icon_fans_pay_on)
        }
    }

    /**
     * The checks run in this order: network, address, agreement, then WeChat. The first one that
     * fails shows a toast and returns without creating an order.
     */
    fun submitOrder() {
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.show(FmApp.instance, "网络连接已断开")
            return
        }
        // addressInfo is filled either by auto-fill from the first address or by a MessageEvent.
        if (viewModel.addressInfo.get().isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "请选择收货地址")
            return
        }
        if (!agreementAccepted) {
            ToastUtils.show(FmApp.instance, "请阅读并同意蝶粉俱乐部服务协议")
            return
        }
        // The WeChat-installed check applies only to the state set by selectWechatPay and the
        // defaults: alipaySelected false with payType 20000.
        if (!alipaySelected && payType == 20000) {
            if (!DeviceUtils.isWeChatInstalled(_mActivity)) {
                ToastUtils.show(FmApp.instance, "请先安装微信客户端")
                return
            }
        }


        // Only pay_type and delivery depend on the form. The amount, category and batch fields are
        // fixed, and total matches the 398 shown in the success dialog.
        val params = PayFansBean()
        params.paid = AppStorage.accountId
        params.caid = "1"
        params.total = "398"  //金额
        params.pay_type = payType  //支付方式
        params.type = 4
        params.ctype = 4
        params.batch_no = "1"
        // Joins four view-model fields with single spaces in this order: addressInfo,
        // addressDetail, receiverName, receiverTel.
        params.delivery = viewModel.addressInfo.get() + " " + viewModel.addressDetail.get() + " " + viewModel.receiverName.get() + " " + viewModel.receiverTel.get()


        Logger.d(params.toString())
        orderStatus(params)
    }

    /**
     * 创建订单
     */
    private fun orderStatus(params: PayFansBean) {
        //埋点
        AnalyticsTracker.trackPay(_mActivity, params.type, params.caid, params.pay_type, params.total)
        // Each callback hides the loading indicator first, so it is dismissed whether the request
        // succeeds or fails.
        showLoading()
        // The bean's toString() form is sent as the request parameters, the same text logged in
        // submitOrder.
        NetworkClient.engine?.get(ApiEndpoints.getOrderUrl(), params.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                hideLoading()
                val result = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. The same data string is given to Ping++ and
                // also parsed for orderNo, which cancelOrder later sends. Ping++ reports back
                // through onActivityResult.
                if (result != null && result.code == 20000) {
                    //调用 Ping++ SDK 获取支付的 charge
                    Pingpp.createPayment(this@FansOrderFragment, result.data)
                    val order = JSONObject.parseObject(result.data)
                    orderSid = order.getString("orderNo")
                } else {
                    ToastUtils.show(FmApp.instance, result?.msg.toString())
                }
            }

            override fun onError(e: HttpException) {
                hideLoading()
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })

    }

    //加载数据
    private fun loadData() {
        // The address request sends a single id parameter, the stored account id, and is skipped
        // entirely when offline.
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.show(FmApp.instance, "网络连接已断开")
            return
        }

        val params = TreeMap<String, String>()
        params["id"] = AppStorage.accountId

        showLoading()
        NetworkClient.engine?.get(ApiEndpoints.getAddressUrl(), params, object : ResponseListener {
            override fun onSuccess(response: String) {
                hideLoading()
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    // A null array skips handleDatas, so nothing is filled in and no prompt dialog
                    // appears. An empty array does show the prompt.
                    val datas = JSON.parseArray(result.data, AddressBean::class.java)
                    datas?.let { handleDatas(datas) }
                } else {
                    ToastUtils.show(FmApp.instance, result?.msg.toString())
                }
            }

            override fun onError(e: HttpException) {
                hideLoading()
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun handleDatas(it: List<AddressBean>) {
        // With no addresses, isAutoInitaddress stays true and nothing is filled in. submitOrder then
        // refuses to proceed until an address is set.
        if (it.isEmpty()) {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("提示")
                    .setMessage("系统检测到您还未添加收货地址,是否添加")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction("确定") { dialog, index ->
                        start(AddressListFragment().newInstance(2))
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        } else if (isAutoInitaddress) {
            // Copies the first returned address into the form, in the same fields onEvent fills.
            viewModel.addressId.set(it[0].id)
            viewModel.receiverName.set(it[0].name)
            viewModel.receiverTel.set(it[0].tel)
            viewModel.addressInfo.set(it[0].info)
            // Keeps only the text after the last space. For example, "A B C" gives "C". With no
            // space, lastIndexOf returns -1 and the whole string is kept.
            var sss = it[0].detail
            var aa = sss.substring(sss.lastIndexOf(" ") + 1, sss.length)
            viewModel.addressDetail.set(aa)
            isAutoInitaddress = false
        }
    }


    private fun sendRefresh() {
        // The event is also delivered to this fragment's own onEvent, which ignores it because it
        // is not a MessageEvent.
        Logger.d("sendRefresh")
        val event = RefreshEvent("fans")
        EventBus.getDefault().post(event)
    }

    /**
     * Acts only on the Ping++ request code with RESULT_OK and non-null extras. Any pay_result
     * other than the four handled values, or a missing one, leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val bundle = data.extras ?: return
                val result = bundle.getString("pay_result")
                result?.let {
                    when (it) {
                        "success" -> {
                            // The order number is reported before the dialog appears. The dialog
                            // can't be dismissed by back or an outside touch, so the refresh and
                            // the pop run only through its button.
                            cancelOrder()
                            //成功
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                    .setTitle("支付提示")
                                    .setMessage("您已成功支付 398元")
                                    .addAction("确定") { dialog, index ->
                                        sendRefresh()
                                        dialog.dismiss()
                                        popTo(MainFragment::class.java, false)
                                    }.setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .create()
                                    .show()

                        }
                        "fail" -> {
                            // Retry goes through submitOrder again, which re-checks the network,
                            // address and agreement, then creates a new order.
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                    .setTitle("支付提示")
                                    .setMessage("支付失败,是否重试?")
                                    .addAction("否") { dialog, index ->
                                        dialog.dismiss()
                                        // Declining leaves without calling cancelOrder or
                                        // sendRefresh, unlike the success and cancel branches.
                                        popTo(MainFragment::class.java, false)
                                    }
                                    .addAction("是") { dialog, _index ->
                                        submitOrder()
                                        dialog.dismiss()
                                    }
                                    .create()
                                    .show()
                        }
                        "cancel" -> {
                            //取消
                            cancelOrder()
                            // A cancel reports the order, refreshes and pops at once, with no
                            // dialog.
                            Log.d(IMPushManager.TAG, "pay cancel")
                            sendRefresh()
                            popTo(MainFragment::class.java, false)
                        }
                        "unknown" -> {
                            // Handled like a failure: the user can either retry through
                            // submitOrder or leave without reporting or refreshing.
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                    .setTitle("支付提示")
                                    .setMessage("支付出现异常,是否重试?")
                                    .addAction("否") { dialog, index ->
                                        dialog.dismiss()
                                        popTo(MainFragment::class.java, false)
                                    }
                                    .addAction("是") { dialog, _index ->

                                        submitOrder()
                                        dialog.dismiss()
                                    }
                                    .create()
                                    .show()
                        }
                    }
                }
            }
        }

    }

    /**
     * 将订单号提交到服务端
     */
    private fun cancelOrder() {
        // Sends the stored order number as id to the pay-result endpoint. It is called for both
        // success and cancel, and does nothing if no order was ever created.
        if (orderSid.isEmpty()) {
            return
        }
        val params = TreeMap<String, String>()
        params["id"] = orderSid
        NetworkClient.engine?.get(ApiEndpoints.getPayResultUrl(), params, NoOpResponseCallback())
    }

    //空实现ResponseListener
    class NoOpResponseCallback : ResponseListener {
        /**
         * Both outcomes are discarded, so the user is never told whether the pay-result request
         * reached the server.
         */
        override fun onError(e: HttpException) {
            //忽略
        }

        override fun onSuccess(response: String) {
            //忽略
        }
    }

    override fun getLayoutId(): Int {
        // This layout must provide the topBar, address, payment, agreement and commit views that
        // the methods above reach through mBinding.
        return R.layout.fragment_fans_order
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView, so a new view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this)
    }
}
