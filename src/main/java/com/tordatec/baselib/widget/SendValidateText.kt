/*
 * A tap only forwards to the listener; the caller must call startCountDown itself. While the timer
 * runs, the view is disabled, so taps are ignored, and it shows a seconds count. The earlier text
 * comes back when the count ends or when the view is detached.
 */
package com.tordatec.baselib.widget

import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * The "send code" text: a tap calls SendListener.onSendClick; startCountDown disables it for 60 s,
 * counting "重新发送(Ns)", then gives back its text and calls onCountDownEnd.
 */
class SendValidateText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    interface SendListener {
        fun onSendClick()
        fun onCountDownEnd() {}
    }

    private var listener: SendListener? = null
    private var timer: CountDownTimer? = null
    private var idle: CharSequence = ""

    init {
        if (text.isNullOrEmpty()) text = "获取验证码"
        setOnClickListener { listener?.onSendClick() }
    }

    fun setListener(listener: SendListener?) {
        this.listener = listener
    }

    fun startCountDown() {
        // The text is saved only when no timer is running. A restart mid-count therefore cancels
        // the old timer and keeps the original idle text instead of saving the countdown text.
        if (timer == null) idle = text else timer!!.cancel()
        isEnabled = false
        timer = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(left: Long) {
                // The milliseconds left are rounded up: 59001 ms gives (59001+999)/1000 = 60, and
                // 1 ms shows 1 s.
                text = "重新发送(${(left + 999) / 1000}s)"
            }

            override fun onFinish() {
                timer = null
                text = idle
                isEnabled = true
                listener?.onCountDownEnd()
            }
        }.start()
    }

    fun startCountdown() = startCountDown()
    fun runDownTimer() = startCountDown()

    /**
     * Cancelling here stops ticks on a detached view and restores the idle state; onCountDownEnd
     * is not called on this path.
     */
    override fun onDetachedFromWindow() {
        timer?.let {
            it.cancel()
            timer = null
            text = idle
            isEnabled = true
        }
        super.onDetachedFromWindow()
    }
}
