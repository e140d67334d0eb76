/*
 * Implements NetworkEngine as the singleton that NetworkClient uses by default. Each call
 * normalizes the address through UrlHelper and hands the work to a matching HttpClient call with a
 * ResultHandler that relays success to the caller's ResponseListener; all but upload first take
 * headers from UrlHelper.mergeOption on the given or default option. State comes only from init,
 * which must run first, because every request dereferences the stored application with !! and
 * throws NullPointerException before then.
 */
package com.tordatec.network.impl

import android.app.Application
import com.tordatec.network.NetworkEngine
import com.tordatec.network.RequestOption
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.impl.retrofit.HttpClient
import com.tordatec.network.impl.retrofit.HttpClient.ResultHandler
import com.tordatec.network.util.UrlHelper
import java.io.File

object DefaultNetworkEngine : NetworkEngine {
    /**
     * Set only by init; its baseContext is what each ResultHandler is built with.
     */
    private var application: Application? = null
    /**
     * Used by the overloads that take no option; null until init, then passed to mergeOption like
     * any caller option.
     */
    private var defaultOption: RequestOption? = null

    /**
     * Overwrites both fields on each call, so a second init replaces the default option for every
     * later request.
     */
    override fun init(context: Application, networkOption: RequestOption) {
        application = context
        defaultOption = networkOption
    }

    override fun get(
        url: String,
        json: String?,
        listener: ResponseListener
    ) {
        get(url, json, defaultOption, listener)
    }

    override fun get(
        url: String,
        json: String?,
        option: RequestOption?,
        listener: ResponseListener
    ) {
        var url = url
        url = UrlHelper.normalize(url)
        // The ?. yields null if mergeOption returns null; that case and an empty map both become a
        // fresh HashMap, so HttpClient always receives a non-null header map.
        var headerMap = UrlHelper.mergeOption(option, url)?.headers
        if (headerMap == null || headerMap.isEmpty()) {
            headerMap = HashMap()
        }
        HttpClient.postJson(url, json, headerMap,
            object : ResultHandler<String>(application!!.baseContext) {
                override fun onSuccess(result: String) {
                    listener.onSuccess(result)
                }

                override fun onFinish() {
                    listener.onError(HttpException())
                }

                // Left empty, so nothing is reported when a request begins.
                override fun onStart() {
                }
            })
    }

    override fun get(url: String, params: Map<String, String>?, listener: ResponseListener) {
        get(url, params, defaultOption, listener)
    }

    override fun get(
        url: String,
        params: Map<String, String>?,
        option: RequestOption?,
        listener: ResponseListener
    ) {
        var url = url
        url = UrlHelper.normalize(url)
        // query, not url, is passed to mergeOption and requested, so header selection sees the
        // address with params already attached.
        val query: String = UrlHelper.appendParams(url, params)
        var headerMap = UrlHelper.mergeOption(option, query)?.headers
        if (headerMap == null || headerMap.isEmpty()) {
            headerMap = HashMap()
        }
        HttpClient.getRequest(query, headerMap,
            object : ResultHandler<String>(application!!.baseContext) {
                override fun onSuccess(result: String) {
                    listener.onSuccess(result)
                }

                override fun onFinish() {
                    listener.onError(HttpException())
                }

                override fun onStart() {
                }
            })
    }

    override fun upload(
        url: String,
        params: Map<String, String>?,
        file: File,
        listener: ResponseListener
    ) {
        var url = url
        url = UrlHelper.normalize(url)
        // Uploads use neither defaultOption nor mergeOption; only the normalized address, params
        // and file reach HttpClient.uploadFile.
        HttpClient.uploadFile(url, params, file,
            object : ResultHandler<String>(application!!.baseContext) {
                override fun onSuccess(result: String) {
                    listener.onSuccess(result)
                }

                override fun onFinish() {
                    listener.onError(HttpException())
                }

                override fun onStart() {
                }
            })
    }

    override fun post(
        url: String,
        params: Map<String, String>?,
        option: RequestOption?,
        listener: ResponseListener
    ) {
        var url = url
        url = UrlHelper.normalize(url)
        var headerMap = UrlHelper.mergeOption(option, url)?.headers
        if (headerMap == null || headerMap.isEmpty()) {
            headerMap = HashMap()
        }
        // The Map goes to HttpClient.getWithParams unchanged, together with the merged headers.
        HttpClient.getWithParams(
            url, params, headerMap,
            object : ResultHandler<String>(application!!.baseContext) {
                override fun onSuccess(result: String) {
                    listener.onSuccess(result)
                }

                override fun onFinish() {
                    listener.onError(HttpException())
                }

                override fun onStart() {
                }
            })
    }
}
