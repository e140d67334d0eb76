/*
 * Lets the user pick a location on a map that first centres on the device's one-shot position fix
 * and keeps a marker pinned to the screen centre. When the camera settles, the centre is
 * reverse-geocoded, and nearby POIs within 1000 m are searched in that city. The first result,
 * which is a synthetic item for the centre itself, is shown as the current address. Confirming
 * posts a LocationEvent built from the chosen or first POI and closes the screen. A
 * LocationPOIEvent from the search screen moves the camera and either sets the selection directly
 * or re-runs the geocode chain.
 */
package com.tordatec.gzhc.fm.common

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewTreeObserver
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.LocationBaseBinding
import com.tordatec.gzhc.fm.model.common.LocationBean
import com.tordatec.gzhc.fm.model.event.LocationEvent
import com.tordatec.gzhc.fm.model.event.LocationPOIEvent
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * The MapView needs its lifecycle forwarded from this fragment: onCreate in initView, onResume,
 * onPause, onSaveInstanceState and onDestroy in onDestroyView.
 */
class LocationFragment : BaseFFragment<LocationBaseBinding>() {

    /**
     * Callback the map hands over in MapLocationSource.activate; forwarding a fix to it draws the
     * my-location dot, and it is null while the source is deactivated.
     */
    private var locationListener: LocationSource.OnLocationChangedListener? = null
    private var amap: AMap? = null
    private var locationClient: AMapLocationClient? = null

    /**
     * Centre of the next POI search bound; set by the first location fix and by every
     * reverseGeocode call.
     */
    private var currentPoint: LatLonPoint? = null
    /**
     * Last successful fix, used by the "now" button to recentre the map.
     */
    private var currentLocation: AMapLocation? = null
    /**
     * Explicit choice from the POI screen; cleared whenever the user pans to a new centre, so
     * confirming then falls back to listV[0].
     */
    private var selectedPoi: PoiItem? = null

