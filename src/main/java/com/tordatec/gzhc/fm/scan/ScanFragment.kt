/*
 * Reads QR codes from the camera or from a gallery image and routes each decoded string by its
 * content and by the scan type passed in the arguments. Plain text, and URLs whose query has a
 * type starting with "cashier", become EventBus events: ShopScanEvent for scan types 3 and 4,
 * ScanEvent for any other type. A signup URL that carries an id starts a partner-binding flow: a
 * check request, a confirmation dialog, then a bind request, each signed with the stored user's
 * random_str. Other URLs open in BrowserActivity. The camera runs from onStart to onStop, and the
 * scan view is released in onDestroyView.
 */
package com.tordatec.gzhc.fm.scan

import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ScanBindingBase
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.event.ScanEvent
import com.tordatec.gzhc.fm.model.event.ShopScanEvent
import com.tordatec.gzhc.fm.model.pusher.PusherUserInfoResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.wildma.pictureselector.PictureSelector
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

/**
 * Registered as the scan view's delegate in initView, so the decode, brightness and camera-error
 * callbacks below are driven by scanView.
 */
class ScanFragment : BaseFFragment<ScanBindingBase>(), QRCodeView.Delegate {
    /**
     * Defaults to 1 and is replaced from the "type" argument; 3 and 4 select ShopScanEvent, and
     * every other value selects ScanEvent.
     */
    private var scanType = 1

    private var flashlightView: ImageView? = null
    /**
     * Changed only by the flashlight click handler; nothing else in this class resets it,
     * including stopping the camera in onStop.
     */
    private var lightOn: Boolean = false
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The !! throws if the fragment has no arguments Bundle; newInstance always supplies one
        // with the "type" key.
        scanType = arguments!!.getInt("type", 1)
        initTopBar()

