/*
 * Drives the home screen's header and shortcut buttons on behalf of a HomeFragment that it holds
 * as a nullable reference. When the fragment is created, the view model adopts it and sets the
 * avatar and withdraw-dot visibility from the locally stored user looked up by account id; when
 * the fragment is destroyed, the reference is dropped. Each click handler first asks ClickGuard
 * whether the tap was too rapid and, if so, only shows a re-click toast. Otherwise it either
 * navigates through MainActivity or MainFragment, or shows a QMUI dialog asking the user to log
 * in, complete real-name certification or set a payment password. Scanning also requests the
 * camera permission before the scan screen opens.
 */
package com.tordatec.gzhc.fm.main.vm

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantSearchFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.wine.WineFragment
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

class HomeViewModel(private var home: HomeFragment?) :
    BaseViewModel() {

    override fun onCreate(owner: LifecycleOwner) {
        // The lifecycle owner replaces whatever fragment was passed to the constructor; if the
        // owner is not a HomeFragment, home becomes null and every later home?. access is skipped.
        home = owner as? HomeFragment
        refreshUserInfo()
    }
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // After this, the safe-call chains below stop touching the destroyed fragment's binding
        // and context.
        home = null
    }

    fun refreshUserInfo() {
        // The user is re-read from the DAO on every call rather than cached, so a refresh reflects
        // whatever record is stored for the current account id at that moment.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user != null) {
            // The avatar is shown only when a stored user exists, and hidden again in the else
            // branch when none is found.
            if (home?.binding?.avatarImage?.visibility == View.GONE) {
                home?.binding?.avatarImage?.visibility = View.VISIBLE
            }
            if (!user.avatar.isNullOrEmpty()) {
                home?.requireContext()?.let {
                    ImageLoaderManager.newBuilder(it)
                        .setUrl(user.avatar)
                        .setFadeDuration(R.drawable.default_head)
                        .setPriority(R.drawable.default_head)
                        .into(home?.binding?.avatarImage)
                }
            }
            // 余额不为 0（或无法解析）时显示
            val cashValue = user.cash.toDoubleOrNull()
            // Worked values: cash "0.00" parses to 0.0 and hides the dot, "12.5" shows it, and
            // "abc" parses to null, which is not equal to 0.0, so the dot is shown.
            home?.binding?.withdrawPointImage?.visibility =
                if (cashValue != 0.0) View.VISIBLE else View.GONE
        } else {
            if (home?.binding?.avatarImage?.visibility == View.VISIBLE) {
                home?.binding?.avatarImage?.visibility = View.GONE
            }
            // Without a stored user, the withdraw dot is hidden regardless of its current state.
            home?.binding?.withdrawPointImage?.visibility = View.GONE
        }
    }

    fun onMerchantSearchClick() {
        // When isRapidClick reports true, navigation is skipped and only the re-click toast
        // appears; every click handler below follows the same pattern.
        if (!ClickGuard.isRapidClick()) {
            (home?.activity as MainActivity).startFragment(
                MerchantSearchFragment().newInstance()
            )
        } else {
            ToastUtils
                .showToast(FmApp.instance, FmApp.instance.getString(R.string.toast_reclick))
        }
    }

    fun onScanClick() {
        if (!ClickGuard.isRapidClick()) {
            val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
            // Being logged in here means that a user record exists for the stored account id; in
            // that case the handler falls through to the permission request.
            if (user == null) {
                // The cancel action only dismisses the dialog, while confirm starts the login
                // screen through the parent MainFragment rather than through the activity.
                QMUIDialog.MessageDialogBuilder(home?.context)
                    .setTitle("登录提示")
                    .setMessage("登录后才能继续操作,是否登录")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                        (home?.parentFragment as MainFragment).startFragment(LoginFragment().newInstance())
                        dialog.dismiss()
                    })
                    .create()
                    .show()
                // The early return keeps a logged-out user from ever reaching the camera
                // permission request.
                return
            }
            // Only logged-in users get here; the scan screen opens only after the permission is
            // granted.
            requestCameraPermission()
        } else {
            ToastUtils
                .showToast(FmApp.instance, FmApp.instance.getString(R.string.toast_reclick))
        }
    }

    fun onServiceClick() {
        if (!ClickGuard.isRapidClick()) {
            home?.openMerchantEntry()
        } else {
            ToastUtils
                .showToast(FmApp.instance, FmApp.instance.getString(R.string.toast_reclick))
        }
    }

    /**
     * Withdrawal passes through up to three gates in order: a stored user must exist, certified
     * must be 2, and tp_status must be 2.
     */
    fun onWithdrawClick() {
        if (!ClickGuard.isRapidClick()) {
            val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user == null) {
                val showLoginDialog = {
                    QMUIDialog.MessageDialogBuilder(home?.context)
                        .setTitle("登录提示")
                        .setMessage("登录后才能继续操作,是否登录")
                        .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                        .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                            (home?.parentFragment as MainFragment).startFragment(LoginFragment().newInstance())
                            dialog.dismiss()
                        })
                        .create()
                        .show()
                }
                showLoginDialog()
            } else {
                // certified 0 and 1 both lead to the CertificateFragment, differing only in the
                // dialog text; any value other than 0, 1 or 2 produces no dialog and no
                // navigation.
                when (user.certified) {
                    0 -> {
                        // 实名认证 弹框提示
                        QMUIDialog.MessageDialogBuilder(home?.context)
                            .setTitle("提示")
                            .setMessage("检测到您还未进行实名认证,请先通过实名认证")
                            .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                            .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                                (home?.activity as MainActivity).startFragment(CertificateFragment().newInstance())
                                dialog.dismiss()
                            })
                            .create()
                            .show()
                    }
                    1 -> {
                        // 认证异常 弹框提示
                        QMUIDialog.MessageDialogBuilder(home?.context)
                            .setTitle("认证提示")
                            .setMessage("系统检测到您的实名认证存在异常,请重新认证")
                            .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                            .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                                (home?.activity as MainActivity).startFragment(CertificateFragment().newInstance())
                                dialog.dismiss()
                            })
                            .create()
                            .show()
                    }
                    2 -> {
                        // 已认证
                        when (user.tp_status) {
                            // tp_status 0 offers a VerifyFragment created with 4. A certified user
                            // whose tp_status is neither 0 nor 2 gets no response from this click.
                            0 -> {
                                // 弹框提示没有支付密码跳转设置支付密码
                                QMUIDialog.MessageDialogBuilder(home?.context)
                                    .setTitle("认证提示")
                                    .setMessage("您的还未设置支付密码,请设置")
                                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                                        (home?.activity as MainActivity).startFragment(VerifyFragment().newInstance(4))
                                        dialog.dismiss()
                                    })
                                    .create()
                                    .show()
                            }
                            // This is the only branch that opens WithdrawFragment; 10000 is passed
                            // as the second argument to startFragment.
                            2 -> {
                                // 实名认证通过提现
                                (home?.activity as MainActivity).startFragment(WithdrawFragment().newInstance(), 10000)
                            }
                        }
                    }
                }
            }
        } else {
            ToastUtils
                .showToast(FmApp.instance, FmApp.instance.getString(R.string.toast_reclick))
        }
    }

    fun onWineClick() {
        if (!ClickGuard.isRapidClick()) {
            // Unlike the scan and withdraw handlers, which look up the stored user record, this
            // handler decides login state through LoginStateChecker.
            val isLogin = LoginStateChecker.isLoggedIn()
            if (isLogin) {
                (home?.activity as MainActivity).startFragment(WineFragment().newInstance())
            } else {
                QMUIDialog.MessageDialogBuilder(home?.context)
                    .setTitle("登录提示")
                    .setMessage("登录后才能继续操作,是否登录")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                        (home?.parentFragment as MainFragment).startFragment(LoginFragment().newInstance())
                        dialog.dismiss()
                    })
                    .create()
                    .show()
            }
        } else {
            ToastUtils.showToast(FmApp.instance, FmApp.instance.getString(R.string.toast_reclick))
        }
    }

    fun onCityClick() {
        if (!ClickGuard.isRapidClick()) {
            // The city selector is opened by the fragment itself; no login check is made.
            home?.openCitySelector()
        } else {
            // The toast text here comes from ResourceHelper instead of FmApp.instance.getString,
            // but it uses the same string resource.
            ToastUtils
                .showToast(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    /**
     * The request is started on the application context. Granting the permission opens
     * ScanFragment created with 1, while a denial leads to either a settings dialog or a toast.
     */
    private fun requestCameraPermission() {
        AndPermission.with(FmApp.instance)
            .runtime()
            .permission(arrayOf("android.permission.CAMERA"))
            .onGranted(Action<List<String>> {
                (home?.activity as MainActivity).startFragment(ScanFragment().newInstance(1))
            })
            .onDenied(Action<List<String>> { data ->
                if (AndPermission.hasAlwaysDeniedPermission(FmApp.instance, data)) {
                    QMUIDialog.MessageDialogBuilder(home?.context)
                        .setTitle("温馨提示")
                        .setMessage("由于您拒绝了相机访问权限，您将不能使用扫一扫功能,是否去设置手动开启")
                        .addAction("去设置", QMUIDialogAction.ActionListener { dialog, _ ->
                            DeviceUtils.openAppSettings(FmApp.instance)
                            dialog.dismiss()
                        })
                        .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                        .create()
                        .show()
                } else {
                    // The trailing true is passed through to ToastUtils alongside the message.
                    ToastUtils.showToast(FmApp.instance, "您拒绝了相机访问权限,将不能使用扫一扫功能", true)
                }
            })
            .start()
    }
}
