/*
 * Runs the splash screen: on first launch it shows a privacy dialog that must be confirmed, and
 * after that, or straight away on later launches, it requests a boot banner from the server.
 * Whichever way that request ends, the storage permission is asked for. Granting or denying it
 * then starts a SkipCountDownTimer, and when the timer finishes it opens MainActivity. The
 * bannerReady flag is the shared state: the network callback sets it, and the permission callbacks
 * and timer ticks read it. Tapping the title skips ahead at any point.
 */
package com.tordatec.gzhc.fm.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PathTextLayoutBinding
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.JustifyTextView
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.lang.ref.WeakReference
import java.util.TreeMap

class SplashActivity : BaseDataBingActivity<PathTextLayoutBinding>() {

    /**
     * Storage permissions asked for once the banner step is done. Either outcome goes on to the
     * countdown, so denial does not block startup.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Set only by the banner request callbacks. When true, the initial 3500 ms timer is kept and
     * the skip label is shown. When false, a shorter 1500 ms timer is used.
     */
    private var bannerReady: Boolean = false

    /** 倒数定时器 */
    private var countDownTimer = SkipCountDownTimer(3500, 1000, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置全屏
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        QMUIStatusBarHelper.translucent(this)
        val preferences = getSharedPreferences("setting", Context.MODE_PRIVATE)
        // Defaults to true, so a fresh install shows the dialog. Only the confirm button writes
        // false, and the dialog cannot be cancelled, so confirming is the only way to reach the
        // banner request on first launch.
        val isFirst = preferences.getBoolean("isFirst", true)
        if (isFirst) {
            // 第一次进入 显示对话框
            val dialog = QMUIDialog.CustomDialogBuilder(this)
                .setLayout(R.layout.dialog_privacy)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
            dialog.findViewById<JustifyTextView>(R.id.tv_content)!!
                .text = "欢迎来到付嘛!\n1.为更好的提供浏览推荐、购买商品、注册认证等相关服务,我们会根据您使用服务的具体功能需要,收集必要的用户信息(可能涉及账户、交易、设备等相关信息);\n2.未经您同意,我们不会从第三方获取、共享或对外提供您的信息;\n3.您可以访问、更正、删除您的个人信息,我们也将提供注销、投诉方式。"
            dialog.findViewById<TextView>(R.id.tv_agree)!!.setOnClickListener {
                launchBrowser("https://m.app.example/h5/html/user/agreement")
            }
            dialog.findViewById<TextView>(R.id.tv_privacy)!!.setOnClickListener {
                launchBrowser("https://m.app.example/h5/html/user/privacy-policy")
            }
            dialog.findViewById<QMUIRoundButton>(R.id.tv_confirm)!!.setOnClickListener {
                // The flag is saved before the banner request starts, so the dialog will not show
                // again even if startup is then interrupted.
                if (!(ClickGuard.isRapidClick())) {
                    dialog.dismiss()
                    preferences.edit().putBoolean("isFirst", false).apply()
                    requestBannerData()
                } else {
                    ToastUtils.show(
                        FmApp.getInstance(),
                        ResourceHelper.getString2(R.string.toast_reclick))
                }
            }
            dialog.show()
        } else {
            requestBannerData()
        }

        // The title acts as the skip button. Cancelling the timer first stops onFinish from
        // starting MainActivity a second time.
        binding?.title?.setOnClickListener {
            countDownTimer.cancel()
            startMainActivity()
        }
    }

    /**
     * Consumes the back key so the user cannot leave the splash screen with back; every other key
     * goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent) =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }


    /**
     * Reached from every outcome of the banner request, and this is where the countdown starts.
     */
    private fun requestStoragePermission() {
        AndPermission.with(this).runtime()
            .permission(permissions)
            .onGranted(Action<MutableList<String>> {
                createAppDirectories()
                // With a banner, the 3500 ms timer created with the field is started. Without one,
                // it is replaced by a 1500 ms timer, so the splash closes sooner.
                if (!bannerReady) {
                    countDownTimer = SkipCountDownTimer(1500, 1000, this)
                }
                countDownTimer.start()
            })
            .onDenied(Action<MutableList<String>> {
                if (!bannerReady) {
                    countDownTimer = SkipCountDownTimer(1500, 1000, this)
                }
                countDownTimer.start()
            })
            .start()
    }

