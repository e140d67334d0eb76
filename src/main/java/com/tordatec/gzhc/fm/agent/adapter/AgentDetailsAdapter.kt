/*
 * Shows agent detail rows in a list through data binding. getItemView inflates each row with
 * DataBindingUtil and stores the binding as a tag on the row view. The DetailstVM holder reads the
 * binding back from that tag, and convert hands each item to that binding as a DataBean.
 */
package com.tordatec.gzhc.fm.agent.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.AgentDetailBinding
import com.tordatec.gzhc.fm.model.agent.AgentDetailListResult

class AgentDetailsAdapter(data: List<Any>) : BaseQuickAdapter<Any, AgentDetailsAdapter.DetailstVM>(R.layout.item_agent_detail, data) {

    override fun convert(holder: DetailstVM, o: Any?) {
        // The list is typed Any, but every item must be an AgentDetailListResult.DataBean, because
        // a null or any other type makes this cast throw.
        bindItem(holder, o as AgentDetailListResult.DataBean)
    }

    class DetailstVM(view: View) : BaseViewHolder(view) {
        // The binding is stored on the item view by getItemView
        val binding: AgentDetailBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as AgentDetailBinding
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<AgentDetailBinding>(mLayoutInflater, layoutResId, parent, false)
        // A null binding means the layout is not a data-binding layout, so the base adapter's
        // plain view is used and no binding tag is stored.
        return if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            view
        } else {
            super.getItemView(layoutResId, parent)
        }
    }

    protected fun bindItem(helper: DetailstVM, item: AgentDetailListResult.DataBean) {
        helper.binding.setItem(item)
    }
}
