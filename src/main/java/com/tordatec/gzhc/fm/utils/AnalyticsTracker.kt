/*
 * Records scan, purchase, payment, exchange and withdrawal events with the Umeng analytics agent.
 * Each method packs its arguments into a fresh attribute map and passes it to
 * MobclickAgent.onEventObject under a fixed event name, so the calls share no state and can come
 * in any order.
 */
package com.tordatec.gzhc.fm.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

object AnalyticsTracker {
    /**
     * Returns the object itself, which gives callers an instance-style accessor.
     */
    val instance get() = this

    fun trackScanCode(context: Context, type: Int, id: String) {
        val value: MutableMap<String, Any> = HashMap()
        // Map values keep their Kotlin types, so type goes out as a number while the amounts in
        // the other methods stay strings.
        value["type"] = type
        value[""] = id
        MobclickAgent.onEventObject(context, "scan_code", value)
    }

    fun trackPayGoods(context: Context, merchantId: String, id: String, total: String, amount: String) {
        val value: MutableMap<String, Any> = HashMap()
        value["merchant_id"] = merchantId
        value[""] = id
        value["total"] = total
        value["amount"] = amount
        MobclickAgent.onEventObject(context, "pay_goods", value)
    }

    fun trackPay(context: Context, type: Int, id: String, payType: Int, payTotal: String) {
        val value: MutableMap<String, Any> = HashMap()
        value["type"] = type
        value[""] = id
        value["pay_type"] = payType
        value["pay_total"] = payTotal
        MobclickAgent.onEventObject(context, "pay", value)
    }

    /**
     * The type argument is written under both type and exchange_type, and id goes under
     * account_id.
     */
    fun trackExchange(context: Context, type: Int, id: String, total: String, totalPoint: String, amount: String) {
        val value: MutableMap<String, Any> = HashMap()
        value["type"] = type
        value["account_id"] = id
        value["exchange_type"] = type
        value["exchange_total"] = total
        value["exchange_point"] = totalPoint
        value["exchange_amount"] = amount
        MobclickAgent.onEventObject(context, "exchange", value)
    }

    fun trackWithdraw(context: Context, account: String, total: String) {
        val value: MutableMap<String, Any> = HashMap()
        value["account"] = account
        value["total"] = total
        MobclickAgent.onEventObject(context, "withdraw", value)
    }
}
