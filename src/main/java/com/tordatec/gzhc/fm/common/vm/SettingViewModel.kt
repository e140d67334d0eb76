/*
 * Runs the settings screen. Each click handler first asks ClickGuard whether the tap came too
 * soon, and either acts or shows the re-click toast. Navigation goes through the SettingFragment
 * held in setting, which onCreate takes from the lifecycle owner and onDestroy sets to null.
 * Logout and account cancellation both close the IMPushManager session and pop back to
 * MainFragment. Cancellation first asks for confirmation in a dialog, then signs an InfoBean with
 * the stored user's random_str and sends it to the account-delete endpoint.
 */
package com.tordatec.gzhc.fm.common.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.AboutusFragment
import com.tordatec.gzhc.fm.common.InfoEditFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.PaySettingFragment
import com.tordatec.gzhc.fm.common.SafeSettingFragment
import com.tordatec.gzhc.fm.common.SettingFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.InfoBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.CacheManager
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialog


class SettingViewModel(private var setting: SettingFragment?) : BaseViewModel() {
    /**
     * Read once from the fragment's context when the view model is built. Only clearCache
     * refreshes it, and bound views redraw when set is called.
     */
    private var cacheSize = ObservableField<String>(CacheManager.getCacheSize(setting?.context!!))


    /**
     * The lifecycle owner replaces the fragment given to the constructor. An owner that is not a
     * SettingFragment leaves setting null because of the as? cast.
     */
    override fun onCreate(owner: LifecycleOwner) {
        setting = owner as? SettingFragment

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    /**
     * Clearing the reference means later callbacks, such as the delete request's response, skip
     * navigation through the safe calls on setting.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        setting = null
    }

    /**
     * Returns the same instance every time, so a binding keeps seeing the values clearCache sets.
     */
    fun getCacheSize(): ObservableField<String> {
        return cacheSize
    }

    fun openInfoEdit() {
        // isRapidClick flags a tap that follows the previous one too closely. Here and in every
        // handler below, such a tap only shows the re-click toast.
        if (!ClickGuard.isRapidClick()) {
            setting?.start(InfoEditFragment().newInstance())
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    fun openSafeSetting() {
        if (!ClickGuard.isRapidClick()) {
            setting?.start(SafeSettingFragment().newInstance())
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun openPaySetting() {
        if (!ClickGuard.isRapidClick()) {
            setting?.start(PaySettingFragment().newInstance())
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    fun clearCache() {
        if (!ClickGuard.isRapidClick()) {
            // The toast is shown before the cache is cleared. The size is then read again so the
            // bound label shows the value after clearing.
            ToastUtils.show(setting?.context!!, "缓存已清理")
            CacheManager.clearCache(setting?.context!!)
            cacheSize.set(CacheManager.getCacheSize(setting?.context!!))
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun confirmLogout() {
        if (!ClickGuard.isRapidClick()) {
            // With no network, logout is refused before any dialog appears, so the push logout is
            // never attempted offline.
            if (!NetworkUtils.isNetworkAvailable(setting?.context!!)) {
                ToastUtils.show(setting?.context!!, "网络连接已断开")
                return
            }
            QMUIDialog.MessageDialogBuilder(setting?.context!!)
                .setTitle("退出提示")
                .setMessage("确认退出登录")
                .addAction("取消", DismissClickListener())
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    // Only the confirm action logs out. It closes the push session first and then
                    // pops the stack back to MainFragment.
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        IMPushManager.logout(setting?.context!!)
                        setting?.popTo(MainFragment::class.java, false)
                    }
                })
                .create()
                .show()
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    fun openAboutUs() {
        if (!ClickGuard.isRapidClick()) {
            setting?.start(AboutusFragment().newInstance())
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }

    }

    fun confirmAccountCancel() {
        if (!ClickGuard.isRapidClick()) {
            QMUIDialog.MessageDialogBuilder(setting?.context)
                .setTitle("账户注销确认")
                .setMessage("账户注销后，您已完成的交易将无法处理售后")
                .addAction(0, "确认注销", 2, object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        // The dialog is dismissed before the request starts, so it does not stay
                        // open while cancelAccount runs.
                        dialog.dismiss()
                        cancelAccount()
                    }
                })
                .addAction(0, "暂不注销", 0, KeepAccountClickListener())
                .create()
                .show()
        } else {
            ToastUtils.show(setting?.context!!, ResourceHelper.getString2(R.string.toast_reclick))
        }
    }

    /**
     * Loads the stored user for the current account id. With no user or an empty random_str the
     * request cannot be signed, so the user is sent to LoginFragment and the stack is popped to
     * MainFragment instead.
     */
    private fun cancelAccount() {
        var user: User? =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            setting?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val infoBean = InfoBean()
        infoBean.id = AppStorage.getAccountId()
        // The signature is computed after id is set and while sign is still unset. The same user
        // also builds the request options below.
        infoBean.sign = ApiSigner.signObject(user.random_str, infoBean)
        val option = ApiSigner.createRequestForUser(user)
        // If getEngine() returns null, nothing is sent and no toast appears. The bean's string
        // form is passed as the request's parameters.
        NetworkClient.getEngine()?.get(
            ApiEndpoints.getAccountDeleteUrl(), infoBean.toString(),
            option, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // Success needs a parsed body with code 20000. Any other outcome shows the
                    // server's msg, or the generic server-error string when root or msg is null.
                    if (root?.code == 20000) {
                        ToastUtils.show(FmApp.getInstance(), "注销成功")
                        // The application context is used if the fragment was destroyed while the
                        // request ran. In that case the push logout still happens, but navigation
                        // is skipped.
                        IMPushManager.logout(setting?.context ?: FmApp.getInstance())
                        setting?.popTo(MainFragment::class.java, false)
                    } else {
                        ToastUtils.show(FmApp.getInstance(), root?.msg ?: FmApp.getInstance().getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    // Transport failures show only the generic server-error text, never details
                    // from the exception.
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            }
        )

    }

    /**
     * Used for the logout dialog's cancel action. It only dismisses, so no logout happens.
     */
    private class DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }


    /**
     * The "keep account" action. It only dismisses, so no delete request is sent.
     */
    private class KeepAccountClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
