/*
 * Binds bank cards to rows that show the bank name and a masked card number.
 */
package com.tordatec.gzhc.fm.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.model.common.BankcardResult

class BankcardAdapter(data: List<BankcardResult>) : BaseQuickAdapter<BankcardResult, BaseViewHolder>(R.layout.item_bank_card, data) {
    public override fun convert(helper: BaseViewHolder, item: BankcardResult?) {
        bindCard(helper, item)
    }


    protected fun bindCard(helper: BaseViewHolder, result: BankcardResult?) {
        // The bank name is set as given, even when null, while the card number goes through
        // FormatUtils.maskCardNumber before display.
        helper.setText(R.id.tv_name, result?.bank)
                .setText(R.id.tv_card, FormatUtils.maskCardNumber(result?.number!!))
    }
}
