/*
 * Zooms by setting the view's own scaleX and scaleY, so the whole view grows about its pivot,
 * which defaults to its centre, rather than the image inside it.
 */
package com.tordatec.gzhc.fm.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/** An image view zoomed by pinching (1x to 4x); a plain tap still clicks. */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor multiplies the current scale: at 3.5 a factor of 1.5 gives 5.25, held to
            // 4.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 4f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        return scaler.isInProgress || super.onTouchEvent(event)
    }
}
