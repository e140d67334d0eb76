/*
 * Drives Mine's county agent and partner flows against the test server, with each test signing in
 * a seeded user through mine(), which starts MainActivity and opens Mine. The tile layoutHistory
 * leads to the agency screens and layoutCoupons to the partner ones, and each lands on a screen
 * chosen by the user's state, checked with rule.top. Helpers read what a user would see: pick
 * drives the address picker dialog, rowText binds list rows without laying them out, and
 * dialogText and figures collect shown texts. Server rows and users confirm what the app sent.
 * switchTo, tile and poster rely on the main and mine fields that mine() sets.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.pingplusplus.android.Pingpp
import com.tordatec.gzhc.fm.agent.AgentFragment
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.binding.AbstractAgentRegisterBinding
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.ShareDialogUI
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.pusher.PusherDetailCollectionFragment
import com.tordatec.gzhc.fm.pusher.PusherDetailFragment
import com.tordatec.gzhc.fm.pusher.PusherDetailIncomeFragment
import com.tordatec.gzhc.fm.pusher.PusherOrderFragment
import com.tordatec.gzhc.fm.pusher.PusherTeamFragment
import com.tordatec.gzhc.fm.pusher.PusherTeamItemFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.widget.picker.AddressSelector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The county agent and the partner; PusherCenterFragment has no way in. */
@RunWith(RobolectricTestRunner::class)
class AgentTest {
    @get:Rule
    val rule = AppRule()
    /**
     * Assigned on each call of mine(); a later call, as buyMembership makes, moves them to a new
     * activity.
     */
    private lateinit var main: MainActivity
    private lateinit var mine: MineFragment

    /** The Mine tab of a signed-in user (password abc123 but for those seeded with another). */
    private fun mine(phone: String, password: String = "abc123"): MineFragment {
        // The session is written before the activity is built, so Mine first shows this user.
        rule.signIn(phone, password)
        main = rule.main()
        mine = rule.tab(main, 3) as MineFragment
        return mine
    }

    /** Another user signed in, back on Mine. */
    private fun switchTo(phone: String) {
        rule.signIn(phone, "abc123")
        // Pops the screens above the main shell but keeps the shell, so the same Mine tab answers
        // the next tile tap.
        main.popTo(MainFragment::class.java, false)
        rule.waitFor { main.topFragment is MainFragment }
    }

    /**
     * The tile is read from Mine's binding by its field name through reflection, and rule.tap
     * asserts it is on screen and shows something before clicking.
     */
    private fun tile(name: String) = rule.tap(mine.getBinding()!!.view(name))
    private fun agentTile() = tile("layoutHistory")
    private fun partnerTile() = tile("layoutCoupons")

