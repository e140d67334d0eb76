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
                    .setMessage("\u7531\u4e8e\u60a8\u62d2\u7edd\u4e86\u4f4d\u7f6e\u8bbf\u95ee\u6743\u9650\uff0c\u60a8\u5c06\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd,\u662f\u5426\u53bb\u8bbe\u7f6e\u624b\u52a8\u5f00\u542f")
                    .addAction(
                            "", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            DeviceUtils.openAppSettings(context)
                            dialog.dismiss()
                        }
                    }
                    ).addAction("",DismissDialogListener).create().show()
        } else {
            // 用户拒绝权限。
            ToastUtils.show(FmApp.instance, "\u60a8\u62d2\u7edd\u4e86\u4f4d\u7f6e\u8bbf\u95ee\u6743\u9650,\u5c06\u4e0d\u80fd\u4e3a\u60a8\u63d0\u4f9b\u76f8\u5173\u670d\u52a1", true)
        }
        val location = AMapLocation("")
        location.setErrorCode(-1)
        listener.onLocationResult(location)
    }
}
