/*
 * Builds six number-only EditTexts of equal width and treats them as one code. Each box's watcher
 * keeps at most one digit and passes extra digits to the next box. It then moves focus on and
 * reports completion from the last box. A delete on an empty box clears and focuses the box before
 * it.
 */
package com.tordatec.baselib.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.LinearLayout

/**
 * Six one-digit boxes. Each digit typed moves on to the next box and calls onInput; when all are
 * full, onComplete(code). Text set or pasted into a box spreads over the boxes that follow.
 */
class VerificationCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** onComplete and onInput are the real calls; the other names some callers implement instead. */
    interface OnInputListener {
        /**
         * By default onComplete forwards to onInputComplete, so a listener may override either
         * one.
         */
        fun onComplete(code: String?) = onInputComplete(code)
        fun onInput() {}
        fun onInputComplete(code: String?) {}
        fun onInputClear() {}
    }

    private var listener: OnInputListener? = null
    private val boxes = List(6) { AppCompatEditText(context) }
    val code get() = boxes.joinToString("") { it.text.toString() }

    init {
        orientation = HORIZONTAL
        boxes.forEachIndexed { i, box ->
            box.gravity = Gravity.CENTER
            box.inputType = InputType.TYPE_CLASS_NUMBER
            addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            box.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val digits = s.filter { it.isDigit() }
                    // With a non-digit or more than one character, the box keeps only the first
                    // digit. Pasting 1234 into the second box leaves 1 and sets 234 on the third
                    // box, whose own watcher repeats the step. Digits past the sixth box are
                    // dropped.
                    if (digits.toString() != s.toString() || s.length > 1) {
                        s.replace(0, s.length, digits.take(1))
                        if (digits.length > 1 && i < 5) boxes[i + 1].setText(digits.drop(1))
                        return
                    }
                    // An emptied box reports nothing and keeps focus.
                    if (s.isEmpty()) return
                    listener?.onInput()
                    // onComplete fires only from the last box, and only when every box holds one
                    // digit. Typing into the sixth box while an earlier one is empty does not
                    // complete.
                    if (i < 5) boxes[i + 1].requestFocus() else if (boxes.all { it.length() == 1 }) listener?.onComplete(code)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            box.setOnKeyListener { _, keyCode, event ->
                val back = keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && box.length() == 0 && i > 0
                if (back) boxes[i - 1].run { setText(""); requestFocus() }
                back
            }
        }
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    fun clearCode() {
        // Each emptied box's watcher returns early on empty text, so clearing fires no onInput.
        // Focus is then put on the first box.
        boxes.asReversed().forEach { it.setText("") }
        boxes[0].requestFocus()
        listener?.onInputClear()
    }
}
