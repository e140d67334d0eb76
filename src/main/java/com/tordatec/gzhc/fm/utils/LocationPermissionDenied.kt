/*
 * Handles refusal of the location permission requested by LocationHelper.requestLocation. If the
 * user has permanently denied it, a dialog offers to open the app settings page or to close.
 * Otherwise a toast says location services are unavailable. In both cases the callback then gets a
 * location carrying error code -1, so the caller is never left waiting.
 */
package com.tordatec.gzhc.fm.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

internal class LocationPermissionDenied(private val context: Context, private val listener: LocationHelper.LocationCallback) : Action<List<String>> {
    override fun onAction(data: List<String>) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("")
                    .setMessage("由于您拒绝了位置访问权限，您将不能正常使用定位功能,是否去设置手动开启")
                    .addAction(
                            "", object : QMUIDialogAction.ActionListener {
                        // The -1 result is delivered right after show(), before any click, so a
                        // permission granted in settings needs a new request.
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            DeviceUtils.openAppSettings(context)
                            dialog.dismiss()
                        }
                    }
                    ).addAction("",DismissDialogListener).create().show()
        } else {
            // 用户拒绝权限。
            ToastUtils.show(FmApp.instance, "您拒绝了位置访问权限,将不能为您提供相关服务", true)
        }
        val location = AMapLocation("")
        location.setErrorCode(-1)
        listener.onLocationResult(location)
    }
}
