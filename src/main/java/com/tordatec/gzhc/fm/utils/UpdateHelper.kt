package com.tordatec.gzhc.fm.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.EnvUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

/**
 * Asks the server for the newest version (GET version, type 1, num = this version code). A newer
 * num offers an update dialog whose button opens the given url; asked by the user (manual), it
 * also says when there is none or the check failed.
 */
object UpdateHelper {
    fun checkUpdate(activity: Activity, manual: Boolean) {
        val params = mapOf("type" to "1", "num" to EnvUtils.versionCode(activity).toString())
        NetworkClient.getEngine()?.get(ApiEndpoints.getVersionUrl(), params, object : ResponseListener {
            override fun onSuccess(result: String) {
                val root = JSON.parseObject(result, Response4Root::class.java)
                val info = if (root?.code == 20000 && root.data != null) JSON.parseObject(root.data) else null
                if (activity.isFinishing) return
                if (info != null && info.getIntValue("num") > EnvUtils.versionCode(activity)) {
                    AlertDialog.Builder(activity)
                        .setTitle("发现新版本")
                        .setMessage(info.getString("content"))
                        .setPositiveButton("立即更新") { _, _ ->
                            runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.getString("url")))) }
                        }
                        .setNegativeButton("以后再说", null)
                        .show()
                } else if (manual) {
                    ToastUtils.show(activity, "已是最新版本")
                }
            }

            override fun onError(e: HttpException) {
                if (manual) ToastUtils.show(activity, "检查更新失败,请稍后再试")
            }
        })
    }
}
