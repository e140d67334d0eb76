package com.tordatec.gzhc.fm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.pingplusplus.android.Pingpp
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.ExchangeFragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.main.OrderFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.gzhc.fm.widget.SwitchButton
import com.tordatec.gzhc.fm.widget.bottom.BottomBar
import com.tordatec.stub.api.ApiServer
import com.wildma.pictureselector.PictureSelectActivity
import com.wildma.pictureselector.PictureSelector
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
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

    override fun after() {
        // the screens of this test let go of what outlives it (EventBus subscriptions, timers)
        started.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
        // a new event bus for the next test, as in a new process: screens a test left open stop hearing its events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Pingpp.setResultForTests(null) // billing answers unpaid again unless the next test says otherwise
    }
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** Runs the main looper, in steps of simulated time, until the condition holds (10 s real time at most). */
    fun waitFor(step: Duration = Duration.ofMillis(100), condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
        return condition()
    }

    /** MainActivity started as the splash starts it, on its home tab. */
    fun main(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()
        val shell = main.topFragment as MainFragment
        waitFor { shell.findChildFragment(HomeFragment::class.java)?.isSupportVisible == true }
        return main
    }

    /** This main activity made again as a rotation makes it, and the new one. */
    fun recreate(main: MainActivity): MainActivity = started.first { it.get() === main }.recreate().get()

    /** The bottom bar's tab at this place (0 home, 1 exchange, 2 orders, 3 mine) tapped, and its fragment once shown. */
    fun tab(main: MainActivity, i: Int): SupportFragment {
        val shell = main.topFragment as MainFragment
        shell.view!!.findViewById<BottomBar>(R.id.bottomBar)!!.getChildAt(i).performClick()
        val tab = shell.findChildFragment(TABS[i]) as SupportFragment
        waitFor { tab.isSupportVisible }
        return tab
    }

    /** The screen on top of the main stack once it is a T. */
    inline fun <reified T> top(main: MainActivity): T {
        assertTrue("${T::class.java.simpleName} on top", waitFor { main.topFragment is T })
        return main.topFragment as T
    }

    /**
     * A tap as a user taps: the view brought into view (its scrolling parents scrolled to it), on the
     * screen and showing a word or a picture; past ClickGuard's 500 ms window, after which only new
     * toasts count.
     */
    fun tap(v: View) {
        Thread.sleep(510)
        ShadowToast.reset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a frame: layouts current
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$v on the screen", onScreen(v))
        assertTrue("$v shows a word or a picture", shows(v))
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shows(v: View): Boolean = v.isShown && when (v) {
        is SwitchButton -> true // draws its own track and thumb
        is TextView -> v.text.isNotEmpty() || !v.hint.isNullOrEmpty()
        is ImageView -> v.drawable != null
        is ViewGroup -> (0 until v.childCount).any { shows(v.getChildAt(it)) }
        else -> false
    }

    /** Whether this toast shows (the latest one), waiting for it. */
    fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** Whether the view is on the screen as a user sees it: shown, with a size, and not laid out past the window or clipped away. */
    fun onScreen(v: View?) = v != null && v.isShown && v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(Rect())

    /** The device offline (no active network), or back online. */
    fun offline(off: Boolean = true) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        if (off) online = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(if (off) null else online)
    }
    private var online: NetworkInfo? = null

    /** The latest dialog's action (any view showing this text) tapped. */
    fun dialogAction(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The picture picker that a screen of this activity started answered with this image, as the gallery would. */
    fun pickPicture(from: Activity, image: File) {
        val started = shadowOf(from).nextStartedActivityForResult!!
        assertEquals(PictureSelectActivity::class.java.name, started.intent.component!!.className)
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(PictureSelector.PICTURE_PATH, image.path))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity the user sees after the given one started another. */
    fun next(from: Activity): ActivityController<Activity> {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** WeChat answering a request of this activity, through the SDK's own message channel: the activity it reaches. */
    fun wechatAnswers(from: Activity, resp: BaseResp): Activity {
        val args = MMessageActV2.Args().also {
            it.targetPkgName = app.packageName
            it.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            it.bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        }
        while (shadowOf(from).nextStartedActivity != null) continue
        MMessageActV2.send(from, args)
        return next(from).get()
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
        UserDaoUtils.getInstance(app).insertUser(user)
        SpUtils.put(app, "account_id", user.id)
        return user
    }

    companion object {
        private var port = 0
        private val TABS = listOf(HomeFragment::class.java, ExchangeFragment::class.java, OrderFragment::class.java, MineFragment::class.java)
    }
}

/** A view a binding or screen holds privately (the layout's own names are not kept). */
fun <T : View> Any.view(name: String): T {
    val f = javaClass.getDeclaredField(name)
    f.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return f.get(this) as T
}
