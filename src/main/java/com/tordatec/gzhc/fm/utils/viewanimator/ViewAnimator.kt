/*
 * Collects a path, a duration (300 ms by default), an accelerate flag and a stop listener. start
 * then builds an ObjectAnimator that drives the view's X and Y along the path.
 */
package com.tordatec.gzhc.fm.utils.viewanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateInterpolator

/** Moves a view along a path: ViewAnimator.animate(v).path(p).accelerate().duration(ms).onStop(l).start(). */
class ViewAnimator private constructor(private val view: View) {
    /**
     * Stays an empty path unless path() is called.
     */
    private var path = Path()
    private var duration = 300L
    private var accelerate = false
    private var stop: AnimationListener.Stop? = null

    fun path(path: Path) = apply { this.path = path }
    fun accelerate() = apply { accelerate = true }
    fun duration(ms: Long) = apply { duration = ms }
    fun onStop(stop: AnimationListener.Stop) = apply { this.stop = stop }

    /**
     * With two properties and a Path, the x coordinate drives View.X and the y coordinate drives
     * View.Y, both positions within the parent.
     */
    fun start() = ObjectAnimator.ofFloat(view, View.X, View.Y, path).also {
        it.duration = duration
        // Without accelerate(), ObjectAnimator's default accelerate-decelerate interpolator
        // applies.
        if (accelerate) it.interpolator = AccelerateInterpolator()
        it.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also fires after a cancel, so the stop listener runs in that case
                // too.
                stop?.onStop()
            }
        })
        it.start()
    }

    companion object {
        /**
         * Each call returns a fresh builder for the view.
         */
        @JvmStatic
        fun animate(view: View) = ViewAnimator(view)
    }
}
