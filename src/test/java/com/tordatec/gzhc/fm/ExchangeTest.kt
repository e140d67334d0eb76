/*
 * Drives the wine cellar reached from Home and the exchange tab under Robolectric, checking the
 * screens and the server's rows and user fields after each flow. Lists are read through items,
 * which waits for BaseQuickAdapter data and attached children past any header. Pay passwords go
 * into the dialog's et_passwd and are confirmed. Goods are reached row, then detail, then settle
 * screen through settle, and paid with points or through Pay2Fragment with a Ping++ result. Exact
 * point, stock and sales numbers are asserted, so the tests depend on the server's seed data.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.pingplusplus.android.Pingpp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.exchange.ExchangeContentFragment
import com.tordatec.gzhc.fm.exchange.ExchangeDetailFragment
import com.tordatec.gzhc.fm.exchange.ExchangeRecommendFragment
import com.tordatec.gzhc.fm.exchange.ExchangeSearchFragment
import com.tordatec.gzhc.fm.exchange.ExchangeSettleFragment
import com.tordatec.gzhc.fm.main.ExchangeFragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.merchant.MerchantShareDialogUI
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.wine.CloudOrderFragment
import com.tordatec.gzhc.fm.wine.GoodsDetailsFragment
import com.tordatec.gzhc.fm.wine.PickupFragment
import com.tordatec.gzhc.fm.wine.PickupListFragment
import com.tordatec.gzhc.fm.wine.WineDetailFragment
import com.tordatec.gzhc.fm.wine.WineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO

/** The wine cellar (balance, its bill, picking wine up, cloud orders) and the exchange tab; the old ButterFly mall tab has no way in. */
@RunWith(RobolectricTestRunner::class)
class ExchangeTest {
    /**
     * JUnit finds the rule through its getter; the app, server, sign-in and waiting all go through
     * it.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * Set by cellar and exchange; every rule.top(main) call needs one of them to have run first.
     */
    private lateinit var main: MainActivity

    /**
     * Delegates to the rule.
     */
    private fun tap(v: View) = rule.tap(v)

    /** The list's first n rows of data (past its head) as a user sees them, once it has them. */
    private fun items(list: RecyclerView, n: Int): List<View> {
        // (a skeleton stands in for the adapter while the first page loads)
        val adapter = { list.adapter as? BaseQuickAdapter<*, *> }
        // Header rows are counted so the returned views start at the first data row.
        val head = { adapter()!!.headerLayoutCount }
        // Waits until the adapter holds n items and enough children are attached to cover the
        // header plus n rows.
        assertTrue("$n rows", rule.waitFor { (adapter()?.data?.size ?: 0) >= n && list.childCount >= n + head() })
        // Pending bindings are run so data-bound texts are current before they are read.
        return (head() until n + head()).map { list.getChildAt(it).apply { DataBindingUtil.findBinding<ViewDataBinding>(this)?.executePendingBindings() } }
    }