    private fun launchBrowser(url: String) {
        if (!(ClickGuard.isRapidClick())) {
            startActivity(Intent(this, BrowserActivity::class.java)
                .putExtra("url", url))
        } else {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.getString2(R.string.toast_reclick))
        }
    }



    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * File.mkdir creates only the last path element, so the root directory is made before the
     * picture directory.
     */
    private fun createAppDirectories() {
        var directory = File(AppStorage.getRootDir())
        if (!(directory.exists())) {
            directory.mkdir()
        }
        directory = File(AppStorage.pictureDir)
        if (!(directory.exists())) {
            directory.mkdir()
        }
    }

    private fun requestBannerData() {
        // A TreeMap keeps the request parameters ordered by key.
        val requestParams = TreeMap<String, String>()
        requestParams["sys"] = "dxy_app"
        requestParams["position"] = "app_boot"

        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getAdvertisementGetUrl(), requestParams, object : ResponseListener {

            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                // 检查响应码
                if (result != null && result.code == 20000) {
                    val bannerInfo = JSON.parseObject(result.data, BannerInfo::class.java)
                    // The return below skips the fallback at the end of onSuccess. A banner that
                    // fails to parse falls through to the fallback instead.
                    if (bannerInfo != null) {
                        bannerReady = true
                        // The image is set up after a 1000 ms delay. The isFinishing check stops
                        // work on an activity that was left during that delay, for example through
                        // the skip title.
                        Handler().postDelayed({
                            if (!(this@SplashActivity.isFinishing)) {
                                ImageLoaderManager.newBuilder(this@SplashActivity)
                                    .setUrl(bannerInfo.img)
                                    .setFadeDuration(R.drawable.pic_splash)
                                    .setPriority(R.drawable.pic_splash)
                                    .into(binding?.icon)

                                // Only type 2 makes the image open the banner content in
                                // BrowserActivity. Every other type gets the no-op listener.
                                if (bannerInfo.type != 2) {
                                    binding?.icon?.setOnClickListener(EmptyClickListener)
                                } else {
                                    binding?.icon?.setOnClickListener {
                                        if (!(ClickGuard.isRapidClick())) {
                                            countDownTimer.cancel()
                                            startMainActivity()
                                            startActivity(
                                                Intent(this@SplashActivity, BrowserActivity::class.java)
                                                    .putExtra("url", bannerInfo.content)
                                            )
                                        }
                                    }
                                }
                                // The permission request, and with it the 3500 ms countdown,
                                // starts only after the image has been bound.
                                requestStoragePermission()
                            }
                        }, 1000)
                        return
                    }
                } else {
                    // Shows the server's message if there is one, otherwise a generic error toast,
                    // and then falls through to the fallback below.
                    when {
                        result?.msg != null ->
                            ToastUtils.show(FmApp.getInstance(), result.msg.toString())
                        else ->
                            ToastUtils.show(FmApp.getInstance(),
                                "后台数据异常")
                    }
                }
                // Fallback for a failed response code or a missing banner. The splash continues
                // with the short timer.
                bannerReady = false
                requestStoragePermission()
            }

            // A network error takes the same path as a failed response, so startup still goes on.
            override fun onError(httpException: HttpException) {
                bannerReady = false
                requestStoragePermission()
            }
        })
    }

    /**
     * Holds the activity through a WeakReference so that a running timer does not keep the
     * activity in memory.
     */
    private class SkipCountDownTimer(millisInFuture: Long, countDownInterval: Long,
                                    splashActivity: SplashActivity)
        : CountDownTimer(millisInFuture, countDownInterval) {
        private val activityRef: WeakReference<SplashActivity> = WeakReference(splashActivity)

        override fun onTick(millisUntilFinished: Long) {
            if (activityRef.get()?.bannerReady != null) {
                if (activityRef.get()?.bannerReady!!) {
                    activityRef.get()?.binding?.title?.visibility = View.VISIBLE
                    // Integer division gives the label. With the 3500 ms timer, ticks near 3500,
                    // 2500 and 1500 ms show "跳过3s", "跳过2s" and "跳过1s", and a tick below 1000 ms
                    // shows just "跳过".
                    when (val secondsSurplus = millisUntilFinished / 1000) {
                        0L -> activityRef.get()?.binding?.title?.text = "跳过"
                        else -> {
                            activityRef.get()?.binding?.title?.text =
                                "跳过$secondsSurplus" + "s"
                        }
                    }
                }
            }
        }

        /**
         * Ends the splash by opening MainActivity, unless the activity has already been collected.
         */
        override fun onFinish() {
            activityRef.get()?.binding?.title?.text = "跳过"
            activityRef.get()?.startMainActivity()
        }
    }

    companion object
}
