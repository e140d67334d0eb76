/*
 * Shows one order's details and runs its two follow-up actions. On the first lazy init it
 * registers for EventBus and loads order/{id}, signed with the user's random_str. The response's
 * data fields go into the observable fields of OrderDetailViewModel, which the data-binding layout
 * reads. A ShopScanEvent whose merchant matches the order posts a consume request and reloads the
 * order; the receipt dialog posts the confirm-receipt request. Each request first calls
 * signedInUser, which sends the user to log in and yields null when no stored user with a
 * random_str exists.
 */
package com.tordatec.gzhc.fm.order

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.OrderDetailBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderConsumeBean
import com.tordatec.gzhc.fm.model.bean.OrderRefundBean
import com.tordatec.gzhc.fm.model.event.ShopScanEvent
import com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.util.TreeMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDetailFragment : BaseFFragment<OrderDetailBinding>() {
    /**
     * Holds "" until initView replaces it with the "orderId" argument, which is null when that
     * argument is absent.
     */
    private var orderId: String? = ""

    /**
     * OrderDetailViewModel takes the fragment in its constructor, and the default factory cannot
     * supply that, so a custom factory builds it; the cast holds because only this class is
     * requested.
     */
    private val viewModel: OrderDetailViewModel by lazy {
        obtainViewModel(OrderDetailViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return OrderDetailViewModel(this@OrderDetailFragment) as T
            }
        })
    }

    /**
     * type is where the detail is opened from: 1 the order list, 2 after paying.
     */
    fun newInstance(type: Int, orderId: String): OrderDetailFragment {
        // Stores both "type" and "orderId"; of the two, this fragment reads back only "orderId".
        val args = Bundle()
        args.putInt("type", type)
        args.putString("orderId", orderId)
        val fragment = OrderDetailFragment()
        fragment.arguments = args
        return fragment
    }

    fun getOrderId() = orderId

    override fun getLayoutId(): Int = R.layout.fragment_order_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Read here, before onLazyInitView, so that loadOrder and confirmReceipt see the id.
        orderId = arguments?.getString("orderId")
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        // Lets the view model receive this fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Paired with the unregister in onDestroyView, so onShopScan only receives events between
        // the lazy init and the view's destruction.
        EventBus.getDefault().register(this)
        loadOrder()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /** The signed-in user, or null after sending the user to log in again. */
    private fun signedInUser(): User? {
        // The user is looked up by AppStorage.accountId; random_str is the key every signature
        // here uses, so a user without it cannot sign any request.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            // Opens login and pops back to MainFragment; false keeps MainFragment itself on the
            // stack.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return null
        }
        return user
    }

    /** The order (order/{id}) into the view model the layout shows. */
    private fun loadOrder() {
        val user = signedInUser() ?: return
        // The TreeMap keeps keys sorted. The sign is computed over the map before "sign" is added,
        // so the signature never covers itself.
        val params = TreeMap<String, String>()
        params["id"] = orderId ?: ""
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        // The id goes both into the url path and into the signed parameters.
        NetworkClient.getEngine()?.get(ApiEndpoints.getOrderBaseUrl() + orderId, params, ApiSigner.createRequestForUser(user), object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                // 20000 is the success code; data arrives as a JSON string and is parsed a second
                // time for showOrder.
                if (result != null && result.code == 20000) {
                    showOrder(JSON.parseObject(result.data))
                } else {
                    ToastUtils.show(FmApp.instance, result?.msg)
                }
            }

            override fun onError(e: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun showOrder(order: JSONObject) {
        val merchant = order.getJSONObject("merchant") ?: JSONObject()
        val receiver = order.getJSONObject("receiver") ?: JSONObject()
        // Only the first order item is shown. A missing array or item becomes an empty object, so
        // its getString calls return null and fall back to "".
        val item = order.getJSONArray("orderItems")?.getJSONObject(0) ?: JSONObject()
        // Kept for onShopScan, which compares the scanned merchant against it.
        viewModel.merchantId.set(merchant.getString("id") ?: "")
        viewModel.merchantName.set(merchant.getString("name") ?: "")
        viewModel.shopName.set(merchant.getString("name") ?: "")
        viewModel.merchantAddress.set(merchant.getString("address") ?: "")
        viewModel.merchantPhone.set(merchant.getString("tel") ?: "")
        viewModel.merchantLat.set(merchant.getDoubleValue("lat"))
        viewModel.merchantLon.set(merchant.getDoubleValue("lon"))
        viewModel.orderNo.set(order.getString("no"))
        viewModel.orderTime.set(order.getString("createdTime"))
        viewModel.orderStatus.set(statusText(order))
        viewModel.goodsName.set(item.getString("name") ?: "")
        viewModel.goodsCount.set(order.getString("totalGoodsNum"))
        // The total is shown with two decimals, e.g. 12.5 gives "12.50", while payAmount keeps the
        // raw double.
        viewModel.totalPrice.set(String.format("%.2f", order.getDoubleValue("total")))
        viewModel.payAmount.set(order.getDoubleValue("total"))
        viewModel.payPoint.set(order.getString("payPoint") ?: "0")
        // pay_type 10000 gives the Alipay label; any other value, including a missing one read as
        // 0, gives the WeChat label.
        viewModel.payMethod.set(if (order.getIntValue("pay_type") == 10000) "支付宝" else "微信")
        viewModel.ticketCode.set(order.getString("consumeCode") ?: "")
        viewModel.logisticsCode.set(order.getString("expressNo") ?: "")
        viewModel.receiverName.set(receiver.getString("name") ?: "")
        viewModel.receiverPhone.set(receiver.getString("tel") ?: "")
        viewModel.receiverAddress.set(receiver.getString("address") ?: "")
    }

    /** The status as the order list words it. */
    private fun statusText(order: JSONObject) = when (order.getIntValue("status")) {
        0 -> "待支付"
        // For status 2, a deliveryType other than 2 means a ticket waiting to be used. Delivery
        // type 2 splits on isShipment: shipped orders await receipt, unshipped ones await
        // shipment.
        2 -> if (order.getIntValue("deliveryType") != 2) "待消费" else if (order.getBooleanValue("isShipment")) "待收货" else "待发货"
        3 -> "已完成"
        // Status 4 with no consumeCode reads as closed; with a code it reads as refunded. Any
        // other status, such as 1 or 5, indexes the seven refund labels by refund.status: 2 gives
        // "被拒绝", a missing refund reads as 0, and an index outside 0..6 gives "等待处理".
        4 -> if (order.getString("consumeCode") == null) "已关闭" else "退款成功"
        else -> arrayOf("退款中", "等待商家处理", "被拒绝", "客服介入中", "退款中", "退款成功", "退款失败")
                .getOrElse(order.getJSONObject("refund")?.getIntValue("status") ?: 0) { "等待处理" }
    }

    /** The merchant's cashier code, scanned from the consume action (scan type 3), uses the order up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopScan(event: ShopScanEvent) {
        // Only scan type 3 is the consume action; this screen ignores every other scan type.
        if (event.type != 3) return
        // The merchant id is the third dot-separated segment, e.g. "a.b.123" gives "123". Text
        // with fewer than three segments gives null, which never equals the stored merchantId, so
        // the mismatch toast shows.
        val merchantId = event.data.split(".").getOrNull(2)
        if (merchantId != viewModel.merchantId.get()) {
            ToastUtils.show(FmApp.instance, "当前付嘛商家码不是该商家的,请核对商家")
            return
        }
        val user = signedInUser() ?: return
        val bean = OrderConsumeBean()
        bean.caid = AppStorage.accountId
        bean.merchantId = merchantId
        bean.consumeCode = viewModel.ticketCode.get()
        // Signed after caid, merchantId and consumeCode are set, so the signature covers them.
        bean.sign = ApiSigner.signObject(user.random_str, bean)
        NetworkClient.getEngine()?.post(ApiEndpoints.getConsumeCodeVerifyUrl(), bean.toString(), ApiSigner.createRequestForUser(user), object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    ToastUtils.show(FmApp.instance, "消费成功")
                    // Reloads the order so the status and ticket reflect the consumption.
                    loadOrder()
                } else {
                    ToastUtils.show(FmApp.instance, result?.msg)
                }
            }

            override fun onError(e: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    fun showConfirmReceiptDialog() {
        // Confirm dismisses the dialog and then calls confirmReceipt; cancel only dismisses.
        QMUIDialog.MessageDialogBuilder(requireContext())
                .setTitle("温馨提示")
                .setMessage("是否确认收货?")
                .addAction("确认") { dialog, _ ->
                    dialog.dismiss()
                    confirmReceipt()
                }
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    private fun confirmReceipt() {
        val user = signedInUser() ?: return
        // The tip dialog opens before the request, and both callbacks close it before anything
        // else.
        showTipDialog()
        // An OrderRefundBean carries orderId and sign; its toString is what the get sends as
        // parameters.
        val params = OrderRefundBean()
        params.orderId = orderId
        params.sign = ApiSigner.signObject(user.random_str, params)
        val option = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(ApiEndpoints.getShopOrderReceiptUrl(), params.toString(), option, object : ResponseListener {
            override fun onSuccess(response: String) {
                dismissTipDialog()
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    ToastUtils.show(FmApp.instance, "确认成功")
                } else {
                    ToastUtils.show(FmApp.instance, result?.msg)
                }
            }

            override fun onError(e: HttpException) {
                dismissTipDialog()
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }
}
