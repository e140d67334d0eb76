/*
 * Lists city search results by name, and tapping a row stores that city and closes
 * CitySelectFragment.
 */
package com.tordatec.gzhc.fm.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.model.common.CityInfoBean
import com.tordatec.gzhc.fm.utils.SpUtils

class CitySearchAdapter(private val search: CitySelectFragment, data: List<CityInfoBean.CityBean>?) : BaseQuickAdapter<CityInfoBean.CityBean, BaseViewHolder>(R.layout.item_location_poi_search, data) {

    public override fun convert(helper: BaseViewHolder, item: CityInfoBean.CityBean?) {
        bindCity(helper, item)
    }

    protected fun bindCity(helper: BaseViewHolder, item: CityInfoBean.CityBean?) {
        helper.setText(R.id.tv_name, item?.name)
        helper.itemView.setOnClickListener {
            // The code and name are saved through SpUtils under the keys "city_code" and
            // "city_name". Both writes happen before search.pop(), so both are stored before the
            // fragment is popped.
            SpUtils.put(search.requireContext(), "city_code", item!!.code)
            SpUtils.put(search.requireContext(), "city_name", item!!.name)
            search.pop()

        }
    }

}
