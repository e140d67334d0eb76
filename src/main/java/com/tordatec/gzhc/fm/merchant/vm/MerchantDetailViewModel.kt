/*
 * Holds the merchant detail screen's bindable fields and handles its taps for navigation,
 * dialling, ordering and viewing the business licence. Each handler first asks ClickGuard whether
 * the tap came too soon after the last one, and if so only shows a re-click toast. The fragment
 * reference comes from the constructor, is replaced in onCreate by the lifecycle owner when that
 * owner is a MerchantDetailFragment, and is cleared in onDestroy, so after destruction the
 * handlers reach no fragment.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.databinding.ObservableField
import android.net.Uri
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.merchant.BusinessLicenseFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class MerchantDetailViewModel(detail: MerchantDetailFragment?) : BaseViewModel() {
    /**
     * Nullable so it can be dropped in onDestroy; calls made through it are skipped while it is
     * null.
     */
    private var fragment: MerchantDetailFragment? = detail
    val name = ObservableField("")
    val image = ObservableField("")
    val address = ObservableField("")
    val grade = ObservableField("")
    val monthSales = ObservableField("")
    val phone = ObservableField("")
    /**
     * Coordinates start at 0.0 until set.
     */
    val latitude = ObservableField(0.0)
    val longitude = ObservableField(0.0)
    val openHours = ObservableField("")
    val businessLicense = ObservableField("")
    /**
     * Starts as "0m" rather than empty, so a distance is shown before real data arrives.
     */
    val distance = ObservableField("0m")
    val id = ObservableField("")

    override fun onCreate(owner: LifecycleOwner) {
        // A safe cast: an owner of any other type sets the field to null instead of throwing.
        fragment = owner as? MerchantDetailFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun showNavigation() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.showNavigation()
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    fun dialPhone() {
        if (!ClickGuard.isRapidClick()) {
            // Both null and empty count as missing, so no dial screen opens with a bare "tel:"
            // URI.
            if (phone.get().isNullOrEmpty()) {
                ToastUtils.show(FmApp.getInstance(), "商家未填写电话")
                return
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.get()))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            fragment?.startActivity(intent)
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    fun checkLogin() {
        if (!ClickGuard.isRapidClick()) {
            // An empty account id means no one is logged in; then a dialog offers login, otherwise
            // the order is submitted at once.
            if (AppStorage.getAccountId().isEmpty()) {
                QMUIDialog.MessageDialogBuilder(fragment?.requireContext()).setTitle("登录提示")
                    .setMessage("登录后才能继续操作,是否登录")
                    .addAction("取消", DismissClickListener)
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            // Only the login screen opens here; nothing in this listener submits
                            // the order, so the user has to tap again after logging in.
                            fragment?.start(LoginFragment().newInstance())
                            dialog.dismiss()
                        }
                    }).create().show()
            } else {
                fragment?.submitOrder()
            }
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    /**
     * One shared listener for the cancel action; it only closes the dialog.
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    fun showBusinessLicense() {
        if (!ClickGuard.isRapidClick()) {
            if (businessLicense.get().isNullOrEmpty()) {
                ToastUtils.show(FmApp.getInstance(), "商家未上传营业执照")
            } else {
                // The !! relies on the null-or-empty check just above.
                fragment?.start(BusinessLicenseFragment().newInstance(businessLicense.get()!!))
            }
        } else {
            ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        }
    }
}
