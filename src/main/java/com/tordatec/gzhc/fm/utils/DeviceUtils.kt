/*
 * Groups stateless device and app helpers built on Android framework calls. They check whether a
 * given package is installed, read the OS version and model, read this app's version name, and
 * mask a phone number. They also render a view into a bitmap, check location providers and open
 * this app's system settings page. Each call reads the Context or Build values available when it
 * is called and keeps nothing between calls.
 */
package com.tordatec.gzhc.fm.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.tordatec.baselib.utils.FormatUtils
import com.orhanobut.logger.Logger

object DeviceUtils {


    /**
     * Scans the installed-package list in order and returns on the first exact package-name match;
     * a null list gives false.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        //获取packagemanage
        val packageManager: PackageManager = context.getPackageManager()
        //获取所有已安装程序的包信息
        val pinfo: List<PackageInfo>? = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if (pinfo[i].packageName
                        == "com.tencent.mm"
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 得到设备的系统版本
     */
    fun getSystemVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 得到指定包的版本号
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersionName(ctx: Context): String {
        // Looks up this app's own package: the !! throws if the helper returned null,
        // getPackageInfo may throw the declared NameNotFoundException, and a null versionName
        // becomes an empty string.
        val info = ctx.packageManager.getPackageInfo(getAppPackageName(ctx)!!, 0)
        return info.versionName ?: ""
    }

    /**
     * Reads the package name back from PackageInfo for context.packageName, or prints the stack
     * trace and returns null when the lookup fails.
     */
    private fun getAppPackageName(context: Context): String? {
        // 获取packagemanager的实例
        val manager = context.packageManager
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        try {
            val info = manager.getPackageInfo(context.packageName, 0)
            return info.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取手机的型号
     */
    fun getPhoneModel(): String {
        return Build.MODEL
    }

    /**
     * 隐藏中间四位手机号码
     */
    fun maskPhoneNumber(phoneNumber: String): String {
        var  phoneNumber:String =phoneNumber
        // Only strings accepted by FormatUtils.isPhoneNumber are masked, and others come back
        // unchanged; characters at indices 3–6 are replaced, so "13800001234" becomes
        // "138****1234".
        if (FormatUtils.isPhoneNumber(phoneNumber)) {
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber
                .substring(7, phoneNumber.length)
        }
        return phoneNumber
    }

    fun captureView(view: View): Bitmap {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    // 检查定位是否开启
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Location counts as on when either the GPS or the network provider is enabled.
        return gpsEnabled || networkEnabled
    }


    /**
     * 进入设置界面
     */
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent()
            // NEW_TASK lets a non-Activity context start the settings screen; any failure is
            // logged instead of thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.e(e.toString())
        }
    }
}
