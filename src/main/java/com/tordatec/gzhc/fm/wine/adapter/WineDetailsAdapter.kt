/*
 * Lists balance detail rows. Each row is inflated through data binding, and its binding is kept as
 * a tag on the row's root view. The holder reads the binding back from that tag, and convert only
 * assigns the item to the binding, with no image loading. The layout's own binding expressions
 * show every field.
 */
package com.tordatec.gzhc.fm.wine.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.BalanceDetailBinding as ItemBalanceDetailsBinding
import com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean

class WineDetailsAdapter(data : MutableList<BalanceDetailsBean.DataBean>) : BaseQuickAdapter<BalanceDetailsBean.DataBean,WineDetailsAdapter.DetailstVM>(R.layout.item_balance_details, data) {

    override fun convert(helper: DetailstVM, item: BalanceDetailsBean.DataBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: DetailstVM, item: BalanceDetailsBean.DataBean) {
        val binding = helper.binding
        // All row content comes from the layout's bindings, so this assignment is the only per-row
        // work.
        binding.data = item

    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // A null result means the layout has no data binding, and the base adapter then inflates
        // it without a tag.
        val binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false) as ItemBalanceDetailsBinding?
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class DetailstVM(view : View) : BaseViewHolder(view) {
        /**
         * The binding is read from the tag on each access and is only present on rows made by the
         * data-binding branch of getItemView.
         */
        val binding: ItemBalanceDetailsBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemBalanceDetailsBinding
    }

}
