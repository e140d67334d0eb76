package com.tordatec.gzhc.fm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.stub.api.ApiServer
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.Duration

/** The backend stand-in on a free loopback port, the app pointed at it, and the waits a test needs. */
class AppRule : ExternalResource() {
    lateinit var server: ApiServer
    val app get() = RuntimeEnvironment.getApplication()

    override fun before() {
        // a fresh server each test, on one port for the whole run: the app fixes its URLs when it
        // first builds them
        server = ApiServer.start(port, Paths.get("stubs/api-server/seed.json"))
        port = server.port()
        System.setProperty("fm.api.baseUrl", server.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun after() = server.stop()

    /** Runs the main looper, in steps of simulated time, until the condition holds (10 s real time at most). */
    fun waitFor(step: Duration = Duration.ofMillis(100), condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
        return condition()
    }

    /** The activity the user sees after the given one started another. */
    fun next(from: Activity): ActivityController<Activity> {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Signs in on the server and keeps the session where the app keeps it after a login and its
     * profile sync: the account's row (with the server's token and key) and its id.
     */
    fun signIn(phone: String, password: String, accountId: String? = null): User {
        val conn = URL(server.baseUrl() + "/passport/signin").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("{\"phone\":\"$phone\",\"password\":\"$password\"}".toByteArray()) }
        conn.inputStream.close()
        val user = JSON.parseObject(JSON.toJSONString(server.user(phone)), User::class.java)
        if (accountId != null) user.id = accountId
        UserDaoUtils.getInstance(app).inserUser(user)
        SpUtils.put(app, "account_id", user.id)
        return user
    }

    companion object {
        private var port = 0
    }
}
