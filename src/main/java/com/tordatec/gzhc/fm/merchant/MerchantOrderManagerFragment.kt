/*
 * Hosts a merchant's order screen: two order-list pages in a pager switched by two tab buttons,
 * plus a top-bar action that redeems a customer's consume code. The merchant id arrives in the
 * arguments, is read in init, and is passed to the list pages and to each redeem request. A code
 * is either typed into a dialog or scanned, with the scan result coming back through EventBus to
 * onEvent. Both paths end in consumeOrder, which signs the request with the stored user's
 * random_str and reports the server's answer in a toast.
 */
package com.tordatec.gzhc.fm.merchant

import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.TypeTabViewPagerBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderConsumeBean
import com.tordatec.gzhc.fm.model.event.ScanEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MerchantOrderManagerFragment : BaseFFragment<TypeTabViewPagerBinding>() {

    /**
     * Set from the arguments in init, and it stays empty if the bundle has no value under ID.
     */
    private var merchantId = ""

    /**
     * Builds a fresh fragment rather than configuring this one. The ID argument it stores is
     * required, because init dereferences arguments with !!.
     */
    fun newInstance(merchantId: String): MerchantOrderManagerFragment {
        val args = Bundle()
        args.putString(ID, merchantId)
        val fragment = MerchantOrderManagerFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_order_manager
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        merchantId = arguments!!.getString(ID, "")
        setupViews()
        // Paired with the unregister in onDestroyView, so onEvent receives scan results only
        // between these two points.
        EventBus.getDefault().register(this)
    }

    private fun setupViews() {
        setupTopBar()
        setupTabClicks()
        setupPager()
    }

    /**
     * Index 0 holds list type 1 and index 1 holds list type 2, matching the tab buttons and the
     * onPageSelected positions. createFragments appends to this list, so calling it twice would
     * add duplicate pages.
     */
    val fragments = arrayListOf<MerchantOrderListFragment>()

    private fun createFragments() {
        fragments.add(MerchantOrderListFragment().newInstance(merchantId, 1))
        fragments.add(MerchantOrderListFragment().newInstance(merchantId, 2))
    }

    private fun setupTabClicks() {
        // A tab click restyles the tabs at once and jumps to its page without animation. The
        // resulting page change also fires onPageSelected, which applies the same style again.
        getBinding()?.buttonFirst?.setOnClickListener {
            applyFirstTabStyle()
            getBinding()?.viewPager?.setCurrentItem(0, false)
        }
        getBinding()?.buttonSecond?.setOnClickListener {
            applySecondTabStyle()
            getBinding()?.viewPager?.setCurrentItem(1, false)
        }
    }

    private fun setupPager() {
        createFragments()
        // getItem hands back the prebuilt instances from fragments instead of creating new pages.
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        getBinding()?.viewPager?.adapter = adapter
        getBinding()?.viewPager?.setCurrentItem(0, false)

        getBinding()?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Keeps the tab styling in step when the user swipes instead of tapping a button. Any
            // position other than 0 or 1 changes nothing.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> applyFirstTabStyle()
                    1 -> applySecondTabStyle()
                }
            }

        })
    }

    /**
     * The selected tab gets a colorPrimary fill with white text, and the other tab gets a white
     * fill with primary text. The casts assume both buttons have QMUIRoundButtonDrawable
     * backgrounds.
     */
    private fun applyFirstTabStyle() {
        (getBinding()?.buttonFirst?.background as QMUIRoundButtonDrawable).setBgData(
                ColorStateList.valueOf(ResourceHelper.getColor(R.color.colorPrimary)))
        (getBinding()?.buttonSecond?.background as QMUIRoundButtonDrawable).setBgData(
                ColorStateList.valueOf(ResourceHelper.getColor(R.color.white)))
        getBinding()?.buttonFirst?.setTextColor(ResourceHelper.getColor(R.color.white))
        getBinding()?.buttonSecond?.setTextColor(ResourceHelper.getColor(R.color.colorPrimary))
    }

    /**
     * Same as applyFirstTabStyle, with the two buttons swapped.
     */
    private fun applySecondTabStyle() {
        (getBinding()?.buttonFirst?.background as QMUIRoundButtonDrawable).setBgData(
                ColorStateList.valueOf(ResourceHelper.getColor(R.color.white)))
        (getBinding()?.buttonSecond?.background as QMUIRoundButtonDrawable).setBgData(
                ColorStateList.valueOf(ResourceHelper.getColor(R.color.colorPrimary)))
        getBinding()?.buttonFirst?.setTextColor(ResourceHelper.getColor(R.color.colorPrimary))
        getBinding()?.buttonSecond?.setTextColor(ResourceHelper.getColor(R.color.white))
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.setTitle("订单管理")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { _mActivity.finish() }
        getBinding()?.topBar?.addRightTextButton("订单核销", R.id.btn_enter)?.setOnClickListener { showConsumeDialog() }
    }

    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is ScanEvent -> {
                // Only consume codes from a type-2 scan are handled; the code follows the first ':'
                val result = event.data
                // For example, "dxy.verify.consume_code:ABC" splits into
                // ["dxy.verify.consume_code", "ABC"] and redeems ABC. Any text after a second ':'
                // is dropped. A string with no ':' or with another prefix gets the error toast.
                if (result.contains(":")) {
                    val results = result.split(":")
                    when (results[0]) {
                        "dxy.verify.consume_code" -> {
                            // A matching prefix from any other scan type is ignored without a
                            // toast. showConsumeDialog starts ScanFragment with type 2, so its
                            // results pass this check.
                            if (event.type == 2) {
                                consumeOrder(results[1])
                            }
                        }
                        else -> ToastUtils.show(_mActivity, "当前二维码不是消费码")
                    }
                } else ToastUtils.show(_mActivity, "当前二维码不是消费码")
            }
        }
    }

    private fun consumeOrder(consumeCode: String) {
        // The stored user's random_str is the signing key. If the user or the key is missing, the
        // user is sent to LoginFragment, with the back stack popped to MainFragment.
        val user: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        val bean = OrderConsumeBean()
        bean.caid = AppStorage.getAccountId()
        bean.merchantId = merchantId
        bean.consumeCode = consumeCode
        // The sign is set last, so it is computed from the bean after caid, merchantId and
        // consumeCode are filled.
        bean.sign = ApiSigner.signObject(user.random_str, bean)

        val mOption = ApiSigner.createRequestForUser(user)

        // The bean's toString() is sent as the request parameters of a GET. If getEngine() returns
        // null, nothing is sent and no toast appears.
        NetworkClient.getEngine()?.get(ApiEndpoints.getConsumeCodeVerifyUrl(), bean.toString(), mOption, object : ResponseListener {
            override fun onSuccess(response: String) {
                val resp = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. Any other code shows the server's msg, and a
                // null parse result shows an empty toast.
                if (resp != null && resp.code == 20000) {
                    ToastUtils.show(_mActivity, "消费成功")
                } else {
                    ToastUtils.show(_mActivity, resp?.msg ?: "")
                }
            }

            override fun onError(httpException: HttpException) {
                // Transport failures show a generic server-error string instead of a server
                // message.
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }

        })

    }

    private fun showConsumeDialog() {
        val dialog = AlertDialog.Builder(_mActivity).create()
        val lp = dialog.window?.attributes
        // The window width is fixed at 270dp converted to pixels, and the height follows the
        // content.
        lp?.width = DensityUtils.dp2px(_mActivity, 270)
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        val view = View.inflate(_mActivity, R.layout.dialog_shop_order_consume, null)
        val editText = view.findViewById<EditText>(R.id.edit_text)!!

        dialog.setView(view)
        view.findViewById<ImageView>(R.id.iv_scan)!!.setOnClickListener {
            // Type 2 is the value onEvent checks before redeeming, so scanned codes reach
            // consumeOrder.
            start(ScanFragment().newInstance(2))
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            val consumeCode = editText.text.toString().trim()
            // Empty or whitespace-only input keeps the dialog open with a prompt. Otherwise the
            // code is redeemed and the dialog closes.
            if (consumeCode.isEmpty()) {
                ToastUtils.show(FmApp.instance, "请输入用户消费券码")
                return@setOnClickListener
            }
            consumeOrder(consumeCode)
            dialog.dismiss()
        }
        view.findViewById<LinearLayout>(R.id.ll_cancel)!!.setOnClickListener(DismissClickListener(dialog))
        // Back presses and outside taps do not close the dialog, so only the cancel row, the scan
        // icon or the confirm button closes it.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Argument key that newInstance writes and init reads.
         */
        private const val ID = "id"
    }

}
