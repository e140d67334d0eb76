/*
 * Backs the pay settings screen. It looks up the logged-in user by the stored account id, shows
 * that user's certification state through the title text's visibility, and sends taps to the trade
 * record, certification, pay password and bank card pages. updateCertificateVisibility must run
 * before onCertificateClick and handleCertifiedAction, because it sets both the title text
 * visibility and currentUser, which those two read. Each click handler first asks ClickGuard, and
 * on a rapid repeat tap it shows a repeat-click toast instead of navigating.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MyBankCardFragment
import com.tordatec.gzhc.fm.common.PayPwdSettingFragment
import com.tordatec.gzhc.fm.common.PaySettingFragment
import com.tordatec.gzhc.fm.common.TradeRecordFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 支付设置界面的 ViewModel
 */
class PaySettingViewModel(private var fragment: PaySettingFragment?) : BaseViewModel() {

    /**
     * Only updateCertificateVisibility sets this and only handleCertifiedAction reads it. It stays
     * null until the first lookup, and a later lookup that finds no user sets it back to null.
     */
    private var currentUser: User? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Rebinds to the lifecycle owner. If the owner is not a PaySettingFragment, the safe cast
        // leaves fragment null, so the fragment?. calls below do nothing.
        fragment = owner as? PaySettingFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference means the view model keeps no fragment after it is destroyed.
        fragment = null
    }

    /**
     * 实名认证绑定视图显示或隐藏
     */
    fun updateCertificateVisibility() {
        //获取当前账户Id
        val accountId = AppStorage.getAccountId()
        // The user is queried again on each call, so currentUser reflects the store as of the
        // latest call.
        currentUser = UserDaoUtils
                .getInstance(FmApp.getInstance())
                .queryUserByQueryBuilder(accountId)
        if (currentUser != null) {
            // Only status 2 makes the title text visible; 0, 1 or any other value hides it. For
            // example, certified = 1 hides it, and onCertificateClick then opens the certification
            // page again.
            if (currentUser!!.certified == 2) {
                fragment?.binding?.titleText?.visibility = View.VISIBLE
            } else {
                fragment?.binding?.titleText?.visibility = View.GONE
            }
        } else {
            // When no user matches the stored id, the user is asked to log in again. The login
            // page is started with a pop back to MainFragment.
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    /**
     * 打开记录页
     *
     */
    fun openTradeRecord() {

        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(TradeRecordFragment().newInstance())
        } else {
            ToastUtils.show(fragment!!.context!!, "请勿重复点击")
        }
    }

    /**
     * 实名认证
     */
    fun onCertificateClick() {
        if (!ClickGuard.isRapidClick()) {
            // The certification state is read back from the visibility that
            // updateCertificateVisibility set. GONE (status other than 2) opens certification, and
            // VISIBLE (status 2) only shows the already-certified toast.
            if (fragment
                            ?.binding
                            ?.titleText!!
                            .visibility == View.GONE) {
                fragment?.startFragment(CertificateFragment().newInstance())
            } else {
                ToastUtils.show(FmApp.getInstance(), "您已认证,无需重复认证")
            }
        } else {
            ToastUtils.show(fragment!!.context!!, "请勿重复点击")
        }
    }


    /**
     * 打开支付密码管理
     */
    fun openPayPwdSetting() {

        if (!ClickGuard.isRapidClick()) {
            fragment?.startFragment(PayPwdSettingFragment().newInstance())
        } else {
            ToastUtils.show(fragment!!.context!!, "请勿重复点击")
        }
    }

    /**
     * 打开添加银行卡页
     */
    fun handleCertifiedAction() {
        if (!ClickGuard.isRapidClick()) {
            if (currentUser != null) {
                // Branches on the status cached by the last updateCertificateVisibility call, not
                // on a fresh query. A value outside 0 to 2 matches no branch, so nothing opens and
                // no toast appears.
                when (currentUser!!.certified) {
                    0 -> {//0 未认证
                        // A confirm dialog: the confirm action opens certification and then
                        // dismisses the dialog, while the cancel action only dismisses it.
                        QMUIDialog.MessageDialogBuilder(fragment?.context)
                                .setTitle("认证提示")
                                .setMessage("检测到您还未进行实名认证,请先通过实名认证")
                                .addAction("取消", CancelDialogAction())
                                .addAction("确定") { dialog, _ ->
                                    fragment?.startFragment(CertificateFragment().newInstance())
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                    }
                    1 -> { //1 未通过,需重新认证
                        QMUIDialog.MessageDialogBuilder(fragment?.context)
                                .setTitle("认证提示")
                                .setMessage("系统检测到您的实名认证存在异常,请重新认证")
                                .addAction("取消", DismissDialogAction())
                                .addAction("确定") { dialog, _ ->
                                    fragment?.startFragment(CertificateFragment().newInstance())
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                    }
                    2 -> { //2 已通过
                        // A certified user goes straight to the bank card page with type 1 and
                        // sees no dialog.
                        fragment?.startFragment(MyBankCardFragment().newInstance(type = 1))
                    }

                }
            } else {//外层获取用户信息异常，重新登录
                // currentUser is null here when updateCertificateVisibility has not run or found
                // no user. Unlike that method, this starts the login page without popping the
                // stack.
                fragment?.startFragment(LoginFragment().newInstance())
            }
        } else {
            ToastUtils.show(fragment!!.context!!, "请勿重复点击")
        }
    }

    /**
     * QMUIDialog 取消响应
     */
    private class CancelDialogAction : QMUIDialogAction.ActionListener {
        /**
         * Only dismisses the dialog; the button index is ignored.
         */
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()

        }
    }

    /**
     * QMUIDialog Dismiss 响应
     */
    private class DismissDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

}
