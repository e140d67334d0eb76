/*
 * Binds a sectioned list of agent income records and reuses the payee header layout. Headers show
 * the date, count and ￥ total, and item rows show the user, time, settlement amount and earned
 * amount.
 */
package com.tordatec.gzhc.fm.pusher.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.agent.AgentDetailSection

class PusherIncomeAdapter(data: List<AgentDetailSection>) : BaseSectionQuickAdapter<AgentDetailSection, BaseViewHolder>(R.layout.item_agent_record, R.layout.item_payee_record_header, data) {
    protected override fun convert(helper: BaseViewHolder, item: AgentDetailSection?) {
        bindItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: AgentDetailSection?) {
        bindHeader(helper, item)
    }

    protected fun bindHeader(helper: BaseViewHolder?, item: AgentDetailSection?) {
        helper!!.setText(R.id.tv_date, item?.paymentDate)
                .setText(R.id.tv_count, item?.paymentNum.toString())
                .setText(R.id.tv_total, "￥" + item?.totalAmount)
    }

    protected fun bindItem(helper: BaseViewHolder, item: AgentDetailSection?) {
        // The section and its record must be non-null, because !! throws otherwise.
        val record = item!!.t
        // A null or empty user name shows the fixed guest label instead.
        if (record!!.userName.isNullOrEmpty()) {
            helper.setText(R.id.tv_name, "游客")
        } else {
            helper.setText(R.id.tv_name, record!!.userName)
        }
        helper.setText(R.id.tv_time, record!!.createdTime)
                .setText(R.id.tv_pay_total, "￥" + record!!.settlementAmount)
                .setText(R.id.tv_fee, "收益:+" + record!!.amount)
    }
}
