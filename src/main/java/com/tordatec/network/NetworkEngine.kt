/*
 * Defines the request calls that screens make, each reporting back through a ResponseListener.
 * Overloads split by payload type: a String json argument goes to the JSON-body get, a Map goes to
 * the query or form paths, and the default methods here only forward to those get overloads.
 */
package com.tordatec.network

import android.app.Application
import com.tordatec.network.callback.ResponseListener
import java.io.File

interface NetworkEngine {
    fun get(
        url: String, json: String?, listener: ResponseListener
    )

    fun get(
        url: String, json: String?, option: RequestOption?, listener: ResponseListener
    )

    fun get(url: String, params: Map<String, String>?, listener: ResponseListener)

    fun get(
        url: String,
        params: Map<String, String>?,
        option: RequestOption?,
        listener: ResponseListener
    )

    /**
     * Takes no RequestOption, so no merged headers apply to uploads.
     */
    fun upload(
        url: String,
        params: Map<String, String>?,
        file: File,
        listener: ResponseListener
    )

    /**
     * The only post form left abstract; implementations decide how the Map is sent.
     */
    fun post(
        url: String,
        params: Map<String, String>?,
        option: RequestOption?,
        listener: ResponseListener
    )

    // The other forms the screens call: a String body always goes out as a JSON POST (see get)
    fun post(url: String, json: String?, option: RequestOption?, listener: ResponseListener) =
        get(url, json, option, listener)

    fun post(url: String, json: String?, listener: ResponseListener) = get(url, json, listener)
    fun postJson(url: String, json: String?, option: RequestOption?, listener: ResponseListener) =
        get(url, json, option, listener)

    fun requestJson(url: String, json: String?, option: RequestOption?, listener: ResponseListener) =
        get(url, json, option, listener)

    fun requestWithBody(url: String, json: String?, listener: ResponseListener) = get(url, json, listener)
    fun requestWithParams(url: String, params: Map<String, String>?, listener: ResponseListener) =
        get(url, params, listener)

    /**
     * Must run before any request; DefaultNetworkEngine keeps this option as the fallback for
     * overloads called without one.
     */
    fun init(context: Application, networkOption: RequestOption)
}
