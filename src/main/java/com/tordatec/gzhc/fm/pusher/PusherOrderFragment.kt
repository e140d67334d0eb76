/*
 * Runs a checkout screen for a fixed-price order: the user picks a three-level region (province,
 * city, district) and a payment channel, and a signed order request is sent. The order comes back
 * as a charge that Ping++ turns into a payment screen. The result arrives in onActivityResult,
 * which either offers a retry through pay() or calls checkPayResult(). checkPayResult() tells the
 * server the order id and then leaves the screen. The region ids live in the view model and are
 * read by pay(), and orderNo links the order request to the later result check, so an order must
 * be created before any check is sent.
 */
package com.tordatec.gzhc.fm.pusher

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PusherOrderBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.PayBean
import com.tordatec.gzhc.fm.pusher.vm.PusherOrderViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.widget.picker.AddressSelector
import com.tordatec.gzhc.fm.widget.picker.DxyAddressItem
import com.tordatec.gzhc.fm.widget.picker.OnAddressItemClickListener
import com.tordatec.gzhc.fm.widget.picker.PlaceInterface
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.pingplusplus.android.Pingpp
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.ArrayList
import java.util.HashMap

class PusherOrderFragment : BaseFFragment<PusherOrderBinding>() {

    /**
     * Order constants sent with every request; only payChannel changes, through the two rows of
     * the pay dialog. The field keeps its value, so a later dialog starts from the last choice
     * rather than from the icons shown in the layout.
     */
    private var payType = 8
    private var payCategory = 2
    private var payChannel = 20000
    private var amount = 398

    /**
     * Set true only once Ping++ has been launched for an order; a "cancel" result triggers a
     * result check only while this is true.
     */
    private var paying: Boolean = false
    private var orderNo: String = ""
    /**
     * Bound in showAddressPicker() before any region load, so loadAddressLevel() must not run
     * before the picker has been opened at least once.
     */
    private lateinit var addressView: AddressSelector

