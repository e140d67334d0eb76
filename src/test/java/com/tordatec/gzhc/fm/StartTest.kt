/*
 * Checks the app's start through the shared AppRule, seeding the setting preferences and the user
 * database before any activity is created. launch builds the splash activity from the package's
 * own launcher intent, and the rule's next returns the activity the splash opened. The tests cover
 * the privacy dialog on first launch and its stored flag, the boot banner's skip countdown, and
 * later launches without the dialog. They also cover the four-tab bottom bar and a stored sign-in
 * that the server either refreshes or rejects.
 */
package com.tordatec.gzhc.fm

import android.content.Context
import android.view.KeyEvent
import android.view.View
import com.tordatec.gzhc.fm.common.SplashActivity
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.ExchangeFragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.main.OrderFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.gzhc.fm.widget.bottom.BottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Launch and privacy consent, the main shell and its tabs, and the session kept in step with the server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = AppRule()

    private fun launch(): SplashActivity {
        val intent = rule.app.packageManager.getLaunchIntentForPackage(rule.app.packageName)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstLaunchAsksConsentThenShowsTheBannerAndMain() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.onBackPressed()
        // Neither back on the dialog nor the back key on the splash dismisses consent: the key is
        // consumed and the dialog stays up.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(dialog.isShowing)
        assertFalse(splash.isFinishing)

        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
        // Confirming stores isFirst as false. The default of true means a missing key would fail
        // this check.
        assertFalse(rule.app.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isFirst", true))
        // the boot banner from the server makes the splash wait and offer a skip countdown
        val skip = splash.getBinding()!!.title
        // "跳过" means skip. waitFor returns whether its condition came true, so a countdown that
        // never appears fails here.
        assertTrue(rule.waitFor { skip.visibility == View.VISIBLE && skip.text.startsWith("跳过") })
        assertTrue(splash.getBinding()!!.icon.hasOnClickListeners())

        val main = rule.next(splash).get() as MainActivity
        assertTrue(splash.isFinishing)
        assertTrue(main.topFragment is MainFragment)
    }

    @Test
    fun laterLaunchesGoStraightOn() {
        // Seeded before the splash is built, so it reads false and shows no dialog.
        rule.app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).apply()
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(rule.next(splash).get() is MainActivity)
    }

    @Test
    fun mainShellSwitchesBetweenItsFourTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shell = main.topFragment as MainFragment
        rule.waitFor { shell.findChildFragment(HomeFragment::class.java)?.isSupportVisible == true }
        val tabs = listOf(HomeFragment::class.java, ExchangeFragment::class.java, OrderFragment::class.java, MineFragment::class.java)
        val bar = shell.view!!.findViewById<BottomBar>(R.id.bottomBar)!!
        // Visits every tab once, out of order, ending on home. The bar's child index matches the
        // position in tabs, and after each click all four are checked, so exactly the clicked one
        // is visible.
        for (shown in listOf(3, 1, 2, 0)) {
            bar.getChildAt(shown).performClick()
            rule.waitFor { shell.findChildFragment(tabs[shown])!!.isSupportVisible }
            tabs.forEachIndexed { i, tab -> assertEquals(tab.simpleName, i == shown, shell.findChildFragment(tab)!!.isSupportVisible) }
        }
    }

    @Test
    fun signedInProfileIsFetchedAndStoredOnStart() {
        val dao = UserDaoUtils.getInstance(rule.app)
        val stale = rule.signIn("13800000001", "abc123")
        // The local copy is made stale on purpose, so the wait below passes only once the server's
        // profile has been written over it (nickname 小蝶, cash 128.50).
        stale.nickname = "旧"
        stale.cash = "0.00"
        dao.updateUser(stale)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(rule.waitFor { dao.queryUserByQueryBuilder("10001")?.nickname == "小蝶" })
        assertEquals("128.50", dao.queryUserByQueryBuilder("10001").cash)
    }

    @Test
    fun aSessionTheServerRefusesIsSignedOut() {
        // a token of account 10001 kept for account 10002: the server answers 4444
        rule.signIn("13800000001", "abc123", accountId = "10002")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(rule.waitFor { UserDaoUtils.getInstance(rule.app).queryAllUser().isEmpty() })
        // The default is empty too, so this holds whether the key was removed or set empty.
        assertEquals("", SpUtils[rule.app, "account_id", ""])
        // shown, though calls no area serves yet may toast their own failure after it
        assertTrue(ShadowToast.showedToast("登录已失效,请重新登录"))
    }
}
