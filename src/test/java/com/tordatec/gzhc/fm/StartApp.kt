/*
 * Runs the app from its launcher entry to a drawn home tab, driving each screen in the order the
 * app shows them. The package's launch intent starts the splash activity, and its privacy dialog
 * is confirmed. The rule's next call then yields the activity the splash opened, whose top
 * fragment is the main shell. After the location-failure toast, tapping the location label opens
 * city selection, and picking the first hot city returns to the shell. Once the home grid and
 * banner are filled, the decor view is drawn into a PNG.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.common.SplashActivity
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainFragment
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app launched through the manifest's launcher against the backend
 * stand-in, past the privacy dialog to the home tab, its city chosen by hand (AMap's fix fails here),
 * and a screenshot of it in target/start.png once its categories and banners have loaded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = AppRule()

    @Test
    fun start() {
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val intent = rule.app.packageManager.getLaunchIntentForPackage(rule.app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The cast holds because the splash's successor is a fragmentation SupportActivity, so
        // topFragment gives the fragment on top of its stack.
        val main = rule.next(splash).get() as SupportActivity
        val shell = main.topFragment as MainFragment
        rule.waitFor { shell.findChildFragment(HomeFragment::class.java)?.isSupportVisible == true }
        val home = shell.findChildFragment(HomeFragment::class.java).binding!!
        // The text must match exactly. It is the toast telling the user to pick a city by hand,
        // and the steps below depend on it.
        rule.waitFor(Duration.ofSeconds(2)) { ShadowToast.getTextOfLatestToast() == "获取当前位置信息失败,请手动选择城市" }
        // The tap goes to the label's parent, and the next wait passes only once that opens
        // CitySelectFragment.
        rule.tap(home.locationText.parent as View)
        rule.waitFor { (main.topFragment as? CitySelectFragment)?.binding?.hotGridView?.adapter?.isEmpty == false }
        val hot = (main.topFragment as CitySelectFragment).binding!!.hotGridView
        // Picks the first hot city: child view 0 at position 0, id 0.
        hot.performItemClick(hot.getChildAt(0), 0, 0)
        // All three must hold together: back on the shell, category grid populated and banner
        // shown, so the screenshot is not taken of half-loaded content.
        rule.waitFor { main.topFragment is MainFragment && home.gridView.childCount > 0 && home.bannerLayout.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the banner's pages laid out
        val root = main.window.decorView
        // Real pixels come out only because the class runs in NATIVE graphics mode, and the bitmap
        // takes the decor view's laid-out size.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // The quality argument is ignored for PNG, which is lossless. The path is relative to the
        // working directory, so a missing target folder makes the stream fail.
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home tab shown in ${home.locationText.text}; screenshot in target/start.png")
    }
}
