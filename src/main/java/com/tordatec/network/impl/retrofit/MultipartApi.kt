/*
 * Declares a Retrofit multipart POST in which each map entry becomes one part named by its key,
 * sent to the address in url.
 */
package com.tordatec.network.impl.retrofit

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * Retrofit interface for multipart POST requests.
 */
interface MultipartApi {
    @POST
    @Multipart
    fun uploadMultipart(
        @Url url: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Call<ResponseBody>
}
