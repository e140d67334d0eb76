/*
 * Backs the balance screen: it holds the cash text shown by the layout and handles taps for
 * details, withdrawal and the FAQ page. It reads the current user from the local database by the
 * stored account id on each call rather than caching it. When no record is found, it shows a toast
 * and sends the user to login, popping back to MainFragment. The fragment reference it keeps is
 * replaced in onCreate and cleared in onDestroy, so navigation calls after destruction do nothing.
 * Withdrawal is gated on the user's certification and payment-password state.
 */
package com.tordatec.gzhc.fm.balance.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.BalanceDetailsFragment
import com.tordatec.gzhc.fm.balance.BalanceFragment
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class BalanceViewModel(fragment: BalanceFragment?) : BaseViewModel() {

    private var fragment: BalanceFragment? = fragment

    override fun onCreate(owner: LifecycleOwner) {
        // If the owner is not a BalanceFragment, as? yields null and later navigation calls are
        // skipped; otherwise checkLogin starts the first balance load.
        fragment = owner as? BalanceFragment
        fragment?.checkLogin()
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    /**
     * Starts empty, so the layout shows blank text until refreshCashTotal sets cash_total.
     */
    val cash = ObservableField<String>("")

    /**
     * Called after a successful user sync; the value shown comes from the locally stored user, not
     * from a network response.
     */
    fun refreshCashTotal() {
        val user: User? = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user != null) {
            cash.set(user.cash_total)
        } else {
            ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
            fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    fun openDetails() {
        // A tap that ClickGuard judges rapid only shows a toast; openDetails, checkCertification
        // and openFaq all go through this same guard.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        } else
            fragment?.start(BalanceDetailsFragment().newInstance())
    }


    fun checkCertification() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        }else {
            val user: User? = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user == null) {
                ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
                fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            } else {
                // certified values 0 and 1 both lead to CertificateFragment with different
                // wording, and any value other than 0, 1 or 2 does nothing.
                when (user.certified) {
                    0 -> { //未实名认证
                        QMUIDialog.MessageDialogBuilder(fragment?.context)
                                .setTitle("提示")
                                .setMessage("检测到您还未进行实名认证,请先通过实名认证")
                                .addAction("取消", { dialog, _ -> dialog.dismiss() })
                                .addAction("确定", { dialog, _ ->
                                    fragment?.start(CertificateFragment().newInstance())
                                    dialog.dismiss()
                                })
                                .create()
                                .show()
                    }
                    1 -> {
                        QMUIDialog.MessageDialogBuilder(fragment?.context)
                                .setTitle("认证提示")
                                .setMessage("系统检测到您的实名认证存在异常,请重新认证")
                                .addAction("取消", { dialog, _ -> dialog.dismiss() })
                                .addAction("确定", { dialog, _ ->
                                    fragment?.start(CertificateFragment().newInstance())
                                    dialog.dismiss()
                                })
                                .create()
                                .show()
                    }
                    2 -> {
                        val tp_status = user.tp_status//支付密码设置状态, 0 表示未设置
                        // Only tp_status 2 opens the withdraw page; 0 offers to set a password
                        // through VerifyFragment with argument 4, and any other value does
                        // nothing.
                        if (tp_status == 0) {
                            QMUIDialog.MessageDialogBuilder(fragment?.context)
                                    .setTitle("认证提示")
                                    .setMessage("您的还未设置支付密码,请设置")
                                    .addAction("取消", { dialog, _ -> dialog.dismiss() })
                                    .addAction("确定", { dialog, _ ->
                                        fragment?.start(VerifyFragment().newInstance(4))
                                        dialog.dismiss()
                                    })
                                    .create()
                                    .show()
                        } else if (tp_status == 2) {
                            // Request code 10000 must match the value
                            // BalanceFragment.onFragmentResult checks, so the balance reloads when
                            // the withdraw page returns.
                            fragment?.startForResult(WithdrawFragment().newInstance(), 10000)
                        }
                    }

                }

            }
        }

    }

    private val faqUrl = "https://h5.example/h5/html/balance/faq"
    fun openFaq(){
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(R.string.toast_reclick))
        } else
            fragment?.startActivity(Intent(fragment?.requireContext(), BrowserActivity::class.java).putExtra("url",faqUrl))
    }

}
