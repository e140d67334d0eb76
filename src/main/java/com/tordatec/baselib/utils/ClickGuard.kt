/*
 * Throttles clicks with one timestamp shared by every caller.
 */
package com.tordatec.baselib.utils

object ClickGuard {

    private var lastClickTime: Long = 0

    /**
     * 防止快速点击
     * @return 如果判定为快速点击，返回true; 否则返回false
     */
    fun isRapidClick(): Boolean {
        val time = System.currentTimeMillis()
        val rc = (time - lastClickTime < 500)
        // Every call updates the timestamp, even a rejected one, so steady taps under 500 ms stay
        // rejected.
        lastClickTime = time
        return rc
    }
}
