/*
 * Exercises the fans club flow end to end in Robolectric. Each test signs in as a seeded phone
 * through fans(), which opens the Mine tab's menu row by its label, so the screen that appears
 * depends on that user's fans state on the test server. Tests then drive the fragments through
 * their bindings, use rule.waitFor for asynchronous loads, and check both the UI and the server's
 * rows. The helpers tree, texts and rows flatten view hierarchies into lists of strings so that
 * list rows and dialogs can be matched by content, and decode reads QR bitmaps back with ZXing.
 * fans() or centre() must run first in every test because they set main.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.content.ClipboardManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.flowlayout.BGAFlowLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.pingplusplus.android.Pingpp
import com.qmuiteam.qmui.widget.QMUITopBar
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.fans.FansCenterFragment
import com.tordatec.gzhc.fm.fans.FansCodeFragment
import com.tordatec.gzhc.fm.fans.FansDetailsFragment
import com.tordatec.gzhc.fm.fans.FansExitFragment
import com.tordatec.gzhc.fm.fans.FansExitingFragment
import com.tordatec.gzhc.fm.fans.FansMerchantFragment
import com.tordatec.gzhc.fm.fans.FansOrderFragment
import com.tordatec.gzhc.fm.fans.FansShareDialogUI
import com.tordatec.gzhc.fm.fans.JoinFansFragment
import com.tordatec.gzhc.fm.fans.LogisticsActivityDialogUI
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.query.AppStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

/** The fans club, entered from the Mine tab's menu by the user's fans state. */
@RunWith(RobolectricTestRunner::class)
class FansTest {
    /**
     * JUnit builds a new class instance for each test method, so each test gets its own rule,
     * which supplies the app, the server and the UI helpers.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * Set only by fans(); starts() and the tests read it, so reading it before fans() throws an
     * uninitialized-property error.
     */
    private lateinit var main: MainActivity

