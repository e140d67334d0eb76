/*
 * Places a pickup order for goods against the user's stored wine balance. The goods and settlement
 * data arrive as JSON strings in the arguments. They are parsed on first lazy init and fill the
 * view model, and every time the screen becomes visible the address list is fetched. An address
 * comes from the first list entry or from an EventBus message, and is kept as pickupCode.
 * Submitting checks the network, the total against user.point, a chosen address and the settlement
 * bean, then asks for a pay password and sends a signed order. On code 20000, user info is synced
 * before moving to the cloud order screen.
 */
package com.tordatec.gzhc.fm.wine

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.widget.ClearEditText
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PickupBaseBinding
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.GoodsSettleBean
import com.tordatec.gzhc.fm.model.common.AddressBean
import com.tordatec.gzhc.fm.model.event.MessageEvent
import com.tordatec.gzhc.fm.model.wine.GoodsDetailsInfo
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.wine.vm.PickupViewModel
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap

class PickupFragment : BaseFFragment<PickupBaseBinding>() {

    /**
     * Both stay null until onLazyInitView parses the arguments; checkAndSubmit guards settleBean
     * before it is used.
     */
    private var goodsInfo: GoodsDetailsInfo? = null
    private var settleBean: GoodsSettleBean? = null

    /**
     * Built on first access, in onLazyInitView, through a factory that passes this fragment to the
     * PickupViewModel constructor.
     */
    private val viewModel: PickupViewModel by lazy {
        createViewModel(PickupViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PickupViewModel(this@PickupFragment) as T
            }
        }) as PickupViewModel
    }

    /**
     * This is an instance method, so callers need a throwaway instance to build the real one. Both
     * strings must be JSON, because onLazyInitView parses them under these keys.
     */
    fun newInstance(info:String,bean:String): PickupFragment {
        val args = Bundle()
        args.putString(KEY_GOODS_INFO, info)
        args.putString(KEY_GOODS_BEAN, bean)
        val fragment = PickupFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int = R.layout.fragment_pickup

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // The lifecycle owner is set before the view model so that LiveData-backed bindings update
        // on screen; the view model also observes this lifecycle.
        getBinding()?.setLifecycleOwner(this)
        getBinding()?.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)

        // This throws if the fragment was created without arguments, so newInstance is the
        // expected entry point.
        goodsInfo = JSON.parseObject(arguments!!.getString(KEY_GOODS_INFO), GoodsDetailsInfo::class.java)
        settleBean = JSON.parseObject(arguments!!.getString(KEY_GOODS_BEAN), GoodsSettleBean::class.java)

        // Registration is paired with unregister in onDestroyView; it lets the address screen
        // return a choice through onEvent.
        EventBus.getDefault().register(this@PickupFragment)

        bindClickListeners()
        bindGoodsInfo()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // This runs on every visibility, including the return from the address screen.
        // autoSelectAddress keeps later loads from overwriting the chosen address.
        loadAddressList()
    }

    private fun bindClickListeners() {
        setupTopBar()

        getBinding()?.llAddress?.setOnClickListener {
            if (!ClickGuard.isRapidClick()) {
                this@PickupFragment.start(AddressListFragment().newInstance(2))
            } else {
                ToastUtils.show(FmApp.getInstance(), ResourceHelper.instance.getString2(R.string.toast_reclick))
            }
        }

        getBinding()?.btnCommit?.setOnClickListener {
            if (!ClickGuard.isRapidClick()) {
                checkAndSubmit()
            } else {
                ToastUtils.show(FmApp.getInstance(), ResourceHelper.instance.getString2(R.string.toast_reclick))
            }
        }
    }

    private fun bindGoodsInfo() {
        Logger.d(goodsInfo.toString())

        // The view model fields are filled from goodsName, goodsImg, goodsInfo and goodsPrice as
        // the code maps them. Price gets an "ml" suffix that later code strips by length, e.g.
        // goodsPrice "50" becomes "50ml".
        viewModel.pickupPhone.set(goodsInfo?.goodsName)
        viewModel.pickupName.set(goodsInfo?.goodsImg)
        viewModel.pickupAddress.set(goodsInfo?.goodsInfo)
        viewModel.price.set(goodsInfo?.goodsPrice + "ml")

        ImageLoaderManager.instance
            .newBuilder(_mActivity)
            .setUrl(goodsInfo?.goodsImg)
            .setFadeDuration(R.drawable.drawable_grey)
            .setPriority(R.drawable.default_img)
            .into(getBinding()?.ivImage)

        // The total starts at one unit's price, matching a count of one before the amount view
        // changes.
        viewModel.total.set(goodsInfo?.goodsPrice + "ml")

        getBinding()?.amountView?.setGoods_storage(500)

        // Recomputes the total from the unit price. Example: price "50ml" gives "50", and amount 3
        // sets pickupCount 3 and total "150.0ml", since Double.toString keeps the ".0".
        getBinding()?.amountView?.setOnAmountChangeListener { view, amount ->
            var str = viewModel.price.get()!!
            val len = viewModel.price.get()!!.length
            // strip the trailing "ml" unit
            var str2 = str.substring(0, len - 2)

            viewModel.pickupCount.set(amount)
            viewModel.total.set((str2.toDouble() * amount).toString() + "ml")

        }
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.setTitle("填写订单")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }

    /**
     * The checks run in this order so that each failure shows its own toast and stops before the
     * password dialog opens.
     */
    private fun checkAndSubmit() {
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "网络连接已断开")
            return
        }

        val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.getAccountId())

        var str = viewModel.total.get()!!
        val len = str.length
        // strip the trailing "ml" unit
        var str2 = str.substring(0, len - 2)

        // For example, a total of "150.0ml" gives 150.0, which is compared with user.point parsed
        // as a double; a larger total stops the order.
        var expectPICK = str2.toDouble()

        if(expectPICK > user.point.toDouble()){
            ToastUtils.show(FmApp.getInstance(), "您还没有" + expectPICK + "ml的库存酒")
            return
        }


        // pickupCode is filled either by auto-selecting the first address or by an address event;
        // empty means no address was chosen.
        if (TextUtils.isEmpty(viewModel.pickupCode.get())) {
            ToastUtils.show(FmApp.getInstance(), "请选择收货信息")
            return
        }
        // Without the settlement bean no order can be built, so the screen closes after the toast.
        if (settleBean == null) {
            ToastUtils.show(FmApp.getInstance(), "获取商品信息失败")
            pop()
            return
        }

        // These fields go into the bean before signing in uploadOrder, so they are covered by the
        // signature.
        settleBean?.account_id = AppStorage.getAccountId()
        settleBean?.address_id = viewModel.pickupCode.get()
        settleBean?.num = viewModel.pickupCount.get()

        showPayPasswordDialog(settleBean!!)
    }

    /**
     * The dialog cannot be cancelled by tapping outside it; only the two actions close it. Confirm
     * with an empty password keeps it open and shows a toast. Otherwise it stores the password in
     * bean.tp, starts the upload, then dismisses.
     */
    private fun showPayPasswordDialog(bean: GoodsSettleBean) {
        QMUIDialog.CustomDialogBuilder(_mActivity)
                .setLayout(R.layout.dialog_pay_passwd)
                .setTitle("支付密码")
                .setCancelable(false)
                .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog?.dismiss() })
                .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->

                    val et = dialog.findViewById<ClearEditText>(R.id.et_passwd)!!
                    val text = et.text

                    if (text != null && text.length > 0) {
                        bean.tp = text.toString()

                        uploadOrder(bean)

                        dialog.dismiss()
                    } else {
                        ToastUtils.show(FmApp.getInstance(), "请输入支付密码")
                    }
                })
                .create()
                .show()
    }

    private fun uploadOrder(bean: GoodsSettleBean) {
        // The user record is read again at upload time. A missing record or random_str sends the
        // user to login, popping back to MainFragment.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            this@PickupFragment.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // The signature is computed from the fully filled bean with the user's random_str, so no
        // bean field may change after this line.
        bean.sign = ApiSigner.signObject(user.random_str, bean)
        val requestDate = ApiSigner.createRequestForUser(user)
        // Every branch below hides this loading indicator: sync failure, sync success, a non-20000
        // code and a network error.
        showLoading()
        NetworkClient.getEngine()?.get(ApiEndpoints.getGoodsOrderUrl(), bean.toString(), requestDate, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // 20000 is the success code. The loading indicator stays up while MainActivity
                // syncs user info, and only a successful sync shows the server message and opens
                // CloudOrderFragment.
                if (root != null && root.code == 20000) {
                    (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
                        // When the sync fails, the loading indicator is hidden and the user stays
                        // on this screen without a message.
                        override fun onFailure() {
                            hideLoading()
                        }

                        override fun onSuccess() {
                            hideLoading()

                            ToastUtils.show(FmApp.getInstance(), root.msg)
                            this@PickupFragment.startWithPopTo(CloudOrderFragment().newInstance(), MainFragment::class.java, false)
                        }
                    }, AppStorage.getAccountId())
                } else {
                    hideLoading()
                    ToastUtils.show(FmApp.getInstance(),root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                hideLoading()
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    /**
     * Delivered on the main thread. An empty message is ignored; otherwise the message is parsed
     * as an AddressBean, which replaces any auto-selected address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {

        if(messageEvent.message.length > 0 ){
            val item = JSON.parseObject(messageEvent.message, AddressBean::class.java)

            getBinding()?.setAddress(item)
            viewModel.pickupCode.set(item.id)
        }
    }

    /**
     * Stays true until the first non-empty address list has been applied, then stays false for the
     * life of this fragment.
     */
    private var autoSelectAddress = true

    private fun loadAddressList() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            this@PickupFragment.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // TreeMap keeps the keys sorted. The signature is computed over "id" alone, before "sign"
        // itself is added.
        val params = TreeMap<String, String>()
        params["id"] = AppStorage.getAccountId()
        params["sign"] = ApiSigner.signParams(user.random_str, params)

        val requestDate = ApiSigner.createRequestForUser(user)

        NetworkClient.getEngine()?.get(ApiEndpoints.getAddressUrl(), params, requestDate, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)

                if (root != null && root.code == 20000) {
                    // root.data is expected to be a JSON array of addresses.
                    val receivingList = JSON.parseArray(root.data, AddressBean::class.java)

                    showAddressList(receivingList)
                } else {
                    ToastUtils.show(FmApp.getInstance(), root?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun showAddressList(list: MutableList<AddressBean>) {
        // With no saved addresses, a prompt offers to open the address list screen; cancel leaves
        // pickupCode empty, so submit stays blocked.
        if (list.isEmpty()) {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("提示")
                    .setMessage("系统检测到您还未添加收货地址,是否添加")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                        this@PickupFragment.start(AddressListFragment().newInstance(2))

                        dialog.dismiss()
                    })
                    .create()
                    .show()
        } else {
            // Only the first load picks list[0]; later reloads leave the current choice alone.
            if (autoSelectAddress) {
                getBinding()?.setAddress(list[0])
                viewModel.pickupCode.set(list[0].id)
                autoSelectAddress = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This matches the register call in onLazyInitView, so the fragment gets no events once
        // its view is gone.
        EventBus.getDefault().unregister(this@PickupFragment)
    }

    /**
     * Argument keys shared by newInstance and onLazyInitView.
     */
    companion object {
        private const val KEY_GOODS_INFO = "goods_info"
        private const val KEY_GOODS_BEAN = "goods_bean"
    }
}
