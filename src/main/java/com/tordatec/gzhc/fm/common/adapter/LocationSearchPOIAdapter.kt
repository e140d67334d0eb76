/*
 * Lists saved search entries by name for LocationPOIFragment.
 */
package com.tordatec.gzhc.fm.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.common.LocationPOIFragment
import com.tordatec.gzhc.fm.dao.bean.Search

class LocationSearchPOIAdapter(private val search: LocationPOIFragment, data: List<Search>?) : BaseQuickAdapter<Search, BaseViewHolder>(R.layout.item_location_poi_search, data) {

    public override fun convert(helper: BaseViewHolder, item: Search?) {
        bindSearch(helper, item)
    }

    protected fun bindSearch(helper: BaseViewHolder, item: Search?) {
        helper.setText(R.id.tv_name, item?.name)
        // Tapping only copies the entry's name into the fragment's etSearch field; it starts no
        // search and leaves the fragment open.
        helper.itemView.setOnClickListener {
            search.binding?.etSearch!!.setText(item?.name!!)
        }
    }

}