    /**
     * Built on first access with the fragment as its constructor argument, since the default
     * factory can only call a no-argument constructor.
     */
    private val viewModelLazy: PusherOrderViewModel by lazy {
        createViewModel(
            PusherOrderViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T
                        = PusherOrderViewModel(this@PusherOrderFragment) as T
            }
        ) as PusherOrderViewModel
    }

    var agreed: Boolean = true
        private set

    /**
     * Returns a new instance with an empty argument Bundle; it does not touch the receiver's own
     * state.
     */
    fun newInstance(): PusherOrderFragment {
        val args = Bundle()
        val fragment = PusherOrderFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pusher_order
    }

    /**
     * Binding the view model and setting this fragment as lifecycle owner lets the layout's bound
     * values refresh; the view model also observes this lifecycle.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mBinding()?.setVm(viewModelLazy)
        mBinding()?.lifecycleOwner = this
        lifecycle.addObserver(viewModelLazy)

        initViews()
    }

    private fun initViews() {
        setupTopBar()
        mBinding()?.agreementIcon?.setOnClickListener { toggleAgreement() }
    }

    private fun setupTopBar() {
        mBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { goBack() }
        mBinding()?.topBar?.setTitle("乐享合伙人")
    }

    /**
     * 显示支付弹窗
     */
    fun showPayDialog() {
        // The 240dp width is set through the window attributes before show() and again with
        // setLayout() after it, because the dialog window sizes itself when shown and could
        // override the first value.
        val dialog = AlertDialog.Builder(_mActivity).create()
        val window = dialog.window
        val lp = window!!.attributes
        lp.width = DensityUtils.dp2px(_mActivity, 240)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp

        val dialogLayout = View.inflate(_mActivity, R.layout.dialog_pusher_pay, null)
        val ivWeChat = dialogLayout.findViewById<ImageView>(R.id.iv_btn_wechat)!!
        val ivAliPay = dialogLayout.findViewById<ImageView>(R.id.iv_btn_ali)!!
        dialog.setView(dialogLayout)
        // Each row stores its channel code (20000 for ll_wechat, 10000 for ll_alipay) and swaps
        // the two check icons.
        dialogLayout.findViewById<LinearLayout>(R.id.ll_wechat)!!.setOnClickListener {
            payChannel = 20000
            ivWeChat.setImageResource(R.drawable.icon_fans_pay_on)
            ivAliPay.setImageResource(R.drawable.icon_fans_pay_off)
        }
        dialogLayout.findViewById<LinearLayout>(R.id.ll_alipay)!!.setOnClickListener {
            payChannel = 10000
            ivWeChat.setImageResource(R.drawable.icon_fans_pay_off)
            ivAliPay.setImageResource(R.drawable.icon_fans_pay_on)
        }
        // pay() runs first and only starts a network call, so the dialog can be dismissed straight
        // after.
        dialogLayout.findViewById<QMUIRoundButton>(R.id.btn_pay)!!.setOnClickListener {
            pay()
            dialog.dismiss()
        }
        dialog.show()
        dialog.window!!.setLayout(DensityUtils.dp2px(_mActivity, 240), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Needs a stored user with a non-empty random_str, which is both the signing key and the proof
     * of login; without it the user is sent to log in again instead.
     */
    private fun pay() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user != null && user.random_str != null && user.random_str.isNotEmpty()) {

            val params = PayBean()
            // The region ids come from the view model and are 0 for any level not yet picked (the
            // picker resets lower levels to 0).
            with(params) {
                paid = AppStorage.getAccountId()
                total = amount.toString()
                pay_type = payChannel
                type = payType
                ctype = payCategory
                merchant_id = "0"

                province = viewModelLazy.provinceId.get()
                city = viewModelLazy.cityId.get()
                area = viewModelLazy.districtId.get()

                // Assigned last, so signObject receives params with every other field already
                // filled in.
                sign = ApiSigner.signObject(user.random_str, params)
            }

            val option = ApiSigner.createRequestForUser(user)

            // Tracks the attempt and shows the loading state before the request, and each callback
            // path hides it again.
            AnalyticsTracker.instance.trackPay(_mActivity, payType, "0", payChannel, amount.toString())
            showLoading()

            NetworkClient.instance.getEngine()
                ?.get(ApiEndpoints.getOrderUrl(), params.toString(), option, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        hideLoading()
                        try {
                            Log.i("Pay Info", "pay data = $response")
                            val root = JSON.parseObject(response, Response4Root::class.java)
                            // Code 20000 counts as success; root.data is then used twice, once to
                            // read orderNo for the later check and once, unchanged, as the charge
                            // passed to Ping++.
                            if (root != null && root.code == 20000) {

                                val jsonObject = JSONObject.parseObject(root.data)
                                orderNo = jsonObject.getString("orderNo")

                                Pingpp.createPayment(this@PusherOrderFragment, root.data)
                                paying = true

                            } else {

                                // If root itself is null this shows the text "null", because the
                                // safe call gives null and toString() turns it into that text.
                                ToastUtils.show(FmApp.getInstance(), root?.msg.toString())
                                paying = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.show(FmApp.getInstance(), "后台数据异常")
                            paying = false
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        hideLoading()
                        ToastUtils.show(FmApp.getInstance(), "服务器繁忙,请稍后再试")
                        paying = false
                    }
                })

        } else {
            // 重新登录
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            // Pops back to MainFragment, which stays on the stack because the last argument is
            // false, and opens the login screen on top.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    /**
     * Each picker tap resets the chosen path under the tapped level, clears the list and loads the
     * next level; choosing a district ends the dialog.
     */
    fun showAddressPicker() {
        //创建对话框
        val dialog = Dialog(_mActivity, R.style.BottomDialog)// 创建自定义样式dialog
        //填充对话框的布局
        val inflater = LayoutInflater.from(_mActivity)
        // The binding root is passed only so the inflated view gets proper layout params;
        // attachToRoot is false, and the view goes into the Dialog instead.
        val v = inflater.inflate(R.layout.layout_pop_pickaddress_picker, mBinding()?.root as ViewGroup, false)

        //初始化控件
        addressView = v.findViewById<AddressSelector>(R.id.apvAddress)!!

        loadAddressLevel(0)

        addressView.setOnItemClickListener(object : OnAddressItemClickListener {
            override fun itemClick(addressSelector: AddressSelector, p: PlaceInterface, index: Int) {
                when (index) {
                    0 -> {
                        viewModelLazy.regionName.set(p.getName())
                        viewModelLazy.provinceId.set(p.getCode())
                        viewModelLazy.cityId.set(0)
                        viewModelLazy.districtId.set(0)

                        // The list is cleared at once so the old level's entries cannot be tapped
                        // while the next level is loading.
                        addressView.setPlace(ArrayList())
                        loadAddressLevel(1, p.getCode())
                    }
                    1 -> {
                        // Keeps only the first word of the current name and appends the city, so
                        // "P C1" becomes "P C2" when the city is changed to C2.
                        viewModelLazy.regionName.set("${viewModelLazy.regionName.get()!!.split(" ")[0]} ${p.getName()}")
                        viewModelLazy.cityId.set(p.getCode())
                        viewModelLazy.districtId.set(0)

                        addressView.setPlace(ArrayList())
                        loadAddressLevel(2, p.getCode())
                    }
                    2 -> {
                        // Appends the district to "province city" to form the full name, e.g. "P
                        // C" plus D gives "P C D".
                        viewModelLazy.regionName.set("${viewModelLazy.regionName.get()} ${p.getName()}")
                        viewModelLazy.districtId.set(p.getCode())
                        if (dialog.isShowing) dialog.dismiss()
                    }
                }

            }

        })

        // Going back to an earlier tab reloads that level from the ids already chosen, using
        // provinceId for cities and cityId for districts.
        addressView.setOnTabSelectedListener(object : AddressSelector.OnTabSelectedListener {
            override fun onTabSelected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {
                when (tab.getIndex()) {
                    0 -> loadAddressLevel(0)
                    1 -> loadAddressLevel(1, viewModelLazy.provinceId.get()!!.toLong())
                    2 -> loadAddressLevel(2, viewModelLazy.cityId.get()!!.toLong())
                }
            }

            override fun onTabReselected(addressSelector: AddressSelector, tab: AddressSelector.Tab) {

            }
        })

        //将布局设置给Dialog
        dialog.setContentView(v)

        dialog.show()
    }

    /**
     * Level 0 loads provinces with no filter; levels 1 and 2 need the parent code in parent[0] and
     * send it as province_code or city_code. The level also picks the path suffix added to the
     * region base URL.
     */
    private fun loadAddressLevel(level: Int, vararg parent: Long) {
        var address: String = ApiEndpoints.getRegionUrl()
        var requestParams = HashMap<String, String>()
        when (level) {
            0 -> address += "province"
            1 -> {
                address += "city"
                requestParams.put("province_code", "${parent[0]}")
            }
            2 -> {
                address += "area"
                requestParams.put("city_code", "${parent[0]}")
            }
        }

        NetworkClient.instance.getEngine()
            ?.get(address, requestParams, object : ResponseListener {

                override fun onSuccess(response: String) {
                    try {
                        val root: Response4Root = JSON.parseObject(response, Response4Root::class.java)
                        // A code other than 20000 is ignored silently, and parse errors are only
                        // printed, so the picker keeps its empty list.
                        if (root.code == 20000) {

                            val types = JSON.parseArray(root.data, DxyAddressItem::class.java)
                            // All three levels feed the same list; the AddressSelector's current
                            // tab decides where the items appear.
                            when (level) {
                                0 -> addressView.setPlace(types)
                                1 -> addressView.setPlace(types)
                                2 -> addressView.setPlace(types)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.d("requestCode=$requestCode, resultCode=$resultCode, data=$data")
        // Only handles the Ping++ request code with RESULT_OK and non-null extras; the outcome is
        // read from the "pay_result" string extra, and any value besides the four handled ones is
        // ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (data != null && resultCode == Activity.RESULT_OK) {

                if (null == data!!.extras) return

                val result = data!!.extras!!.getString("pay_result")

                if (result != null) {
                    when (result) {
                        "success" -> {
                            //成功
                            ToastUtils.show(FmApp.getInstance(), "支付成功")
                            // A successful payment still goes through checkPayResult(), which is
                            // what closes this screen.
                            checkPayResult()
                        }
                        "fail" -> {
                            // On failure the user can decline, which reports the result and
                            // leaves, or retry, which calls pay() and so requests a brand-new
                            // order rather than reusing orderNo.
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                .setTitle("支付提示")
                                .setMessage("支付失败,是否重试?")
                                .addAction("否", object : QMUIDialogAction.ActionListener {

                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    dialog.dismiss()
                                    checkPayResult()
                                }
                            })
                                .addAction("是", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        dialog.dismiss()
                                        pay()
                                    }
                                })
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .create()
                                .show()
                        }
                        "cancel" -> {
                            // 用户主动取消
                            if (paying) {
                                // paying is reset before the check so a repeated cancel result
                                // cannot report the same order twice.
                                paying = false
                                checkPayResult()
                            }
                        }
                        "unknown" -> {
                            // Same choice as the "fail" case, with a different message.
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                .setTitle("支付提示")
                                .setMessage("支付出现异常,是否重试?")
                                .addAction("否", object : QMUIDialogAction.ActionListener {

                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    dialog.dismiss()
                                    checkPayResult()
                                }
                            })
                                .addAction("是", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        pay()
                                        dialog.dismiss()
                                    }
                                })
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .create()
                                .show()
                        }

                    }
                }
            }
        }
    }

    /**
     * Sends the current orderNo and its signature to the pay-result endpoint and ignores the
     * reply, leaving the screen whether the call succeeds or fails. It does nothing when no order
     * was created, and also when the user has no random_str, in which case the screen stays open.
     */
    private fun checkPayResult() {
        if (orderNo.isEmpty()) return

        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user != null && user.random_str != null && user.random_str.isNotEmpty()) {
            // The TreeMap keeps keys in sorted order; sign is computed while the map holds only
            // "id" and is added afterwards, so it is not part of its own input.
            val requestParams = java.util.TreeMap<String, String>()
            requestParams["id"] = orderNo
            requestParams["sign"] = ApiSigner.signParams(user.random_str!!, requestParams)

            val option = ApiSigner.createRequestForUser(user)

            NetworkClient.instance.getEngine()
                ?.get(
                    ApiEndpoints.getPayResultUrl(),
                    requestParams, option,
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            goBack()
                        }

                        override fun onError(httpException: HttpException) {
                            goBack()
                        }
                    })
        }
    }

    /**
     * Both pickers open the same three-level picker, which always starts from the province list.
     */
    fun createOrder() = showPayDialog()
    fun isProtocolAgreed() = agreed
    fun showRegionPicker() = showAddressPicker()
    fun showDistrictPicker() = showAddressPicker()

    /**
     * Flips the agreement flag and swaps the icon to match; the flag starts true, so the first tap
     * clears it.
     */
    fun toggleAgreement() {
        if (agreed) {
            agreed = false
            mBinding()?.agreementIcon?.setImageResource(R.drawable.icon_pusher_selected_no)
        } else {
            agreed = true
            mBinding()?.agreementIcon?.setImageResource(R.drawable.icon_pusher_selected_fill)
        }
    }

}
