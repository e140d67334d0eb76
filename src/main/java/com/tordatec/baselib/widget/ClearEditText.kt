/*
 * Keeps the clear icon in the end compound slot in step with the text. A watcher re-checks after
 * each change, and releasing a tap over that slot empties the field. Emptying the field fires the
 * watcher, which then removes the icon.
 */
package com.tordatec.baselib.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

/** An edit text showing a clear icon at its end while it holds text; tapping the icon empties it. */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {
    /**
     * The icon is a square of 1.2 times the text size, so 40 px text gives 48 px.
     * setCompoundDrawables draws nothing without bounds, which is why they are set here.
     */
    private val clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)!!.apply {
        val size = (textSize * 1.2f).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = showIcon()
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        showIcon()
    }

    private fun showIcon() {
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (text.isNullOrEmpty()) null else clearIcon, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The hit area runs from width - totalPaddingRight to width - paddingRight, which covers
        // the end drawable and its drawable padding. Only ACTION_UP there is consumed; every other
        // event still reaches super.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
