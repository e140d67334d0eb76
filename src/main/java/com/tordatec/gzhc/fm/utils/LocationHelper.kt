/*
 * Gets a single high-accuracy location from the AMap client after a runtime permission check, and
 * also computes distances between coordinates. requestLocation rebuilds the shared client through
 * initClient and then asks AndPermission for fine and coarse location. LocationStarter handles the
 * grant and LocationPermissionDenied the refusal, and both answer through LocationCallback. The
 * client, its option and the last fix live in this object, so each request replaces the client of
 * the one before it.
 */
package com.tordatec.gzhc.fm.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.tordatec.gzhc.fm.application.FmApp
import com.yanzhenjie.permission.AndPermission

object LocationHelper {
    /**
     * Internal so that LocationStarter can attach its listener to this client and start, stop or
     * destroy it.
     */
    @SuppressLint("StaticFieldLeak")
    internal var locationClient: AMapLocationClient? = null
    private var clientOption: AMapLocationClientOption? = null
    private var lastLocation: AMapLocation? = null

    fun setLastLocation(lastLocation: AMapLocation?) {
        LocationHelper.lastLocation = lastLocation
    }

    /**
     * Creates a new client on every call, and once-location mode makes it deliver a single fix.
     */
    fun initClient(context: Context) {
        locationClient = AMapLocationClient(context)
        clientOption = AMapLocationClientOption()
        clientOption!!.setLocationMode(AMapLocationMode.Hight_Accuracy)
        clientOption!!.setOnceLocation(true)
        locationClient!!.setLocationOption(clientOption)
    }

    fun requestLocation(context: Context, listener: LocationCallback) {
        initClient(context)
        // Reports error code -1 when there is no client, the same result the denial path sends.
        if (locationClient == null) {
            val location = AMapLocation("")
            location.setErrorCode(-1)
            listener.onLocationResult(location)
            return
        }
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AndPermission
                .with(FmApp.instance)
                .runtime()
                .permission(*permissions)
                .onGranted(LocationStarter(listener)).onDenied(LocationPermissionDenied(context, listener)).start()
    }

    /**
     * Straight-line distance in metres, widened from AMap's float result.
     */
    fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        return AMapUtils.calculateLineDistance(LatLng(lat1, lng1),
                LatLng(lat2, lng2)).toDouble()
    }

    fun formatDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): String {
        val distance = calculateDistance(lat1, lng1, lat2, lng2)
        // Below 1000 the metre value goes to the formatter, otherwise kilometres, so 2500 m is
        // passed as 2.5.
        return if (distance < 1000) {
            "${String.format("", distance)}${""}"
        } else {
            "${String.format("", distance / 1000)}${""}"
        }
    }

    /**
     * Releases the client but leaves the field set until the next initClient replaces it.
     */
    fun destroy() {
        locationClient?.onDestroy()
    }

    interface LocationCallback {
        fun onLocationResult(location: AMapLocation?)
    }
}
