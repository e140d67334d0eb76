package com.tordatec.gzhc.fm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.tordatec.gzhc.fm.common.SplashActivity
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainFragment
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): the app launched through the manifest's launcher against the backend
 * stand-in, past the privacy dialog to the home tab, and a screenshot of it in target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = AppRule()

    @Test
    fun start() {
        val intent = rule.app.packageManager.getLaunchIntentForPackage(rule.app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        val main = rule.next(splash).get() as SupportActivity
        val shell = main.topFragment as MainFragment
        rule.waitFor { shell.findChildFragment(HomeFragment::class.java)?.isSupportVisible == true }
        val root = main.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home tab shown; screenshot in target/start.png")
    }
}
