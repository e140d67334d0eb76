/*
 * Drives the app's home, city, scan, merchant list, search, detail, share, report and permission
 * screens end to end under Robolectric, against the seeded server and stored preferences that
 * AppRule provides. Helpers such as home() and detail() build MainActivity and set the shared main
 * field, which top() and the started-activity checks read later, so one of them has to run before
 * any lookup of the top fragment. Lists are read through names(), which turns each laid-out row
 * into the first seeded name it shows. Most waits go through rule.waitFor or located, so that
 * asynchronous loads finish before anything is asserted.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.common.LocationFragment
import com.tordatec.gzhc.fm.common.LocationPOIFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.dao.utils.SearchDaoUtils
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantListFragment
import com.tordatec.gzhc.fm.merchant.MerchantMoreCategoryFragment
import com.tordatec.gzhc.fm.merchant.MerchantSearchFragment
import com.tordatec.gzhc.fm.merchant.MerchantShareDialogUI
import com.tordatec.gzhc.fm.merchant.ReportMerchantFragment
import com.tordatec.gzhc.fm.model.common.CityInfoBean
import com.tordatec.gzhc.fm.model.event.LocationEvent
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import com.yanzhenjie.permission.PermissionActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupWindow
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.io.FileOutputStream

/**
 * Home, the city, scanning and dispatch, merchants (category list, all categories, search,
 * detail with cart and order, share, report). The located fix always fails here (AMap can't reach
 * its location servers), so every screen goes the code's own way for a failed fix (lat/lon 0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // tall enough for a list's rows to lay out
@GraphicsMode(GraphicsMode.Mode.NATIVE) // QR pictures drawn and decoded
class MerchantTest {
    /**
     * Provides the app, the seeded server, sign-in and the tap and wait helpers that every test
     * here uses. The get target puts the annotation on the property's getter, which JUnit can
     * read; the private backing field would not work.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * The activity under test. home(), or a test that builds it itself, sets this before top() or
     * a started-activity check reads it. Reading it earlier throws for an uninitialised lateinit.
     */
    private lateinit var main: MainActivity

    /** Main on its home tab, location allowed, and the city a user chose before (or none). */
    private fun home(city: String? = "深圳市"): HomeFragment {
        // Camera is granted as well, so scan() reaches the scan screen without a permission
        // request. The refusal test builds main itself and grants nothing.
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA)
        // With null nothing is stored, so the screen starts with no chosen city. A name that is
        // not in CITIES fails at the !! before the activity starts.
        if (city != null) {
            SpUtils.put(rule.app, "city_code", CITIES[city]!!)
            SpUtils.put(rule.app, "city_name", city)
        }
        main = rule.main()
        val home = rule.tab(main, 0) as HomeFragment
        // The home fragment is returned only after this toast, so later steps never run before the
        // location callback has run.
        assertTrue(located { ShadowToast.getTextOfLatestToast() == "获取当前位置信息失败,请手动选择城市" })
        return home
    }

    private fun tap(v: View) = rule.tap(v)

    /** Waits for AMap's failed fix, which comes after some minutes of the main looper's time. */
    private fun located(condition: () -> Boolean) = rule.waitFor(Duration.ofSeconds(2), condition)

    private inline fun <reified T> top(): T = rule.top(main)

    /** The row of a list showing this adapter position, once laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Both checks are needed. The adapter can exist before its data arrives, and data can
        // arrive before a holder is bound for the position, in which case
        // findViewHolderForAdapterPosition still returns null.
        assertTrue("row $position", rule.waitFor {
            (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() && list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The seeded names (merchants, goods, cities, categories) the laid-out rows of a list show, once it shows some. */
    private fun names(list: RecyclerView): List<String> {
        // Collects every TextView's text depth-first, so a row's texts come out in layout order.
        // Views that are neither text nor groups add nothing.
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: listOf()
        // Each laid-out child counts once, by the first of its texts found in NAMES. Rows that
        // show no seeded name, such as headers, drop out. Rows scrolled off screen are not
        // children, so they never appear.
        fun shown() = (0 until list.childCount).mapNotNull { i -> texts(list.getChildAt(i)).firstOrNull { it in NAMES } }
        // The wait's result is ignored. If nothing shows, an empty list comes back and the
        // caller's equality assertion reports the mismatch.
        rule.waitFor { shown().isNotEmpty() }
        return shown()
    }

    /** Whether the list (a BRVAH adapter's) holds no rows. */
    private fun empty(list: RecyclerView) = rule.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isEmpty() }

    /** Whether the latest dialog shows this text. */
    private fun dialogSays(text: String) =
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.window!!.decorView.shows(text) } == true

    /** A picture of a QR code holding this text, as a gallery would hand it on. */
    private fun qrPicture(text: String): File {
        // The 300-pixel code is drawn at offset 30 on a 360-pixel white canvas, which leaves a
        // 30-pixel white margin on every side (30 + 300 + 30 = 360). QR readers need that blank
        // border around the symbol.
        val code = QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK)!!
        val picture = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply { drawColor(Color.WHITE); drawBitmap(code, 30f, 30f, null) }
        // The file is named by the text's hash, so the same text reuses one file in the cache
        // directory.
        return File(rule.app.cacheDir, "qr-${text.hashCode()}.png").also { f ->
            FileOutputStream(f).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Home's scan button, the scan screen's gallery button, and this code's picture picked. */
    private fun scan(home: HomeFragment, text: String) {
        tap(home.binding!!.view("thirdEntryLayout"))
        val scan = top<ScanFragment>()
        tap(scan.view!!.findViewById<View>(R.id.choose_qrcde_from_gallery)!!)
        // The picture is handed to the scan screen as the gallery's pick, so decoding starts from
        // the file rather than from a camera frame.
        rule.pickPicture(main, qrPicture(text))
    }

    /** Home's list row of a merchant tapped, and its detail once loaded. */
    private fun detail(position: Int = 0): MerchantDetailFragment {
        // Calls home() itself, so every test that uses detail() gets a new MainActivity with
        // Shenzhen chosen and location granted. Position 1 is the second seeded merchant.
        tap(row(home().binding!!.listView, position))
        val detail = top<MerchantDetailFragment>()
        // An empty id means the merchant has not loaded yet. Waiting on it keeps the goods list
        // and cart from being touched before the detail is filled.
        assertTrue(located { detail.binding!!.viewModel!!.id.get()!!.isNotEmpty() })
        return detail
    }

    /** The detail's more menu, and its entry at this place (0 share, 1 report). */
    private fun more(detail: MerchantDetailFragment, entry: Int) {
        tap(detail.binding!!.topbar.findViewById<View>(R.id.iv_icon)!!)
        // The popup is read right after the tap, so this relies on the menu being shown by the
        // click itself. The entry index picks from the popup's ListView.
        tapItem(shadowOf(rule.app).latestPopupWindow.contentView as ListView, entry)
    }

    /** The plus of a goods row of the detail. */
    private fun add(detail: MerchantDetailFragment, position: Int) =
            tap((row(detail.binding!!.goodsRecyclerView, position).findViewById<ViewGroup>(R.id.addwidget)!!).getChildAt(2))

    /** WeChat installed as the served OpenSDK checks it: its package, signed with the certificate the SDK expects. */
    private fun installWeChat() {
        // Reads the SDK's private static signature string by reflection rather than copying it, so
        // the installed package matches whatever the bundled SDK compares against.
        val certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
                .apply { isAccessible = true }.get(null) as String
        // The package's only signature is that string, so the SDK's check of the installed
        // com.tencent.mm can find a matching signature.
        shadowOf(rule.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(certificate))
        })
    }

    private fun tapItem(list: AbsListView, i: Int) {
        // Lets more than half a second of real time pass, not looper time, before the click.
        Thread.sleep(510)
        // Uses the laid-out child when there is one. Otherwise it makes a view from the adapter,
        // so performItemClick still gets a view, for example for a grid cell not yet drawn.
        list.performItemClick(list.getChildAt(i) ?: list.adapter.getView(i, null, list), i, i.toLong())
    }

    @Test
    fun homeListsCategoriesBannersAndNearbyMerchants() {
        val b = home().binding!!
        // The city name comes from the preference home() stored, because no location result
        // arrives.
        assertEquals("深圳市", b.locationText.text.toString())
        // Reads the grid adapter's items rather than its views, so the order is checked even for
        // cells not yet drawn. The fourth cell is the entry to all categories, as the category
        // tests show.
        assertEquals(listOf("美食", "休闲娱乐", "丽人", "更多"), (0 until b.gridView.adapter.count).map {
            (b.gridView.adapter.getItem(it) as com.tordatec.gzhc.fm.model.common.IndustryCategory).name })
        assertTrue(rule.waitFor { b.bannerLayout.visibility == View.VISIBLE })
        // Waits until the grid's first cell and the banner are both on screen before the merchant
        // rows are read.
        assertTrue(rule.waitFor { rule.onScreen(b.gridView.getChildAt(0)) && rule.onScreen(b.bannerLayout) })
        assertEquals(listOf("老陈火锅", "街角小吃", "星光KTV"), names(b.listView))
        val banners = b.bannerLayout.getChildAt(0) as ViewGroup
        assertTrue(rule.waitFor { banners.childCount == 2 })
        (banners as ViewPager).setCurrentItem(1, false) // swiped to
        tap(banners.getChildAt(1)) // a web page
        // The web banner starts an activity with the page in its url extra. nextStartedActivity
        // removes it from the queue, so a second read would return the next one.
        assertEquals("https://m.app.example/h5/html/faq/merchant", shadowOf(main).nextStartedActivity.getStringExtra("url"))
        banners.setCurrentItem(0, false)
        tap(banners.getChildAt(0)) // a merchant
        val detail = top<MerchantDetailFragment>()
        // The merchant banner opens the detail of the first seeded merchant.
        assertTrue(located { detail.binding!!.viewModel!!.name.get() == "老陈火锅" })
    }

    @Test
    fun homeButtonsAskASignInAndWithdrawGoesByCertification() {
        val b = home().binding!!
        // Each of these four entries asks for sign-in while signed out. Cancelling leaves home on
        // top for the next one.
        for (button in listOf("thirdEntryLayout", "fourthEntryLayout", "fifthEntryLayout", "sixthEntryLayout")) {
            tap(b.view(button))
            assertTrue(button, dialogSays("登录后才能继续操作,是否登录"))
            rule.dialogAction("取消")
        }
        // A seeded account that is signed in but not certified, so the fifth entry asks for
        // certification.
        rule.signIn("13900000002", "")
        tap(b.view("fifthEntryLayout"))
        assertTrue(dialogSays("检测到您还未进行实名认证,请先通过实名认证"))
        rule.dialogAction("确定")
        top<CertificateFragment>()
    }

    @Test
    fun cityIsChosenFromTheOpenCities() {
        // With no stored city the label shows the unknown text and the list is not narrowed. It
        // holds all four seeded merchants, including the Guangzhou one that is left out under
        // Shenzhen.
        val home = home(city = null)
        val b = home.binding!!
        assertEquals("未知", b.locationText.text.toString())
        assertEquals(listOf("老陈火锅", "街角小吃", "星光KTV", "珠江火锅"), names(b.listView))
        tap(b.view("firstEntryLayout"))
        val c = top<CitySelectFragment>().binding!!
        // With no location result, the screen's own location row shows the failed text.
        assertTrue(located { c.locationTextView.text == "定位失败" })
        assertEquals(listOf("深圳市", "广州市"), (0 until c.hotGridView.adapter.count).map { (c.hotGridView.adapter.getItem(it) as CityInfoBean.CityBean).name })
        // The full grid lists four cities against two hot ones.
        assertEquals(4, c.listGridView.adapter.count)
        // Typing hides the scroll view of hot and listed cities and shows search results. A name
        // with no open city shows the empty view, and clearing the field brings the scroll view
        // back.
        c.searchEditText.setText("珠")
        assertEquals(View.GONE, c.scrollView.visibility)
        assertEquals(listOf("珠海市"), names(c.searchRecyclerView))
        c.searchEditText.setText("杭")
        assertTrue(c.emptyView.shows("暂未开通"))
        c.searchEditText.setText("珠")
        assertFalse(c.emptyView.shows("暂未开通"))
        c.searchEditText.setText("")
        assertEquals(View.VISIBLE, c.scrollView.visibility)
        // Tapping the location row asks for the location again. The loading layout shows at once,
        // and then the same failure follows.
        tap(c.locationTextView)
        assertEquals(View.VISIBLE, c.locationLoadingLayout.visibility)
        assertTrue(located { c.locationTextView.text == "定位失败" })
        // Hot city 1 is Guangzhou. Picking it stores its code, 440100, which is the same value
        // CITIES maps it to, and returns to MainFragment.
        tapItem(c.hotGridView, 1)
        top<MainFragment>()
        assertEquals("440100", SpUtils[rule.app, "city_code", ""])
        assertTrue(rule.waitFor { b.locationText.text.toString() == "广州市" })
        // The list reloads for the new city and keeps only the Guangzhou merchant.
        assertTrue(rule.waitFor { names(b.listView) == listOf("珠江火锅") })
    }

    /** The pay screen a scanned code opened, once it shows whom it pays. */
    private fun payScreen(payee: String): Pay2Fragment {
        val pay = top<Pay2Fragment>()
        // The payee text is filled after the merchant loads, so this wait is what proves which
        // merchant the code resolved to.
        assertTrue(rule.waitFor { pay.binding!!.view<TextView>("payTipText").text == payee })
        return pay
    }

    @Test
    fun scannedCashierCodeOpensThePayScreenForItsMerchant() {
        rule.signIn("13600000701", "abc701")
        // The last dotted part of the p parameter, 7001, comes out as the merchant_id argument.
        scan(home(), "https://m.app.example/pay?type=cashier&p=10702.2.7001")
        assertEquals("7001", payScreen("付款给商家-老陈火锅").arguments!!.getString("merchant_id"))
    }

    @Test
    fun scanDispatchGoesByTheKindOfCode() {
        rule.signIn("13600000701", "abc701")
        val home = home()
        // A bare code also opens the pay screen, with a shorter payee text than the cashier URL
        // gives. pop() returns home for the next code.
        scan(home, "10702.2")
        payScreen("付款给商家-老陈").pop()
        top<MainFragment>()
        // A consume code gets the abnormal-code toast, and home stays on top.
        scan(home, "dxy.verify.consume_code:123456")
        assertTrue(rule.toast("二维码信息异常"))
        top<MainFragment>()
        // This code opens nothing the test can see, and MainFragment stays on top.
        scan(home, "10702.4")
        top<MainFragment>()
        scan(home, "https://m.app.example/h5/html/faq/merchant")
        // Earlier scans may also have started activities, so the queue is drained until the
        // browser activity appears. generateSequence ends at the first null, and first() then
        // throws if nothing matched.
        assertEquals("https://m.app.example/h5/html/faq/merchant", generateSequence { shadowOf(main).nextStartedActivity }
                .first { it.component?.className == BrowserActivity::class.java.name }.getStringExtra("url"))
    }

    @Test
    fun categoryListFiltersSortsAndSearches() {
        tapItem(home().binding!!.gridView, 0)
        val list = top<MerchantListFragment>()
        val rows = list.view<RecyclerView>("listRecycler")
        // Only the two merchants of the first category show; the KTV merchant belongs to another
        // category.
        assertTrue(located { names(rows) == listOf("老陈火锅", "街角小吃") })
        // The drop-down's first child holds the tabs: 0 opens the industry list, 1 the distance
        // list and 2 the sort list, as the lists each one opens show.
        val tabs = list.binding!!.dmSort.getChildAt(0) as ViewGroup
        tap(tabs.getChildAt(0))
        val industries = list.view<RecyclerView>("industryList")
        assertEquals(listOf("全部", "火锅", "小吃快餐"), names(industries))
        // Row 2 of the industry list is the snack category, and the tab's text changes to the
        // chosen industry.
        tap(row(industries, 2))
        assertTrue(rule.waitFor { names(rows) == listOf("街角小吃") })
        assertEquals("小吃快餐", (tabs.getChildAt(0) as TextView).text.toString())
        tap(tabs.getChildAt(0))
        // Row 0 restores the whole category before sorting.
        tap(row(industries, 0))
        tap(tabs.getChildAt(2))
        // Sort row 3 puts the snack shop first, the reverse of the default order.
        tap(row(list.view("sortList"), 3))
        assertTrue(rule.waitFor { names(rows) == listOf("街角小吃", "老陈火锅") })
        tap(tabs.getChildAt(1))
        tap(row(list.view("distanceList"), 1))
        assertTrue(empty(rows)) // no fix, no distance: nothing lies within 1 km
        tap(tabs.getChildAt(1))
        tap(row(list.view("distanceList"), 0))
        val b = list.binding!!
        // The first tap opens the search field. A second tap with the field empty only toasts, and
        // setting text is what reloads the rows.
        tap(b.ibOne)
        assertEquals(View.VISIBLE, b.etSearch.visibility)
        tap(b.ibOne)
        assertTrue(rule.toast("请输入要搜索的门店名"))
        b.etSearch.setText("陈")
        assertTrue(rule.waitFor { names(rows) == listOf("老陈火锅") })
        tap(tabs.getChildAt(2))
        tap(row(list.view("sortList"), 3))
        // Waits for the loading dialog to close, so the rows read next come from the reload and
        // not from before it.
        assertTrue(rule.waitFor { ShadowDialog.getLatestDialog()?.isShowing != true })
        assertEquals(listOf("老陈火锅"), names(rows)) // a new sort keeps the search word
        tap(row(rows, 0))
        assertTrue(rule.waitFor { top<MerchantDetailFragment>().binding!!.viewModel!!.name.get() == "老陈火锅" })
    }

    @Test
    fun categoryScreensOfflineSaySo() {
        val home = home()
        // The network goes offline before either screen opens, so each screen's first load fails.
        // The two screens word that failure differently.
        rule.offline(true)
        tapItem(home.binding!!.gridView, 1)
        top<MerchantListFragment>()
        assertTrue(rule.toast("请检查网络连接"))
        main.onBackPressed()
        tapItem(home.binding!!.gridView, 3)
        top<MerchantMoreCategoryFragment>()
        assertTrue(rule.toast("网络连接已断开"))
        rule.offline(false)
    }

    @Test
    fun allCategoriesOpenTheirMerchantLists() {
        tapItem(home().binding!!.gridView, 3)
        val more = top<MerchantMoreCategoryFragment>()
        val rows = more.binding!!.recyclerView
        // The list puts each top category before its subcategories, so row 1 is hotpot and row 3
        // is leisure.
        assertEquals(listOf("美食", "火锅", "小吃快餐", "休闲娱乐", "KTV", "丽人", "美发"), names(rows))
        tap(row(rows, 1))
        val list = top<MerchantListFragment>()
        assertTrue(located { names(list.view("listRecycler")) == listOf("老陈火锅") })
        // pop() returns to the categories screen, whose rows are used again below.
        list.pop()
        // Tapping the text inside row 3, rather than the row itself, opens the same kind of list.
        tap(row(rows, 3).findViewById<View>(R.id.tv_item_text)!!)
        assertTrue(located { names(top<MerchantListFragment>().view("listRecycler")) == listOf("星光KTV") })
    }

    @Test
    fun searchFindsMerchantsAndGoodsAndKeepsItsHistory() {
        // Search history persists through SearchDaoUtils, so any history stored under key 1002 is
        // cleared first. The same key is read back below.
        SearchDaoUtils.getInstance(rule.app).deleteRecord(1002)
        tap(home().binding!!.view("secondEntryText"))
        val search = top<MerchantSearchFragment>()
        val b = search.binding!!
        // Tapping search with the field empty only toasts.
        tap(b.emptyText)
        assertTrue(rule.toast("请输入搜索内容"))
        b.searchEdit.setText("火锅")
        // Typing hides the history layout and shows suggestions: the keyword itself first, then
        // the matching merchants or goods.
        assertEquals(View.GONE, b.rootLayout.visibility)
        assertTrue(rule.waitFor { names(b.secondRecyclerView) == listOf("火锅", "老陈火锅") })
        b.searchEdit.setText("肥牛")
        assertTrue(rule.waitFor { names(b.secondRecyclerView) == listOf("肥牛", "雪花肥牛") })
        // Only a search action stores a word. The word typed earlier is not kept, so history
        // follows searches rather than typing.
        tap(b.emptyText)
        assertEquals(listOf("肥牛"), SearchDaoUtils.getInstance(rule.app).queryAllRecordByTime(1002).map { it.name })
        b.searchEdit.setText("")
        assertEquals(View.VISIBLE, b.rootLayout.visibility)
        assertEquals(listOf("肥牛"), names(b.recyclerView))
        // A history row puts its word back into the field.
        tap(row(b.recyclerView, 0))
        assertEquals("肥牛", b.searchEdit.text.toString())
        tap(row(b.secondRecyclerView, 1)) // under the header of the keyword and count
        // Tapping a matching goods row opens the merchant that sells it.
        assertTrue(rule.waitFor { top<MerchantDetailFragment>().binding!!.viewModel!!.name.get() == "老陈火锅" })
        search.start(MerchantSearchFragment().newInstance()) // back to a fresh search screen: the history stays
        val again = top<MerchantSearchFragment>().binding!!
        assertEquals(listOf("肥牛"), names(again.recyclerView))
        // Clearing asks for confirmation, then empties both the stored history and the list.
        tap(again.clearIcon)
        rule.dialogAction("确定")
        assertTrue(rule.toast("清空完成"))
        assertTrue(SearchDaoUtils.getInstance(rule.app).queryAllRecordByTime(1002).isEmpty())
        assertTrue(empty(again.recyclerView))
    }

    @Test
    fun cartBecomesAnUnpaidOrderShownOnThePayScreen() {
        rule.signIn("13600000701", "abc701")
        val detail = detail()
        val d = detail.binding!!
        // shows() needs exact text, so each of these strings has to be the whole text of one
        // TextView.
        for (text in listOf("老陈火锅", "福田区福华路88号", "5分", "10:00-22:00")) assertTrue(text, d.root.shows(text))
        assertEquals(listOf("鲜切毛肚", "雪花肥牛", "酸梅汤"), names(d.goodsRecyclerView))
        // Two of the first goods and one of the second: the badge counts 3 pieces, and the order
        // lists each goods with its number.
        add(detail, 0)
        add(detail, 0)
        add(detail, 1)
        assertEquals("92.50", d.tvAmount.text.toString())
        assertEquals("3", d.carBadge.text.toString())
        tap(d.btnSettle)
        val pay = top<Pay2Fragment>()
        // The last row is the order that the settle tap created, and its id must be the one the
        // pay screen received.
        val order = rule.server.rows("orders").last()
        assertEquals(order["id"], pay.arguments!!.getString("order_id"))
        assertTrue(pay.view!!.shows("92.50") && pay.view!!.shows("老陈火锅"))
        // Status 0 is the unpaid state that the test name refers to.
        assertEquals(listOf(0, "10701", "10702", "92.50", 3), listOf(order["status"], order["pay_account_id"], order["caid"], order["total"], order["totalGoodsNum"]))
        assertEquals(listOf("鲜切毛肚" to 2, "雪花肥牛" to 1), (order["orderItems"] as List<*>).map { (it as Map<*, *>)["name"] to it["num"] })
    }

    @Test
    fun merchantDetailStillSettlesAfterARotation() {
        rule.signIn("13600000701", "abc701")
        detail()
        // recreate returns a new activity, and main must be replaced so that top() looks at the
        // recreated fragment stack.
        main = rule.recreate(main)
        val detail = top<MerchantDetailFragment>()
        // The restored detail loads again, so the wait is repeated before the cart is used.
        assertTrue(located { detail.binding!!.viewModel!!.id.get()!!.isNotEmpty() })
        add(detail, 0)
        tap(detail.binding!!.btnSettle)
        top<Pay2Fragment>()
    }

    @Test
    fun merchantDetailChecksWhatItLacks() {
        // Counted first, so the end can show that settling while signed out created no order.
        val orders = rule.server.rows("orders").size
        val detail = detail(1) // 街角小吃: no phone, no licence
        val d = detail.binding!!
        // The phone and licence rows only toast when the merchant has not filled in that data.
        tap(d.view("mboundView10"))
        assertTrue(rule.toast("商家未填写电话"))
        tap(d.view("mboundView11"))
        assertTrue(rule.toast("商家未上传营业执照"))
        tap(d.view("mboundView14"))
        assertTrue(located { dialogSays("高德地图") })
        // Choosing a map app that is not installed only toasts.
        rule.dialogAction("高德地图")
        assertTrue(rule.toast("请先安装高德地图客户端"))
        add(detail, 0)
        tap(detail.view!!.findViewById<View>(R.id.tv_clear_car)!!)
        rule.dialogAction("清空")
        assertEquals("0", d.tvAmount.text.toString())
        assertEquals(View.INVISIBLE, d.carBadge.visibility)
        add(detail, 0)
        // While signed out, settling only asks for sign-in.
        tap(d.btnSettle)
        assertTrue(dialogSays("登录后才能继续操作,是否登录"))
        assertEquals(orders, rule.server.rows("orders").size)
    }

    @Test
    fun merchantIsSharedToWeChat() {
        val detail = detail()
        more(detail, 0)
        // The share screen is an activity, and rule.next returns the one the menu started.
        val share = rule.next(main).get() as MerchantShareDialogUI
        val qr = share.intent.getStringExtra("qrcode")!!
        // The QR image was uploaded before the screen opened. Element 1 of its upload record is
        // the folder it was stored under.
        assertEquals("wx/minir", rule.server.uploaded(qr)!![1])
        assertEquals("老陈火锅", share.binding!!.tvTitle.text.toString())
        // WeChat is installed only after the screen opened, so what counts is the check made when
        // the share is tapped.
        installWeChat()
        tap(share.binding!!.llWxfShare)
        var sent: Intent? = null
        // The SDK may start WeChat after the tap returns. Each poll therefore drains started
        // activities until it finds one in com.tencent.mm and keeps it in sent, and later polls
        // stop at sent != null.
        assertTrue(rule.waitFor { sent != null || generateSequence { shadowOf(share).nextStartedActivity }
                .firstOrNull { it.component?.packageName == "com.tencent.mm" }?.also { sent = it } != null })
        // The extras read here are the SDK's mini-program path and title; the path carries
        // merchant id 7001.
        assertEquals("/pages/merchant/home/main?merchantId=7001", sent!!.getStringExtra("_wxminiprogram_path"))
        assertEquals("老陈火锅", sent!!.getStringExtra("_wxobject_title"))
        // Replies as WeChat would, with success, so the share screen's response handling shows its
        // toast.
        rule.wechatAnswers(share, SendMessageToWX.Resp().also { it.errCode = BaseResp.ErrCode.ERR_OK })
        assertTrue(rule.toast("分享成功"))
    }

    @Test
    fun merchantIsReportedWithAPhoto() {
        val detail = detail()
        more(detail, 1)
        val report = top<ReportMerchantFragment>()
        val r = report.binding!!
        assertTrue(rule.waitFor { dialogSays("价格欺诈") || false.also { tap(r.typeText) } }) // once the types have loaded
        rule.dialogAction("价格欺诈")
        r.phoneEditText.setText("13600000701")
        r.contentEditText.setText("标价28元,结账收38元")
        // After the pick, the image adapter grows to two entries, while the saved report's imgs,
        // split on ';', holds a single path.
        tap(row(r.imageList, 0).findViewById<View>(R.id.iv_img)!!)
        rule.pickPicture(main, qrPicture("photo"))
        assertTrue(rule.waitFor { (r.imageList.adapter as BaseQuickAdapter<*, *>).data.size == 2 })
        tap(r.commitButton)
        assertTrue(rule.toast("举报成功,请等待客服核对处理"))
        top<MerchantDetailFragment>()
        // single() also proves that one submit created exactly one row.
        val saved = rule.server.rows("reports").single()
        assertEquals(listOf("7001", "价格欺诈", "13600000701"), listOf(saved["merchantId"], saved["type"], saved["tel"]))
        assertEquals(1, (saved["imgs"] as String).split(";").size)
        assertEquals("merchant/report", rule.server.uploaded((saved["imgs"] as String).split(";")[0])!![1])
    }

    @Test
    fun reportChecksItsFieldsAndTheNetwork() {
        val detail = detail()
        more(detail, 1)
        val r = top<ReportMerchantFragment>().binding!!
        // Each tap shows the next check failing, in order: type, then phone, then an eleven-digit
        // phone (the ten-digit one fails), then the description.
        tap(r.commitButton)
        assertTrue(rule.toast("请选择举报类型"))
        assertTrue(rule.waitFor { dialogSays("虚假宣传") || false.also { tap(r.typeText) } })
        rule.dialogAction("虚假宣传")
        tap(r.commitButton)
        assertTrue(rule.toast("请输入手机号"))
        r.phoneEditText.setText("1360000070")
        tap(r.commitButton)
        assertTrue(rule.toast("请输入正确的手机号"))
        r.phoneEditText.setText("13600000701")
        tap(r.commitButton)
        assertTrue(rule.toast("请对举报内容进行描述"))
        rule.offline(true)
        // Picking a photo offline fails at its upload, before any submit.
        tap(row(r.imageList, 0).findViewById<View>(R.id.iv_img)!!)
        rule.pickPicture(main, qrPicture("photo"))
        assertTrue(rule.toast("网络连接已断开"))
        rule.offline(false)
        // None of these steps reached the server.
        assertTrue(rule.server.rows("reports").isEmpty())
    }

    /** AndPermission's request (its PermissionActivity) answered: refused, and whether the system may ask again. */
    private fun refuse(askAgain: Boolean, vararg permissions: String) {
        // With askAgain true the system would still show the prompt. False is the case the tests
        // below expect to end in the go-to-settings dialog.
        permissions.forEach { shadowOf(rule.app.packageManager).setShouldShowRequestPermissionRationale(it, askAgain) }
        var asked: Intent? = null
        // Drains started activities until AndPermission's PermissionActivity appears and keeps its
        // intent. Later polls stop at asked != null.
        assertTrue(rule.waitFor { asked != null || generateSequence { shadowOf(rule.app).nextStartedActivity }
                .firstOrNull { it.component?.className == PermissionActivity::class.java.name }?.also { asked = it } != null })
        // Robolectric does not launch started activities by itself, so the request activity is
        // built by hand from the captured intent.
        val dialog = Robolectric.buildActivity(PermissionActivity::class.java, asked).setup().get()
        val request = shadowOf(dialog).lastRequestedPermission
        // Every permission it asked for is denied, under the request code it used.
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // AndPermission answers 100 ms later
    }

    @Test
    fun refusedLocationAndCameraPermissionsAreToldOrSentToSettings() {
        rule.signIn("13600000701", "abc701")
        // Built without home(), so no permission is granted and the location request reaches
        // AndPermission.
        main = rule.main()
        val home = rule.tab(main, 0) as HomeFragment
        // While the prompt may still be shown, a refusal only toasts, and the location still
        // fails.
        refuse(true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(rule.waitFor { ShadowToast.showedToast("您拒绝了位置访问权限,将不能为您提供相关服务") })
        assertTrue(rule.toast("获取当前位置信息失败,请手动选择城市")) // the refusal still ends in a failed fix
        tap(home.binding!!.view("firstEntryLayout"))
        val city = top<CitySelectFragment>().binding!!
        // When it may not be shown, the city screen offers settings and its location row stays
        // failed.
        refuse(false, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(dialogSays("由于您拒绝了位置访问权限，您将不能正常使用定位功能,是否去设置手动开启"))
        assertEquals("定位失败", city.locationTextView.text.toString())
        // Dismissed rather than answered, so nothing is started.
        ShadowDialog.getLatestDialog().dismiss()
        main.onBackPressed()
        top<MainFragment>()
        tap(home.binding!!.view("thirdEntryLayout"))
        refuse(true, Manifest.permission.CAMERA)
        assertTrue(rule.toast("您拒绝了相机访问权限,将不能使用扫一扫功能"))
        tap(home.binding!!.view("thirdEntryLayout"))
        refuse(false, Manifest.permission.CAMERA)
        assertTrue(dialogSays("由于您拒绝了相机访问权限，您将不能使用扫一扫功能,是否去设置手动开启"))
        // Going to settings starts the app-details screen.
        rule.dialogAction("去设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(rule.app).nextStartedActivity.action)
        top<MainFragment>()
    }

    @Test
    fun mapPickerOpensFromTheMerchantApplicationAndGoesItsOwnWayWithoutAMap() {
        rule.signIn("13600000701", "abc701")
        val home = home()
        // Signed in but not a merchant, the fourth entry offers the merchant application, which
        // leads through the form to the map picker.
        tap(home.binding!!.view("fourthEntryLayout"))
        assertTrue(dialogSays("需要成为联盟商家才能开启收款码"))
        rule.dialogAction("申请商家")
        tap(top<MerchantApplyHomeFragment>().binding!!.confirmButton)
        tap(top<MerchantApplyFragment>().binding!!.view("eighthRowLayout"))
        val map = top<LocationFragment>()
        val m = map.binding!!
        assertTrue(m.topBar.shows("区域选择"))
        tap(m.llNow) // no fix: the camera stays
        tap(m.llAddress)
        val poi = top<LocationPOIFragment>().binding!!
        tap(poi.ivEmpty) // the history's, shown while the field is empty
        rule.dialogAction("确定")
        assertTrue(rule.toast("清空完成"))
        poi.etSearch.setText("科技园")
        assertEquals("确定", poi.tvButton.text.toString())
        assertEquals(null, poi.rvList.adapter) // AMap's POI search answers nothing here
        val picked = mutableListOf<String>()
        // Collects the content of every LocationEvent posted while it is registered. Unregistering
        // before the assertion keeps it from outliving the test.
        val listener = object {
            @Subscribe
            fun on(event: LocationEvent) {
                picked.add(event.content)
            }
        }
        EventBus.getDefault().register(listener)
        tap(poi.tvButton) // nothing found: "未知地区" goes back to the map
        top<LocationFragment>()
        // Confirming the area posts the event and returns to the application form.
        tap(m.llSettingArea)
        top<MerchantApplyFragment>()
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("未知地区"), picked)
    }
}

/**
 * Only texts in this set count as row names in names(). Any new seeded name that a list should
 * report must be added here.
 */
private val NAMES = setOf("老陈火锅", "街角小吃", "星光KTV", "珠江火锅", "鲜切毛肚", "雪花肥牛", "酸梅汤", "肉夹馍", "珠海市",
        "全部", "火锅", "小吃快餐", "美食", "休闲娱乐", "丽人", "KTV", "美发", "默认排序", "离我最近", "好评优先", "销量最高",
        "全城", "1km", "3km", "5km", "10km", "肥牛")

/** Whether this view, or one inside it, shows the text. */
private fun View.shows(text: String): Boolean = visibility == View.VISIBLE && (this is TextView && this.text.toString() == text
        || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

/**
 * Preference codes for the cities home() may store. The city screen's choice of Guangzhou is
 * checked against this same value.
 */
private val CITIES = mapOf("深圳市" to "440300", "广州市" to "440100")
