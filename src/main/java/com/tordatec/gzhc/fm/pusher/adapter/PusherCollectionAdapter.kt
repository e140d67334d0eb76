/*
 * Binds a sectioned list of payee records: header rows show a date, a count and a ￥ total, and
 * item rows show the payer, time, paid total and service fee. The base adapter sends header rows
 * to convertHead and item rows to convert, and each passes the row to a protected bind method.
 */
package com.tordatec.gzhc.fm.pusher.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordSection
import com.tordatec.gzhc.fm.utils.DeviceUtils

class PusherCollectionAdapter(data: List<PayeeRecordSection>) : BaseSectionQuickAdapter<PayeeRecordSection, BaseViewHolder>(R.layout.item_pusher_collection, R.layout.item_payee_record_header, data) {
    protected override fun convert(helper: BaseViewHolder, item: PayeeRecordSection?) {
        bindItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: PayeeRecordSection?) {
        bindHeader(helper, item)
    }

    protected fun bindHeader(helper: BaseViewHolder?, item: PayeeRecordSection?) {
        // Safe calls mean a null section shows the text "null" in these fields instead of
        // throwing.
        helper!!.setText(R.id.tv_date, item?.paymentDate)
                .setText(R.id.tv_count, item?.paymentNum.toString())
                .setText(R.id.tv_total, "￥" + item?.totalAmount)
    }

    /**
     * The section and its record must be non-null, because the !! checks throw otherwise.
     */
    protected fun bindItem(helper: BaseViewHolder, item: PayeeRecordSection?) {
        val record = item!!.t
        val nickname: String? = record!!.payAccount.nickname
        // The name falls back from the nickname, to the phone masked by DeviceUtils, to a fixed
        // guest label when both are null or empty.
        if (nickname.isNullOrEmpty()) {
            if (record!!.payAccount.phone.isNullOrEmpty()) {
                helper.setText(R.id.tv_name, "游客")
            } else {
                helper.setText(R.id.tv_name, DeviceUtils.maskPhoneNumber(record!!.payAccount.phone))
            }
        } else {
            helper.setText(R.id.tv_name, record!!.payAccount.nickname)
        }
        helper.setText(R.id.tv_time, record!!.createdTime)
                .setText(R.id.tv_pay_total, "￥" + record!!.total)
                .setText(R.id.tv_fee, "服务费:-" + record!!.serviceFee)
    }
}
