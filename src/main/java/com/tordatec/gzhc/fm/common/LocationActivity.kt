package com.tordatec.gzhc.fm.common

import android.support.v7.app.AppCompatActivity
import com.amap.api.services.core.PoiItem

/**
 * Host of a LocationAdapter list. While firstItemChecked is set the adapter keeps row 0 checked;
 * a picked row is kept here and sets the flag as the adapter passes it.
 */
open class LocationActivity : AppCompatActivity() {
    private var firstItemChecked = true
    protected var selectedPoi: PoiItem? = null

    fun isFirstItemChecked(): Boolean {
        return firstItemChecked
    }

    fun onPoiItemSelected(selectedPoi: PoiItem, firstItemChecked: Boolean) {
        this.selectedPoi = selectedPoi
        this.firstItemChecked = firstItemChecked
    }
}
