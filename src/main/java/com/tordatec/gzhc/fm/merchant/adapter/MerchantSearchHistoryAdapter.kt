/*
 * Lists saved search-history entries by name, and a tap on an entry writes that name into the
 * search box of the owning MerchantSearchFragment. The click handler reads the fragment's binding
 * with a non-null assertion, so the fragment must have created its binding before any row can be
 * tapped.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.SearchListBinding2
import com.tordatec.gzhc.fm.dao.bean.Search
import com.tordatec.gzhc.fm.merchant.MerchantSearchFragment

class MerchantSearchHistoryAdapter(private val search: MerchantSearchFragment, data: List<Search>?) :
        BaseQuickAdapter<Search, BaseViewHolder>(
        R.layout.item_location_poi_search,
        data) {

    override fun convert(helper: BaseViewHolder, item: Search?) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: Search?) {
        helper.setText(R.id.tv_name, item?.name)
        // The listener is replaced on every bind, so a recycled row writes the entry it currently
        // shows, not one it showed before.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val binding: SearchListBinding2 = search.binding!!
                val clearEditText = binding.searchEdit
                clearEditText.setText(item?.name!!)
            }
        })
    }
}
