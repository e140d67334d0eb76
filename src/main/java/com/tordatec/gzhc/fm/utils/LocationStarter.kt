/*
 * Runs once the location permission is granted: it attaches a listener to LocationHelper's shared
 * client and starts it. A non-null fix stops the client, is saved as the last location, goes to
 * the callback, and then the client is destroyed. A null fix only shows a toast and passes null
 * on, without stopping or destroying the client.
 */
package com.tordatec.gzhc.fm.utils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.network.toast.ToastUtils
import com.yanzhenjie.permission.Action

internal class LocationStarter(private val listener: LocationHelper.LocationCallback) : Action<List<String>> {
    override fun onAction(data: List<String>) {
        // The !! assumes requestLocation created the client just before asking for permission.
        LocationHelper.locationClient!!.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                if (aMapLocation != null) {
                    LocationHelper.locationClient!!.stopLocation()
                    LocationHelper.setLastLocation(aMapLocation)
                    listener.onLocationResult(aMapLocation)
                    LocationHelper.destroy()
                } else {
                    ToastUtils.show(FmApp.instance, "")
                    listener.onLocationResult(aMapLocation)
                }
            }
        })
        LocationHelper.locationClient!!.startLocation()
    }
}
