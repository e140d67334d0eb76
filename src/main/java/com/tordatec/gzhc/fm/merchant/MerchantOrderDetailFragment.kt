/*
 * Shows one merchant order's details, fetched by order id and pay account id from the fragment
 * arguments. initView reads the arguments and builds the loading dialog and goods adapter;
 * onLazyInitView then calls loadOrderDetail, which signs a request with the stored user's
 * random_str and, on success, passes the parsed OrderDetail to bindOrderDetail. bindOrderDetail
 * fills the shared view model, the goods list and the price and expand footers, and chooses status
 * labels and bottom-bar visibility. The list fields and the adapter are shared between
 * bindOrderDetail, addPriceFooter and the expand checkbox listener.
 */
package com.tordatec.gzhc.fm.merchant

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.OrderDetailBinding
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.vm.MerchantOrderDetailViewModel
import com.tordatec.gzhc.fm.model.order.OrderDetail
import com.tordatec.gzhc.fm.order.adapter.OrderDetailGoodsAdapter
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.callback.HttpException
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.ArrayList
import java.util.TreeMap

class MerchantOrderDetailFragment : BaseFFragment<OrderDetailBinding>() {

    private lateinit var tipDialog: QMUITipDialog

    /**商品列表*/
    private lateinit var mGoodsAdapter: OrderDetailGoodsAdapter
    /**
     * Full item list from the last loaded order; the expand checkbox restores it when checked.
     */
    private lateinit var goodsItems: List<OrderDetail.OrderItemsBean>
    /**
     * Collapsed list: only the first item when there are two or more, otherwise the same list as
     * goodsItems.
     */
    private lateinit var goodsItems2: List<OrderDetail.OrderItemsBean>

    /**
     * Stays empty until initView copies the "info" argument; loadOrderDetail treats an empty value
     * as a failed load.
     */
    private var orderId: String = ""
    private var payAccountId: String = ""

