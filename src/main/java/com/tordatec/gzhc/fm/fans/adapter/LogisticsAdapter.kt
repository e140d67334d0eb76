/*
 * Renders a timeline of LogisticsBean.ListBean entries, each with a shortened date, an
 * hour-and-minute time and a marker styled by the row's position. getItemView inflates each row
 * with data binding and keeps the binding in the root view's tag. DetailstVM.binding reads it
 * back, and convert passes each row to bindLogistics.
 */
package com.tordatec.gzhc.fm.fans.adapter

import android.databinding.DataBindingUtil
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.LogisticsItemBaseBinding as ItemLogisticsBinding
import com.tordatec.gzhc.fm.model.fans.LogisticsBean
import com.tordatec.gzhc.fm.utils.DateUtils

class LogisticsAdapter(data: List<LogisticsBean.ListBean>) : BaseQuickAdapter<LogisticsBean.ListBean, LogisticsAdapter.DetailstVM>(R.layout.item_logistics, data) {
    private var time: String? = null

    override fun convert(helper: LogisticsAdapter.DetailstVM, item: LogisticsBean.ListBean?) {
        bindLogistics(helper, item)
    }

    protected fun bindLogistics(helper: DetailstVM, bean: LogisticsBean.ListBean?) {
        var binding = helper.binding
        binding.logistics = bean
        // The bean and its time must be non-null, and time is split on a space into a date part
        // and a time part.
        val time = bean!!.time!!.split(" ")
        // same year: drop the "yyyy-" prefix from the date
        if (DateUtils.currentDateField(1) == DateUtils.dateField(bean.time!!, 1)) {
            // Skipping the first five characters turns a yyyy-MM-dd date into MM-dd.
            binding.tvDate.text = time[0].substring(5, time[0].length)
        } else {
            binding.tvDate.text = time[0]
        }
        // Keeps the first five characters of the time part, so an HH:mm:ss value shows as HH:mm.
        // The split must therefore yield a second part at least five characters long.
        binding.tvTime.text = time[1].substring(0,5)
        // The first row gets the primary circle and the connecting line, and the last row drops
        // the line. Every other row keeps the line with a grey circle. A single-row list is both
        // first and last, but it takes this first branch.
        if (helper.adapterPosition == 0) {//首行
            binding.ivLine.visibility = View.VISIBLE
            binding.secondIcon.setImageResource(R.drawable.shape_circle_primary)
        } else if (helper.adapterPosition == itemCount - 1) {
            binding.ivLine.visibility = View.GONE
            binding.secondIcon.setImageResource(R.drawable.shape_circle_grey)
        } else {
            binding.ivLine.visibility = View.VISIBLE
            binding.secondIcon.setImageResource(R.drawable.shape_circle_grey)
        }
    }

    fun setTime(time: String) {
        this.time = time
    }

    class DetailstVM(view: View) : BaseViewHolder(view) {
        val binding: ItemLogisticsBinding get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemLogisticsBinding
    }

    /**
     * The binding stored in the tag here is what DetailstVM.binding casts back; views inflated by
     * the base adapter fallback carry no such tag.
     */
    override fun getItemView(@LayoutRes layoutResId: Int, parent: ViewGroup): View {
        var binding = DataBindingUtil.inflate<ItemLogisticsBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }
}
