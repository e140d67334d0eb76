/*
 * Runs the checkout screen for one goods item in two layouts chosen by the type argument: 2 shows
 * the delivery-address and postage layout, and any other value shows the merchant and buy layout.
 * The view is first filled from the goods JSON argument. On first display the screen may fetch the
 * device location, then loads signed settlement info and, in mode 2, the address list; address
 * picks also arrive through EventBus. Submitting checks the network, login, address and
 * reward-point balance, then either creates an order and hands off to the payment screen, or, when
 * the total price is zero, asks for the pay password, creates the order and pays it with points.
 * Most requests reread the stored user for signing and open login when its random_str is missing;
 * orderId and the coordinates are the state shared between these steps.
 */
package com.tordatec.gzhc.fm.exchange

import android.widget.ImageView
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocation
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.widget.ClearEditText
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ExchangeSettleBinding
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.exchange.vm.ExchangeSettleViewModel
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ExchangeSettleBean
import com.tordatec.gzhc.fm.model.bean.OrderBean
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.model.event.MessageEvent
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.gzhc.fm.model.exchange.ExchangeSettleInfoResult
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.AmountView
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap

class ExchangeSettleFragment : BaseFFragment<ExchangeSettleBinding>() {

    /** 结算类型:2=兑换,其他=购买 */
    private var type = 1

    /** 商品基础信息 */
    private var goods: ExchangeResult.GoodsListBean? = null

    /** 定位得到的经纬度 */
    private var longitude = 0.0
    /**
     * Both stay 0.0 until a location fix succeeds; requestSettleInfo omits coordinates while
     * either is 0.0, but createOrder always sends them, as "0.0" when unknown.
     */
    private var latitude = 0.0

    /** 已创建订单的id */
    private var orderId = ""

    /** 是否还需用第一个收货地址填充 */
    private var addressPending = true