        flashlightView = view?.findViewById<ImageView>(R.id.iv_flashlight)
        // This must run before scanning starts in onStart, or decode results would have no
        // receiver.
        getBinding()?.scanView?.setDelegate(this)
        setClickListeners()

    }

    private fun initTopBar() {   //处理左上角的返回键
        val topbar = getBinding()?.topBar
        topbar?.setTitle(getString(R.string.scan_qrcode))
        topbar?.setBackgroundAlpha(0)
        topbar?.addLeftBackImageButton()?.setOnClickListener {
            goBack()
        }
    }

    /**
     * Gives a 200 ms vibration as feedback for every non-empty decode, before any routing.
     */
    private fun vibrate2() {
        val vibrator = _mActivity.getSystemService(android.content.Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }


    override fun onScanQRCodeSuccess(result: String?) {
        if (!TextUtils.isEmpty(result)) {
            vibrate2()
            // The prefix also matches "https". A URL takes the query branch only when it contains
            // a "?".
            if (result!!.startsWith("http")) {
                var fullUrl = result.split("?")
                if (fullUrl.size >= 2) {
                    val params = FormatUtils.parseQueryString(fullUrl[1])
                    // With the example above, type "cashier1" matches and params["p"] = "X"
                    // becomes the event data; if there is no p parameter, the event carries null.
                    if (params["type"] != null && params["type"]!!.startsWith("cashier")) {
                        if (scanType == 3 || scanType == 4) {
                            val shopScanEvent = ShopScanEvent()
                            shopScanEvent.data = params["p"]
                            shopScanEvent.type = scanType
                            Logger.d("qcode result = ${shopScanEvent.data}")
                            EventBus.getDefault().post(shopScanEvent)
                            goBack()
                        } else {
                            val scanEvent = ScanEvent()
                            scanEvent.data = params["p"]
                            scanEvent.type = scanType
                            // Unlike every other branch, this one pops back to MainFragment, posts
                            // the event afterwards and does not call goBack.
                            popTo(MainFragment::class.java, false)
                            Logger.d("qcode result = ${scanEvent.data}")
                            EventBus.getDefault().post(scanEvent)
                        }
                    } else {

                        // Only the part before the "?" is compared with the signup address, and an
                        // id parameter is also required. Otherwise the whole original string,
                        // query included, opens in the browser.
                        if (fullUrl[0].contains("https://m.app.example/h5/signup") && params["id"] != null) {
                            val partnerId = params["id"]!!
                            bindPartner(partnerId)
                        } else {
                            startActivity(Intent(_mActivity, BrowserActivity::class.java).putExtra("url", result))
                            goBack()
                        }

                    }
                } else {
                    // A URL without a "?" is not parsed and goes straight to the browser.
                    startActivity(Intent(_mActivity, BrowserActivity::class.java).putExtra("url", result))
                    goBack()
                }

            } else {
                // Text that is not a URL is posted unchanged as the event data, with the same type
                // split as the cashier branch.
                if (scanType == 3 || scanType == 4) {
                    val shopScanEvent = ShopScanEvent()
                    shopScanEvent.data = result
                    shopScanEvent.type = scanType
                    Logger.d("qcode result = ${shopScanEvent.data}")
                    EventBus.getDefault().post(shopScanEvent)
                    goBack()
                } else {
                    val scanEvent = ScanEvent()
                    scanEvent.data = result
                    scanEvent.type = scanType
                    Logger.d("qcode result = $result")
                    // Leaves before posting: the screen MainFragment opens for the event goes on
                    // top, and a pop after it would close that screen instead of this one.
                    goBack()
                    EventBus.getDefault().post(scanEvent)
                }

            }
        } else {
            // A null or empty decode only restarts spotting, so the scanner keeps looking and the
            // screen stays open.
            getBinding()?.scanView?.startSpot()
        }


    }

    /**
     * If no user is stored for the current account id, or its random_str is empty, this does
     * nothing: no loading indicator, no toast, and no navigation.
     */
    private fun bindPartner(partnerId: String) {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user != null && !user.random_str.isNullOrEmpty()) {
            // The TreeMap keeps the parameter keys sorted, so signParams sees them in a fixed
            // order.
            val treeMap = TreeMap<String, String>()
            treeMap.put("partnerId", partnerId)
            val randomStr = user.random_str
            val sign = ApiSigner.signParams(randomStr, treeMap)
            // "sign" is added only after signing, so it is not part of its own input; the same map
            // is then sent as the query parameters.
            treeMap.put("sign", sign)
            val cert = ApiSigner.createRequestForUser(user)
            showLoading()
            NetworkClient.engine?.get(ApiEndpoints.getPartnerCanBindUrl(), treeMap, cert, object : ResponseListener {
                override fun onSuccess(data: String) {
                    hideLoading()
                    try {
                        val result = JSON.parseObject(data, Response4Root::class.java)
                        // Only code 20000 counts as success. The partner shown in the dialog is
                        // parsed from result.data, and that partner's id (not the scanned id) is
                        // the one passed to bindUser.
                        if (result != null && result.code == 20000) { //成功
                            val partner = JSONObject.parseObject(result.data, PusherUserInfoResult::class.java)
                            QMUIDialog.MessageDialogBuilder(_mActivity)
                                .setTitle("提示")
                                .setMessage("请确认是否绑定${FormatUtils.maskPhoneNumber(partner.phone)}用户为推荐人?")
                                .addAction("确认", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        dialog.dismiss()
                                        bindUser(partner.id, user)

                                    }
                                })
                                .addAction("取消", object : QMUIDialogAction.ActionListener {
                                    override fun onClick(dialog: QMUIDialog, index: Int) {
                                        dialog.dismiss()
                                        // Cancelling leaves the screen without binding.
                                        goBack()

                                    }
                                })
                                .create()
                                .show()
                        } else {  //后台问题
                            // If parsing returned null, reading result.msg throws. That is caught
                            // below, which shows the generic toast and does not call goBack.
                            ToastUtils.show(FmApp.getInstance(), result.msg.toString(), true)
                            goBack()
                        }
                    } catch (e: Exception) { //解析异常
                        ToastUtils.show(FmApp.getInstance(), "后台数据异常")
                    }


                }

                // On a network error the loading indicator is hidden and a toast is shown; the
                // fragment stays on screen.
                override fun onError(e: HttpException) {
                    hideLoading()
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)

                }
            })

        }
    }

    /**
     * Signs and sends the same way as bindPartner, with the partner id from the check response. It
     * is reached only after bindPartner has confirmed that random_str is non-empty.
     */
    private fun bindUser(partnerId: String, user: User) {
        val treeMap = TreeMap<String, String>()
        treeMap.put("partnerId", partnerId)
        val randomStr = user.random_str
        val sign = ApiSigner.signParams(randomStr, treeMap)
        treeMap.put("sign", sign)
        val cert = ApiSigner.createRequestForUser(user)
        showLoading()
        NetworkClient.engine?.get(ApiEndpoints.getPartnerBindUserUrl(), treeMap, cert, object : ResponseListener {
            override fun onSuccess(data: String) {
                hideLoading()
                try {
                    val result = JSON.parseObject(data, Response4Root::class.java)
                    if (result != null && result.code == 20000) { //成功
                        ToastUtils.show(FmApp.getInstance(), "绑定成功")
                    } else {  //后台问题
                        ToastUtils.show(FmApp.getInstance(), result.msg.toString(), true)
                    }
                    // Runs after both the success toast and the server-message toast, but not when
                    // parsing throws.
                    goBack()

                } catch (e: Exception) { //解析异常
                    ToastUtils.show(FmApp.getInstance(), "后台数据异常")
                }


            }

            override fun onError(e: HttpException) {
                hideLoading()
                ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)

            }
        })
    }

    /**
     * Appends the darkness warning at most once and removes it when the light returns. Example:
     * "Align code" becomes "Align code" plus the warning; when the light returns, substring(0,
     * start) cuts from the warning's start, dropping it and anything after it.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 通过修改提示文案来展示环境是否过暗的状态
        val tipText = (getBinding()?.scanView?.scanBoxView)!!.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                getBinding()?.scanView?.scanBoxView?.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                val start = tipText.indexOf(ambientBrightnessTip)
                getBinding()?.scanView?.scanBoxView?.tipText = tipText.substring(0, start)
            }
        }
    }

    /**
     * Only logs and shows a toast; the camera is not retried until the next onStart.
     */
    override fun onScanQRCodeOpenCameraError() {
        Logger.e("打开相机出错")
        ToastUtils.show(FmApp.getInstance(), getString(R.string.toast_open_camera_error), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val scanView = getBinding()?.scanView
        // The scan rect is shown again for every result, including a cancelled picker.
        scanView?.showScanRect()
        // -1 is Activity.RESULT_OK. 21 is the request code passed to PictureSelector.create in setClickListeners, and
        // "image_Path" is the extra read back from the result.
        if (resultCode == -1) {
            if (requestCode == 21 && data != null) {
                val picturePath = data.getStringExtra("image_Path")
                // decodeQRCode reports through onScanQRCodeSuccess, so a gallery image follows the
                // same routing as a camera scan.
                scanView?.decodeQRCode(picturePath)
            }
        }

    }

    private fun setClickListeners() {
        // Both lookups use !!, so this must run after the view exists; initView calls it after the
        // binding is set up.
        view!!.findViewById<LinearLayout>(R.id.choose_qrcde_from_gallery)!!
            .setOnClickListener {
                if (!ClickGuard.isRapidClick()) { //重复点击过快时忽略
                    // Request code 21 must match the check in onActivityResult, or the picked
                    // image is never decoded.
                    PictureSelector.create(this@ScanFragment, 21)
                        .selectPicture(false, false, 200, 200, 1, 1)
                }


            }
        view!!.findViewById<LinearLayout>(R.id.ll_open_flashlight)!!.setOnClickListener {
            // lightOn is flipped only here, so it reflects the last tap, not the camera's actual
            // flashlight state.
            if (lightOn) {
                getBinding()?.scanView?.closeFlashlight()
                lightOn = false
                flashlightView?.setImageResource(R.drawable.icon_light)
            } else {
                getBinding()?.scanView?.openFlashlight()
                flashlightView?.setImageResource(R.drawable.icon_light)
                lightOn = true
            }
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtils.setStatusBarColor(_mActivity, ResourcesCompat.getColor(resources, R.color.black, null), 100)
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    /**
     * This is a member function, so it needs an existing instance. It stores the scan type under
     * the "type" key that initView reads.
     */
    fun newInstance(
        type: Int
    ): ScanFragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = ScanFragment()
        fragment.arguments = args
        return fragment
    }

    companion object {}


    /**
     * Starting the camera here and stopping it in onStop ties camera use to the fragment's
     * visibility. Spotting restarts on every return to the screen.
     */
    override fun onStart() {
        super.onStart()
        getBinding()?.scanView?.startCamera()
        getBinding()?.scanView?.startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        getBinding()?.scanView?.stopCamera()
    }

    /**
     * The scan view is released before super.onDestroyView, while the binding is still reachable.
     */
    override fun onDestroyView() {
        getBinding()?.scanView?.onDestroy()
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

}
