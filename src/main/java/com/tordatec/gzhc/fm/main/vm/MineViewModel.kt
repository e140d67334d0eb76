/*
 * Backs the "mine" profile screen. It reads the logged-in user from the local user DAO and copies
 * balance, points, nickname, masked phone, role label, avatar and join days into observable
 * fields. It also turns each menu tap into a screen, a dialog or a toast. The fragment reference
 * comes from the constructor, is set again in onCreate and is cleared in onDestroy, so it is only
 * available between those two lifecycle calls. loadUser and openCertificationOrPartner both reload
 * the cached user, while openMerchantApply and openPayeeList only read that cache, so what they do
 * depends on the last reload.
 */
package com.tordatec.gzhc.fm.main.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import android.text.TextUtils
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.BalanceFragment
import com.tordatec.gzhc.fm.common.AboutusFragment
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.CooperationFragment
import com.tordatec.gzhc.fm.common.InfoEditFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.PayeeListFragment
import com.tordatec.gzhc.fm.common.SettingFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.merchant.MerchantServerFragment
import com.tordatec.gzhc.fm.pusher.PusherOrderFragment
import com.tordatec.gzhc.fm.pusher.PusherTeamFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.wine.WineFragment
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * The fragment passed here may be null. onCreate replaces it with the lifecycle owner, so the
 * constructor argument only matters for calls made before onCreate.
 */
class MineViewModel(mine: MineFragment?) : BaseViewModel() {
    /**
     * Kept nullable and mutable so onDestroy can drop it. Every handler reaches the fragment, its
     * parent, its activity or its binding through this reference.
     */
    private var fragment = mine

    //商家标签
    val userType = ObservableField("")
    //昵称
    private val nickname = ObservableField("信息未完善")
    //手机号
    val phone = ObservableField("")
    //余额
    val cashTotal = ObservableField("0.00")
    //积分
    val point = ObservableField("0.00")
    //加入天数
    val joinDays = ObservableField("0")
    //新手帮助链接
    val noobUrl = ObservableField("https://m.app.example/h5/html/faq/noob")
    //返利说明链接
    val rebateUrl = ObservableField("https://m.app.example/h5/html/faq/rebate")
    //用户信息
    private var user: User? = null

    override fun onCreate(owner: LifecycleOwner) {
        // This is a safe cast: if the owner is not a MineFragment, the reference becomes null and
        // the fragment-dependent steps in loadUser, the login refresh and the avatar load, are
        // skipped.
        fragment = owner as? MineFragment
        // Runs after the assignment above so that refreshLoginState and the avatar load target
        // this owner.
        loadUser()
    }

