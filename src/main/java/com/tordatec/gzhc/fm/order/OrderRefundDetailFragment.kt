/*
 * Shows the refund detail of one order and lets the user file an appeal against it. The order id
 * and pay account id come from the arguments, and a signed GET request fetches the detail. The
 * parsed values go into observable fields of the view model bound to the layout, and the refund
 * traces go to the list adapter. The top bar's appeal button opens a dialog whose reason is posted
 * as a signed request. An accepted appeal reloads the detail and posts a refresh event on the
 * default EventBus. Both requests need a stored user with a non-empty random_str; without one the
 * screen jumps to login.
 */
package com.tordatec.gzhc.fm.order

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.RefundDetailBinding
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.UserAppealRefundBean
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.order.OrderRefundDetail
import com.tordatec.gzhc.fm.order.adapter.OrderRefundDetailAdapter
import com.tordatec.gzhc.fm.order.vm.OrderRefundDetailViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

class OrderRefundDetailFragment : BaseFFragment<RefundDetailBinding>() {

    private var orderId: String? = ""//订单id
    private var payAccountId: String? = ""

    private lateinit var adapter: OrderRefundDetailAdapter

    /**
     * Built through a custom factory because the view model's constructor takes this fragment; it
     * is created lazily, on the first access in initView.
     */
    private val viewModel: OrderRefundDetailViewModel by lazy {
        obtainViewModel(OrderRefundDetailViewModel::class.java, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return OrderRefundDetailViewModel(this@OrderRefundDetailFragment) as T
            }
        }) as OrderRefundDetailViewModel
    }

    /**
     * This is a member, not part of the companion, so callers need an existing instance. The keys
     * "id" and "pid" must match the ones initView reads.
     */
    fun newInstance(id: String, pid: String): OrderRefundDetailFragment {
        val args = Bundle()
        args.putString("id", id)
        args.putString("pid", pid)
        val fragment = OrderRefundDetailFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * arguments!! throws if no bundle was set. A missing key only yields null, which
     * loadRefundDetail then rejects.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        dataBinding?.setViewModel(viewModel)
        dataBinding?.lifecycleOwner = this
        lifecycle.addObserver(viewModel)
        orderId = arguments!!.getString("id")
        payAccountId = arguments!!.getString("pid")
        initViews()
    }

    /**
     * The fetch runs from the lazy-init callback, after initView has stored both ids.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadRefundDetail()
    }

    private fun initViews() {
        dataBinding?.topBar?.setTitle("退款详情")
        dataBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        dataBinding?.topBar?.addRightTextButton("申诉", R.id.tv_id)?.setOnClickListener { showAppealDialog() }
        // The adapter starts empty and must be set before a successful response calls setNewData
        // on it.
        adapter = OrderRefundDetailAdapter(mutableListOf())
        dataBinding?.recyclerView?.adapter = adapter
    }

    /**
     * Public so it can also run again after an accepted appeal.
     */
    fun loadRefundDetail() {
        // Without both ids no request can be built, so the screen closes itself.
        if (orderId.isNullOrEmpty() || payAccountId.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取退款详情数据失败")
            pop()
            return
        }
        // The user's random_str is the key for signParams, so a user without it cannot make signed
        // calls.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // TreeMap keeps its keys sorted, so signParams sees them as id and then pay_account_id.
        // The sign entry is added only after signing, so it is not part of its own input.
        val params: TreeMap<String, String> = TreeMap()
        params["id"] = orderId!!
        params["pay_account_id"] = payAccountId!!
        val signature = ApiSigner.signParams(user.random_str!!, params)
        params["sign"] = signature

        val requestOption = ApiSigner.createRequestForUser(user)
        // The order id appears twice, appended to the base URL and also sent as the id parameter.
        NetworkClient.getEngine()?.get(ApiEndpoints.getRefundBaseUrl()+orderId, params, requestOption, object : ResponseListener {
            override fun onSuccess(response: String) {
                // Only code 20000 counts as success. Any other code shows the server's msg, or the
                // generic error when the body parses to null.
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root!=null&&root.code == 20000){
                    val detail = JSON.parseObject(root.data, OrderRefundDetail::class.java)
                    // Two decimals, e.g. refundFee 12.5 becomes "12.50".
                    viewModel.refundAmount.set(String.format("%.2f",detail.refundFee))
                    // A zero refundPoint shows as empty text; any other value uses
                    // Double.toString, e.g. 3.0 becomes "3.0".
                    if (detail.refundPoint == 0.0){
                        viewModel.refundReason.set("")
                    }else{
                        viewModel.refundReason.set(detail.refundPoint.toString())
                    }

                    // Only orderPayType 10000 selects the Alipay label; every other value shows
                    // WeChat.
                    if (detail.orderPayType != 10000){
                        viewModel.refundStatus.set("微信")
                    }else{
                        viewModel.refundStatus.set("支付宝")
                    }
                    // statuses 4 to 6 hide the action text
                    when(detail.status){
                        4,5,6 -> dataBinding?.actionText?.visibility = View.GONE
                        else -> dataBinding?.actionText?.visibility = View.VISIBLE
                    }
                    // showAppealDialog checks this field, so an appeal is refused until a detail
                    // has loaded.
                    viewModel.orderId.set(detail.id)
                    adapter.setNewData(detail.refundTraces)
                    // The third argument is one day in milliseconds: 24*60*60*1000 = 86400000.
                    viewModel.refundTime.set(DateUtils.formatCountdown(detail.expire,15L,24*60*60*1000))
                }else{
                    ToastUtils.showToast(FmApp.getInstance(), root?.msg ?: getString(R.string.net_server_error))
                }
            }
            // On a network failure the previously shown values stay as they were.
            override fun onError(httpException: HttpException) {
                ToastUtils.showResToast(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun showAppealDialog() {
        if (payAccountId.isNullOrEmpty()||viewModel.orderId.get().isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取退款信息失败")
            return
        }
        // Despite its name this is the dialog itself. Width is 300dp converted to pixels, height
        // wraps content, and both are set before show.
        val builder = AlertDialog.Builder(_mActivity).create()
        builder.window?.attributes?.apply {
            width = DensityUtils.dp2px(_mActivity, 300)
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }.also {
            builder.window?.attributes = it
        }
        // Reuses the refuse-refund dialog layout, with its title replaced.
        val view = View.inflate(_mActivity, R.layout.dialog_merchant_refuse_refund, null)
        view.findViewById<TextView>(R.id.tv_title)!!.text = "申诉理由"
        val et_reason = view.findViewById<EditText>(R.id.et_reason)
        builder.setView(view)
        view.findViewById<TextView>(R.id.tv_commit)!!.setOnClickListener {
            val reason = et_reason!!.text.toString().trim()
            // An empty or whitespace-only reason keeps the dialog open.
            if (reason.isEmpty()) {
                ToastUtils.showToast(FmApp.getInstance(), "请填写申诉原因")
                return@setOnClickListener
            }
            submitAppeal(reason)
            // The dialog closes as soon as the request is sent, not when the result arrives.
            builder.dismiss()
        }
        builder.show()
    }

    private fun submitAppeal(reason: String){
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The sign is computed over the bean before its sign field is filled in. The body sent is
        // the bean's toString.
        val param  = UserAppealRefundBean(payAccountId,viewModel.orderId.get(),reason)
        val sign = ApiSigner.signObject(user.random_str,param)
        param.sign = sign

        val option = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.post(ApiEndpoints.getRefundAppealUrl(),param.toString(),option,object : ResponseListener{
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response,Response4Root::class.java)
                if (root!=null&&root.code == 20000){
                    // data is compared as a string, so only the literal "true" counts as an
                    // accepted appeal.
                    if(root.data.equals("true")){
                        ToastUtils.showToast(FmApp.getInstance(), "申诉成功")
                        loadRefundDetail()
                        // Screens subscribed to RefreshEvent receive the tag "refund".
                        EventBus.getDefault().post(RefreshEvent("refund"))
                    }else{
                        ToastUtils.showToast(FmApp.getInstance(), "申诉失败")
                    }
                }else{
                    ToastUtils.showToast(FmApp.getInstance(), root?.msg ?: "申诉失败")
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.showResToast(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_refund_detail
    }

    companion object

}
