/*
 * Reports the result of the form request sent by HttpClient.getWithParams to a ResultHandler.
 * onStart comes first, then the body text goes to onSuccess; a missing body goes to onEmptyBody,
 * and read or transport errors go to handleError, each followed by onFinish.
 */
package com.tordatec.network.impl.retrofit

import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetWithParamsCallback(private val resultHandler: HttpClient.ResultHandler<String>) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        resultHandler.onStart()
        try {
            val body = response.body()
            // A null body also covers unsuccessful HTTP statuses, because Retrofit puts those in
            // errorBody instead.
            if (body == null) {
                resultHandler.onEmptyBody()
                resultHandler.onFinish()
                return
            }
            // The body is decoded to a String in one step; an IOException here is caught below.
            resultHandler.onSuccess(body.string())
        } catch (e: IOException) {
            e.printStackTrace()
            resultHandler.handleError(e)
            resultHandler.onFinish()
        }
    }

    /**
     * A failed connection or timeout skips onStart and goes straight to the error toast logic.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        resultHandler.handleError(t)
        resultHandler.onFinish()
    }
}