    /**
     * Built on first access through a factory that passes this fragment to the view model's
     * constructor.
     */
    private val viewModel: MerchantOrderDetailViewModel by lazy {
        obtainViewModel(MerchantOrderDetailViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MerchantOrderDetailViewModel(this@MerchantOrderDetailFragment) as T
            }
        }) as MerchantOrderDetailViewModel
    }

    companion object

    /**
     * Returns a new fragment; the receiver is not used. The "info" and "pid" keys must match what
     * initView reads.
     */
    fun withArguments(orderId: String, pid: String): MerchantOrderDetailFragment {
        val bundle = Bundle()
        bundle.putString("info", orderId)
        bundle.putString("pid", pid)
        val fragment = MerchantOrderDetailFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_merchant_order_detail

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.viewModel = viewModel
        binding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        // Requires arguments holding a non-null "info" string, or the !! throws; a missing "pid"
        // falls back to an empty string.
        arguments!!.getString("info").let { info ->
            payAccountId = arguments!!.getString("pid","")
            orderId = info!!
        }
        setupViews()
    }

    /**
     * loadOrderDetail depends on orderId, so it has to run after initView has read the arguments.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadOrderDetail()
    }

    private fun setupViews() {
        // The toolbar's back arrow pops this fragment.
        binding?.toolbar?.setNavigationOnClickListener { pop() }
        //tip
        tipDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create()
        // Starts empty; bindOrderDetail swaps in the real items once the response arrives.
        mGoodsAdapter = OrderDetailGoodsAdapter(ArrayList())
        binding?.recyclerView?.adapter = mGoodsAdapter
    }

    fun loadOrderDetail() {
        if (orderId.isEmpty()) {
            ToastUtils.showToast(_mActivity,"获取订单失败")
            pop()
            return
        }

        // Finds the stored user for the current account id; that user's random_str is the signing
        // key for the request.
        val currentUser = UserDaoUtils.getInstance(FmApp.instance)
                .queryUserByQueryBuilder(AppStorage.getAccountId())
        if (currentUser == null || currentUser.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            // Opens the login screen and pops back to MainFragment, so the order screen is not
            // kept on the back stack.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        showTip()
        // A TreeMap hands the parameters to the signer in sorted key order. The signature is
        // computed before "sign" is added, so it covers only id and pay_account_id.
        val params = TreeMap<String, String>()
        params.put("id", orderId)
        params.put("pay_account_id", payAccountId)
        params.put("sign", ApiSigner.signParams(currentUser.random_str, params))
        NetworkClient
                .getEngine()
                ?.get(
                        ApiEndpoints.getMerchantOrderDetailUrl(),
                        params,
                        ApiSigner.createRequestForUser(currentUser),
                        object : ResponseListener{
                            override fun onSuccess(response: String) {
                                var root = JSON.parseObject(response, Response4Root::class.java)
                                // Only code 20000 is treated as success. Any other code shows the
                                // server's msg, or a fallback text if msg is null.
                                if (null != root && root.code == 20000) {
                                    val orderDetail =
                                           JSON.parseObject(root.data, OrderDetail::class.java)
                                    bindOrderDetail(orderDetail)
                                }else{
                                    ToastUtils.showToast(_mActivity,root?.msg ?: "获取数据失败")
                                }
                                // Runs on success and on error codes alike, so the loading dialog
                                // closes either way.
                                hideTipDialog()
                            }

                            override fun onError(httpException: HttpException) {
                                ToastUtils.showToast(FmApp.instance,R.string.net_server_error,false)
                                hideTipDialog()
                            }
                        }
                )
    }

    /**
     * Adds footers under the goods list. Status 0 colors the price red and shows the price
     * caption. When there are two or more items, an expand checkbox is also added: checked shows
     * all items, unchecked shows only the first. With 3 items the list shows 1 row collapsed and 3
     * when checked.
     */
    private fun addPriceFooter(index :Int, price: String?) {
        val inflate = layoutInflater.
                inflate(R.layout.layout_goods_price,binding?.recyclerView?.parent as ViewGroup,false)
        when (index) {
            0 ->{
                inflate.findViewById<TextView>(R.id.tv_price)!!.setTextColor(
                        ResourceHelper.getColor(R.color.price_red))
                inflate.findViewById<TextView>(R.id.tv_price_text)!!.visibility = View.VISIBLE
            }
        }

        // price must be non-null and parse as a double. For example, "12.5" is shown as "￥12.50".
        inflate.findViewById<TextView>(R.id.tv_price)!!.text = "￥${String.format("%.2f",price!!.toDouble())}"
        mGoodsAdapter.addFooterView(inflate)
        // goodsItems must already be set here; bindOrderDetail assigns it before calling this
        // method.
        if (goodsItems.size > 1) {
            val inflate1 = layoutInflater.
                    inflate(R.layout.layout_goods_expand,binding?.recyclerView?.parent as ViewGroup,false)
            inflate1.findViewById<CheckBox>(R.id.cb_expand)!!.setOnCheckedChangeListener { _, p1 ->
                if (p1) {
                    mGoodsAdapter.setNewData(goodsItems)
                }else{
                    mGoodsAdapter.setNewData(goodsItems2)
                }
            }
            mGoodsAdapter.addFooterView(inflate1)
        }

    }

    /**
     * A null detail shows a toast and pops the screen. Otherwise the item lists are set before
     * addPriceFooter, because the footer reads goodsItems.size.
     */
    private fun bindOrderDetail(orderDetail: OrderDetail?) {

        if (orderDetail == null) {
            ToastUtils.showToast(_mActivity,"获取数据失败")
            pop()
            return
        }
        goodsItems = orderDetail.getOrderItems()
        // subList(0, 1) is a view backed by goodsItems, not a copy; it keeps just the first item
        // for the collapsed list.
        goodsItems2 =  if (goodsItems.size > 1)
            goodsItems.subList(0,1) else goodsItems

        viewModel.orderId.set(orderDetail.merchant.id)

        mGoodsAdapter.setNewData(goodsItems2)
        addPriceFooter(orderDetail.status,orderDetail.total)

        viewModel.goodsName.set(orderDetail.merchant.name)
        viewModel.refundId.set(if (orderDetail.refundId == null) "" else orderDetail.refundId)
        viewModel.amount.set(orderDetail.no)
        // payAccount must be non-null here, or the !! throws.
        viewModel.refundAmount.set(orderDetail.payAccount!!.phone)
        viewModel.status.set(orderDetail.createdTime)
        viewModel.createTime.set(orderDetail.totalGoodsNum)
        viewModel.refundStatus.set("￥${String.format("%.2f",orderDetail.total!!.toDouble())}")
        viewModel.remark.set("￥${String.format("%.2f",orderDetail.total!!.toDouble())}")
        // Formatting rounds the total to two decimals. For example, "9.999" becomes "10.00".
        viewModel.totalPrice.set(String.format("%.2f",orderDetail.total!!.toDouble()))

        // Statuses 3 and 4 set final labels and hide the bottom bar. Status 5 first sets default
        // refund labels, then the refund's own status may replace them. Refund status 4 and
        // unknown refund statuses keep those defaults and only hide the bar. A null refund changes
        // neither the labels nor the bar. Any other order status leaves the labels and the bar as
        // they were.
        when (orderDetail.status) {
            3 -> {
                viewModel.orderNo.set("已完成")
                viewModel.buyerName.set("订单已完成")
                binding?.bottomLayout?.visibility = View.GONE
            }
            4 -> {
                viewModel.orderNo.set("已关闭")
                viewModel.buyerName.set("订单已关闭")
                binding?.bottomLayout?.visibility = View.GONE
            }
            5 -> {
                viewModel.orderNo.set("退款中")
                viewModel.buyerName.set("订单正在退款中...")
                orderDetail.refund?.let {
                    when (it.status) {
                        1 -> {
                            viewModel.orderNo.set("请处理")
                            viewModel.buyerName.set("用户申请退款,请尽快处理")
                            binding?.bottomLayout?.visibility = View.VISIBLE
                        }
                        2 -> {
                            viewModel.orderNo.set("已拒绝")
                            viewModel.buyerName.set("您已拒绝用户退款申请")
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                        3 -> {
                            viewModel.orderNo.set("客服介入")
                            viewModel.buyerName.set("用户已申诉,客服正在核对中...")
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                        4 -> {
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                        5 -> {
                            viewModel.orderNo.set("退款成功")
                            viewModel.buyerName.set("订单已经成功退款")
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                        6 -> {
                            viewModel.orderNo.set("退款失败")
                            viewModel.buyerName.set("订单退款失败")
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                        else -> {
                            binding?.bottomLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 10000 removes all footers before reloading, because bindOrderDetail adds the
     * price and expand footers again and they would otherwise appear twice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10000 -> {
                mGoodsAdapter.removeAllFooterView()
                loadOrderDetail()
            }
        }
    }

    private fun showTip() {
        tipDialog.show()
    }

    private fun hideTipDialog() {
        // The isShowing check lets this be called from the response callbacks and from
        // onDestroyView even when no dialog is open.
        if (tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the loading dialog when the view is destroyed, so it does not stay on screen
        // while a request is still pending.
        hideTipDialog()
    }

}
