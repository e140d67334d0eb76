package com.tordatec.gzhc.fm.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") to and from millis. */
object DateUtils {
    private const val FULL = "yyyy-MM-dd HH:mm:ss"

    /** Millis of a date text; 0 when it is empty or does not parse. */
    fun toMillis(time: String?, pattern: String = FULL) =
        runCatching { SimpleDateFormat(pattern, Locale.CHINA).parse(time!!)!!.time }.getOrDefault(0L)

    fun parseTime(time: String?) = toMillis(time)
    fun parseToMillis(time: String?) = toMillis(time)

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)
    fun formatTime(date: Date, pattern: String) = formatDate(date, pattern)

    /** A Calendar field (1 = year, …) of now, and of a date text. */
    fun currentDateField(field: Int) = Calendar.getInstance().get(field)
    fun dateField(time: String?, field: Int) = Calendar.getInstance().apply { timeInMillis = toMillis(time) }.get(field)

    /**
     * Time left until start + count × unit ms, as "D天H小时M分" (e.g. a refund's 15 days from its
     * start); start is a date text or millis. "0天0小时0分" once past.
     */
    fun formatCountdown(start: Any?, count: Long, unit: Int): String {
        val from = (start as? Number)?.toLong() ?: toMillis(start?.toString())
        val left = maxOf(0L, from + count * unit - System.currentTimeMillis()) / 60_000
        return "${left / 1440}天${left / 60 % 24}小时${left % 60}分"
    }
}
