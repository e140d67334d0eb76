package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/** A text painted with a left-to-right gradient from its text colour to a lighter one. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val from = currentTextColor
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, from, from and 0x00ffffff or 0x66000000, Shader.TileMode.CLAMP)
    }
}
