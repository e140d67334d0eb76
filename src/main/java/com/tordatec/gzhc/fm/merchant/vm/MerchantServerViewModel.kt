/*
 * Backs the merchant service screen: it holds observable totals that start as zero strings,
 * supplies a fixed list of home items, and handles two user actions. The hosting fragment
 * reference comes from the constructor, is replaced in onCreate and is cleared in onDestroy, and
 * all navigation goes through it with safe calls. Both actions first pass ClickGuard, and a rapid
 * repeat shows a toast instead. The withdraw action loads the stored user by account id and uses
 * its certified and tp_status values to pick login, certification, payment-password setup or
 * withdrawal.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField

import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantPayeeRecordFragment
import com.tordatec.gzhc.fm.merchant.MerchantServerFragment
import com.tordatec.gzhc.fm.model.main.HomeItem
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class MerchantServerViewModel(server: MerchantServerFragment?) : BaseViewModel() {

    private var fragment: MerchantServerFragment? = server
    private val merchantName = ObservableField("")
    val totalAmount = ObservableField("0.00")
    val orderCount = ObservableField("0")
    val todayAmount = ObservableField("0.00")
    val todayOrderCount = ObservableField("0")
    val withdrawableAmount = ObservableField("0.00")

    override fun onCreate(owner: LifecycleOwner) {
        // The safe cast gives null for any owner that is not a MerchantServerFragment, which turns
        // every later navigation call into a no-op.
        fragment = owner as? MerchantServerFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    /**
     * Builds a new list on each call, with three entries in a fixed order; the label strings are
     * shown exactly as written.
     */
    fun getHomeItems(): ArrayList<HomeItem> {
        var homeItems = ArrayList<HomeItem>()
        homeItems.add(HomeItem(R.drawable.icon_ad, "广告投放"))
        homeItems.add(HomeItem(R.drawable.icon_merchant_server_sort_4, "我的门店"))
        homeItems.add(HomeItem(R.drawable.icon_merchant_server_sort_7, "活动商品"))
        return homeItems
    }

    fun openPayeeRecord() {
        if (!ClickGuard.isRapidClick()) {
            // The payee record screen is always opened with an empty string argument.
            fragment?.start(MerchantPayeeRecordFragment().newInstance(""))
        } else {
            ToastUtils.showToast(
                FmApp.instance,
                ResourceHelper.getString(R.string.toast_reclick)
            )
        }
    }

    fun checkCertificationAndWithdraw() {
        if (!ClickGuard.isRapidClick()) {
            // A null result means no local user row matches the stored account id.
            val user = UserDaoUtils.getInstance(FmApp.instance)
                .queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user == null) {
                ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
                // Sends the user back toward MainFragment and then to login; the return skips all
                // certification checks.
                fragment?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
                return
            }

            // 0: not yet verified, 1: verification abnormal, 2: verified
            when (user.certified) {
                // Not yet verified: OK opens CertificateFragment; the cancel button only closes
                // the dialog.
                0 -> {
                    QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                        .setTitle("提示")
                        .setMessage("检测到您还未进行实名认证,请先通过实名认证")
                        .addAction("取消", DismissDialogListener)
                        .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                            fragment?.start(CertificateFragment().newInstance())
                            dialog.dismiss()
                        })
                        .create()
                        .show()
                }
                // Same flow as case 0, with a different title and message.
                1 -> {
                    QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                        .setTitle("认证提示")
                        .setMessage("系统检测到您的实名认证存在异常,请重新认证")
                        .addAction("取消", DismissDialogListener)
                        .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                            fragment?.start(CertificateFragment().newInstance())
                            dialog.dismiss()
                        })
                        .create()
                        .show()
                }
                // Only a verified user reaches the payment-password check. tp_status 0 opens
                // VerifyFragment with argument 4, and 2 opens withdrawal under request code 10000.
                // Any other tp_status, like any certified value outside 0 to 2, does nothing and
                // shows no message.
                2 -> {
                    // 0: payment password not set yet
                    if (user.tp_status == 0) {
                        QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                            .setTitle("认证提示")
                            .setMessage("您的还未设置支付密码,请设置")
                            .addAction("取消", DismissDialogListener)
                            .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                                fragment?.start(VerifyFragment().newInstance(4))
                                dialog.dismiss()
                            })
                            .create()
                            .show()
                    } else if (user.tp_status == 2) {
                        fragment?.startForResult(WithdrawFragment().newInstance(), 10000)
                    }
                }
            }
        } else {
            ToastUtils.showToast(
                FmApp.instance,
                ResourceHelper.getString(R.string.toast_reclick)
            )
        }
    }

    /**
     * A single stateless listener shared by every cancel button; it relies on QMUI passing a
     * non-null dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, i: Int) {
            dialog!!.dismiss()
        }
    }
}
