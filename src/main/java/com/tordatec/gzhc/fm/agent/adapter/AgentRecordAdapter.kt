/*
 * Lists agent payment records grouped under date headers using BaseSectionQuickAdapter. Header
 * sections use item_payee_record_header and show a date, count and total. Other sections carry one
 * record in t, which item_agent_record shows with merchant, time and amounts.
 */
package com.tordatec.gzhc.fm.agent.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.agent.AgentDetailSection

class AgentRecordAdapter(data: List<AgentDetailSection>) : BaseSectionQuickAdapter<AgentDetailSection, BaseViewHolder>(R.layout.item_agent_record, R.layout.item_payee_record_header, data) {
    override fun convert(helper: BaseViewHolder, item: AgentDetailSection?) {
        bindRecordItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: AgentDetailSection?) {
        bindHeaderText(helper, item)
    }

    protected fun bindHeaderText(holder: BaseViewHolder?, section: AgentDetailSection?) {
        // With a null section, the safe calls give null, so the count shows as "null" and the
        // total as "￥null".
        holder!!.setText(R.id.tv_date, section?.paymentDate)
                .setText(R.id.tv_count, section?.paymentNum.toString())
                .setText(R.id.tv_total, "￥" + section?.totalAmount)
    }

    protected fun bindRecordItem(helper: BaseViewHolder, section: AgentDetailSection?) {
        // A record section must carry a non-null t, because a null section or a null t throws
        // here.
        val item = section?.t!!
        // Both a null and an empty merchant name fall back to the placeholder "未知".
        if (item.merchantName.isNullOrEmpty()) {
            helper.setText(R.id.tv_name, "未知")
        } else {
            helper.setText(R.id.tv_name, item.merchantName)
        }
        // The amounts are shown as they arrive, with only the "￥" and "+" prefixes added and no
        // number formatting.
        helper.setText(R.id.tv_time, item.createdTime)
                .setText(R.id.tv_pay_total, "￥" + item.settlementAmount)
                .setText(R.id.tv_fee, "+" + item.amount)
    }


}
