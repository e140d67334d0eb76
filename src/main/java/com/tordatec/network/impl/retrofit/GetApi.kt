/*
 * Declares one Retrofit GET that takes its address from the url argument, with headers supplied
 * per call through a map.
 */
package com.tordatec.network.impl.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * Retrofit interface for GET requests.
 */
interface GetApi {
    @GET
    fun getWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards String?>
    ): Call<ResponseBody>
}
