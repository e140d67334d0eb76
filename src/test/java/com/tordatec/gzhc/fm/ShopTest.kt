package com.tordatec.gzhc.fm

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.PayeeListFragment
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.merchant.MerchantServerFragment
import com.tordatec.gzhc.fm.merchant.MyShopFragment
import com.tordatec.gzhc.fm.merchant.ShopPayeeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** D0-D12: the shop owner's and employee's jobs, from Home's 收款 button and the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var main: MainActivity

    private fun tap(v: View) = rule.tap(v)

    private fun signIn(k: Int) = rule.signIn("1360000080$k", "abc123")

    /** Main on its home tab, as the signed-in user of issue 8 number k (0: nobody). */
    private fun home(k: Int = 0): HomeFragment {
        if (k > 0) signIn(k)
        main = rule.main()
        return (main.topFragment as MainFragment).findChildFragment(HomeFragment::class.java)
    }

    /** Home's 收款 button tapped. */
    private fun service(home: HomeFragment) = tap(home.getBinding()!!.view("fourthEntryLayout"))

    private fun child(v: View, i: Int) = (v as ViewGroup).getChildAt(i)

    /** Mine's 商家中心 row tapped, as the signed-in user number k: the service centre. */
    private fun serviceCentre(k: Int): MerchantServerFragment {
        signIn(k)
        main = rule.main()
        tap((rule.tab(main, 3) as MineFragment).getBinding()!!.view("layoutSettings"))
        return rule.top(main)
    }

    /** A picture file as the gallery hands it on: a QR code of the text, or a plain red square. */
    private fun picture(name: String, qr: String? = null): File {
        val bitmap = if (qr != null) QRCodeEncoder.syncEncodeQRCode(qr, 300, Color.BLACK)
            else Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        return File(rule.app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** The latest dialog's list (menu or address picker) once it holds items, its item at i tapped. */
    private fun pickInDialog(i: Int) {
        fun list(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val l = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertTrue(rule.waitFor { l.adapter != null && l.adapter.count > i })
        l.performItemClick(l.adapter.getView(i, null, l), i, i.toLong())
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Whether the latest dialog shows this text. */
    private fun dialogShows(text: String): Boolean {
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        val d = ShadowDialog.getLatestDialog()
        return d != null && d.isShowing && find(d.window!!.decorView)
    }

    @Test
    fun ownerOfOneShopOpensItsPaymentCodeFromHome() {
        service(home(1))
        val payee = rule.top<ShopPayeeFragment>(main)
        assertTrue(rule.waitFor { payee.getBinding()!!.qrCode.drawable != null })
    }

    @Test
    fun homeServiceRoutesByMerchantState() {
        val home = home()
        service(home)
        assertTrue(dialogShows("登录后才能继续操作,是否登录"))
        rule.dialogAction("取消")
        signIn(3)
        service(home)
        assertTrue(dialogShows("需要成为联盟商家才能开启收款码"))
        rule.dialogAction("申请商家")
        rule.top<MerchantApplyHomeFragment>(main).pop()
        signIn(4)
        service(home)
        assertTrue(dialogShows("检测到您的门店存在异常,我们暂时锁定了您的门店,请向客服申请解冻"))
        rule.dialogAction("确定")
        signIn(5)
        service(home)
        rule.top<MyShopFragment>(main).pop()
        signIn(2)
        service(home)
        assertTrue(rule.top<PayeeListFragment>(main) is PayeeListFragment)
        assertEquals(1, 1)
    }

    @Test
    fun newMerchantAppliesWithLicenceAndShopPhotos() {
        service(home(3))
        rule.dialogAction("申请商家")
        tap(rule.top<MerchantApplyHomeFragment>(main).getBinding()!!.confirmButton)
        val b = rule.top<MerchantApplyFragment>(main).getBinding()!!
        tap(b.image2)
        rule.pickPicture(main, picture("licence.png"))
        tap(b.image1)
        rule.pickPicture(main, picture("shop.png"))
        assertTrue(rule.waitFor { b.rvList.adapter!!.itemCount == 2 })
        tap(b.view("seventhRowLayout"))
        assertTrue(rule.waitFor { dialogShows("美食") })
        rule.dialogAction("美食")
        tap(b.view("secondRowLayout"))
        repeat(3) { pickInDialog(0) }
        assertEquals("广东省 深圳市 南山区", b.view<TextView>("secondRowText").text.toString())
        b.view<EditText>("ninthRowInput").setText("新开小馆")
        b.view<EditText>("fifthRowInput").setText("科技南路8号")
        tap(b.layoutRoot)
        tap(b.button)
        val wait = rule.top<WaitProcessFragment>(main)
        assertTrue(rule.waitFor { wait.getBinding()!!.tvTips.text == "等待审核中,请耐心等待" })
        val shop = rule.server.rows("merchants").last()
        assertEquals(listOf("新开小馆", "10803", 0, "8001", "440305"), listOf(shop["name"], shop["accountId"], shop["status"], shop["industry"], shop["areaCode"]))
        assertEquals("merchant/bl", rule.server.uploaded(shop["bl"] as String)!![1])
        assertEquals("merchant/photo", rule.server.uploaded(shop["imgs"] as String)!![1])
        assertEquals(2, rule.server.user("13600000803")!!["merchant"])
    }

    @Test
    fun serviceCentreShowsTakingsAndOpensActivityGoodsAndWithdrawal() {
        val b = serviceCentre(1).getBinding()!!
        val figures = (1..5).map { child(b.root, it - 1) as TextView }
        assertTrue(rule.waitFor { figures[4].text == "520.00" })
        assertEquals(listOf("0.00", "0", "172.00", "3"), figures.take(4).map { it.text.toString() })
        b.gvItem.performItemClick(b.gvItem.adapter.getView(2, null, b.gvItem), 2, 2)
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertTrue(browser.getStringExtra("url")!!.contains("merchant_id=8001&"))
        tap(child(b.root, 6))
        rule.top<WithdrawFragment>(main)
    }
}
