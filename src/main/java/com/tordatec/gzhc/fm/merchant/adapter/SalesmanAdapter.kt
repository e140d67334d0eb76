/*
 * Binds SalesmanResult rows for SalesmanManagerFragment. Each row shows the nickname, or a masked
 * phone number when there is none, and loads the avatar with default_head as placeholder and error
 * image. A tap on the row opens SalesmanDetailFragment for result, passing the item's toString
 * text as its argument.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.merchant.SalesmanDetailFragment
import com.tordatec.gzhc.fm.merchant.SalesmanManagerFragment
import com.tordatec.gzhc.fm.model.merchant.SalesmanResult
import com.tordatec.imageloder.manager.ImageLoaderManager

/**
 * 销售员列表适配器
 */

class SalesmanAdapter(private val manager: SalesmanManagerFragment, data: List<SalesmanResult>) :
        BaseQuickAdapter<SalesmanResult, BaseViewHolder>(R.layout.item_salesman, data) {

    override fun convert(helper: BaseViewHolder, item: SalesmanResult?) {
        bindSalesman(helper, item)
    }

    protected fun bindSalesman(helper: BaseViewHolder, item: SalesmanResult?) {

        // When the nickname is null or empty, phone must be non-null, because the !! throws
        // otherwise; a null item also throws at this point.
        if (item?.nickname.isNullOrEmpty())
            helper.setText(R.id.tv_name, FormatUtils.maskPhoneNumber(item?.phone!!))
        else
            helper.setText(R.id.tv_name, item?.nickname)

        // avatar must be non-null. An empty string skips loading and shows the default head image.
        val img = item?.avatar!!
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderManager.newBuilder(mContext)
                    .load(img)
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .into(helper.getView(R.id.iv_salesman))
        } else {
            helper.setImageResource(R.id.iv_salesman, R.drawable.default_head)
        }

        // The detail screen receives item.toString(), so what it gets depends on SalesmanResult's
        // toString format. The result comes back to the manager fragment under request code 10000.
        helper.itemView.setOnClickListener { manager.startForResult(SalesmanDetailFragment().newInstance(item.toString()), 10000) }

    }

}