    private var marker: Marker? = null
    private var geocodeSearch: GeocodeSearch? = null
    private val ZOOM = 18f
    /**
     * Last settled camera centre (latitude/longitude) plus the trimmed address title from
     * showAddress; a latitude of 0.0 means no centre has been recorded yet.
     */
    private val _locationBean = LocationBean()
    private var animation = true
    private var refresh = true
    // 是否把地图中心的地址插入到poi列表首位
    private var addCenterItem = true
    private val cache = java.util.HashMap<String, Boolean?>()
    /**
     * POI results of the latest search, with the map-centre item inserted at index 0 while
     * addCenterItem is true.
     */
    private var listV = ArrayList<PoiItem>()
    override fun getLayoutId(): Int = R.layout.fragment_location

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getBinding()?.mapLocation?.onCreate(savedInstanceState)
        setListeners()
        initMap()
        // Registered here and unregistered in onDestroyView, so LocationPOIEvents reach only a
        // live view.
        EventBus.getDefault().register(this)
    }

    private fun setListeners() {
        getBinding()?.topBar?.setTitle("区域选择")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        getBinding()?.llNow?.setOnClickListener {
            val aMapLocation = currentLocation
            // Does nothing until a fix has arrived and the map has activated the location source.
            if (locationListener != null && aMapLocation != null) {
                if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    amap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(aMapLocation.latitude, aMapLocation.longitude),
                            ZOOM
                        )
                    )
                }
            }
        }

        getBinding()?.llAddress?.setOnClickListener {
            start(LocationPOIFragment().newInstance())
        }

        // Confirm button: sends the chosen place back through EventBus and pops this fragment.
        getBinding()?.llSettingArea?.setOnClickListener {
            try {
                val event = LocationEvent()
                // No explicit selection means the first listed POI is used; if no search has
                // returned yet, a placeholder event is posted instead.
                if (selectedPoi == null) {
                    selectedPoi = getFirstPoiItem()
                    if (selectedPoi == null) {
                        event.content = "未知地区"
                        EventBus.getDefault().post(event)
                        pop()
                        return@setOnClickListener
                    }
                }
                event.lat = selectedPoi?.latLonPoint?.latitude.toString()
                event.lng = selectedPoi?.latLonPoint?.longitude.toString()
                event.title = selectedPoi?.title
                val item = selectedPoi
                // Content is city + district + snippet, or the title when the snippet is empty;
                // for example, "CityDistrict" plus a title with no snippet gives
                // "CityDistrictTitle". The same rule feeds tvAddress after each POI search.
                val builder = StringBuilder()
                if (!TextUtils.isEmpty(item?.cityName)) {
                    builder.append(item?.cityName)
                }
                if (!TextUtils.isEmpty(item?.adName)) {
                    builder.append(item?.adName)
                }
                if (!TextUtils.isEmpty(item?.snippet)) {
                    builder.append(item?.snippet)
                } else {
                    builder.append(item?.title)
                }
                event.content = builder.toString()
                EventBus.getDefault().post(event)
                pop()
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(FmApp.getInstance(), "程序发生了异常,请重新选址")
            }
        }
    }

    private fun getFirstPoiItem(): PoiItem? {
        return if (listV.size == 0) null else listV[0]
    }

    /**
     * Styles the my-location dot with transparent accuracy circles, hides the built-in location
     * and zoom buttons, and enabling my-location makes the map call MapLocationSource.activate.
     */
    private fun initMap() {
        if (amap == null) {
            amap = getBinding()?.mapLocation?.map
        }
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.gps_point)
        )
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.strokeWidth(1f)
        myLocationStyle.anchor(0.5f, 0.5f)
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        amap?.myLocationStyle = myLocationStyle
        amap?.let {
            it.setLocationSource(MapLocationSource())
            it.uiSettings?.isMyLocationButtonEnabled = false
            it.uiSettings?.isZoomControlsEnabled = false
            it.uiSettings?.setLogoBottomMargin(-90)
            it.isMyLocationEnabled = true
            it.moveCamera(CameraUpdateFactory.zoomTo(ZOOM))
        }
        setupLocationStyle()
    }

    /**
     * Creates the centre marker and the geocoder whose callback drives the POI search;
     * reverseGeocode only works after this has run.
     */
    private fun setupLocationStyle() {

        val options = MarkerOptions()
        options.draggable(true)
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps))
        marker = amap?.addMarker(options)
        val vto: ViewTreeObserver = getBinding()?.mapLocation?.viewTreeObserver!!
        // The view has no size until its first layout, so the marker is placed then; the listener
        // removes itself so it runs only once.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                getBinding()?.mapLocation?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                if (marker != null) {
                    // shr 1 halves each dimension; on a 1080×1920 view the marker sits at pixel
                    // (540, 960), the centre the camera target refers to.
                    val width: Int = getBinding()?.mapLocation?.width!! shr 1
                    val height: Int = getBinding()?.mapLocation?.height!! shr 1
                    marker?.setPositionByPixels(width, height)
                }
                marker?.showInfoWindow()
            }
        })

        geocodeSearch = GeocodeSearch(mActivity)
        geocodeSearch?.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // Successful reverse-geocode: store the trimmed title, then search POIs of a fixed
                // set of category types in the resolved city.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.regeocodeAddress != null
                        && result.regeocodeAddress.formatAddress != null
                    ) {
                        showAddress(result.regeocodeAddress)
                        // 在当前城市内搜索附近的poi
                        val query = PoiSearch.Query(
                            "",
                            "餐饮服务|购物服务|生活服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|公共设施",
                            result.regeocodeAddress.cityCode
                        )
                        // One page of up to 100 results; cityLimit keeps results inside the city
                        // code from the geocode result.
                        query.pageSize = 100
                        query.pageNum = 0
                        query.cityLimit = true
                        val poiSearch = PoiSearch(mActivity, query)
                        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                            override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                    if (poiResult != null && poiResult.query != null) {// 搜索poi的结果
                                        // The result list replaces listV, and index 0 gets a
                                        // synthetic item for the map centre built from
                                        // _locationBean. That makes listV[0] safe even when pois
                                        // is empty.
                                        listV = poiResult.pois
                                        if (addCenterItem) {
                                            listV.add(
                                                0,
                                                PoiItem(
                                                    "",
                                                    LatLonPoint(
                                                        _locationBean.latitude,
                                                        _locationBean.longitude
                                                    ),
                                                    _locationBean.title,
                                                    ""
                                                )
                                            )
                                        }
                                        // Ensures the centre item is inserted on the next search.
                                        if (!addCenterItem) {
                                            addCenterItem = true
                                        }
                                        val item = listV[0]
                                        val builder = StringBuilder()
                                        if (!TextUtils.isEmpty(item.cityName)) {
                                            builder.append(item.cityName)
                                        }
                                        if (!TextUtils.isEmpty(item.adName)) {
                                            builder.append(item.adName)
                                        }
                                        if (!TextUtils.isEmpty(item.snippet)) {
                                            builder.append(item.snippet)
                                        } else {
                                            builder.append(item.title)
                                        }
                                        getBinding()?.tvAddress?.text = builder.toString()
                                    }
                                }
                            }

                            override fun onPoiItemSearched(poiItem: PoiItem?, errorCode: Int) {

                            }
                        })
                        // 1000 m radius around currentPoint, sorted by distance; currentPoint was
                        // already set by reverseGeocode or the first fix.
                        poiSearch.bound = PoiSearch.SearchBound(currentPoint, 1000, true)
                        poiSearch.searchPOIAsyn()
                    }
                }
            }

            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

            }
        }
        )
    }

    /**
     * Title is formatAddress with the province removed and then the city. For "ProvinceCityStreet
     * 1", it becomes "Street 1". The city is stripped only when the province was found, and a
     * blank address gives the fallback text.
     */
    private fun showAddress(regeocodeAddress: RegeocodeAddress) {
        val address = regeocodeAddress.formatAddress
        var replace = ""
        if (address.trim().isNotEmpty()) {
            replace = address
            if (regeocodeAddress.province != null && address.indexOf(regeocodeAddress.province) != -1) {
                // toRegex treats the province name as a pattern and replace removes every match,
                // not just the leading one.
                replace = address.replace(regeocodeAddress.province.toRegex(), "")
                if (regeocodeAddress.city != null && replace.indexOf(regeocodeAddress.city) != -1) {
                    replace = replace.replace(regeocodeAddress.city.toRegex(), "")
                }
            }
        } else {
            replace = "未知位置，请重新定位"
        }
        _locationBean.title = replace
        // Keeps the full address object as text next to the trimmed title.
        _locationBean.address = regeocodeAddress.toString()
    }

    /**
     * Handles fixes from the AMap location client; only successful fixes change state, and
     * failures are just logged.
     */
    private inner class MapLocationListener : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            if (location != null) {
                if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    location?.let { locationListener?.onLocationChanged(location) }
                    // The camera listener is attached only after the first good fix, so
                    // auto-geocoding starts from the real position.
                    amap?.setOnCameraChangeListener(CameraListener())
                    // Stopping after one success makes locating one-shot; a new client starts only
                    // after deactivate and a new activate.
                    locationClient?.stopLocation()
                    currentLocation = location
                    currentPoint = LatLonPoint(location.latitude, location.longitude)
                } else {
                    Log.e(
                        "AmapError", "location Error, ErrCode:"
                                + location.errorCode + ", errInfo:"
                                + location.errorInfo
                    )
                }
            }
        }
    }

    /**
     * Bridges the map's my-location layer to this fragment's location client.
     */
    private inner class MapLocationSource : LocationSource {
        override fun activate(listener: LocationSource.OnLocationChangedListener?) {
            locationListener = listener
            startLocationClient()
        }

        /**
         * Destroys and drops the client so the next activate builds a new one.
         */
        override fun deactivate() {
            locationListener = null
            if (locationClient != null) {
                locationClient?.let {
                    it.stopLocation()
                    it.onDestroy()
                }
            }
            locationClient = null
        }
    }

    /**
     * Creates the client only when none exists, so repeated activate calls do not start a second
     * client.
     */
    private fun startLocationClient() {
        if (locationClient == null) {
            locationClient = AMapLocationClient(mActivity)
            val clientOption = AMapLocationClientOption()
            locationClient?.setLocationListener(MapLocationListener())
            clientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // HTTP timeout in milliseconds.
            clientOption.httpTimeOut = 5000
            locationClient?.setLocationOption(clientOption)
            locationClient?.startLocation()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getBinding()?.mapLocation?.onSaveInstanceState(outState)
    }

    /**
     * Runs on the main thread. Any posted type is delivered here, and only LocationPOIEvent is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is LocationPOIEvent) {
            Logger.d(event.toString())
            // The moveCamera below triggers onCameraChangeFinish; refresh=false makes that one
            // callback skip the automatic geocode and selection reset.
            refresh = false
            animation = false
            if (event.poiId.isNullOrEmpty()) {
                reverseGeocode(LatLonPoint(event.lat.toDouble(), event.lng.toDouble()))
            } else {
                selectedPoi = PoiItem(
                    event.poiId,
                    LatLonPoint(event.lat.toDouble(), event.lng.toDouble()),
                    event.title,
                    event.poiSnippet
                )
                selectedPoi?.adName = event.poiAdname
                selectedPoi?.cityName = event.poicityName
            }
            // Shows the event's own text, which a later POI search result may overwrite.
            getBinding()?.tvAddress?.text = event.content
            amap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        event.lat.toDouble(),
                        event.lng.toDouble()
                    ), ZOOM
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        getBinding()?.mapLocation?.onResume()
    }

    override fun onPause() {
        super.onPause()
        getBinding()?.mapLocation?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
        if (locationClient != null) {
            locationClient?.let {
                if (it.isStarted) {
                    it.stopLocation()
                }
            }
        }
        // Releases the map view last, after location updates are stopped.
        getBinding()?.mapLocation?.onDestroy()
    }


    /**
     * Builds a fresh instance with empty arguments; called on an existing instance, it ignores
     * that instance's state.
     */
    fun newInstance(): LocationFragment {
        val args = Bundle()
        val fragment = LocationFragment()
        fragment.arguments = args
        return fragment
    }

    private inner class CameraListener : AMap.OnCameraChangeListener {
        override fun onCameraChange(cameraPosition: CameraPosition?) {

        }

        /**
         * Fires once the camera settles. Panning under the fixed centre marker therefore picks a
         * new point.
         */
        override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
            // Moves under 10 m from the stored centre are ignored; a 5 m drift does nothing, while
            // a 50 m pan re-geocodes. The 0.0 check lets the first callback through.
            if (0.0 != _locationBean.latitude
                && AMapUtils.calculateLineDistance(
                    cameraPosition?.target, LatLng(
                        _locationBean.latitude,
                        _locationBean.longitude
                    )
                ) < 10
            ) {
                return
            }
            // The centre is stored before the refresh check, so even a skipped update moves the
            // distance reference.
            _locationBean.latitude = cameraPosition?.target?.latitude!!
            _locationBean.longitude = cameraPosition.target?.longitude!!
            if (refresh) {
                animation = true
                // A genuine user pan clears the explicit selection, so confirming then uses the
                // fresh listV[0].
                cache.clear()
                selectedPoi = null
                reverseGeocode(LatLonPoint(cameraPosition.target?.latitude!!, cameraPosition.target?.longitude!!))
            } else {
                // Skips exactly one callback, then re-arms automatic refreshing.
                refresh = true
            }
        }

    }

    /**
     * Starts the reverse-geocode, search, and display chain for a point; results arrive
     * asynchronously in the listener set up in setupLocationStyle.
     */
    private fun reverseGeocode(latLonPoint: LatLonPoint) {
        this@LocationFragment.currentPoint =
            LatLonPoint(latLonPoint.latitude, latLonPoint.longitude)
        // Looks up addresses within 100 m of the point; the third argument names the coordinate
        // type of the point.
        val query = RegeocodeQuery(
            LatLonPoint(latLonPoint.latitude, latLonPoint.longitude), 100f,
            "autonavi"
        )
        geocodeSearch?.getFromLocationAsyn(query)
    }

}