    /**
     * Nothing is reloaded on resume; the fields change only when loadUser is called again.
     */
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference keeps the view model from holding a destroyed fragment, its
        // binding or its context.
        fragment = null
    }


    /**
     * Can be called again at any time to refresh. When no user matches the stored account id, the
     * fields keep whatever values they already held, starting with the defaults declared above.
     */
    fun loadUser() {
        // The login state refresh runs first and does not depend on whether the query below finds
        // a user.
        fragment?.refreshLoginState()
        // The lookup key is the account id from AppStorage. The result replaces the cached user
        // even when it is null, and a null cache later makes openMerchantApply and openPayeeList
        // refuse with a toast.
        user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        user?.run {
            // 余额信息
            cashTotal.set(cash_total)
            // Inside run, the User receiver is searched first, so a bare point means the user's
            // point. The qualifier is needed to reach the observable field of the same name. The
            // same applies to nickname and phone below.
            this@MineViewModel.point.set(point)
            // 个人信息，头像，昵称
            if (!TextUtils.isEmpty(nickname)) {
                this@MineViewModel.nickname.set(nickname)
            } else {
                this@MineViewModel.nickname.set(DeviceUtils.maskPhoneNumber(phone))
            }
            // The phone field only ever receives the masked form produced by DeviceUtils, never
            // the raw number.
            this@MineViewModel.phone.set(DeviceUtils.maskPhoneNumber(phone))
            // 商家标签
            if (merchant_count != 0) {
                userType.set("联盟商家")
            } else {
                if (agent_area == 2) {
                    userType.set("区域代理商")
                } else {
                    userType.set("普通用户")
                }
            }
            if (user!!.merchant_count == 0) {
                userType.set("用户")
            }

            // 显示用户头像
            var avatar = avatar
            // Nothing is loaded for a null or empty avatar, so the view keeps whatever image it
            // already shows.
            if (!avatar.isNullOrEmpty()) {
                // requireContext is only reached while the fragment reference is set. The image
                // goes into the binding's ivCover, with default_head used both as the placeholder
                // and on load error.
                fragment?.requireContext()?.let {
                    ImageLoaderManager.newBuilder(it)
                        .setUrl(user!!.avatar)
                        .setPlaceholder(R.drawable.default_head)
                        .setError(R.drawable.default_head)
                        .into(fragment?.getBinding()!!.ivCover)
                }
            }
            // 加入天数
            joinDays.set(join_days.toString())
        }
    }

    /**
     * Unlike the other navigation handlers, this one starts the edit screen through the parent
     * MainFragment, so it relies on the mine fragment being hosted inside MainFragment.
     */
    fun openInfoEdit(){
        // ClickGuard decides from its own state whether this tap came too soon after an earlier
        // one. On a rapid tap nothing opens and the shared re-click toast is shown instead; the
        // handlers below repeat this pattern.
        if (!ClickGuard.isRapidClick()) {
            (fragment?.parentFragment as MainFragment).startFragment(InfoEditFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    /**
     * This uses the user cached by the last loadUser or openCertificationOrPartner. If none was
     * found, a toast asks the user to log in again. A partner (partner == 2) is stopped here, which
     * matches the rule that a merchant cannot apply to be a partner.
     */
    fun openMerchantApply() {
        if (!ClickGuard.isRapidClick()) {
            if (user == null) {
                ToastUtils.showOnce(FmApp.getInstance(), "获取登录信息失败,请重新登录")
                return
            }
            // 合伙人不能成为联盟商家
            if (user!!.partner == 2) {
                ToastUtils.showOnce(FmApp.getInstance(), "您已经是合伙人了,不能成为联盟商家")
                return
            }
            // A non-zero merchant_count opens the merchant center directly without looking at
            // merchant. Only merchant_count 0 reaches the merchant flag check below.
            if (user!!.merchant_count!! != 0) {

                //跳转到商家入口
                (fragment?.activity as MainActivity).startFragment(MerchantServerFragment().newInstance())

            } else {
                // merchant 0 gets a two-button dialog whose apply action opens the application
                // home. Any other merchant value goes straight to the merchant center, even with
                // merchant_count 0.
                if (user!!.merchant == 0) {
                    QMUIDialog.MessageDialogBuilder(fragment?.context)
                        .setTitle("提示")
                        .setMessage("需要成为联盟商家才能进入商家中心")
                        .addAction(
                            "取消",
                            { dialog, index -> dialog.dismiss() })
                        .addAction("申请商家", QMUIDialogAction.ActionListener { dialog, index ->
                            (fragment?.activity as MainActivity).startFragment(
                                MerchantApplyHomeFragment().newInstance()
                            )
                            // The apply action dismisses the dialog after requesting the new
                            // fragment; the cancel action only dismisses.
                            dialog.dismiss()
                        }).create().show()

                } else {
                    //跳转到商家入口
                    (fragment?.activity as MainActivity).startFragment(MerchantServerFragment().newInstance())
                }
            }
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openCooperation() {
        if (!ClickGuard.isRapidClick()) {
            (fragment?.activity as MainActivity).startFragment(CooperationFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    /**
     * The cache clearing itself is done by the fragment; this method only applies the click guard
     * before delegating.
     */
    fun clearViewCache() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.clearViewCache()
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openCertificationOrPartner() {
        if (!ClickGuard.isRapidClick()) {
            // Re-queried on every tap instead of trusting the cache. Because the result is stored
            // in the shared field, this also refreshes what openMerchantApply and openPayeeList
            // read.
            user = UserDaoUtils.getInstance(FmApp.getInstance())
                .queryUserByQueryBuilder(AppStorage.getAccountId())
            //用户信息是否存在
            if (user == null) {
                // With no stored user, the toast is followed by a jump to the login screen,
                // whereas openMerchantApply only shows the toast.
                ToastUtils.showOnce(FmApp.getInstance(), "获取登录信息失败,请重新登录")
                (fragment?.activity as MainActivity).startFragment(LoginFragment().newInstance())
            } else {
                user?.run {
                    // certified selects the branch. 0 (not yet certified) and 1 (certification
                    // flagged abnormal) both offer the certificate screen, and 2 moves on to the
                    // partner check. Any other value matches no branch, so the tap does nothing.
                    when (certified) {
                        0 -> {
                            //未认证
                            QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                                .apply {
                                    setTitle("认证提示")
                                    setMessage("检测到您还未进行实名认证,请先通过实名认证")
                                    addAction(
                                        "取消",
                                        { dialog, index -> dialog.dismiss() })
                                    // The certificate screen is started from this fragment itself
                                    // rather than through MainActivity.
                                    addAction(
                                        "确定",
                                        QMUIDialogAction.ActionListener { dialog, index ->
                                            fragment?.startFragment(
                                                CertificateFragment().newInstance()
                                            )
                                            dialog.dismiss()
                                        })
                                }
                                .create().show()
                        }
                        1 -> {
                            //认证异常
                            QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                                .apply {
                                    setTitle("认证提示")
                                    setMessage("系统检测到您的实名认证存在异常,请重新认证")
                                    addAction(
                                        "取消",
                                        QMUIDialogAction.ActionListener { dialog, index ->
                                            dialog.dismiss()
                                        })
                                    addAction(
                                        "确定",
                                        QMUIDialogAction.ActionListener { dialog, index ->
                                            fragment?.startFragment(
                                                CertificateFragment().newInstance()
                                            )
                                            dialog.dismiss()
                                        })
                                }
                                .create().show()
                        }

                        2 -> {
                            //实名认证 根据 partner 判断合伙人状态

                            when (user!!.partner) {
                                // partner 0 may apply to become a partner unless merchant_count is
                                // at least 1. For example, merchant_count 1 gets the refusal
                                // toast, while 0 opens the pusher order screen.
                                0 -> {
                                    //去合伙页 判断 是否是已认证商家
                                    if (user!!.merchant_count >= 1) {
                                        //商家 不能成为合伙人
                                        ToastUtils.showOnce(FmApp.getInstance(), "您已经是联盟商家了,不能申请成为合伙人")
                                    } else {
                                        (fragment?.activity as MainActivity).startFragment(
                                            PusherOrderFragment().newInstance()
                                        )
                                    }
                                }
                                // partner 1 means the partner rights are frozen. The dialog has a
                                // single confirm button that only closes it.
                                1 -> {
                                    //合伙人异常 弹框提示
                                    QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                                        .apply {
                                            setTitle("冻结提示")
                                            setMessage("检测到您的合伙人存在异常,我们暂时锁定了您的合伙人权限,请向客服申请解冻")
                                            addAction(
                                                "确定",
                                                QMUIDialogAction.ActionListener { dialog, index ->
                                                    dialog.dismiss()
                                                })
                                        }
                                        .create().show()
                                }
                                // partner 2 goes to the team page. Values outside 0 to 2 fall
                                // through to the else toast that points to customer service.
                                2 -> {
                                    // 是合伙人 进入我的团队页面
                                    //跳转到合伙人页面
                                    (fragment?.activity as MainActivity).startFragment(
                                        PusherTeamFragment().newInstance()
                                    )

                                }
                                else ->
                                    ToastUtils.showOnce(FmApp.getInstance(), "当前合伙人状态异常,,请联系客服处理")
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openPayeeList() {
        if (!ClickGuard.isRapidClick()) {
            // Uses the cached user only. A null cache and a non-employee user get the same refusal
            // toast.
            if (user != null && user!!.isEmployee) {
                (fragment?.activity as MainActivity).startFragment(
                    PayeeListFragment().newInstance(
                        2
                    )
                )
            } else {
                ToastUtils.showOnce(FmApp.getInstance(), "对不起，您不是店员不能进行操作")

            }
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    /**
     * The given url is handed to BrowserActivity under the extra key "url". The activity is
     * started from the fragment's activity, and the whole call is skipped when the fragment
     * reference is null.
     */
    fun openBrowser(url: String) {
        if (!ClickGuard.isRapidClick()) {
            fragment?.activity?.startActivity(
                Intent(
                    fragment?.activity,
                    BrowserActivity::class.java
                ).putExtra("url", url)
            )
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    /**
     * 打开关于我们
     */
    fun openAboutUs() {
        if (!ClickGuard.isRapidClick()) {
            (fragment?.activity as MainActivity).startFragment(AboutusFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    /**
     * Delegates to the fragment; the call is skipped when the fragment reference is null.
     */
    fun callService() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.callService()
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openSettings() {
        if (!ClickGuard.isRapidClick()) {
            (fragment?.activity as MainActivity).startFragment(SettingFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openBalance() {
        if (!ClickGuard.isRapidClick()) {
            (fragment?.activity as MainActivity).startFragment(BalanceFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    fun openWine() {
        if (!ClickGuard.isRapidClick()) {
            (fragment?.activity as MainActivity).startFragment(WineFragment().newInstance())
        } else {
            ToastUtils.showOnce(FmApp.getInstance(),ResourceHelper.getString(R.string.toast_reclick))
        }

    }

    /**
     * Unlike the other handlers, this has no click guard and goes straight to the fragment.
     */
    fun openAgentPage() {
        fragment?.openAgentPage()
    }

    fun noop() {
    }
}