    /**
     * With buttons false, Button labels are skipped; empty texts are kept, so callers filter them.
     */
    private fun texts(v: View, buttons: Boolean = true): List<String> = if (v is TextView) (if (buttons || v !is Button) listOf(v.text.toString()) else emptyList())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it), buttons) } } ?: emptyList()

    /** The first text each row shows, past its buttons' labels (a goods row's 兑换 comes first). */
    private fun names(list: RecyclerView, n: Int) = items(list, n).map { texts(it, buttons = false).first { t -> t.isNotEmpty() } }

    /** The toast a tap leads to. */
    private fun toastAfter(v: View): String {
        // The latest toast is not reset here, so later reads still see it.
        tap(v)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Fills the dialog's password field, which may be empty, and presses 确定.
     */
    private fun payPassword(text: String) {
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_passwd)!!.setText(text)
        rule.dialogAction("确定")
    }

    /**
     * All texts of the latest dialog; callers test for one message with contains.
     */
    private fun message() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * Home tab index 0, sixth entry, opens the cellar for the signed-in account.
     */
    private fun cellar(phone: String = "13600001301"): WineFragment {
        rule.signIn(phone, "abc123")
        main = rule.main()
        tap((rule.tab(main, 0) as HomeFragment).getBinding()!!.view("sixthEntryLayout"))
        return rule.top(main)
    }

    /**
     * The cellar's second item opens the pickup list; row picks among its first two goods.
     */
    private fun pickupScreen(wine: WineFragment, row: Int): View {
        tap(wine.getBinding()!!.view("itemLayoutTwo"))
        return items(rule.top<PickupListFragment>(main).getBinding()!!.rankList, 2)[row]
    }

    @Test
    fun wineIsPickedUpFromTheCellarAndListedAsACloudOrder() {
        val wine = cellar()
        assertTrue(rule.waitFor { wine.getBinding()!!.view<TextView>("titleText").text == "1000" })
        tap(pickupScreen(wine, 0))
        val details = rule.top<GoodsDetailsFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { details.nameText.text == "酱香原浆500ml" })
        assertEquals("500", details.priceText.text.toString())
        tap(details.payButton)
        val pickup = rule.top<PickupFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { texts(pickup.root).contains("北京路9号3单元") })
        // The third child of the amount view raises the count.
        tap(pickup.amountView.getChildAt(2))
        assertEquals("1000.0ml", pickup.tvFieldThree.text.toString())
        tap(pickup.btnCommit)
        payPassword("135790")
        val orders = rule.top<CloudOrderFragment>(main).getBinding()!!.recyclerList
        assertEquals(2, items(orders, 2).size)
        val order = rule.server.rows("cloud_orders").last()
        // The cloud order stores the account, goods, count, volume and address ids.
        assertEquals(listOf("11301", "13001", 2, "1000", "13001"), listOf("account_id", "goods_id", "num", "ml", "address_id").map { order[it] })
        assertEquals("0", rule.server.user("13600001301")!!["point"])
    }

    @Test
    fun theWineBillListsTheCellarsEntriesNewestFirst() {
        tap(cellar().getBinding()!!.view("itemLayoutFour"))
        val list = rule.top<WineDetailFragment>(main).getBinding()!!.recyclerList
        // Pickup first, then deposit: newest entry first.
        assertEquals(listOf("提货", "存酒"), names(list, 2))
    }

    @Test
    fun pickingUpChecksTheGoodsTheStockAndThePayPassword() {
        val wine = cellar()
        assertEquals("暂不能兑换此商品", toastAfter(pickupScreen(wine, 1)))
        tap(items(rule.top<PickupListFragment>(main).getBinding()!!.rankList, 1)[0])
        val details = rule.top<GoodsDetailsFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { details.priceText.text == "500" })
        tap(details.payButton)
        val pickup = rule.top<PickupFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { texts(pickup.root).contains("北京路9号3单元") })
        repeat(2) { tap(pickup.amountView.getChildAt(2)) }
        assertEquals("您还没有1500.0ml的库存酒", toastAfter(pickup.btnCommit))
        // The first child lowers the count back to two.
        tap(pickup.amountView.getChildAt(0))
        rule.offline(true)
        assertEquals("网络连接已断开", toastAfter(pickup.btnCommit))
        rule.offline(false)
        tap(pickup.btnCommit)
        // An empty password is rejected before any request; a wrong one comes back from the
        // server.
        payPassword("")
        assertTrue(rule.toast("请输入支付密码"))
        payPassword("000000")
        assertTrue(rule.toast("支付密码错误"))
        // Neither attempt added a cloud order or spent points.
        assertEquals(1, rule.server.rows("cloud_orders").size)
        assertEquals("1000", rule.server.user("13600001301")!!["point"])
    }

    @Test
    fun pickingUpWithoutAPayPasswordIsSentToSetOne() {
        tap(pickupScreen(cellar("13600001302"), 0))
        val details = rule.top<GoodsDetailsFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { details.priceText.text == "500" })
        tap(details.payButton)
        assertTrue(message().contains("您还未设置支付密码,请设置"))
        rule.dialogAction("确定")
        rule.top<VerifyFragment>(main)
    }

    /** The exchange tab once it lists its activities (the location fix fails here, so lat and lon stay 0). */
    private fun exchange(phone: String? = "13600001301"): com.tordatec.gzhc.fm.binding.ExchangeBinding {
        // Location permissions are granted before the tab opens.
        shadowOf(rule.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A null phone leaves the session signed out.
        if (phone != null) rule.signIn(phone, "abc123")
        main = rule.main()
        val b = (rule.tab(main, 1) as ExchangeFragment).getBinding()!!
        // Waits for three snap-up rows so callers can use the list at once.
        items(b.snapUpRecycler, 3)
        return b
    }

    /** The settle screen of the row of a list, through the goods' detail. */
    private fun settle(row: View, sold: String): com.tordatec.gzhc.fm.binding.ExchangeSettleBinding {
        // The detail must show the given sold count before reloadView is tapped to reach the
        // settle screen.
        tap(row)
        val detail = rule.top<ExchangeDetailFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { texts(detail.root).contains(sold) })
        tap(detail.reloadView)
        return rule.top<ExchangeSettleFragment>(main).getBinding()!!
    }

    @Test
    fun goodsAreExchangedForPointsFromTheExchangeTab() {
        val b = exchange()
        assertEquals(listOf("限量抢购", "限时秒杀", "本周优选"), listOf(b.snapUpTitle, b.seckillTitle, b.recommendTitle).map { it.text })
        assertEquals(listOf("明前绿茶一壶", "定制保温杯", "小城酒坊品鉴套餐"), names(b.snapUpRecycler, 3))
        assertTrue(rule.onScreen(b.snapUpTitle) && rule.onScreen(items(b.snapUpRecycler, 1)[0]))
        // The featured image gets its click listener only after data loads, so the tap waits for
        // it.
        assertTrue(rule.waitFor { b.featuredImage.hasOnClickListeners() })
        tap(b.featuredImage)
        assertEquals("https://m.app.example/h5/html/faq/points", shadowOf(main).nextStartedActivity.getStringExtra("url"))
        val s = settle(items(b.snapUpRecycler, 1)[0], "已售12件")
        assertTrue(rule.waitFor { texts(s.root).containsAll(listOf("明前绿茶一壶", "蝶云茶馆", "滨江路18号 | ", "300")) })
        tap(s.btnSubmit)
        payPassword("135790")
        rule.top<OrderDetailFragment>(main)
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        val order = rule.server.rows("orders").last()
        // The merchant id is read from the order's nested merchant map and appended to the
        // compared list.
        assertEquals(listOf("11301", 6, 2, "0.00", "300", "13001"), listOf("pay_account_id", "type", "status", "total", "payPoint").map { order[it] } + (order["merchant"] as Map<*, *>)["id"])
        assertEquals("700", rule.server.user("13600001301")!!["point"])
        assertEquals(19, rule.server.rows("shop_goods").first { it["id"] == "13001" }["stockNum"])
    }

    @Test
    fun goodsWithAPriceAreSettledThroughThePayScreen() {
        tap(exchange().snapUpMore)
        val all = rule.top<ExchangeContentFragment>(main).getBinding()!!.recyclerView
        val s = settle(items(all, 3)[2], "已售40件")
        assertTrue(rule.waitFor { texts(s.root).contains("小城酒坊") })
        tap(s.amountView.getChildAt(2))
        assertTrue(texts(s.root).containsAll(listOf("39.80", "200.0")))
        tap(s.btnSubmit)
        val pay = rule.top<Pay2Fragment>(main)
        assertTrue(texts(pay.view!!).containsAll(listOf("小城酒坊品鉴套餐", "39.80")))
        val order = rule.server.rows("orders").last()
        // The order exists unpaid, with status 0, before any payment.
        assertEquals(listOf(0, "39.80", 2, "200"), listOf("status", "total", "totalGoodsNum", "payPoint").map { order[it] })
        // paid through Ping++: the order's points and goods are taken as it settles
        rule.tap(pay.getBinding()!!.alipayLayout)
        // The Ping++ result is set before confirming, so the payment returns success.
        Pingpp.setResultForTests("success")
        rule.tap(pay.getBinding()!!.confirmButton)
        assertTrue(rule.toast("兑换成功"))
        rule.top<OrderDetailFragment>(main)
        assertEquals(2, rule.server.rows("orders").last()["status"])
        // Settling takes the 200 points, 1000 to 800, and updates stock to 8 and sales to 42.
        assertEquals("800", rule.server.user("13600001301")!!["point"])
        assertEquals(listOf(8, 42), rule.server.rows("shop_goods").first { it["id"] == "13003" }.let { listOf(it["stockNum"], it["sales"]) })
    }

    @Test
    fun activityListsShowTheirGoodsBySection() {
        val b = exchange()
        tap(b.seckillMore)
        val seckill = rule.top<ExchangeContentFragment>(main).getBinding()!!
        assertEquals("限时秒杀", seckill.topBar.view<TextView>("title").text)
        val rows = items(seckill.recyclerView, 2).map { texts(it) }
        // Seckill rows show their state labels next to the goods names.
        assertTrue(rows[0].containsAll(listOf("秒杀茶具套装", "马上抢")) && rows[1].containsAll(listOf("秒杀白瓷杯", "未开始")))
        main.onBackPressed()
        tap(b.recommendMore)
        val sections = rule.top<ExchangeRecommendFragment>(main).getBinding()!!.recyclerView
        // The recommend screen's first rows are shops and their sections.
        assertEquals(listOf("蝶云茶馆", "蝶云下午茶", "小城酒坊", "小城酒坊精酿"), names(sections, 4))
    }

    @Test
    fun searchedGoodsAreSharedAsAMiniProgramCode() {
        tap(exchange().searchButton)
        val search = rule.top<ExchangeSearchFragment>(main).getBinding()!!
        search.searchEdit.setText("杯")
        val found = items(search.recyclerView, 2)
        assertEquals(listOf("定制保温杯", "秒杀白瓷杯"), found.map { texts(it)[0] })
        tap(found[0])
        val detail = rule.top<ExchangeDetailFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { texts(detail.root).containsAll(listOf("已售3件", "包邮", "联系客服")) })
        tap(detail.ivShare)
        val share = rule.next(main).get()
        assertTrue(share is MerchantShareDialogUI)
        assertEquals("定制保温杯", share.intent.getStringExtra("name"))
        // The uploaded entry's fourth element holds the PNG bytes, which are decoded as an image
        // and then as a QR code.
        val png = rule.server.uploaded(share.intent.getStringExtra("qrcode")!!)!![3] as ByteArray
        val img = ImageIO.read(ByteArrayInputStream(png))
        val pixels = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
        val qr = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, pixels))))
        // The code holds a mini program page path whose scene is the goods id.
        assertEquals("pages/shop/goods/detail/main?scene=13002", qr.text)
    }

    @Test
    fun exchangingChecksLoginPointsAddressAndPayPassword() {
        // logged out: the goods of a list ask for a login first
        var b = exchange(phone = null)
        tap(b.snapUpMore)
        tap(items(rule.top<ExchangeContentFragment>(main).getBinding()!!.recyclerView, 1)[0])
        assertTrue(message().contains("登录后才能继续操作,是否登录"))
        rule.dialogAction("确定")
        rule.top<LoginFragment>(main)
        // more points than the user has
        b = exchange()
        var s = settle(items(b.snapUpRecycler, 1)[0], "已售12件")
        // Three taps take the count from one to four, 4 × 300 = 1200 points against 1000 held.
        repeat(3) { tap(s.amountView.getChildAt(2)) }
        assertEquals("您没有1200.0个奖励金,您剩余奖励金1000个", toastAfter(s.btnSubmit))
        // a wrong pay password leaves the order unpaid
        repeat(3) { tap(s.amountView.getChildAt(0)) }
        tap(s.btnSubmit)
        payPassword("000000")
        assertTrue(rule.toast("支付密码错误"))
        // The order is created before the password check and stays unpaid, with status 0, while
        // the points stay at 1000.
        assertEquals(0, rule.server.rows("orders").last()["status"])
        assertEquals("1000", rule.server.user("13600001301")!!["point"])
        // no pay password, no address
        b = exchange("13600001302")
        s = settle(items(b.snapUpRecycler, 2)[1], "已售3件")
        // With no address, the settle screen prompts to add one; cancelling leaves submit refused.
        assertTrue(rule.waitFor { ShadowDialog.getLatestDialog()?.let { message().contains("系统检测到您还未添加收货地址,是否添加") } == true })
        rule.dialogAction("取消")
        assertEquals("请选择收货信息", toastAfter(s.btnSubmit))
        // Two back presses return to the exchange tab before opening the first goods.
        main.onBackPressed()
        main.onBackPressed()
        s = settle(items(b.snapUpRecycler, 1)[0], "已售12件")
        tap(s.btnSubmit)
        assertTrue(message().contains("您还未设置支付密码,请设置"))
        rule.dialogAction("确定")
        rule.top<VerifyFragment>(main)
        // This account never created an order.
        assertFalse(rule.server.rows("orders").any { it["pay_account_id"] == "11302" })
    }
}
