/*
 * Lets the user choose a refund reason for an order and submit a refund application. The order id,
 * refund amount and points reach the fragment as arguments built by newInstance and are read in
 * initData. The fixed reason list is shown through OrderRefundAdapter. Tapping confirm runs
 * submitRefund, which loads the stored user, builds a signed OrderRefundBean and sends it. On
 * success it opens OrderRefundDetailFragment and posts a RefreshEvent tagged "refund".
 */
package com.tordatec.gzhc.fm.order

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ListWithConfirmBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderRefundBean
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.order.OrderRefund
import com.tordatec.gzhc.fm.model.order.OrderRefundReason
import com.tordatec.gzhc.fm.order.adapter.OrderRefundAdapter
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

class OrderRefundFragment : BaseFFragment<ListWithConfirmBinding>() {
    /**
     * These are only defaults: initData overwrites orderId, total and point from the arguments.
     */
    private var orderId: String? = ""
    private var total = 0.0
    private var point = 0.0
    private val reasons = ArrayList<OrderRefundReason>()

    /**
     * Only the first reason gets true as its second argument. This block must stay above the
     * adapter property: Kotlin runs property initializers and init blocks in declaration order,
     * and the adapter is built from this list.
     */
    init {
        reasons.add(OrderRefundReason("后悔了/不想要了", true))
        reasons.add(OrderRefundReason("买多了/买错了", false))
        reasons.add(OrderRefundReason("商家营业/但没人接待", false))
        reasons.add(OrderRefundReason("商家停业/装修/转让", false))
        reasons.add(OrderRefundReason("商家缺货/没货", false))
        reasons.add(OrderRefundReason("预约不上", false))
        reasons.add(OrderRefundReason("去过了不太满意", false))
    }

    private val adapter = OrderRefundAdapter(reasons)

    /**
     * This is called on an existing instance but returns a new fragment. The argument keys set
     * here must match the ones initData reads back.
     */
    fun newInstance(orderId: String, total: Double, point: Double): OrderRefundFragment {
        val args = Bundle()
        args.putString("orderId", orderId)
        args.putDouble("total", total)
        args.putDouble("point", point)
        val fragment = OrderRefundFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Arguments must be set, as newInstance does, and a missing numeric key falls back to 0.0.
        // initView runs only after all three fields are filled.
        orderId = arguments!!.getString("orderId")
        total = arguments!!.getDouble("total", 0.0)
        point = arguments!!.getDouble("point", 0.0)
        initView()
    }

    private fun initView() {
        getBinding()?.apply {
            topBar?.apply {
                setTitle("申请退款")
            }
        }
        getBinding()?.apply {
            topBar?.addLeftBackImageButton()?.apply {
                setOnClickListener { popBack() }
            }
        }
        getBinding()?.apply {
            recyclerView?.apply {
                adapter = this@OrderRefundFragment.adapter
            }
        }
        getBinding()?.apply {
            confirmButton?.run {
                setOnClickListener {
                    submitRefund()
                }
            }
        }
    }

    private fun submitRefund() {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        // Signing needs the user's random_str. If the user is missing or that value is empty,
        // nothing is sent: the user is moved to LoginFragment and the stack unwinds to
        // MainFragment.
        if (user == null || TextUtils.isEmpty(user.random_str)) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = OrderRefundBean().apply {
            this.orderId = this@OrderRefundFragment.orderId
            this.refundFee = total
            this.refundPoint = point
            this.reason = adapter.getSelectedReason()
            // The sign is assigned last, so signObject receives the bean with the order id,
            // amounts and reason already set.
            this.sign = ApiSigner.signObject(user.random_str, this@apply)
        }
        val option = ApiSigner.createRequestForUser(user)
        NetworkClient.instance.engine?.get(ApiEndpoints.getRefundApplyUrl(), bean.toString(), option, object : ResponseListener {
            override fun onSuccess(response: String) {
                val orderResponse = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 reads data as an OrderRefund and opens the detail screen with
                // its id and paId. A null parse result fails this test and reaches the second
                // branch. Any other code shows the server's msg.
                if (orderResponse?.code == 20000) {
                    val refund = JSON.parseObject(orderResponse.data, OrderRefund::class.java)
                    startFragment(OrderRefundDetailFragment().newInstance(refund.id, refund.paId))
                    EventBus.getDefault().post(RefreshEvent("refund"))
                } else if (orderResponse == null) {
                    ToastUtils.instance.showToast(FmApp.instance, R.string.net_server_error, false)
                } else {
                    ToastUtils.instance.showToast(FmApp.instance, orderResponse.msg)
                }
            }

            // A transport failure shows the same generic server-error string as an unparseable
            // response.
            override fun onError(httpException: HttpException) {
                ToastUtils.instance.showToast(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_refund

    companion object
}
