/*
 * Reformats the whole text after every edit. Spaces are stripped, then put back by position, and
 * the text is replaced only when the result differs. The replacement fires the watcher once more,
 * and that second run finds nothing to change.
 */
package com.tordatec.baselib.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

/**
 * Groups the digits typed with spaces: 3-4-4 for a phone number (inputType phone), else groups of
 * four (bank cards). textWithoutSpace gives the bare text.
 */
class ContentWithSpaceEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyle) {
    val textWithoutSpace: String
        get() = text.toString().replace(" ", "")

    init {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val phone = inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE
                val grouped = StringBuilder()
                s.toString().replace(" ", "").forEachIndexed { i, c ->
                    if (i > 0 && (if (phone) i == 3 || i == 7 else i % 4 == 0)) grouped.append(' ')
                    grouped.append(c)
                }
                // Comparing first stops the replace from refiring the watcher forever.
                if (grouped.toString() != s.toString()) s.replace(0, s.length, grouped)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
