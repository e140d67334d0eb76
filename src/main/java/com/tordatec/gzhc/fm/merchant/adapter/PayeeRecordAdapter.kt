/*
 * Shows payment records grouped under date headers: each header gives that day's payment count and
 * total, and each row gives the payer, an optional type tag, the time, the amount and an optional
 * fee. The section base adapter picks the header or the row layout for each entry. Both the tag
 * and the fee line are shown or hidden on every bind, so a recycled row never keeps them from an
 * earlier record.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.merchant.PayeeRecordSection
import com.tordatec.gzhc.fm.utils.DeviceUtils

class PayeeRecordAdapter(data: List<PayeeRecordSection>) :
        BaseSectionQuickAdapter<PayeeRecordSection,BaseViewHolder>(R.layout.item_payee_record,
        R.layout.item_payee_record_header, data) {

    override fun convert(helper: BaseViewHolder, item: PayeeRecordSection?) {
        bindItem(helper,item)
    }

    override fun convertHead(helper: BaseViewHolder?, item: PayeeRecordSection?) {
        bindHeader(helper,item)
    }

    protected fun bindHeader(holder: BaseViewHolder?, section: PayeeRecordSection?) {
        holder!!.setText(R.id.tv_date, section?.paymentDate)
                .setText(R.id.tv_count, section?.paymentNum.toString())
                .setText(R.id.tv_total, "\uFFE5${section?.totalAmount}")
    }

    protected fun bindItem(helper: BaseViewHolder, section: PayeeRecordSection?) {
        val record = section?.t!!
        val payAccount = record.payAccount
        val name = payAccount.nickname
        // The payer's nickname is used first, then the masked phone number, and a fixed anonymous
        // label if both are null or empty.
        if (name.isNullOrEmpty()){
            val phone = payAccount.phone
            if(phone.isNullOrEmpty()) {
                helper.setText(R.id.tv_name, "匿名")
            } else {
                helper.setText(R.id.tv_name,
                        DeviceUtils.maskPhoneNumber(phone))
            }
        } else {
            helper.setText(R.id.tv_name, payAccount.nickname)
        }

        // Types 5 and 6 each show the tag with its own fixed label; every other type hides the
        // tag.
        when(record.type) {
            5 -> {
                helper.getView<TextView>(R.id.tv_exchange_tag).visibility = View.VISIBLE
                helper.setText(R.id.tv_exchange_tag, "线上")
            }
            6 -> {
                helper.getView<TextView>(R.id.tv_exchange_tag).visibility = View.VISIBLE
                helper.setText(R.id.tv_exchange_tag, "兑换")
            }
            else -> {
                helper.getView<TextView>(R.id.tv_exchange_tag).visibility = View.GONE
            }
        }

        // The amount is prefixed with "+", so a total of 30.0 shows as "+30.0".
        helper.setText(R.id.tv_time, record.createdTime)
            .setText(R.id.tv_pay_total, "+${record.total}")

        // This is an exact comparison with 0.0, so any nonzero fee, such as 0.6, shows the fee
        // line as "-0.6".
        if (record.serviceFee != 0.0){
            helper.getView<LinearLayout>(R.id.ll_fee).visibility = View.VISIBLE
            helper.setText(R.id.tv_fee, "-${record.serviceFee}")
        } else {
            helper.getView<LinearLayout>(R.id.ll_fee).visibility = View.GONE
        }
    }
}
