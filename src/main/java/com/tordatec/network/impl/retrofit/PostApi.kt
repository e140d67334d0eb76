/*
 * Declares two Retrofit POSTs to a per-call address with per-call headers: one sends a field map
 * form-encoded, the other sends a ready-built RequestBody as is.
 */
package com.tordatec.network.impl.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface PostApi {
    /**
     * Send form-urlencoded parameters using @FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards String?>?,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards String?>
    ): Call<ResponseBody>

    /**
     * Send a raw request body using @Body.
     */
    @POST
    fun postBody(
        @Url url: String,
        @Body body: RequestBody?,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards String?>
    ): Call<ResponseBody>
}
