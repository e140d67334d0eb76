package com.tordatec.gzhc.fm.order

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.OrderDetailBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderRefundBean
import com.tordatec.gzhc.fm.order.vm.OrderDetailViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class OrderDetailFragment : BaseFFragment<OrderDetailBinding>() {
    private var orderId: String? = ""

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
        orderId = arguments?.getString("orderId")
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
    }

    fun showConfirmReceiptDialog() {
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
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        showTipDialog()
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