    /** Signed in as this seeded user (password abc123), the Mine menu's "蝶粉俱乐部" tapped. */
    private fun fans(phone: String) {
        // Every seeded user here signs in with this same password.
        rule.signIn(phone, "abc123")
        main = rule.main()
        // Tab index 3 is the Mine tab, and lv_menu is its menu list.
        val list = rule.tab(main, 3).view!!.findViewById<ListView>(R.id.lv_menu)!!
        // The row is found by its label rather than by a fixed position; first() throws if no row
        // carries that text.
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it) == "蝶粉俱乐部" }
        Thread.sleep(510)
        // Clears earlier toasts so that later rule.toast checks, such as the one in
        // membersWhoQuitAreToldSo, only see toasts caused by the club tap.
        ShadowToast.reset()
        // Passes the row's view, its position and its id, as the ListView's item listener receives
        // them; getChildAt(at) needs the row to be laid out on screen.
        list.performItemClick(list.getChildAt(at), at, list.adapter.getItemId(at))
        // Runs the work the click posted to the main looper before fans() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The member's centre (user 11202), loaded. */
    private fun centre(): FansCenterFragment {
        fans("13600001202")
        val centre = rule.top<FansCenterFragment>(main)
        // The serial DF11202 belongs to user 11202, so once it shows, the centre's load has
        // finished and the other fields can be read.
        assertTrue(rule.waitFor { centre.binding!!.view<TextView>("tvSn").text.toString() == "DF11202" })
        return centre
    }

    /**
     * Reads the QMUITopBar's title view by its id name through the binding view helper.
     */
    private fun title(bar: QMUITopBar) = bar.view<TextView>("title").text.toString()

    private fun text(v: View): String = (v as TextView).text.toString()

    /** A view and every view below it. */
    private fun tree(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tree(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Includes every TextView subclass, such as buttons and edit texts, in tree order.
     */
    private fun texts(v: View) = tree(v).filterIsInstance<TextView>().map { it.text.toString() }

    /** The texts a list shows, row by row. */
    private fun orders(buyer: String) = rule.server.rows("orders").filter { it["pay_account_id"] == buyer }

    /**
     * One list of texts for each RecyclerView child that is attached; rows scrolled out of view
     * are not counted.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    /**
     * True only when the newest dialog is showing and one of its texts equals the given text;
     * older dialogs are ignored.
     */
    private fun dialogShows(text: String) = rule.waitFor {
        ShadowDialog.getLatestDialog()?.let { it.isShowing && text in texts(it.window!!.decorView) } == true
    }

    /** The latest dialog's action with this text (its last view showing it: the title may show it too). */
    private fun lastDialogAction(text: String) {
        // Takes the last match in tree order, so an action button wins over a title that shows the
        // same word. The click is performed directly and then the looper is idled.
        tree(ShadowDialog.getLatestDialog().window!!.decorView).last { it is TextView && it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity this tap starts (past those started before it, such as the home tab's permission request). */
    private fun starts(v: View): android.app.Activity {
        // Drains the queue of started activities so that the one returned comes from this tap.
        while (shadowOf(main).nextStartedActivity != null) continue
        rule.tap(v)
        return rule.next(main).get()
    }

    /** The club's own confirm dialog (dialog_exit_club) confirmed. */
    private fun confirmClubDialog() {
        assertTrue(rule.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // tv_confirm is the confirm button in the club's own dialog layout.
        rule.tap(ShadowDialog.getLatestDialog().findViewById<QMUIRoundButton>(R.id.tv_confirm)!!)
    }

    private fun decode(image: ImageView): String {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies the ARGB pixels row by row, with the bitmap width as the stride, as
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // If no code is found, ZXing throws NotFoundException, which fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /**
     * Returns the text of the first clip item; it throws if the clipboard is empty.
     */
    private fun clipboard() = rule.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun joinByBuyingTheGiftPack() {
        // User 11201 is not a member, so the club opens the join screen.
        fans("13600001201")
        val join = rule.top<JoinFansFragment>(main)
        assertEquals("蝶粉礼包", title(join.binding!!.titleBar))
        rule.tap(join.binding!!.btnPay)
        val b = rule.top<FansOrderFragment>(main).binding!!
        // Waits for the delivery address to load. The view ids are read as they are: tvOrderNo
        // holds the name, tvPrice the phone, tvName the house number and statusView the region.
        assertTrue(rule.waitFor { text(b.view("tvOrderNo")) == "陈一" })
        assertEquals(listOf("13600001201", "88号", "海南省 三亚市 吉阳区"), listOf(text(b.view("tvPrice")), text(b.view("tvName")), text(b.statusView)))
        // fetchLayout moves payment off the channel that needs the WeChat client, as
        // unpaidGiftPackLeavesTheUserOutTheClub shows through its toasts.
        rule.tap(b.fetchLayout)
        // Sets the result the Ping++ payment reports to success before commit is tapped.
        Pingpp.setResultForTests("success")
        rule.tap(b.btnCommit)
        // The gift pack costs 398, matching the order total "398.00" checked below.
        assertTrue(dialogShows("您已成功支付 398元"))
        rule.dialogAction("确定")
        rule.top<MainFragment>(main)
        // single() also checks that exactly one order was created.
        val order = orders("11201").single()
        // delivery joins the region, house number, name and phone in that order; type and status
        // are compared as the server stores them.
        assertEquals(listOf(4, 3, "398.00", "海南省 三亚市 吉阳区 88号 陈一 13600001201"),
            listOf(order["type"], order["status"], order["total"], order["delivery"]))
        assertEquals(2, rule.server.user("13600001201")!!["fans"])
        // the member's inviter (the referrer) now counts one more
        assertEquals("11202", rule.server.rows("fans").single { it["account_id"] == "11201" }["inviter"])
        // The local user record catches up with the server's fans value after the payment.
        assertTrue(rule.waitFor { UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("11201").fans == 2 })
    }

    @Test
    fun giftPackNeedsAnAddressToBeOrdered() {
        // User 11207 has no delivery address, so opening the order screen asks for one.
        fans("13600001207")
        rule.tap(rule.top<JoinFansFragment>(main).binding!!.btnPay)
        val b = rule.top<FansOrderFragment>(main).binding!!
        assertTrue(dialogShows("系统检测到您还未添加收货地址,是否添加"))
        rule.dialogAction("取消")
        rule.tap(b.fetchLayout)
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("请选择收货地址"))
        // Checks that an offline commit is refused with a toast, and that no order reaches the
        // server.
        rule.offline(true)
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("网络连接已断开"))
        rule.offline(false)
        assertTrue(orders("11207").isEmpty())
    }

    @Test
    fun unpaidGiftPackLeavesTheUserOutTheClub() {
        fans("13600001201")
        rule.tap(rule.top<JoinFansFragment>(main).binding!!.btnPay)
        val b = rule.top<FansOrderFragment>(main).binding!!
        // A non-empty region means the address has loaded, so the commit checks below run on a
        // loaded order.
        assertTrue(rule.waitFor { text(b.statusView).isNotEmpty() })
        // The first llPayment tap turns off agreement with the service terms, and the second turns
        // it back on.
        rule.tap(b.view("llPayment"))
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("请阅读并同意蝶粉俱乐部服务协议"))
        rule.tap(b.view("llPayment"))
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("请先安装微信客户端"))
        rule.tap(b.fetchLayout)
        // Without a Ping++ result set, the order is created but stays unpaid: status 0, and the
        // user's fans value stays 0.
        rule.tap(b.btnCommit)
        rule.top<MainFragment>(main)
        assertTrue(rule.waitFor { orders("11201").isNotEmpty() })
        assertEquals(0, orders("11201").single()["status"])
        assertEquals(0, rule.server.user("13600001201")!!["fans"])
    }

    @Test
    fun fansCentreShowsTheMembersNumbersAndActivities() {
        val b = centre().binding!!
        assertEquals("蝶粉中心", title(b.topBar))
        assertEquals(listOf("蝶舞茶社", "0.00", "0.00", "48.80", "2"),
            listOf("tvMerchant", "tvToday", "tvYesterday", "tvTotal", "tvNum").map { text(b.view(it)) })
        assertEquals(View.VISIBLE, b.llActivity.visibility)
        // Only the first text of each activity row, its title, is compared.
        assertEquals(listOf("签约商家满100减20", "蝶粉专享品鉴会"), rows(b.recyclerView).map { it[0] })
    }

    @Test
    fun fansCodesAreShownCopiedAndShared() {
        rule.tap(centre().binding!!.view("llCode"))
        val code = rule.top<FansCodeFragment>(main)
        val b = code.binding!!
        assertEquals("蝶粉码", title(b.titleBar))
        val page = { i: Int -> b.vpContent.getChildAt(i) }
        // Both ViewPager pages must exist and the first QR must be drawn before it is decoded.
        assertTrue(rule.waitFor { b.vpContent.childCount == 2 && (page(0).findViewById<ImageView>(R.id.qr_code)!!.drawable != null) })
        assertEquals("F11202", text(page(0).findViewById(R.id.tv_invite_code)!!))
        // The fans-code QR encodes the invite link carrying the code F11202.
        assertEquals("https://m.app.example/h5/fans/invite?code=F11202", decode(page(0).findViewById(R.id.qr_code)!!))
        rule.tap(page(0).findViewById(R.id.tv_copy_invite_code)!!)
        assertTrue(rule.toast("已复制到粘贴板"))
        assertEquals("F11202", clipboard())
        // The right tab switches the pager to the merchant-code page, whose QR carries M11202.4
        // rather than a link.
        rule.tap(b.rbRight)
        assertEquals(1, b.vpContent.currentItem)
        assertTrue(rule.waitFor { page(1).findViewById<ImageView>(R.id.qr_code)!!.drawable != null })
        assertEquals("M11202", text(page(1).findViewById(R.id.tv_invite_code)!!))
        assertEquals("M11202.4", decode(page(1).findViewById(R.id.qr_code)!!))
        // Goes back to the left page so the share screen opened next shows the fans code.
        rule.tap(b.rbLeft)
        // The top bar's right button starts FansShareDialogUI as an activity, not a fragment.
        val share = starts(b.titleBar.findViewById(R.id.right_btn)!!) as FansShareDialogUI
        val s = share.binding!!
        assertEquals("林小蝶", text(s.tvName))
        assertEquals("https://m.app.example/h5/fans/invite?code=F11202", decode(s.ivQrcode))
        rule.tap(s.llShareSession)
        // Sharing to a chat session writes a poster file whose name starts with posterCard under
        // the app's poster directory.
        assertTrue(rule.waitFor { File(AppStorage.getRootDir() + "/poster").listFiles()?.any { it.name.startsWith("posterCard") } == true })
    }

    @Test
    fun billDetailsListTheClubsEarningsOnly() {
        rule.tap(centre().binding!!.view("llDetails"))
        val b = rule.top<FansDetailsFragment>(main).binding!!
        assertEquals("明细", title(b.topBar))
        // Waits until both earnings rows are attached before amounts are read.
        assertTrue(rule.waitFor { rows(b.recyclerView).count { it.contains("蝶粉收益") } == 2 })
        // From each earnings row, takes the text that starts with "+", which is the amount.
        assertEquals(listOf("+36.80", "+12.00"), rows(b.recyclerView).filter { it.contains("蝶粉收益") }.map { it.first { t -> t.startsWith("+") } })
        // Withdrawal entries must not appear among the club's details.
        assertTrue(rows(b.recyclerView).none { it.contains("提现") })
    }

    @Test
    fun signedMerchantsAreListedWithTheirTags() {
        val centre = centre()
        // granted once the home tab's own request (made without the permission) is out of the way:
        // one location client serves one request at a time
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        rule.tap(centre.binding!!.view("llMerchant"))
        val b = rule.top<FansMerchantFragment>(main).binding!!
        assertEquals("签约商家", title(b.topBar))
        // Waits for all three signed merchants to show, whatever order they arrive in.
        assertTrue(rule.waitFor { rows(b.recyclerView).count { it.contains("蝶舞茶社") || it.contains("椰林火锅") || it.contains("海风烘焙") } == 3 })
        val first = b.recyclerView.getChildAt(0)
        // The first row is expected to be the tea house, with its 36.80 figure.
        assertTrue(rows(b.recyclerView)[0].containsAll(listOf("蝶舞茶社", "36.80")))
        val tags = first.findViewById<BGAFlowLayout>(R.id.comment_list)!!
        // The tags are the children of the row's BGAFlowLayout, in order.
        assertEquals(listOf("茶饮", "包间", "免费停车"), (0 until tags.childCount).map { text(tags.getChildAt(it)) })
    }

    @Test
    fun giftLogisticsShowTheShipmentsTrack() {
        // llLogistics starts LogisticsActivityDialogUI as an activity.
        val logistics = starts(centre().binding!!.view("llLogistics")) as LogisticsActivityDialogUI
        val b = logistics.binding!!
        assertTrue(rule.waitFor { text(b.tvCode) == "SF1200100001" })
        assertEquals(listOf("顺丰速运", "运输中"), listOf(text(b.tvCompany), text(b.tvType)))
        // Two track entries are expected, and the first one is checked below.
        assertTrue(rule.waitFor { b.rvList.childCount == 2 })
        assertTrue(rows(b.rvList)[0].contains("快件已从深圳转运中心发出"))
        // The copy icon puts the tracking number on the clipboard.
        rule.tap(b.ivCopy)
        assertTrue(rule.toast("已复制到粘贴板"))
        assertEquals("SF1200100001", clipboard())
    }

    @Test
    fun quitByReturningTheGift() {
        // Member 11202 quits through two confirmations: the top bar's exit button, then the exit
        // screen's button.
        val centre = centre()
        rule.tap(centre.binding!!.topBar.findViewById(R.id.btn_exit)!!)
        confirmClubDialog()
        val exit = rule.top<FansExitFragment>(main)
        assertEquals("退出蝶粉俱乐部", title(exit.binding!!.topBar))
        rule.tap(exit.binding!!.button)
        confirmClubDialog()
        val b = rule.top<FansExitingFragment>(main).binding!!
        assertTrue(rule.waitFor { text(b.tvTitle) == "请将礼包寄回以下地址" })
        assertEquals(listOf("海南省三亚市吉阳区迎宾路1号蝶粉俱乐部", "收件人:蝶粉客服 0898-00000000", "提交"),
            listOf(text(b.tvAddress), text(b.tvInfo), text(b.btnCommit)))
        // The server's fans value moves from 3 here to 4 once the return shipment is submitted;
        // the direct quit in the next test stores 5.
        assertEquals(3, rule.server.user("13600001202")!!["fans"])
        b.etLogisticsCode.setText("YT1200200001")
        rule.tap(b.btnCommit)
        // The confirm word also appears in this dialog's title, so the last matching view is
        // tapped.
        lastDialogAction("确认")
        assertTrue(rule.waitFor { text(b.tvTitle) == "礼包已寄回,等待平台签收" })
        // After submitting, the commit button becomes a refresh button, the tracking input is gone
        // and the direct-exit button is hidden.
        assertEquals(listOf("刷新状态", View.GONE, View.INVISIBLE), listOf(text(b.btnCommit), b.llLogistics.visibility, b.btnExit.visibility))
        assertEquals(4, rule.server.user("13600001202")!!["fans"])
        assertEquals("YT1200200001", rule.server.rows("fans").single { it["account_id"] == "11202" }["return_ship"])
        // the refresh reads the account again: still waiting for the platform to sign for the gift
        rule.tap(b.btnCommit)
        // The refresh copies the server's fans value 4 into the local record, and the title stays
        // the same.
        assertTrue(rule.waitFor { UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("11202").fans == 4 })
        assertEquals("礼包已寄回,等待平台签收", text(b.tvTitle))
    }

    @Test
    fun quittingDirectlyAndARefusedRefresh() {
        // User 11203 is already leaving, so the club opens straight on the exiting screen.
        fans("13600001203")
        val b = rule.top<FansExitingFragment>(main).binding!!
        assertTrue(rule.waitFor { text(b.tvTitle) == "请将礼包寄回以下地址" })
        // Submitting with an empty tracking number is refused before any request.
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("请输入物流号"))
        rule.tap(b.btnExit)
        assertTrue(dialogShows("直接退出将自愿放弃退回礼包金额"))
        // The direct-quit warning uses the club's own dialog, so confirmClubDialog taps its
        // tv_confirm.
        confirmClubDialog()
        assertTrue(rule.waitFor { text(b.tvTitle) == "已申请直接退出,等待平台审核" })
        assertEquals(5, rule.server.user("13600001203")!!["fans"])
        // A direct quit stores no return tracking number.
        assertEquals("", rule.server.rows("fans").single { it["account_id"] == "11203" }["return_ship"])
        // the kept session's token has expired: the refresh is refused with 4444 and the app signs out
        val key = Keys.hmacShaKeyFor(rule.server.user("13600001203")!!["random_str"].toString().toByteArray())
        val expired = Jwts.builder().claim("user_id", "11203").setExpiration(Date(System.currentTimeMillis() - 60_000))
            .signWith(key, SignatureAlgorithm.HS256).compact()
        // Replaces the app's shared Authorization header so that the next request carries the
        // expired token.
        FmApp.instance.getNetworkConfig().headers!!["Authorization"] = "bearer $expired"
        rule.tap(b.btnCommit)
        assertTrue(rule.toast("登录已过期,请重新登录"))
        // After the expired session, the login screen is on top.
        rule.top<LoginFragment>(main)
    }

    @Test
    fun membersWhoQuitAreToldSo() {
        // User 11206 has already quit, so a toast is shown and the app stays on the main screen.
        fans("13600001206")
        assertTrue(rule.toast("您已退出蝶粉俱乐部"))
        assertTrue(main.topFragment is MainFragment)
    }
}
