/*
 * Shows trade records grouped under date headers, using BaseSectionQuickAdapter's two layouts.
 * Header sections go to convertHead and then bindHeader, and record sections go to convert and
 * then bindRecord. bindRecord turns the numeric record type into a label and shows the amount as a
 * negative figure with its creation time.
 */
package com.tordatec.gzhc.fm.common.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.common.TradeRecordResult
import com.tordatec.gzhc.fm.model.common.TradeRecordSection

class TradeRecordAdapter(data: List<TradeRecordSection>) : BaseSectionQuickAdapter<TradeRecordSection, BaseViewHolder>(R.layout.item_trade_record, R.layout.item_payee_record_header, data) {
    public override fun convert(helper: BaseViewHolder, item: TradeRecordSection?) {
        bindRecord(helper, item)
    }

    public override fun convertHead(helper: BaseViewHolder?, item: TradeRecordSection?) {
        bindHeader(helper, item)
    }

    /**
     * Header rows show the payment date and always hide ll_head_info.
     */
    protected fun bindHeader(helper: BaseViewHolder?, section: TradeRecordSection?) {
        helper!!.setText(R.id.tv_date, section?.paymentDate)
        val llHeadInfo = helper.getView<LinearLayout>(R.id.ll_head_info)
        llHeadInfo.visibility = View.GONE
    }


    /**
     * Shows the record's type name, amount and time.
     * @param helper
     * @param section
     */

    protected fun bindRecord(helper: BaseViewHolder, section: TradeRecordSection?) {
        // A record section must carry its item t; a section without one throws here.
        val t: TradeRecordResult.DataBean.RecordItemsBean = section?.t ?: throw NullPointerException()
        // Types 1 and 7 both get the QR-payment label followed by the merchant's name, with a
        // fallback text when merchant is null. Types 2 to 6 and 8 get fixed labels. For any other
        // type tv_name is not set, so it keeps whatever text the view already had.
        when (t.type) {
            1 -> {
                val merchant = t.merchant
                if (merchant == null) {
                    helper.setText(R.id.tv_name, "扫二维码付款-给未知")
                } else {
                    helper.setText(R.id.tv_name, "扫二维码付款-给" + merchant.name)
                }
            }
            2 -> {
                helper.setText(R.id.tv_name, "大宗交易")
            }
            3 -> {
                helper.setText(R.id.tv_name, "充值活动")
            }
            4 -> {
                helper.setText(R.id.tv_name, "蝶粉大礼包")
            }
            5 -> {
                helper.setText(R.id.tv_name, "购买商品")
            }
            6 -> {
                helper.setText(R.id.tv_name, "兑换商品")
            }
            7 -> {
                val merchant = t.merchant
                if (merchant == null) {
                    helper.setText(R.id.tv_name, "扫二维码付款-给未知")
                } else {
                    helper.setText(R.id.tv_name, "扫二维码付款-给" + merchant.name)
                }
            }
            8 -> {
                helper.setText(R.id.tv_name, "加盟合伙人")
            }
        }
        // The total is shown by concatenation with a leading minus, so a total of 25.00 displays
        // as "-25.00".
        helper.setText(R.id.tv_total, "-" + t.total)
                .setText(R.id.tv_time, t.createdTime)
    }

}