    /** The names the open picker lists once loaded, after which the one named is picked. */
    private fun pick(name: String): List<String> {
        // The AddressSelector inside the latest dialog, and its private ListView, which lists one
        // level at a time.
        val list = (ShadowDialog.getLatestDialog().window!!.decorView.findViewById<AddressSelector>(R.id.apvAddress))!!.view<ListView>("list")
        // Empty while the list has no adapter, so the wait below keeps polling until the level
        // loads.
        fun names() = list.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } } ?: emptyList()
        assertTrue("$name listed", rule.waitFor { name in names() })
        // Read before the click, which replaces the list with the next level, so the return value
        // shows what this level offered.
        val shown = names()
        list.performItemClick(null, shown.indexOf(name), 0)
        return shown
    }

    /**
     * Returns null when no toast appears within the wait; the reset keeps the same toast from
     * being read twice.
     */
    private fun latestToast(): String? {
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    /**
     * The binding is null until the view exists, and the wait rides over that.
     */
    private fun tips(wait: WaitProcessFragment, text: String) = rule.waitFor { wait.getBinding()?.tvTips?.text == text }

    private fun user(phone: String) = rule.server.user(phone)!!

    private fun text(v: Any, name: String) = v.view<TextView>(name).text.toString()

    /** The agency application of a certified user with no agency. */
    private fun registerScreen(): AbstractAgentRegisterBinding {
        // A certified user with no agency, whose agent tile opens the application directly.
        mine("13600001101")
        agentTile()
        return rule.top<AgentRegisterFragment>(main).getBinding()!!
    }

    @Test
    fun countyAgencyIsAppliedForFromMine() {
        val b = registerScreen()
        // layoutBack opens the picker; each pick returns that level's names before choosing one.
        rule.tap(b.view("layoutBack"))
        assertEquals(listOf("贵州省", "广东省", "湖南省"), pick("贵州省"))
        pick("贵阳市")
        // 南明区 is held by an agent, 云岩区 and 白云区 by applications under audit
        assertEquals(listOf("花溪区", "乌当区"), pick("花溪区"))
        // Here the chosen names are joined with two spaces, while the agent centre uses one.
        assertTrue(rule.waitFor { text(b, "tvSelected") == "贵州省  贵阳市  花溪区" })
        rule.tap(b.view("btnSubmit"))
        val wait = rule.top<WaitProcessFragment>(main)
        assertTrue(tips(wait, "正在审核中,请耐心等待"))
        // Submitting puts the user under audit: agent_area becomes 3 on the server, the waiting
        // screen says so, and a new agent_areas row holds the account, the three region codes and
        // status 3.
        assertEquals(3, user("13600001101")["agent_area"])
        val row = rule.server.rows("agent_areas").last()
        assertEquals(listOf("11101", "520000", "520100", "520111", 3), listOf("account_id", "province", "city", "area", "status").map { row[it] })
    }

    @Test
    fun agentEntryFollowsTheAgencyState() {
        // Each user below sits in a different agency state, and the same tile sends each one
        // somewhere else; dialogs are dismissed before switching.
        mine("13600001103")
        agentTile()
        assertTrue(dialogText().contains("锁定了您的代理权限"))
        rule.dialogAction("确定")
        switchTo("13600001105") // not certified
        agentTile()
        rule.top<CertificateFragment>(main)
        switchTo("13600001106") // under audit
        agentTile()
        assertTrue(tips(rule.top(main), "正在审核中,请耐心等待"))
        switchTo("13600001104") // refused: may apply again
        agentTile()
        // A refused user gets a reapply button that leads back to the application form.
        val wait = rule.top<WaitProcessFragment>(main)
        assertTrue(tips(wait, "很遗憾,您未通过代理审核"))
        assertEquals(View.VISIBLE, wait.getBinding()!!.btnReapply.visibility)
        rule.tap(wait.getBinding()!!.btnReapply)
        rule.top<AgentRegisterFragment>(main)
    }

    @Test
    fun agencyApplicationNeedsAWholeCountyAndTheAgreement() {
        val b = registerScreen()
        // Choosing no region fails the same check as choosing a province and city without a
        // county.
        rule.tap(b.view("btnSubmit"))
        assertEquals("请选择完整的地址", latestToast())
        rule.tap(b.view("layoutBack"))
        pick("广东省")
        pick("广州市")
        rule.tap(b.view("btnSubmit"))
        assertEquals("请选择完整的地址", latestToast())
        rule.tap(b.view("layoutBack"))
        pick("广东省")
        pick("广州市")
        // 荔湾区 is held by a frozen agent; 越秀区's application was refused, so it is open again
        assertEquals(listOf("越秀区", "天河区"), pick("越秀区"))
        // After this tap the agreement counts as not accepted, so the submit refuses even with a
        // whole county chosen.
        rule.tap(b.view("layoutAction"))
        rule.tap(b.view("btnSubmit"))
        assertEquals("请阅读并同意示例区域代理协议", latestToast())
        // The title opens the agreement in a browser screen, which gets its address as the url
        // extra.
        rule.tap(b.view("tvTitle"))
        assertEquals("https://m.agent.example/h5/html/agent/agreement", shadowOf(main).nextStartedActivity.getStringExtra("url"))
        // Nothing was submitted, so the user's agency state is still 0.
        assertEquals(0, user("13600001101")["agent_area"])
    }

    @Test
    fun agentCentreShowsItsCountyIncomeAndDailyRecords() {
        mine("13600001102")
        agentTile()
        val agent = rule.top<AgentFragment>(main)
        val b = agent.getBinding()!!
        // The centre's region label uses single spaces; the subtitle is the total income and the
        // count is the number of records.
        assertTrue(rule.waitFor { text(b, "tvValue1") == "贵州省 贵阳市 南明区" })
        assertEquals("累计5.00", text(b, "tvSubtitle"))
        assertEquals("2", text(b, "tvCount"))
        val list = b.listView
        // Five rows: two day headers and three records.
        assertTrue(rule.waitFor { rows(list) == 5 })
        // a day's header, then its records: 05-05 one, 05-03 two
        assertEquals("2024-05-05", rowText(list, 0, R.id.tv_date))
        assertEquals("南明小馆", rowText(list, 1, R.id.tv_name))
        assertEquals("+3.00", rowText(list, 1, R.id.tv_fee))
        // Row 2 is the second day's header, and its count is that day's two records.
        assertEquals("2", rowText(list, 2, R.id.tv_count))
    }

    /** The rows a list's adapter holds (headers of days included). */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>?)?.data?.size ?: 0

    private fun rowText(list: RecyclerView, position: Int, id: Int): String {
        val adapter = list.adapter!!
        // A fresh holder of the row's own view type, header or record, is bound for that position,
        // so rows that are off screen or not yet laid out can still be read.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        // The cast lets a holder of the adapter's unknown holder type be bound.
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(id)!!.text.toString()
    }

    private fun membershipScreen(phone: String = "13600001101", password: String = "abc123"): PusherOrderFragment {
        // For a user who is not yet a partner, the partner tile opens the membership order screen.
        mine(phone, password)
        partnerTile()
        return rule.top(main)
    }

    private fun chooseRegion(order: PusherOrderFragment) {
        // The region is picked as province, city and county, and the label then shows them
        // separated by single spaces.
        rule.tap(order.getBinding()!!.view("tvRegion"))
        pick("贵州省")
        pick("贵阳市")
        pick("南明区")
        assertTrue(rule.waitFor { text(order.getBinding()!!, "tvRegion") == "贵州省 贵阳市 南明区" })
    }

    /** The pay dialog's channel and button tapped. */
    private fun payWith(channel: Int) {
        // The dialog the submit opened; the channel view chooses how to pay before btn_pay is
        // tapped.
        val d = ShadowDialog.getLatestDialog()
        rule.tap(d.findViewById(channel)!!)
        rule.tap(d.findViewById(R.id.btn_pay)!!)
    }

    /**
     * The newest membership order (type 8) paid by account 11101; last throws if there is none,
     * and other buyers' orders never match.
     */
    private fun membershipOrder() = rule.server.rows("orders").last { it["pay_account_id"] == "11101" && it["type"] == 8 }

    /** The membership bought from Mine and paid through Ping++, back on Mine. */
    private fun buyMembership(phone: String = "13600001101", password: String = "abc123") {
        val order = membershipScreen(phone, password)
        chooseRegion(order)
        rule.tap(order.getBinding()!!.view("btnSubmit"))
        // Set before paying so the Ping++ call answers success; AppRule sets it back to null after
        // each test.
        Pingpp.setResultForTests("success")
        payWith(R.id.ll_alipay)
        assertTrue(rule.toast("支付成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
    }

    @Test
    fun partnerMembershipIsPaidThroughPingpp() {
        buyMembership()
        // the app's pay/result finds the charge Ping++ paid: the order is paid and its buyer a partner
        assertTrue(rule.waitFor { user("13600001101")["partner"] == 2 })
        val paid = membershipOrder()
        assertEquals(listOf("398.00", 10000, 2, "520000", "520100", "520102", 3), listOf("total", "pay_type", "ctype", "province", "city", "area", "status").map { paid[it] })
        // The local row learns of the partnership only after the pull to refresh syncs the profile
        // again.
        mine.getBinding()!!.swipeRefresh.autoRefresh() // pulled down: the profile synced again
        assertTrue(rule.waitFor { UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("11101")?.partner == 2 })
        partnerTile()
        // As a partner, the user gets the team screen from the same tile instead of the order
        // screen.
        rule.top<PusherTeamFragment>(main)
    }

    @Test
    fun membershipOrderNeedsRegionAndAgreementAndStaysUnpaidUnlessPingppPays() {
        val order = membershipScreen()
        val submit = order.getBinding()!!.view<View>("btnSubmit")
        // Submitting with no region fails first.
        rule.tap(submit)
        assertEquals("请选择完整区域", latestToast())
        chooseRegion(order)
        // One tap on the icon leaves the agreement unaccepted, and the second tap below accepts it
        // again.
        rule.tap(order.getBinding()!!.agreementIcon)
        rule.tap(submit)
        assertEquals("请阅读并同意示例合伙人合作协议", latestToast())
        rule.tap(order.getBinding()!!.view("tvProtocol"))
        assertEquals(BrowserActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        rule.tap(order.getBinding()!!.agreementIcon)
        rule.tap(submit)
        payWith(R.id.ll_wechat) // Ping++ answers cancel: the app asks pay/result and leaves
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        // The WeChat channel records pay_type 20000; status 0 together with partner 0 shows that
        // the unpaid order granted nothing.
        assertEquals(listOf(20000, 0), membershipOrder().let { listOf(it["pay_type"], it["status"]) })
        assertEquals(0, user("13600001101")["partner"])
    }

    @Test
    fun partnerEntryFollowsCertificationAndState() {
        // Each user below meets a different gate before the order screen: being a merchant, being
        // frozen, partner state 3, and not being certified.
        mine("13600001106") // a merchant
        partnerTile()
        assertEquals("您已经是联盟商家了,不能申请成为合伙人", latestToast())
        switchTo("13600001103") // frozen
        partnerTile()
        assertTrue(dialogText().contains("锁定了您的合伙人权限"))
        rule.dialogAction("确定")
        switchTo("13600001104") // partner state 3
        partnerTile()
        assertEquals("当前合伙人状态异常,,请联系客服处理", latestToast())
        switchTo("13600001105") // not certified
        partnerTile()
        assertTrue(dialogText().contains("检测到您还未进行实名认证,请先通过实名认证"))
        rule.dialogAction("确定")
        // started from the Mine tab, it opens within the main screen
        assertTrue(rule.waitFor { (main.topFragment as MainFragment).findChildFragment(CertificateFragment::class.java) != null })
    }

    private fun dialogText(): String {
        // Collects the text of every TextView in the latest dialog, depth first, one per line; the
        // result is empty when no dialog is shown.
        val out = StringBuilder()
        fun walk(v: View) {
            if (v is TextView) out.append(v.text).append('\n')
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { walk(it) }
        return out.toString()
    }

    private fun team(): PusherTeamFragment {
        // A seeded partner, so the tile opens the team screen.
        mine("13600001102")
        partnerTile()
        return rule.top(main)
    }

    @Test
    fun myTeamListsMembersByHowTheyJoined() {
        val team = team()
        val tabs = team.getBinding()!!.tabSegment
        // One tab per way of joining, each with its member count; the figure at index 1 is their
        // total, 1 + 1 + 1 = 3.
        assertTrue(rule.waitFor { tabs.childCount == 3 })
        assertEquals(listOf("微信(1)", "支付宝(1)", "付嘛(1)"), (0 until 3).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("3", figures(team.getBinding()!!.root)[1].text.toString())
        // The visible child page is the first tab's list.
        val page = team.childFragmentManager.fragments.first { it.isVisible } as PusherTeamItemFragment
        val list = page.getBinding()!!.recyclerView
        assertTrue(rule.waitFor { rows(list) == 1 })
        assertEquals("136****1107", rowText(list, 0, R.id.tv_name))
    }

    @Test
    fun collectionsAndIncomeAreListedByDay() {
        val team = team()
        assertTrue(rule.waitFor { team.getBinding()!!.tabSegment.childCount == 3 })
        // The top bar's tv_id opens the detail screen.
        rule.tap(team.getBinding()!!.topBar.findViewById<View>(R.id.tv_id)!!)
        val detail = rule.top<PusherDetailFragment>(main)
        val figures = figures(detail.getBinding()!!.root)
        // figures counts only the root's direct TextViews, so indices 2, 3 and 5 are positions
        // among those; the wait on index 2 covers the load.
        assertTrue(rule.waitFor { figures[2].text.toString() == "250.0" })
        assertEquals(listOf("3", "3.4"), listOf(figures[3], figures[5]).map { it.text.toString() })
        val pages = detail.childFragmentManager.fragments
        // The first page lists collections by day: a date header, then records that show the
        // member and the service fee.
        val collected = (pages[0] as PusherDetailCollectionFragment).getBinding()!!.recyclerView
        assertTrue(rule.waitFor { rows(collected) == 5 })
        assertEquals("2024-05-06", rowText(collected, 0, R.id.tv_date))
        assertEquals("136****1109", rowText(collected, 1, R.id.tv_name))
        assertEquals("服务费:-0.3", rowText(collected, 1, R.id.tv_fee))
        assertEquals("微信队员", rowText(collected, 4, R.id.tv_name))
        // The income page is read only after the pager turns to it.
        detail.getBinding()!!.viewPager.currentItem = 1
        val income = (detail.childFragmentManager.fragments[1] as PusherDetailIncomeFragment).getBinding()!!.recyclerView
        assertTrue(rule.waitFor { rows(income) == 4 })
        assertEquals("收益:+2.40", rowText(income, 3, R.id.tv_fee))
    }

    /** The texts a pusher screen shows its figures in, between its top bar and its tabs. */
    private fun figures(root: View) = (root as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<TextView>() }

    /** Home's scan screen handed a picture of a QR code with this text, as the gallery would. */
    private fun scan(text: String): ScanFragment {
        // The camera permission is granted so that home's scan entry opens the scanner.
        shadowOf(rule.app).grantPermissions(Manifest.permission.CAMERA)
        rule.tap(rule.tab(main, 0).let { (it as HomeFragment).getBinding()!! }.view("thirdEntryLayout"))
        val scan = rule.top<ScanFragment>(main)
        // The gallery button starts the picture picker, which pickPicture then answers.
        rule.tap(scan.view!!.findViewById<View>(R.id.choose_qrcde_from_gallery)!!)
        val file = File(rule.app.cacheDir, "code.png")
        // A 300-pixel black QR code of the text, saved as a PNG.
        file.outputStream().use { QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, it) }
        rule.pickPicture(main, file)
        return scan
    }

    @Test
    fun referrerIsBoundByScanningTheirSignupCode() {
        mine("13600001101")
        scan("https://m.app.example/h5/signup?id=11102")
        // The confirmation names the referrer by a masked phone.
        assertTrue(rule.waitFor { dialogText().contains("请确认是否绑定136****1102用户为推荐人?") })
        rule.dialogAction("确认")
        assertTrue(rule.toast("绑定成功"))
        assertTrue(rule.waitFor { main.topFragment !is ScanFragment })
        // The server keeps the referrer as that user's phone.
        assertEquals("13600001102", user("13600001101")["referrer"])
    }

    @Test
    fun aReferrerMustBeAPartnerOtherThanYouAndBoundOnce() {
        mine("13600001102")
        // Binding oneself and binding a non-partner are both refused, and the scanner closes each
        // time, so the next scan starts from the main screen.
        for ((id, refusal) in listOf("11102" to "不能绑定自己为推荐人", "11101" to "该推荐人不是合伙人")) {
            scan("https://m.app.example/h5/signup?id=$id")
            assertTrue(rule.toast(refusal))
            assertTrue(rule.waitFor { main.topFragment !is ScanFragment })
        }
        // A user already in a team keeps its referrer.
        switchTo("13600001107") // already in 11102's team
        scan("https://m.app.example/h5/signup?id=10001")
        assertTrue(rule.toast("您已绑定过推荐人"))
        assertEquals("13600001102", user("13600001107")["referrer"])
    }

    /** The invite poster opened from Mine's menu: the name its title ends in and the text of its QR code. */
    private fun poster(): Pair<ShareDialogUI, List<String>> {
        val menu = mine.getBinding()!!.root.findViewById<ListView>(R.id.lv_menu)!!
        // Item 3 of Mine's menu is the invite entry.
        assertEquals("邀请好友", menu.adapter.getItem(3))
        // performItemClick bypasses rule.tap, so the wait past ClickGuard's window has to be made
        // here.
        Thread.sleep(510)
        menu.performItemClick(null, 3, 3)
        // Started activities are skipped until the share screen's appears; first fails if none
        // comes.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component!!.className == ShareDialogUI::class.java.name }
        val share = Robolectric.buildActivity(ShareDialogUI::class.java, started).setup().get()
        val code = (share.mBinding!!.ivThird.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(code.width * code.height).also { code.getPixels(it, 0, code.width, 0, 0, code.width, code.height) }
        // The QR bitmap's pixels are decoded with ZXing into the text the code carries.
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(code.width, code.height, pixels)))).text
        // The name is the last space-separated word of the title.
        return share to listOf(share.intent.getStringExtra("title")!!.substringAfterLast(' '), text)
    }

    @Test
    fun invitePosterCarriesTheSignupCode() {
        mine("13600001102")
        val (share, shown) = poster()
        assertEquals(listOf("周二", "https://m.app.example/h5/signup?id=11102"), shown)
        rule.tap(share.mBinding!!.ivSecond)
        // dialogAction does not wait out the click window, so the share dialog's action is tapped
        // only after this pause.
        Thread.sleep(510)
        rule.dialogAction("微信好友")
        // the poster is saved before it goes to WeChat
        assertTrue(rule.waitFor { File(AppStorage.getRootDir(), "poster/posterCard.jpg").length() > 0 })
        // a user who has just paid the membership, once Mine is pulled down, has a poster of its own
        buyMembership("13600000701", "abc701")
        // buyMembership started a new MainActivity through mine(), so mine here is that activity's
        // tab.
        mine.getBinding()!!.swipeRefresh.autoRefresh()
        assertTrue(rule.waitFor { UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("10701")?.partner == 2 })
        assertEquals(listOf("蓝七", "https://m.app.example/h5/signup?id=10701"), poster().second)
    }
}
