/*
 * Holds the bindable order, receiver, payment and merchant fields for an order detail screen, and
 * handles the screen's taps. Each tap handler first asks ClickGuard whether the tap came too fast;
 * if so it only shows a toast, otherwise it acts through the held detail fragment by starting a
 * child fragment, opening a dialog or launching another app. Directions follow one path:
 * showMapChooser requests a location, then shows a bottom sheet, and the chosen entry calls a
 * launcher. Each launcher checks isAppInstalled before building a URI intent.
 */
package com.tordatec.gzhc.fm.order.vm

import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.databinding.ObservableField
import android.net.Uri
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LogisticsFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.order.OrderRefundFragment
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class OrderDetailViewModel(fragment: OrderDetailFragment?) : BaseViewModel() {

    /**
     * Set by the constructor, replaced in onCreate by the lifecycle owner cast to
     * OrderDetailFragment, and cleared in onDestroy. The ?. calls below do nothing while it is
     * null, but the !! calls in showMapChooser and the launchers throw.
     */
    private var detailFragment: OrderDetailFragment? = fragment

    val merchantId = ObservableField<String>("")

    val orderNo = ObservableField<String>("")
    val orderTime = ObservableField<String>("")
    val orderStatus = ObservableField<String>("")
    val goodsName = ObservableField<String>("")
    val goodsCount = ObservableField<String>("")
    val logisticsCode = ObservableField<String>("")

    val receiverName = ObservableField<String>("")
    val receiverAddress = ObservableField<String>("")
    val receiverPhone = ObservableField<String>("")

    val totalPrice = ObservableField<String>("")
    val freight = ObservableField<String>("")
    val discount = ObservableField<String>("")
    val payMethod = ObservableField<String>("")
    val remark = ObservableField<String>("")
    val shopName = ObservableField<String>("")
    val payPoint = ObservableField<String>("")
    /**
     * Passed unchanged to the refund screen as a Double, while payPoint is kept as a String and
     * parsed there.
     */
    val payAmount = ObservableField<Double>(0.00)

    val merchantAddress = ObservableField<String>("")
    val merchantName = ObservableField<String>("")
    val merchantPhone = ObservableField<String>("")
    /**
     * 0.00 is both the initial value and the value showMapChooser reads as no uploaded address, so
     * a latitude of exactly 0.0 never reaches the map chooser.
     */
    val merchantLat = ObservableField<Double>(0.00)
    val merchantLon = ObservableField<Double>(0.00)
    val recommendName = ObservableField<String>("")
    val recommendDescription = ObservableField<String>("")
    val ticketCode = ObservableField<String>("")

    override fun onCreate(owner: LifecycleOwner) {
        // A null or non-detail owner sets the field to null, which turns every later ?. navigation
        // into a no-op.
        detailFragment = owner as? OrderDetailFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        detailFragment = null
    }

    fun openMerchantDetail() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            detailFragment?.let {
                // Safe to unwrap because the field starts as "" and is never set to null here. An
                // empty id is passed on as is.
                val merchantDetailFragment = MerchantDetailFragment().withMerchantId(merchantId.get()!!)
                it.start(merchantDetailFragment)
            }
        }
    }


    fun showMapChooser() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            // Only the latitude is tested, so a longitude alone does not count as a location.
            if (merchantLat.get() == 0.00) {
                ToastUtils.toast.show(FmApp.getInstance(), "商家未上传地址")
                return
            }
            val context = detailFragment!!.requireContext()
            LocationHelper.requestLocation(context, object : LocationHelper.LocationCallback {
                override fun onLocationResult(location: AMapLocation?) {
                    val point = LatLng(merchantLat.get()!!, merchantLon.get()!!)
                    // The sheet is built inside the callback, so it only appears once
                    // LocationHelper calls back. The order of addItem calls fixes the positions
                    // handled below: the first entry is 0 and goes to launchAutonavi, the second
                    // is 1 and goes to launchBaiduMap, the third is 2 and goes to
                    // launchTencentMap.
                    QMUIBottomSheet.BottomListSheetBuilder(detailFragment?.requireContext()).addItem("高德地图").addItem("百度地图").addItem("腾讯地图")
                            .setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                                override fun onClick(sheet: QMUIBottomSheet, listItemView: View, position: Int, tag: String) {
                                    // The sheet is dismissed before the launch, so it is gone
                                    // whether the app opens or the not-installed toast is shown.
                                    sheet.dismiss()
                                    when (position) {
                                        0 -> {
                                            launchAutonavi(point, merchantAddress.get()!!)
                                        }

                                        1 -> {
                                            launchBaiduMap(point, merchantAddress.get()!!)
                                        }

                                        2 -> {
                                            launchTencentMap(point, merchantAddress.get()!!)
                                        }
                                    }
                                }
                            }).build().show()
                }
            })


        }
    }


    fun requestRefund() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            detailFragment?.let {
                val orderId = it.getOrderId()!!
                val payAmount = payAmount.get()!!
                val payPoint = payPoint.get()!!.toDouble()
                val orderRefundFragment = OrderRefundFragment().newInstance(orderId, payAmount, payPoint)
                // The refund screen's result comes back to the detail fragment tagged with request
                // code 10000.
                it.startForResult(orderRefundFragment, 10000)
            }
        }
    }


    fun showScanDialog() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            QMUIDialog.MessageDialogBuilder(detailFragment?.requireContext()).setTitle("温馨提示")
                    .setMessage("扫一扫商家付嘛收款码即可完成消费")
                    .addAction(0, "取消", 1, QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                    .addAction(0, "确定", 2, object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            detailFragment?.start(ScanFragment().newInstance(3))
                            dialog.dismiss()
                        }
                    }).create().show()
        }
    }

    fun confirmReceipt() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            // The confirmation dialog and whatever follows it belong to the fragment, so this only
            // adds the rapid-click guard.
            detailFragment?.showConfirmReceiptDialog()
        }
    }

    fun openLogistics() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            detailFragment?.let {
                val logisticsFragment = LogisticsFragment().newInstance(logisticsCode.get()!!)
                it.start(logisticsFragment)
            }
        }
    }

    fun dialMerchant() {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.toast.show(FmApp.getInstance(), ResourceHelper.getString(R.string.toast_reclick))
        } else {
            // Both null and "" stop here, so no empty tel: URI is built.
            if (merchantPhone.get().isNullOrEmpty()) {
                ToastUtils.toast.show(FmApp.getInstance(), "商家未填写电话")
                return
            }
            // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
            // call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchantPhone.get()))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            detailFragment?.startActivity(intent)
        }
    }


    private fun isAppInstalled(packageName: String): Boolean {
        // Yields false when the fragment or its activity is gone. In that case each launcher shows
        // its install toast instead of starting anything.
        val packageManager: PackageManager? = detailFragment?.activity?.packageManager
        val packageInfoList: List<PackageInfo>? = packageManager?.getInstalledPackages(0)
        packageInfoList?.let {
            // A linear scan over every installed package, returning on the first exact name match.
            for (packageInfo in it) {
                if (packageInfo.packageName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    // Shifts the coordinate into the BD-09 system used by the Baidu map client
    private fun convertCoordinate(latLng: LatLng): LatLng {

        // x is longitude and y is latitude. The result nudges the radius by at most 0.00002 and
        // the angle by at most 0.000003 radians, then adds fixed offsets. The output therefore
        // lies close to the input plus 0.0065 in longitude and 0.006 in latitude.
        val x: Double = latLng.longitude
        val y: Double = latLng.latitude
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * Math.PI)
        val theta = atan2(y, x) + 0.000003 * cos(x * Math.PI)
        val bd09mcToLatLngLon = z * cos(theta) + 0.0065
        val bd09mcToLatLngLat = z * sin(theta) + 0.006
        // The LatLng constructor takes latitude first, so the two values swap places relative to
        // the x/y order above.
        return LatLng(bd09mcToLatLngLat, bd09mcToLatLngLon)

    }

    private fun launchBaiduMap(latLng: LatLng, address: String) {
        if (!isAppInstalled("com.baidu.BaiduMap")) {
            ToastUtils.toast.show(FmApp.getInstance(), "请先安装百度地图客户端")
            return
        }
        // Only the Baidu path converts. The Tencent and Autonavi URIs get the merchant's stored
        // coordinates unchanged.
        val convertCoordinate = convertCoordinate(latLng)
        // The destination packs the address and the converted latitude,longitude into one
        // parameter. coord_type=bd09ll tells the client to read them in the converted system, and
        // mode=driving asks for a driving route.
        val stringBuffer = StringBuffer("baidumap://map/direction?").append("destination=").append(address).append("|latlng:")
                .append(convertCoordinate.latitude).append(",").append(convertCoordinate.longitude).append("&").append("coord_type=bd09ll").append("&").append("mode=driving").append("&")
                .append("src=andr.baidu.openAPIdemo")

        val intent = Intent()
        intent.data = Uri.parse(stringBuffer.toString())
        // The intent names no package, so the system resolves it from the baidumap URI scheme
        // alone.
        detailFragment!!.requireContext().startActivity(intent)
    }

    private fun launchTencentMap(latLng: LatLng, address: String) {
        if (!isAppInstalled("com.tencent.map")) {
            ToastUtils.toast.show(FmApp.getInstance(), "请先安装腾讯地图客户端")
            return
        }
        // tocoord takes latitude before longitude, and type=drive sets a driving route.
        val stringBuffer = StringBuffer("qqmap://map/routeplan?type=drive").append("&tocoord=").append(latLng.latitude).append(",").append(latLng.longitude)
                .append("&to=").append(address)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()))
        detailFragment!!.requireContext().startActivity(intent)
    }

    private fun launchAutonavi(latLng: LatLng, address: String) {
        if (!isAppInstalled("com.autonavi.minimap")) {
            ToastUtils.toast.show(FmApp.getInstance(), "请先安装高德地图客户端")
            return
        }
        // The destination goes in as separate dlat, dlon and dname parameters; the other
        // parameters are fixed for every call.
        val stringBuffer: StringBuffer = StringBuffer("amapuri://route/plan/?").append("sid=BGVIS1").append("&did=BGVIS2").append("&dlat=").append(
                latLng.latitude
        )
                .append("&dlon=").append(latLng.longitude).append("&dname=").append(address).append("&").append("dev=0").append("&t=0")
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Naming the package makes only that app handle the intent, even if another app also
        // claims the amapuri scheme.
        intent.setPackage("com.autonavi.minimap")
        val uri: Uri = Uri.parse(stringBuffer.toString())
        intent.setData(uri)
        detailFragment!!.requireContext().startActivity(intent)
    }
}
