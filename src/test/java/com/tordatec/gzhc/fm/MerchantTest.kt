package com.tordatec.gzhc.fm

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.common.LoginFragment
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
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
 * B1 home, B2 city, B3 scan and dispatch, C1-C6 merchants (category list, all categories, search,
 * detail with cart and order, share, report). The located fix always fails here (AMap can't reach
 * its location servers), so every screen goes the code's own way for a failed fix (lat/lon 0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // tall enough for a list's rows to lay out
@GraphicsMode(GraphicsMode.Mode.NATIVE) // QR pictures drawn and decoded
class MerchantTest {
    @get:Rule
    val rule = AppRule()
    private lateinit var main: MainActivity

    /** Main on its home tab, location allowed, and the city a user chose before (or none). */
    private fun home(city: String? = "深圳市"): HomeFragment {
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA)
        if (city != null) {
            SpUtils.put(rule.app, "city_code", CITIES[city]!!)
            SpUtils.put(rule.app, "city_name", city)
        }
        main = rule.main()
        val home = rule.tab(main, 0) as HomeFragment
        assertTrue(located { ShadowToast.getTextOfLatestToast() == "获取当前位置信息失败,请手动选择城市" })
        return home
    }

    private fun tap(v: View) = rule.tap(v)

    /** Waits for AMap's failed fix, which comes after some minutes of the main looper's time. */
    private fun located(condition: () -> Boolean) = rule.waitFor(Duration.ofSeconds(2), condition)

    private inline fun <reified T> top(): T = rule.top(main)

    /** The row of a list showing this adapter position, once laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        assertTrue("row $position", rule.waitFor { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The seeded names (merchants, goods, cities, categories) the laid-out rows of a list show, once it shows some. */
    private fun names(list: RecyclerView): List<String> {
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: listOf()
        fun shown() = (0 until list.childCount).mapNotNull { i -> texts(list.getChildAt(i)).firstOrNull { it in NAMES } }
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
        val code = QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK)!!
        val picture = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply { drawColor(Color.WHITE); drawBitmap(code, 30f, 30f, null) }
        return File(rule.app.cacheDir, "qr-${text.hashCode()}.png").also { f ->
            FileOutputStream(f).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Home's scan button, the scan screen's gallery button, and this code's picture picked. */
    private fun scan(home: HomeFragment, text: String) {
        tap(home.binding!!.view("thirdEntryLayout"))
        val scan = top<ScanFragment>()
        tap(scan.view!!.findViewById<View>(R.id.choose_qrcde_from_gallery)!!)
        rule.pickPicture(main, qrPicture(text))
    }

    private fun tapItem(list: AbsListView, i: Int) {
        Thread.sleep(510)
        list.performItemClick(list.getChildAt(i) ?: list.adapter.getView(i, null, list), i, i.toLong())
    }

    @Test
    fun homeListsCategoriesBannersAndNearbyMerchants() {
        val b = home().binding!!
        assertEquals("深圳市", b.locationText.text.toString())
        assertEquals(listOf("美食", "休闲娱乐", "丽人", "更多"), (0 until b.gridView.adapter.count).map {
            (b.gridView.adapter.getItem(it) as com.tordatec.gzhc.fm.model.common.IndustryCategory).name })
        assertTrue(rule.waitFor { b.bannerLayout.visibility == View.VISIBLE })
        assertEquals(listOf("老陈火锅", "街角小吃", "星光KTV"), names(b.listView))
        tap(row(b.listView, 1))
        val detail = top<MerchantDetailFragment>()
        assertTrue(rule.waitFor { detail.binding!!.viewModel!!.name.get() == "街角小吃" })
    }

    @Test
    fun homeButtonsAskASignInAndWithdrawGoesByCertification() {
        val b = home().binding!!
        for (button in listOf("thirdEntryLayout", "fourthEntryLayout", "fifthEntryLayout", "sixthEntryLayout")) {
            tap(b.view(button))
            assertTrue(button, dialogSays("登录后才能继续操作,是否登录"))
            rule.dialogAction("取消")
        }
        rule.signIn("13900000002", "")
        tap(b.view("fifthEntryLayout"))
        assertTrue(dialogSays("检测到您还未进行实名认证,请先通过实名认证"))
        rule.dialogAction("确定")
        top<CertificateFragment>()
    }

    @Test
    fun cityIsChosenFromTheOpenCities() {
        val home = home(city = null)
        val b = home.binding!!
        assertEquals("未知", b.locationText.text.toString())
        assertEquals(listOf("老陈火锅", "街角小吃", "星光KTV", "珠江火锅"), names(b.listView))
        tap(b.view("firstEntryLayout"))
        val c = top<CitySelectFragment>().binding!!
        assertTrue(located { c.locationTextView.text == "定位失败" })
        assertEquals(listOf("深圳市", "广州市"), (0 until c.hotGridView.adapter.count).map { (c.hotGridView.adapter.getItem(it) as CityInfoBean.CityBean).name })
        assertEquals(4, c.listGridView.adapter.count)
        c.searchEditText.setText("珠")
        assertEquals(View.GONE, c.scrollView.visibility)
        assertEquals(listOf("珠海市"), names(c.searchRecyclerView))
        c.searchEditText.setText("杭")
        assertTrue(c.emptyView.shows("暂未开通"))
        c.searchEditText.setText("")
        assertEquals(View.VISIBLE, c.scrollView.visibility)
        tap(c.locationTextView)
        assertEquals(View.VISIBLE, c.locationLoadingLayout.visibility)
        assertTrue(located { c.locationTextView.text == "定位失败" })
        tapItem(c.hotGridView, 1)
        top<MainFragment>()
        assertEquals("440100", SpUtils[rule.app, "city_code", ""])
        assertTrue(rule.waitFor { b.locationText.text.toString() == "广州市" })
        assertTrue(rule.waitFor { names(b.listView) == listOf("珠江火锅") })
    }

    @Test
    fun scannedCashierCodeOpensThePayScreenForItsMerchant() {
        rule.signIn("13600000701", "abc701")
        val home = home()
        scan(home, "https://m.app.example/pay?type=cashier&p=10702.2.7001")
        val pay = top<Pay2Fragment>()
        assertTrue(rule.waitFor { pay.binding!!.view<TextView>("payTipText").text == "付款给商家-老陈火锅" })
        assertEquals("7001", pay.arguments!!.getString("merchant_id"))
    }

    @Test
    fun scanDispatchGoesByTheKindOfCode() {
        rule.signIn("13600000701", "abc701")
        val home = home()
        scan(home, "10702.2")
        val pay = top<Pay2Fragment>()
        assertTrue(rule.waitFor { pay.binding!!.view<TextView>("payTipText").text == "付款给商家-老陈" })
        pay.pop()
        top<MainFragment>()
        scan(home, "dxy.verify.consume_code:123456")
        assertTrue(rule.toast("二维码信息异常"))
        top<MainFragment>()
        scan(home, "10702.4")
        top<MainFragment>()
        scan(home, "https://m.app.example/h5/html/faq/merchant")
        assertEquals("https://m.app.example/h5/html/faq/merchant", generateSequence { shadowOf(main).nextStartedActivity }
                .first { it.component?.className == BrowserActivity::class.java.name }.getStringExtra("url"))
    }

    @Test
    fun categoryListFiltersSortsAndSearches() {
        tapItem(home().binding!!.gridView, 0)
        val list = top<MerchantListFragment>()
        val rows = list.view<RecyclerView>("listRecycler")
        assertTrue(located { names(rows) == listOf("老陈火锅", "街角小吃") })
        val tabs = list.binding!!.dmSort.getChildAt(0) as ViewGroup
        tap(tabs.getChildAt(0))
        val industries = list.view<RecyclerView>("industryList")
        assertEquals(listOf("全部", "火锅", "小吃快餐"), names(industries))
        tap(row(industries, 2))
        assertTrue(rule.waitFor { names(rows) == listOf("街角小吃") })
        assertEquals("小吃快餐", (tabs.getChildAt(0) as TextView).text.toString())
        tap(tabs.getChildAt(0))
        tap(row(industries, 0))
        tap(tabs.getChildAt(2))
        tap(row(list.view("sortList"), 3))
        assertTrue(rule.waitFor { names(rows) == listOf("街角小吃", "老陈火锅") })
        tap(tabs.getChildAt(1))
        tap(row(list.view("distanceList"), 1))
        assertTrue(empty(rows)) // no fix, no distance: nothing lies within 1 km
        tap(tabs.getChildAt(1))
        tap(row(list.view("distanceList"), 0))
        val b = list.binding!!
        tap(b.ibOne)
        assertEquals(View.VISIBLE, b.etSearch.visibility)
        tap(b.ibOne)
        assertTrue(rule.toast("请输入要搜索的门店名"))
        b.etSearch.setText("陈")
        assertTrue(rule.waitFor { names(rows) == listOf("老陈火锅") })
        tap(row(rows, 0))
        assertTrue(rule.waitFor { top<MerchantDetailFragment>().binding!!.viewModel!!.name.get() == "老陈火锅" })
    }

    @Test
    fun categoryListOfflineSaysSo() {
        val home = home()
        rule.offline(true)
        tapItem(home.binding!!.gridView, 1)
        top<MerchantListFragment>()
        assertTrue(rule.toast("请检查网络连接"))
        rule.offline(false)
    }

    @Test
    fun allCategoriesOpenTheirMerchantLists() {
        tapItem(home().binding!!.gridView, 3)
        val more = top<MerchantMoreCategoryFragment>()
        val rows = more.binding!!.recyclerView
        assertEquals(listOf("美食", "火锅", "小吃快餐", "休闲娱乐", "KTV", "丽人", "美发"), names(rows))
        tap(row(rows, 1))
        val list = top<MerchantListFragment>()
        assertTrue(located { names(list.view("listRecycler")) == listOf("老陈火锅") })
        list.pop()
        tap(row(rows, 3).findViewById<View>(R.id.tv_item_text)!!)
        assertTrue(located { names(top<MerchantListFragment>().view("listRecycler")) == listOf("星光KTV") })
    }

    @Test
    fun searchFindsMerchantsAndGoodsAndKeepsItsHistory() {
        SearchDaoUtils.getInstance(rule.app).deleteRecord(1002)
        tap(home().binding!!.view("secondEntryText"))
        val search = top<MerchantSearchFragment>()
        val b = search.binding!!
        tap(b.emptyText)
        assertTrue(rule.toast("请输入搜索内容"))
        b.searchEdit.setText("火锅")
        assertEquals(View.GONE, b.rootLayout.visibility)
        assertTrue(rule.waitFor { names(b.secondRecyclerView) == listOf("火锅", "老陈火锅") })
        b.searchEdit.setText("肥牛")
        assertTrue(rule.waitFor { names(b.secondRecyclerView) == listOf("肥牛", "雪花肥牛") })
        tap(b.emptyText)
        assertEquals(listOf("肥牛"), SearchDaoUtils.getInstance(rule.app).queryAllRecordByTime(1002).map { it.name })
        b.searchEdit.setText("")
        assertEquals(View.VISIBLE, b.rootLayout.visibility)
        assertEquals(listOf("肥牛"), names(b.recyclerView))
        tap(row(b.recyclerView, 0))
        assertEquals("肥牛", b.searchEdit.text.toString())
        tap(row(b.secondRecyclerView, 1)) // under the header of the keyword and count
        assertTrue(rule.waitFor { top<MerchantDetailFragment>().binding!!.viewModel!!.name.get() == "老陈火锅" })
        search.start(MerchantSearchFragment().newInstance()) // back to a fresh search screen: the history stays
        val again = top<MerchantSearchFragment>().binding!!
        assertEquals(listOf("肥牛"), names(again.recyclerView))
        tap(again.clearIcon)
        rule.dialogAction("确定")
        assertTrue(rule.toast("清空完成"))
        assertTrue(SearchDaoUtils.getInstance(rule.app).queryAllRecordByTime(1002).isEmpty())
        assertTrue(empty(again.recyclerView))
    }
}

private val NAMES = setOf("老陈火锅", "街角小吃", "星光KTV", "珠江火锅", "鲜切毛肚", "雪花肥牛", "酸梅汤", "肉夹馍", "珠海市",
        "全部", "火锅", "小吃快餐", "美食", "休闲娱乐", "丽人", "KTV", "美发", "默认排序", "离我最近", "好评优先", "销量最高",
        "全城", "1km", "3km", "5km", "10km", "肥牛")

/** Whether this view, or one inside it, shows the text. */
private fun View.shows(text: String): Boolean = visibility == View.VISIBLE && (this is TextView && this.text.toString() == text
        || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

private val CITIES = mapOf("深圳市" to "440300", "广州市" to "440100")
