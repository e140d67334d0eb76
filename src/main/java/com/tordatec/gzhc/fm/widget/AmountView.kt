/*
 * Three centered cells: minus and plus call change, which clamps the value to 1..storage, updates
 * the text and notifies the listener only when the value actually changes.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** A quantity picker: "-", the amount, "+"; the amount stays within 1..goods_storage. */
class AmountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnAmountChangeListener {
        fun onAmountChange(view: View?, amount: Int)
    }

    /**
     * Starts at 1, and storage is unlimited until setGoods_storage is called.
     */
    var amount = 1
        private set
    private var storage = Int.MAX_VALUE
    private var listener: OnAmountChangeListener? = null
    private val minus = cell("-")
    /**
     * The initial "1" matches amount's starting value.
     */
    private val amountText = cell("1")
    private val plus = cell("+")

    init {
        minus.setOnClickListener { change(amount - 1) }
        plus.setOnClickListener { change(amount + 1) }
    }

    private fun cell(label: String) = TextView(context).also {
        it.text = label
        it.gravity = Gravity.CENTER
        // 32 dp in pixels, e.g. 64 px at density 2.
        it.minWidth = (32 * resources.displayMetrics.density).toInt()
        addView(it)
    }

    private fun change(value: Int) {
        // Caps at storage first and then floors at 1, so a storage of 0 or less still yields 1.
        // Example: with storage 5 and amount 5, plus gives 6, which clamps to 5.
        val next = value.coerceAtMost(storage).coerceAtLeast(1)
        // An unchanged result updates nothing and calls no listener.
        if (next == amount) return
        amount = next
        amountText.text = next.toString()
        listener?.onAmountChange(this, next)
    }

    fun setGoods_storage(storage: Int) {
        this.storage = storage
        // Clamps the current amount to the new storage, e.g. 8 with storage 3 becomes 3 and
        // notifies the listener.
        change(amount)
    }

    fun setOnAmountChangeListener(listener: OnAmountChangeListener?) {
        // The listener only hears changes made after it is set.
        this.listener = listener
    }
}
