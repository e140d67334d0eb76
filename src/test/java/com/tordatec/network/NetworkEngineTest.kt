/*
 * Tests NetworkClient's engine against a JDK HttpServer on a loopback port, created fresh for each
 * test. The server logs each request as a line of method, URI, Content-Type and X-Token, then the
 * body, and always replies with the same JSON under a status the test may change. setUp must start
 * the server and init the client with a default X-Token of t1 before any call. Results come
 * through a ResponseListener, and await pumps the main looper until one arrives.
 */
package com.tordatec.network

import android.net.ConnectivityManager
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/** The engine the app's screens call, against a loopback server that records what arrives. */
@RunWith(RobolectricTestRunner::class)
class NetworkEngineTest {
    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()
    private var status = 200

    /**
     * Holds one outcome; while both fields are null the call is still pending.
     */
    private class Result : ResponseListener {
        var body: String? = null
        var error: HttpException? = null
        override fun onSuccess(result: String) { body = result }
        override fun onError(e: HttpException) { error = e }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; base reads it back once bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            // getFirst gives null for a header that is absent, which shows up as the word null in
            // the logged line.
            seen += "${ex.requestMethod} ${ex.requestURI} ${ex.requestHeaders.getFirst("Content-Type")} " +
                    "${ex.requestHeaders.getFirst("X-Token")}\n$body"
            val out = "{\"code\":20000}".toByteArray()
            ex.sendResponseHeaders(status, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        NetworkClient.init(RuntimeEnvironment.getApplication(),
            RequestOption.Builder().headers(mutableMapOf("X-Token" to "t1")).build())
    }

    @After
    fun tearDown() = server.stop(0)

    private val base get() = "http://127.0.0.1:${server.address.port}"

    private fun await(result: Result): Result {
        val end = System.currentTimeMillis() + 10_000
        // Stops on a body, an error or ten seconds, returning the result either way, so a timeout
        // surfaces as failed assertions rather than a hang.
        while (result.body == null && result.error == null && System.currentTimeMillis() < end) {
            // Runs whatever the engine posted to the main looper, where the listener may be
            // called; the sleep gives its network work time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun getSendsSortedQueryAndDefaultHeaders() {
        val r = await(Result().also { NetworkClient.getEngine()!!.get("$base//v1//list?from=http://a.example/x", mapOf("b" to "2", "a" to "1"), it) })
        assertEquals("{\"code\":20000}", r.body)
        assertTrue(seen[0], seen[0].startsWith("GET /v1/list?from=http://a.example/x&a=1&b=2 null t1"))
    }

    @Test
    fun jsonStringGoesOutAsJsonPost() {
        // A String argument in place of a map turns the call into a JSON POST with that body as
        // is.
        val r = await(Result().also { NetworkClient.getEngine()!!.get("$base/sms", "{\"phone\":\"1\"}", it) })
        assertEquals("{\"code\":20000}", r.body)
        assertEquals("POST /sms application/json; charset=utf-8 t1\n{\"phone\":\"1\"}", seen[0])
    }

    @Test
    fun postSendsAForm() {
        val option = RequestOption.Builder().headers(mutableMapOf("X-Token" to "t2")).build()
        await(Result().also { NetworkClient.getEngine()!!.post("$base/form", mapOf("k" to "v w"), option, it) })
        // The per-call option's token t2 replaces the default, and the space is form-encoded as
        // %20.
        assertEquals("POST /form application/x-www-form-urlencoded t2\nk=v%20w", seen[0])
    }

    @Test
    fun uploadSendsTheFileAndTextPartsWithoutHeaders() {
        val file = File.createTempFile("pic", ".jpg").apply { writeText("JPEGDATA") }
        await(Result().also { NetworkClient.getEngine()!!.upload("$base/up", mapOf("type" to "1"), file, it) })
        assertTrue(seen[0], seen[0].startsWith("POST /up multipart/form-data; boundary="))
        assertTrue(seen[0], seen[0].contains("filename=\"${file.name}\""))
        assertTrue(seen[0], seen[0].contains("JPEGDATA") && seen[0].contains("name=\"type\""))
        // The header line ends in null, so upload sends no X-Token even though a default one is
        // set.
        assertTrue(seen[0], seen[0].lines()[0].endsWith(" null"))
    }

    @Test
    fun errorPaths() {
        status = 500
        val failed = await(Result().also { NetworkClient.getEngine()!!.get("$base/x", mapOf<String, String>(), it) })
        assertNull(failed.body)
        assertTrue(failed.error != null)

        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the engine fails before sending, so seen, cleared just before,
        // stays empty.
        shadowOf(cm).setActiveNetworkInfo(null)
        seen.clear()
        val offline = await(Result().also { NetworkClient.getEngine()!!.get("$base/x", "{}", it) })
        assertTrue(offline.error != null)
        assertTrue(seen.isEmpty())
    }
}
