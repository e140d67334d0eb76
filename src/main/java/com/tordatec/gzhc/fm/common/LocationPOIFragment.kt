/*
 * Lets the user type a place keyword, runs an AMap POI search on each text change, shows the
 * results in a list and, on confirm, posts the chosen place as a LocationPOIEvent through EventBus
 * before closing. Stored search history of type 1001 appears while the field is empty. Picking a
 * result should go through selectPoi before the field text is set, so that text change skips the
 * next search. Search callbacks are checked against latestKeyword, so overlapping responses for
 * older keywords are dropped.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SearchBaseBinding
import com.tordatec.gzhc.fm.common.adapter.LocationAddressAdapter
import com.tordatec.gzhc.fm.common.adapter.LocationSearchPOIAdapter
import com.tordatec.gzhc.fm.dao.bean.Search
import com.tordatec.gzhc.fm.dao.utils.SearchDaoUtils
import com.tordatec.gzhc.fm.model.common.LocationBean
import com.tordatec.gzhc.fm.model.event.LocationPOIEvent
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class LocationPOIFragment : BaseFFragment<SearchBaseBinding>() {
    private var searchPoiAdapter: LocationSearchPOIAdapter? = null
    /**
     * Null means nothing picked yet; on confirm the first item of the latest results is used
     * instead.
     */
    private var selectedPoi: PoiItem? = null
    private var history: List<Search>? = null
    private var poiSelected = true
    /**
     * One-shot flag: selectPoi clears it and the next non-empty text change sets it back without
     * searching.
     */
    private var poiSearchEnabled = true
    private var addressAdapter: LocationAddressAdapter? = null

    /**
     * Instance method that builds a separate fragment with an empty arguments bundle; it does not
     * touch this instance.
     */
    fun newInstance(): LocationPOIFragment {
        val bundle = Bundle()
        val fragment = LocationPOIFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // History is loaded once here, before the adapters and listeners in setupViews are wired.
        history = SearchDaoUtils.getInstance(FmApp.instance)
            .queryAllRecordByTime(1001)
        setupViews()
    }

    private fun setupViews() {
        // Null or empty history still gets an adapter, backed by a new empty list.
        val adapter =
            if (history != null && history!!.isNotEmpty()) {
                LocationSearchPOIAdapter(this@LocationPOIFragment, history!!)
            } else {
                LocationSearchPOIAdapter(this@LocationPOIFragment, ArrayList())
            }
        searchPoiAdapter = adapter
        getBinding()?.rvHistory?.adapter = adapter

        getBinding()?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text shows the search panel and hides the result panel; clearing the
                // text reverses this and relabels the button.
                if (s != null && s.isNotEmpty()) {
                    getBinding()?.tvButton?.text = "确定"
                    getBinding()?.llSearch?.visibility = View.VISIBLE
                    getBinding()?.llResult?.visibility = View.GONE
                    // A text change caused by picking a POI does not start a new search
                    if (poiSearchEnabled) {
                        // A new keyword resets the pick and the per-item states, so a choice from
                        // older results cannot be confirmed.
                        poiSelected = true
                        selectedPoi = null
                        selectionStates.clear()
                        searchPoi(s.toString(), "")
                    } else {
                        poiSearchEnabled = true
                    }
                } else {
                    getBinding()?.tvButton?.text = "取消"
                    getBinding()?.llSearch?.visibility = View.GONE
                    getBinding()?.llResult?.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        getBinding()?.ivEmpty?.setOnClickListener {
            val builder = QMUIDialog.MessageDialogBuilder(supportActivity)
            builder
                .setTitle("温馨提示")
                .setMessage("清除历史记录")
                .addAction(
                    "取消"
                ) { dialog, index -> dialog.dismiss() }
                .addAction(
                    "确定"
                ) { dialog, index ->
                    SearchDaoUtils.getInstance(FmApp.instance).deleteRecord(1001)
                    // The adapter is emptied directly, and history is then re-read so the field
                    // matches the database after the delete.
                    searchPoiAdapter?.setNewData(ArrayList<Search>())
                    history = SearchDaoUtils.getInstance(FmApp.instance)
                        .queryAllRecordByTime(1001)
                    ToastUtils.show(FmApp.instance, "清空完成")
                    dialog.dismiss()
                }
                .create()
                .show()
        }

        getBinding()?.tvButton?.setOnClickListener {
            val str = getBinding()?.etSearch?.text.toString().trim()
            // With empty input the button only closes the page and posts nothing.
            if (str.isEmpty()) {
                pop()
            } else {
                try {
                    val locationPoiEvent = LocationPOIEvent()
                    if (selectedPoi == null) {
                        // With no adapter or no results, a fallback event with fixed content and
                        // an empty poiId is posted instead.
                        selectedPoi = addressAdapter?.firstItem
                        if (selectedPoi == null) {
                            locationPoiEvent.content = "未知地区"
                            locationPoiEvent.poiId = ""
                            EventBus.getDefault().post(locationPoiEvent)
                            pop()
                            return@setOnClickListener
                        }
                    }
                    locationPoiEvent.lat = selectedPoi?.latLonPoint?.latitude.toString()
                    locationPoiEvent.lng = selectedPoi?.latLonPoint?.longitude.toString()
                    locationPoiEvent.title = selectedPoi?.title
                    locationPoiEvent.poiId = selectedPoi?.poiId
                    locationPoiEvent.poiTitle = selectedPoi?.title
                    locationPoiEvent.poiSnippet = selectedPoi?.snippet
                    locationPoiEvent.poiAdname = selectedPoi?.adName
                    locationPoiEvent.poicityName = selectedPoi?.cityName

                    // Content joins city, district and snippet, using the title when the snippet
                    // is empty; for example city "A", district "B", no snippet and title "C" give
                    // "ABC".
                    val builder2 = StringBuilder()
                    if (!TextUtils.isEmpty(selectedPoi?.cityName)) {
                        builder2.append(selectedPoi?.cityName)
                    }
                    if (!TextUtils.isEmpty(selectedPoi?.adName)) {
                        builder2.append(selectedPoi?.adName)
                    }
                    if (!TextUtils.isEmpty(selectedPoi?.snippet)) {
                        builder2.append(selectedPoi?.snippet)
                    } else {
                        builder2.append(selectedPoi?.title)
                    }
                    locationPoiEvent.content = builder2.toString()
                    EventBus.getDefault().post(locationPoiEvent)

                    // History is keyed by the trimmed field text; a matching record of type 1001
                    // just gets a new time, while no match or a match of another type inserts a
                    // new record.
                    val trim = getBinding()?.etSearch?.text.toString().trim()
                    val querySearchByQueryBuilder =
                        SearchDaoUtils.getInstance(FmApp.instance)
                            .querySearchByQueryBuilder(trim)
                    if (querySearchByQueryBuilder != null && querySearchByQueryBuilder.type == 1001) {
                        querySearchByQueryBuilder.createTime = System.currentTimeMillis()
                        SearchDaoUtils.getInstance(FmApp.instance)
                            .updateRecord(querySearchByQueryBuilder)
                    } else {
                        val search = Search()
                        search.name = trim
                        search.createTime = System.currentTimeMillis()
                        search.type = 1001
                        SearchDaoUtils.getInstance(FmApp.instance).insertRecord(search)
                    }
                    pop()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(FmApp.instance, "程序发生了异常,请重新选址")
                }
            }
        }
    }

    /**
     * Clearing poiSearchEnabled here means the text change that follows a pick does not start a
     * search or reset this selection.
     */
    fun selectPoi(selectedPoi: PoiItem, poiSelected: Boolean) {
        this.poiSelected = poiSelected
        this.selectedPoi = selectedPoi
        poiSearchEnabled = false
    }

    /**
     * False only when the last selectPoi call passed false; any new search sets it back to true.
     */
    fun isPoiSelected(): Boolean {
        return poiSelected
    }

    private fun searchPoi(keyword: String, city: String) {
        // Stored before the async call so the callback can tell whether its result is still the
        // current one.
        latestKeyword = keyword
        val query = PoiSearch.Query(keyword, "", city)
        val poiSearch = PoiSearch(supportActivity, query)
        // Only page 0 with up to 150 items is requested; the type is empty and the city is
        // whatever the caller passes, "" from the text watcher.
        query.pageSize = 150
        query.pageNum = 0
        poiSearch.setOnPoiSearchListener(PoiSearchCallback())
        poiSearch.searchPOIAsyn()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_location_poi
    }

    private inner class PoiSearchCallback : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
            // Failed or null results, and results whose query string differs from latestKeyword,
            // are ignored and leave the previous list shown.
            if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.query != null &&
                poiResult.query.queryString == latestKeyword
            ) {
                poiList = poiResult.pois
                // Each result gets a new adapter, but all share the one selectionStates map, which
                // is cleared only when a new search starts.
                addressAdapter = LocationAddressAdapter(this@LocationPOIFragment, poiList, selectionStates)
                getBinding()?.rvList?.adapter = addressAdapter
            }
        }

        override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {}
    }

    /**
     * Per-item state map shared with every LocationAddressAdapter; it lives as long as the
     * fragment.
     */
    private val selectionStates: HashMap<String, Boolean> = HashMap<String, Boolean>()
    private var poiList: List<PoiItem> = ArrayList()
    private var latestKeyword: String? = null
    private val locationBean = LocationBean()
}
