/*
 * Builds one shared Retrofit instance whose OkHttp client has 30-second timeouts and full body
 * logging, and sends GET, form, JSON and multipart requests through it. Each request method first
 * asks the caller's ResultHandler whether the device is offline; if it is, the method calls only
 * onFinish and returns. Otherwise it creates the matching Retrofit service, enqueues the call, and
 * passes the same handler to a callback class that reports the outcome back to it.
 */
package com.tordatec.network.impl.retrofit

import android.content.Context
import com.tordatec.network.R
import com.tordatec.network.impl.support.TrustedSocketFactory
import com.tordatec.network.impl.support.config.ApiConfig
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit

object HttpClient {

    /**
     * Base class for request listeners; the stored context is used only for connectivity checks
     * and toasts.
     */
    abstract class ResultHandler<T>(private val context: Context) {
        abstract fun onStart()

        abstract fun onSuccess(body: T)

        abstract fun onFinish()

        fun onEmptyBody() {
            ToastUtils.showToast(context, R.string.net_unknown_error, false)
        }

        /**
         * Evaluated on each read, so it reflects connectivity at the moment a request starts.
         */
        val isOffline: Boolean
            get() = !NetworkUtils.isConnected(context)

        /**
         * Timeouts and refused connections show the not-connected toast only when the device is
         * actually offline; any other Exception shows the generic error toast; a Throwable that is
         * not an Exception shows nothing.
         */
        fun handleError(t: Throwable) {
            if (t is SocketTimeoutException || t is ConnectException) {
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.showToast(context, R.string.net_not_connected, false)
                }
            } else if (t is Exception) {
                ToastUtils.showToast(context, R.string.net_unknown_error, false)
            }
        }
    }

    // Platform default trust manager, validates server certificates against the system CAs
    private val trustManager: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    private val sslSocketFactory: SSLSocketFactory = TrustedSocketFactory(trustManager)

    private var clientBuilder = OkHttpClient.Builder()
        .sslSocketFactory(sslSocketFactory, trustManager)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)

    /**
     * The base URL from ApiConfig is read once, when this object is first initialized.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl())
        .client(createHttpClient())
        .build()

    private fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManager)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // BODY level prints headers and full request and response bodies for every call, under the
        // tag TAG.
        val logging = HttpLoggingInterceptor("TAG").apply {
            setPrintLevel(HttpLoggingInterceptor.Level.BODY)
            setColorLevel(Level.INFO)
        }
        builder.addInterceptor(logging)

        return builder.build()
    }

    fun getRequest(url: String, headers: Map<String, String?>, resultHandler: ResultHandler<String>) {
        if (resultHandler.isOffline) {
            resultHandler.onFinish()
            return
        }
        // enqueue sends the request asynchronously; on Android, Retrofit delivers callbacks on the
        // main thread, where the toasts are shown.
        retrofit.create(GetApi::class.java)
            .getWithHeaders(url, headers)
            .enqueue(GetCallback(resultHandler))
    }

    fun getWithParams(url: String, params: Map<String, String?>?, headers: Map<String, String?>, resultHandler: ResultHandler<String>) {
        if (resultHandler.isOffline) {
            resultHandler.onFinish()
            return
        }
        retrofit.create(PostApi::class.java)
            .postForm(url, params, headers)
            .enqueue(GetWithParamsCallback(resultHandler))
    }

    fun postJson(url: String, json: String?, headers: Map<String, String?>, resultHandler: ResultHandler<String>) {
        if (resultHandler.isOffline) {
            resultHandler.onFinish()
            return
        }
        // json is passed unchanged to RequestBody.create and is sent as UTF-8 JSON text.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        retrofit.create(PostApi::class.java)
            .postBody(url, requestBody, headers)
            .enqueue(JsonPostCallback(resultHandler))
    }

    fun uploadFile(url: String, params: Map<String, String?>?, file: File, resultHandler: ResultHandler<String>) {
        if (resultHandler.isOffline) {
            resultHandler.onFinish()
            return
        }
        val uploadApi = retrofit.create(MultipartApi::class.java)

        // Map keys become part names, so a repeated key keeps only the body added last.
        val parts = HashMap<String, RequestBody>()
        // A text param that is also called file does not overwrite this part, because the file's
        // map key includes the filename suffix.
        addFilePart(parts, "file", file)

        if (params != null) {
            for ((key, value) in params) {
                addTextPart(parts, key, value)
            }
        }

        uploadApi.uploadMultipart(url, parts).enqueue(MultipartCallback(resultHandler))
    }

    // The file name is carried in the part name so the part map yields a filename header
    private fun addFilePart(map: MutableMap<String, RequestBody>, name: String, file: File) {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file)
        // For name file and a file named a.jpg, the key becomes file"; filename="a.jpg, which
        // gives the header name="file"; filename="a.jpg".
        map["$name\"; filename=\"${file.name}"] = requestBody
    }

    private fun addTextPart(map: MutableMap<String, RequestBody>, name: String, value: String?) {
        val requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), value)
        map[name] = requestBody
    }
}
