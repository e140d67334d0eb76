package com.tordatec.gzhc.fm.utils.viewanimator

/** Callbacks of a ViewAnimator run. */
interface AnimationListener {
    fun interface Stop {
        fun onStop()
    }
}
