/*
 * Three text views in a row, bound to one goods bean. Each tap changes the bean's selectCount in
 * place, refreshes through show, and then calls the listener. setData binds a new bean and
 * listener and refreshes, so one widget can be rebound to other goods.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail

/**
 * The minus / count / plus control of a goods row: each tap changes the goods' selected count and
 * reports it; minus and the count show only while something is chosen.
 */
class AddWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * onAddClick receives the tapped view; onSubClick does not.
     */
    interface OnAddClick {
        fun onAddClick(view: View?, data: MerchantDetail.GoodsListBean?)
        fun onSubClick(data: MerchantDetail.GoodsListBean?)
    }

    private val sub = TextView(context).apply { text = "－" }
    private val count = TextView(context)
    private val add = TextView(context).apply { text = "＋" }
    private var listener: OnAddClick? = null
    /**
     * The count lives in this bean, not in the widget, so changes are visible to whoever holds the
     * bean.
     */
    private var data: MerchantDetail.GoodsListBean? = null

    init {
        addView(sub)
        addView(count)
        addView(add)
        add.setOnClickListener { view ->
            data?.let { it.selectCount = it.selectCount + 1 }
            show()
            listener?.onAddClick(view, data)
        }
        sub.setOnClickListener {
            // The count never drops below zero, but onSubClick still fires on a tap at zero.
            data?.let { if (it.selectCount > 0) it.selectCount = it.selectCount - 1 }
            show()
            listener?.onSubClick(data)
        }
    }

    fun setData(listener: OnAddClick?, data: MerchantDetail.GoodsListBean?) {
        this.listener = listener
        this.data = data
        show()
    }

    private fun show() {
        // Null data shows 0 and hides minus and the count.
        val selected = data?.selectCount ?: 0L
        count.text = selected.toString()
        sub.visibility = if (selected > 0) View.VISIBLE else View.GONE
        // The count is shown or hidden together with minus.
        count.visibility = sub.visibility
    }
}
