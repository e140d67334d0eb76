/*
 * Shows a ranked team list whose rows are inflated through data binding. getItemView stores each
 * row's PusherTeamItemBinding as a tag on the root view, and TeamVM reads that tag back. convert
 * passes each row to bindItem, which sets the bound data, the rank number and its colour, and a
 * name derived from the phone.
 */
package com.tordatec.gzhc.fm.pusher.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PusherTeamItemBinding
import com.tordatec.gzhc.fm.model.pusher.PusherTeamItemResult
import com.tordatec.gzhc.fm.utils.ResourceHelper

class PusherTeamItemAdapter(data: List<PusherTeamItemResult.DataBean>) : BaseQuickAdapter<PusherTeamItemResult.DataBean, PusherTeamItemAdapter.TeamVM>(R.layout.item_pusher_team, data) {
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<PusherTeamItemBinding>(mLayoutInflater, layoutResId, parent, false)
        // Without a binding, the base adapter inflates the view, and that view carries no binding
        // tag.
        if (binding != null) {
            val view = binding!!.getRoot()
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    protected fun bindItem(helper: TeamVM, item: PusherTeamItemResult.DataBean?) {
        val binding = helper.binding
        binding.data = item
        // Every branch sets a colour, so a recycled row never keeps a top-three colour. Positions
        // 0 to 2 each get their own colour.
        when (helper.adapterPosition) {
            0 -> binding.tvNo.setTextColor(ResourceHelper.getColor(R.color.pusher_text_1))
            1 -> binding.tvNo.setTextColor(ResourceHelper.getColor(R.color.pusher_text_2))
            2 -> binding.tvNo.setTextColor(ResourceHelper.getColor(R.color.pusher_text_3))
            else -> binding.tvNo.setTextColor(ResourceHelper.getColor(R.color.text_black))
        }
        // The rank is one-based, so position 0 shows "1".
        binding.tvNo.setText((helper.adapterPosition + 1).toString())

        val phone: String?  = item?.phone
        // A null or empty phone shows the guest label. A value that FormatUtils accepts as a phone
        // number is masked, and any other value is shown as is.
        if (phone.isNullOrEmpty())
            binding.tvName.setText("游客")
        else if (FormatUtils.isPhoneNumber(phone))
            binding.tvName.setText(FormatUtils.maskPhoneNumber(phone))
        else
            binding.tvName.setText(phone)
    }

    protected override fun convert(helper: TeamVM, item: PusherTeamItemResult.DataBean?) {
        bindItem(helper, item)
    }

    class TeamVM(view: View) : BaseViewHolder(view) {
        val binding: PusherTeamItemBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as PusherTeamItemBinding
    }
}