    /**
     * Created on first access, which happens in initView; the factory hands this fragment to
     * ExchangeSettleViewModel, and the same instance is bound to the layout and observes the
     * fragment lifecycle.
     */
    private val viewModel by lazy {
        createViewModel(ExchangeSettleViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ExchangeSettleViewModel(this@ExchangeSettleFragment) as T
            }
        })
    }

    companion object

    /**
     * Puts type and the goods JSON into the arguments of a fresh fragment; it uses nothing from
     * the instance it is called on, and initView reads both keys back.
     */
    fun newInstance(type: Int, info: String): ExchangeSettleFragment {
        val args = Bundle()
        args.putInt("type", type)
        args.putString("goods_info", info)
        val f = ExchangeSettleFragment()
        f.arguments = args
        return f
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)
        // type and goods must be set before setupViews and fillGoodsInfo below, since both branch
        // on type and read goods; a missing type falls back to 1, the buy layout.
        type = arguments!!.getInt("type", 1)
        goods = JSON.parseObject(
            arguments!!.getString("goods_info"),
            ExchangeResult.GoodsListBean::class.java
        )
        // Paired with the unregister in onDestroyView; while registered, onEvent receives address
        // selections posted as MessageEvent JSON.
        EventBus.getDefault().register(this)
        setupViews()
        fillGoodsInfo()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The loading indicator shown here is hidden by the callbacks of requestSettleInfo.
        showLoading()
        if (type != 2) {
            // In buy mode the settle request waits for the location result and still runs when the
            // fix fails, with the coordinates left at 0.0.
            LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
                override fun onLocationResult(location: AMapLocation?) {
                    if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                        longitude = location.longitude
                        latitude = location.latitude
                    }
                    requestSettleInfo()
                }
            })
        } else {
            // Mode 2 skips location; the address list and settle info are requested one after
            // another without waiting, and each callback updates the view on its own.
            requestAddressList()
            requestSettleInfo()
        }
    }

    private fun setupViews() {
        setupTopBar()
        if (type != 2) {
            showBuyNowMode()
        } else {
            showOrderSubmitMode()
        }
    }

    /**
     * Posts a signed settlement request for the single goods item and passes the parsed result to
     * showSettleInfo; only code 20000 with non-empty data is shown, and every other outcome ends
     * in a toast.
     */
    private fun requestSettleInfo() {
        val user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        // random_str is the key ApiSigner signs with, so without it no request can be signed; the
        // login screen is opened, popping back to MainFragment.
        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            ToastUtils
                .show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = ExchangeSettleBean()
        bean.paid = AppStorage.getAccountId()
        bean.merchant_id = goods?.merchantId
        // Coordinates are sent only when both are non-zero; a failed fix leaves 0.0 and 0.0, so
        // the request then carries no lat or lon.
        if (longitude != 0.0 && latitude != 0.0) {
            bean.lat = latitude.toString()
            bean.lon = longitude.toString()
        }
        val goodsList: MutableList<ExchangeResult.GoodsListBean> = ArrayList()
        goodsList.add(goods!!)
        bean.goods_list = goodsList
        // The signature is computed over the bean before sign is assigned, keyed by the user's
        // random_str; the same user also supplies the request options.
        bean.sign = ApiSigner
            .signObject(user.random_str, bean)
        val options = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.requestJson(
            ApiEndpoints.getShopCashSettlementUrl(),
            bean.toString(),
            options,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    hideLoading()
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null && root.code == 20000) {
                        if (root.data != null && root.data.isNotEmpty()) {
                            val result = JSONObject.parseObject(
                                root.data, ExchangeSettleInfoResult::class.java
                            )
                            showSettleInfo(result)
                        } else {
                            ToastUtils
                                .show(FmApp.getInstance(), "后台数据异常")
                        }
                    } else {
                        ToastUtils
                            .show(FmApp.getInstance(), root?.msg ?: "后台数据异常")
                    }
                }

                override fun onError(e: HttpException) {
                    hideLoading()
                    ToastUtils.show(
                        FmApp.getInstance(),
                        ResourceHelper.getString2(R.string.net_server_error)
                    )
                }
            })
    }

    private fun showSettleInfo(result: ExchangeSettleInfoResult) {
        // The merchant block reuses these fields: phone gets the address and distance joined by "
        // | ", e.g. "Main St 5 | 1.2km", and receiverName gets the merchant name.
        viewModel.phone.set(result.merchant.address + " | " + result.merchant.distance)
        viewModel.receiverName.set(result.merchant.name)
        var imageView1: ImageView? = null
        // The two layouts have separate merchant image views, so the target follows type.
        if (type != 2) {
            imageView1 = binding?.ivMerchantBuy
        } else {
            imageView1 = binding?.ivMerchantExchange
        }
        if (result.merchant.img != null && result.merchant.img.isNotEmpty()) {
            ImageLoaderManager.newBuilder(_mActivity)
                .setUrl(result.merchant.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(imageView1)
        }
        // Postage text exists only in mode 2 and is read from the first goods entry of the result;
        // the request carried exactly one item.
        if (type == 2) {
            if (result.goodsList[0].goods.isPackageMail) {
                binding?.tvPostage?.setText("包邮")
            } else {
                binding?.tvPostage?.setText("到付")
            }
        }
    }

    private fun showBuyNowMode() {
        binding?.llBuyMerchant?.setVisibility(View.VISIBLE)
        binding?.llBuyDetail?.setVisibility(View.VISIBLE)
        binding?.btnSubmit?.setText("立即购买")
    }

    private fun showOrderSubmitMode() {
        binding?.llAddress?.setVisibility(View.VISIBLE)
        binding?.llExchangeMerchant?.setVisibility(View.VISIBLE)
        binding?.llExchangeDelivery?.setVisibility(View.VISIBLE)
        binding?.btnSubmit?.setText("提交订单")
        // Tapping the address row logs an analytics event with the current totals and opens
        // AddressListFragment with argument 2; ClickGuard turns rapid repeat taps into a toast
        // instead.
        binding?.llAddress?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!ClickGuard.isRapidClick()) {
                    AnalyticsTracker.trackExchange(
                        _mActivity,
                        type,
                        AppStorage.getAccountId(),
                        viewModel.totalPrice.get()!!,
                        viewModel.totalPoint.get()!!,
                        viewModel.quantity.get()!!
                    )
                    start(AddressListFragment().newInstance(2))
                } else ToastUtils.show(
                    FmApp.getInstance(),
                    ResourceHelper.getString2(R.string.toast_reclick)
                )
            }
        })
    }

    /**
     * Copies goods fields into the view model, where remark, address and couponName receive the
     * name, image URL and specifications. It starts the totals at single-unit values, caps the
     * quantity picker by stock, and recomputes the totals on every amount change.
     */
    private fun fillGoodsInfo() {
        Logger.d(goods.toString())
        viewModel.remark.set(goods?.name)
        viewModel.address.set(goods?.img)
        viewModel.couponName.set(goods?.specifications)
        viewModel.price.set(goods?.price)
        viewModel.points.set(goods?.point)
        viewModel.merchantId.set(goods?.merchantId)
        if (goods?.img != null && goods?.img!!.isNotEmpty()) {
            ImageLoaderManager
                .newBuilder(_mActivity)
                .setUrl(goods?.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding?.ivGoods)
        }
        viewModel.totalPrice.set(goods?.price)
        viewModel.totalPoint.set(goods?.point)
        // Stock rule: null allows up to 99; 0 hides the picker, shows the sold-out label and
        // disables submit; any other count is capped at 99, e.g. 150 gives 99 and 20 gives 20.
        if (goods?.stockNum != null) {
            if (goods?.stockNum == 0) {
                binding?.amountView?.setGoods_storage(0)
                binding?.amountView?.setVisibility(View.GONE)
                binding?.tvSoldOut?.setVisibility(View.VISIBLE)
                binding?.llQuantity?.setVisibility(View.GONE)
                binding?.btnSubmit?.setEnabled(false)
            } else {
                if (goods?.stockNum!! >= 99) {
                    binding?.amountView!!.setGoods_storage(99)
                } else {
                    binding?.amountView!!.setGoods_storage(goods?.stockNum!!)
                }
            }
        } else {
            binding?.amountView?.setGoods_storage(99)
        }
        //监听数量改变的事件
        binding?.amountView?.setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
            override fun onAmountChange(view: View?, amount: Int) {
                // Totals are unit values times amount: price "12.5" with amount 3 gives "37.50"
                // through %.2f, while points "100" give "300.0" from Double.toString;
                // submitExchange and createOrder read these strings back.
                val sPrice = viewModel.price.get()!!
                val sPoint = viewModel.points.get()!!
                viewModel.quantity.set(amount.toString())
                val bdPrice = String.format("%.2f", sPrice.toDouble() * amount)
                viewModel.totalPrice.set(bdPrice)
                viewModel.totalPoint.set((sPoint.toDouble() * amount).toString())
            }
        })
    }

    private fun setupTopBar() {
        if (type != 2) {
            binding?.topBar?.setTitle("填写订单")
        } else {
            binding?.topBar?.setTitle("兑换")
        }
        // The back button only pops this fragment; no request is cancelled.
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
    }

    /**
     * Checks run in this order: network, stored user, chosen address (mode 2 only) and point
     * balance. Only then does it branch on the total price.
     */
    fun submitExchange() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "网络连接已断开")
            return
        }
        val user: User? =
            UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null) {
            ToastUtils
                .show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        if (type == 2 && TextUtils.isEmpty(viewModel.goodsName.get())) {
            ToastUtils.show(FmApp.getInstance(), "请选择收货信息")
            return
        }
        // Point check: a total of "300.0" against a user.point of 250 is refused with a toast
        // naming both numbers.
        val value = viewModel.totalPoint.get()!!.toDouble()
        if (value > user.point.toDouble()) {
            ToastUtils
                .show(
                    FmApp.getInstance(),
                    "您没有" + value + "个奖励金,您剩余奖励金" + user.point + "个"
                )
            return
        }
        // A zero total means points alone pay, so the password path runs; any other total creates
        // an order without a password and leaves payment to Pay2Fragment.
        if (viewModel.totalPrice.get()!!.toDouble() == 0.0) {
            // tp_status 0 leads to VerifyFragment with argument 4 instead of the password dialog,
            // as the dialog text asks the user to set a pay password first.
            if (user.tp_status == 0) {
                QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("认证提示")
                    .setMessage("您还未设置支付密码,请设置")
                    .addAction("取消", CancelVerifyDialogListener)
                    .addAction(
                        "确定",
                        object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog, index: Int) {
                                start(VerifyFragment().newInstance(4))
                                dialog.dismiss()
                            }
                        })
                    .create()
                    .show()
            } else {
                showPayPasswordDialog()
            }
        } else {
            createOrder("", goods!!)
        }
    }

    /**
     * Stateless singleton used as the cancel action; it only dismisses the dialog.
     */
    internal object CancelVerifyDialogListener :
        QMUIDialogAction.ActionListener {
        override fun onClick(
            dialog: QMUIDialog,
            index: Int
        ) {
            dialog.dismiss()
        }
    }

    private fun showPayPasswordDialog() {
        // The dialog cannot be cancelled by back or outside taps. Confirming with an empty field
        // toasts and leaves it open; otherwise it closes after starting the request.
        QMUIDialog.CustomDialogBuilder(_mActivity)
            .setLayout(R.layout.dialog_pay_passwd)
            .setTitle("支付密码")
            .setCancelable(false)
            .addAction("取消",
                CancelPayPasswordDialogListener
            )
            .addAction("确定",
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        val editText =
                            dialog.findViewById<ClearEditText>(R.id.et_passwd)!!
                        val payPasswd = editText.text
                        if (payPasswd != null && payPasswd.isNotEmpty()) {
                            // The first confirm creates the order and then pays; if an earlier
                            // attempt already set orderId, only the payment is retried.
                            if (orderId.isEmpty()) {
                                createOrder(payPasswd.toString(), goods!!)
                            } else {
                                exchangeWithPoints(payPasswd.toString())
                            }
                            dialog.dismiss()
                        } else ToastUtils
                            .show(FmApp.getInstance(), "请输入支付密码")
                    }
                })
            .create()
            .show()
    }

    /**
     * Same role as the other cancel listeners, but it accepts a null dialog.
     */
    internal object CancelPayPasswordDialogListener :
        QMUIDialogAction.ActionListener {
        override fun onClick(
            dialog: QMUIDialog?,
            index: Int
        ) {
            dialog?.dismiss()
        }
    }

    /**
     * 创建订单
     */
    private fun createOrder(payPasswd: String, bean: ExchangeResult.GoodsListBean) {
        val user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            ToastUtils
                .show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val orderBean = OrderBean()
        orderBean.caid = ""
        orderBean.paid = AppStorage.getAccountId()
        orderBean.cname = bean.name
        orderBean.total = viewModel.totalPrice.get()
        // Only mode 2 sends an address id, taken from goodsName, which holds the selected
        // address's id.
        if (type == 2) {
            orderBean.address_id = viewModel.goodsName.get()
        }
        orderBean.ctype = 2
        orderBean.type = 6
        orderBean.merchant_id = bean.merchantId
        val goodsList: MutableList<OrderBean.GoodsListBean> = ArrayList()
        // The line item takes its quantity from the view model but its unit price and points from
        // the goods bean, while the order total is the already multiplied totalPrice.
        val goods = OrderBean().GoodsListBean()
        goods.id = bean.id
        goods.number = viewModel.quantity.get()!!.toInt()
        goods.price = bean.price.toDouble()
        goods.point = bean.point
        goodsList.add(goods)
        orderBean.goods_list = goodsList
        orderBean.lat = latitude.toString()
        orderBean.lon = longitude.toString()
        orderBean.sign = ApiSigner
            .signObject(user.random_str, orderBean)
        val options = ApiSigner.createRequestForUser(user)
        // When the call chains into exchangeWithPoints, this indicator stays up until that
        // request's callbacks hide it.
        showLoading()
        NetworkClient.engine?.requestJson(
            ApiEndpoints.getCitywideOrderCreateUrl(),
            orderBean.toString(),
            options,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null && root.code == 20000) {
                        if (root.data != null) {
                            //创建订单成功
                            orderId = root.data
                            // An empty password marks the priced path: Pay2Fragment gets the built
                            // order and its new id. Otherwise the same password pays the order at
                            // once.
                            if (payPasswd.isEmpty()) {
                                hideLoading()
                                _mActivity.start(
                                    Pay2Fragment().newInstanceWithOrder(
                                        2,
                                        6, 5, "", orderBean, orderId
                                    )
                                )
                            } else exchangeWithPoints(payPasswd)
                        } else {
                            hideLoading()
                            ToastUtils
                                .show(FmApp.getInstance(), "创建订单失败")
                        }
                    } else {
                        hideLoading()
                        ToastUtils
                            .show(FmApp.getInstance(), root?.msg ?: "创建订单失败")
                    }
                }

                override fun onError(e: HttpException) {
                    hideLoading()
                    ToastUtils.showResource(
                        FmApp.getInstance(),
                        R.string.net_server_error,
                        false
                    )
                }
            })
    }

    /**
     * 积分兑换
     */
    private fun exchangeWithPoints(payPasswd: String) {
        val user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            ToastUtils
                .show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The analytics event records the point total only, with 0 passed before it.
        AnalyticsTracker.trackPay(
            _mActivity,
            6,
            AppStorage.getAccountId(),
            0,
            viewModel.totalPoint.get().toString()
        )
        // The signature covers only order_id and tp, held in a TreeMap, which keeps its keys
        // sorted; the JSON body repeats both and adds sign.
        val paras = TreeMap<String, String>()
        paras["order_id"] = orderId
        paras["tp"] = payPasswd
        val requestBody = JSONObject()
        requestBody["order_id"] = orderId
        requestBody["tp"] = payPasswd
        requestBody["sign"] =
            ApiSigner.signParams(user.random_str, paras)
        val options = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.requestJson(
            ApiEndpoints.getCitywideOrderPayUrl(),
            requestBody.toJSONString(),
            options,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    hideLoading()
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // On code 20000 the returned data is both reported through updateAddress and
                    // used to open OrderDetailFragment, popping back to MainFragment; orderId
                    // stays set.
                    if (root != null && root.code == 20000) {
                        updateAddress(root.data)
                        ToastUtils.show(FmApp.getInstance(), "兑换成功")
                        startWithPopTo(
                            OrderDetailFragment().newInstance(
                                2,
                                root.data
                            ), MainFragment::class.java, false
                        )
                    } else {
                        ToastUtils
                            .showError(FmApp.getInstance(), root?.msg ?: "后台数据异常")
                    }
                }

                override fun onError(e: HttpException) {
                    hideLoading()
                    ToastUtils.show(
                        FmApp.getInstance(),
                        ResourceHelper.getString2(R.string.net_server_error)
                    )
                }
            })
    }

    /**
     * Runs on the main thread for each MessageEvent. An empty message is ignored; any other
     * message is parsed as AddressBean JSON, which fills the address row and stores its id in
     * goodsName for submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.message.isNotEmpty()) {
            val bean: AddressBean =
                JSON.parseObject(messageEvent.message, AddressBean::class.java)
            binding?.setAddress(bean)
            viewModel.goodsName.set(bean.id)
        }
    }

    /**
     * 请求地址列表
     */
    private fun requestAddressList() {
        val user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            ToastUtils
                .show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val map = TreeMap<String, String>()
        map["id"] = AppStorage.getAccountId()
        // sign is computed while the map holds only id, then added to the same map, so the GET
        // sends both.
        map["sign"] = ApiSigner.signParams(user.random_str, map)
        val options = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.get(
            ApiEndpoints.getAddressUrl(),
            map,
            options,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // No loading indicator is involved here, so failures only toast.
                    if (root != null && root.code == 20000) {
                        val beanList =
                            JSON.parseArray(root.data, AddressBean::class.java)
                        showAddressList(beanList)
                    } else {
                        ToastUtils.show(FmApp.getInstance(), root?.msg ?: "后台数据异常")
                    }
                }

                override fun onError(e: HttpException) {
                    ToastUtils.showResource(
                        FmApp.getInstance(),
                        R.string.net_server_error,
                        false
                    )
                }
            })
    }

    private fun showAddressList(beanList: List<AddressBean>) {
        // An empty list offers to open AddressListFragment; a chosen address then returns through
        // onEvent.
        if (beanList.isEmpty()) {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("提示")
                .setMessage("系统检测到您还未添加收货地址,是否添加")
                .addAction("取消", CancelAddressDialogListener)
                .addAction("确定",
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            start(AddressListFragment().newInstance(2))
                            dialog.dismiss()
                        }
                    })
                .create()
                .show()
        } else {
            // A non-empty list fills in its first entry once, guarded by addressPending.
            if (addressPending) {
                binding?.setAddress(beanList[0])
                viewModel.goodsName.set(beanList[0].id)
                addressPending = false
            }
        }
    }

    internal object CancelAddressDialogListener :
        QMUIDialogAction.ActionListener {
        override fun onClick(
            dialog: QMUIDialog,
            index: Int
        ) {
            dialog.dismiss()
        }
    }

    /**
     * Sends the value returned by the pay call as id to the pay-result URL, signed like the other
     * GETs. A null or empty value, or a user without random_str, skips the call without any
     * message, and EmptyResponseCallback discards the reply.
     */
    private fun updateAddress(payPasswd: String?) {
        if (payPasswd.isNullOrEmpty()) return
        val user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            return
        }
        val map = TreeMap<String, String>()
        map["id"] = payPasswd
        map["sign"] = ApiSigner.signParams(user.random_str, map)
        val options = ApiSigner.createRequestForUser(user)
        NetworkClient.engine?.get(
            ApiEndpoints.getPayResultUrl(),
            map,
            options,
            EmptyResponseCallback())
    }

    /**
     * 忽略结果的网络请求回调
     */
    class EmptyResponseCallback : ResponseListener {
        /**
         * Both callbacks are empty, so neither the result nor a failure reaches the screen.
         */
        override fun onSuccess(response: String) {}
        override fun onError(e: HttpException) {}
    }

    /**
     * Matches the register in initView, so a destroyed view receives no further address events.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The base fragment inflates this layout into the ExchangeSettleBinding used throughout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_settle
    }
}
