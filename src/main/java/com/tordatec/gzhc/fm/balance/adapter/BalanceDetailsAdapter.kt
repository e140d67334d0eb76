/*
 * Lists balance detail entries with BaseQuickAdapter and data binding. Each row's root view is
 * inflated through DataBindingUtil and keeps its binding in a view tag. DetailstVM reads the
 * binding back from that tag, and convert fills it with the row's DataBean.
 */
package com.tordatec.gzhc.fm.balance.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.BalanceDetailBinding
import com.tordatec.gzhc.fm.model.balance.BalanceDetailsBean

class BalanceDetailsAdapter(data: List<BalanceDetailsBean.DataBean>) : BaseQuickAdapter<BalanceDetailsBean.DataBean, BalanceDetailsAdapter.DetailstVM>(R.layout.item_balance_details, data) {

    // 把 binding 存到根视图的 tag 中, 供 DetailstVM 取用
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<BalanceDetailBinding>(mLayoutInflater, layoutResId, parent, false)

        // DataBindingUtil.inflate returns null when the layout is not a data binding layout, and
        // then the library's plain inflation is used.
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }

        return super.getItemView(layoutResId, parent)
    }

    override fun convert(holder: DetailstVM, o: BalanceDetailsBean.DataBean) {
        bindItem(holder, o)
    }

    protected fun bindItem(helper: DetailstVM, item: BalanceDetailsBean.DataBean) {
        // Setting data lets the row layout's binding expressions render this entry.
        helper.binding.data = (item)
    }

    class DetailstVM(view: View) : BaseViewHolder(view) {

        /**
         * The binding is looked up in the tag on each access rather than stored, so it always
         * matches what getItemView attached.
         */
        val binding: BalanceDetailBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as BalanceDetailBinding

    }
}
