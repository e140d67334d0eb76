/*
 * Drives the order screens of the running app under Robolectric and checks both what they show and
 * the rows the rule's server holds afterwards. Each test signs in buyer 13800000001, reaches a
 * screen through the orders tab or the home scan entry, and then taps rows, buttons and dialogs.
 * The helpers build on one another: orders() selects a tab, row() finds an order in it, and
 * detail() and refundScreen() start from a row. consume() and payByScan() both end in scan(),
 * which draws a real QR picture for ScanFragment to decode. Lists and text load asynchronously, so
 * every check that waits on them goes through rule.waitFor.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pingplusplus.android.Pingpp
import com.tordatec.gzhc.fm.common.LogisticsFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.OrderFragment
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.order.OrderItem2Fragment
import com.tordatec.gzhc.fm.order.OrderRefundDetailFragment
import com.tordatec.gzhc.fm.order.OrderRefundFragment
import com.tordatec.gzhc.fm.order.adapter.OrderItem2Adapter
import com.tordatec.gzhc.fm.scan.ScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** My orders, the order detail, refund, the refund detail, shipment, scanning to pay and paying an order. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    /**
     * Supplies sign-in, screen lookup, taps, dialog, toast and polling helpers, and the server
     * whose tables the tests read.
     */
    @get:Rule
    val rule = AppRule()
    private lateinit var main: MainActivity
    /**
     * Only orders() sets host, and whether it is initialized decides if orders() must sign in.
     * payByScan() sets main without touching host.
     */
    private lateinit var host: OrderFragment

    /** Buyer 10001's orders tab on this list (0 all, 1 unpaid, 2 to use or receive, 3 done, 4 refunds), loaded. */
    private fun orders(tab: Int = 0): OrderItem2Fragment {
        // JUnit builds a new instance for each test, so this signs in once per test. Later tab
        // switches, as in eachTabListsItsOrdersWordedByStatus, reuse the same screen.
        if (!::host.isInitialized) {
            rule.signIn("13800000001", "abc123")
            main = rule.main()
            host = rule.tab(main, 2) as OrderFragment
        }
        // Pager pages count from 0, but each list fragment carries type tab + 1. For example, tab
        // 2 is found by type 3.
        host.getBinding()!!.vpContent.currentItem = tab
        lateinit var list: OrderItem2Fragment
        // The match also needs a visible list with data, so a tab that has no orders fails here
        // instead of returning an empty list.
        assertTrue(rule.waitFor {
            host.childFragmentManager.fragments.filterIsInstance<OrderItem2Fragment>()
                .firstOrNull { it.arguments!!.getInt("type") == tab + 1 && it.isSupportVisible && adapter(it).data.isNotEmpty() }
                ?.also { list = it } != null
        })
        // Reached only once the search has found a fragment, so list is assigned by this point.
        return list
    }

    private fun adapter(list: OrderItem2Fragment) = list.getBinding()!!.recyclerView.adapter as OrderItem2Adapter

    /** The row showing this order, scrolled to. */
    private fun row(list: OrderItem2Fragment, id: String): View {
        val rv = list.getBinding()!!.recyclerView
        var v: View? = null
        // The row may sit off screen with no view holder bound. Each poll scrolls to the order's
        // index again until its holder appears.
        assertTrue("row of order $id", rule.waitFor {
            val at = adapter(list).data.indexOfFirst { it.id == id }
            if (at >= 0) rv.scrollToPosition(at)
            // also stores the looked-up view even when it is null, and the check after it decides
            // whether polling goes on.
            at >= 0 && rv.findViewHolderForAdapterPosition(at)?.itemView.also { v = it } != null
        })
        return v!!
    }

    /**
     * The !! turns a missing view into a test failure at the spot where it is used.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun View.at(id: Int) = findViewById<View>(id)!!

    /**
     * Reads the server table at call time, so a later call sees status changes made by the app.
     * first throws if no row has this id.
     */
    private fun order(id: String) = rule.server.rows("orders").first { it["id"] == id }

    /** A picture of a merchant's cashier code with this payload, for the scan screen to decode. */
    private fun cashier(p: String): String {
        // Puts the payload into the p query parameter of a 240 by 240 QR matrix.
        val m = QRCodeWriter().encode("https://m.payee.example/h5/cashier?p=$p&type=cashier", BarcodeFormat.QR_CODE, 240, 240)
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // A set module becomes black (0) and every other pixel white.
        for (x in 0 until 240) for (y in 0 until 240) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        // Returns the path of a temporary PNG that is deleted when the JVM exits.
        return File.createTempFile("cashier", ".png").also { ImageIO.write(img, "png", it); it.deleteOnExit() }.path
    }

    /**
     * Expects ScanFragment on top of main. The consume confirmation or the home scan entry opens
     * it.
     */
    private fun scan(p: String) = rule.top<ScanFragment>(main).getBinding()!!.scanView.decodeQRCode(cashier(p))

    /** The consume action of this order's row confirmed, and the merchant's cashier code scanned. */
    private fun consume(list: OrderItem2Fragment, id: String, p: String) {
        // The consume action asks for confirmation before it opens the scanner.
        rule.tap(row(list, id).at(R.id.tv_consume))
        rule.dialogAction("确定")
        scan(p)
    }

    /** The pay screen a scanned cashier code opens from the home tab, with its payee shown. */
    private fun payByScan(p: String, payee: String = "付款给商家-蝶语咖啡"): Pay2Fragment {
        // Signs in on its own path and leaves host unset, so the pay tests never call orders().
        rule.signIn("13800000001", "abc123")
        main = rule.main()
        // Grants the camera permission before the home entry opens the scanner.
        shadowOf(rule.app).grantPermissions(Manifest.permission.CAMERA)
        val home = (main.topFragment as MainFragment).findChildFragment(HomeFragment::class.java)
        rule.tap(home.getBinding()!!.view("thirdEntryLayout"))
        scan(p)
        val pay = rule.top<Pay2Fragment>(main)
        // The default payee fits merchant codes. The activity code test passes the payee shown for
        // an activity code instead.
        assertTrue(rule.waitFor { pay.getBinding()!!.view<TextView>("payTipText").text == payee })
        return pay
    }

    /**
     * Always opens the order from the all tab (0).
     */
    private fun detail(id: String): OrderDetailFragment {
        rule.tap(row(orders(), id))
        val detail = rule.top<OrderDetailFragment>(main)
        assertTrue(rule.waitFor { detail.getBinding()!!.tvShopName!!.text.isNotEmpty() })
        return detail
    }

    private fun refundScreen(id: String): OrderRefundDetailFragment {
        // Starts from the order's first button on tab 2, which holds 9002.
        rule.tap(row(orders(2), id).at(R.id.tv_btn1))
        val b = rule.top<OrderRefundFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { b.recyclerView.findViewHolderForAdapterPosition(1) != null })
        // Picks the item at position 1 as the refund reason, and the refund tests expect that
        // reason on the stored refund.
        rule.tap(b.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView)
        rule.tap(b.confirmButton)
        // Type inference from the return type makes rule.top look for an
        // OrderRefundDetailFragment.
        return rule.top(main)
    }

    @Test
    fun ordersTabListsTheBuyersOrdersWhereOneIsCancelledAndAnotherReceived() {
        // Looks each row up again after a tap because the adapter rebinds its rows. Order 9001
        // goes to status 4 when cancelled and 9003 goes to status 3 when receipt is confirmed.
        val list = orders()
        assertEquals("蝶语咖啡", row(list, "9001").text(R.id.tv_merchant_name))
        assertEquals("待支付", row(list, "9001").text(R.id.tv_type))
        assertEquals("36.00", row(list, "9001").text(R.id.tv_total))
        rule.tap(row(list, "9001").at(R.id.tv_btn1))
        assertTrue(rule.toast("取消成功"))
        assertEquals(4, order("9001")["status"])
        assertTrue(rule.waitFor { row(list, "9001").text(R.id.tv_type) == "已关闭" })
        rule.tap(row(list, "9003").at(R.id.tv_btn2))
        rule.dialogAction("确认")
        assertTrue(rule.toast("确认成功"))
        assertEquals(3, order("9003")["status"])
        assertTrue(rule.waitFor { row(list, "9003").text(R.id.tv_type) == "已完成" })
    }

    @Test
    fun eachTabListsItsOrdersWordedByStatus() {
        // Entry i holds the labels for orders(i + 1). The set comparison also proves that no other
        // order appears on a tab, and 9006 is checked only on the all tab.
        val tabs = listOf(
            mapOf("9001" to "待支付"),
            mapOf("9002" to "待消费", "9003" to "待收货", "9004" to "待发货"),
            mapOf("9005" to "已完成"),
            mapOf("9007" to "被拒绝", "9009" to "等待商家处理", "9008" to "退款成功", "8002" to "等待商家处理"))
        tabs.forEachIndexed { i, labels ->
            val list = orders(i + 1)
            assertEquals(labels.keys, adapter(list).data.map { it.id }.toSet())
            labels.forEach { (id, label) -> assertEquals(label, row(list, id).text(R.id.tv_type)) }
        }
        assertEquals("已关闭", row(orders(0), "9006").text(R.id.tv_type))
    }

    @Test
    fun anOrderIsUsedByScanningItsMerchantsCashierCode() {
        // The payload 10901.2.9001 is accepted for order 9002. The order moves to status 3 and
        // then drops off tab 2.
        val list = orders(2)
        consume(list, "9002", "10901.2.9001")
        assertTrue(rule.toast("消费成功"))
        assertEquals(3, order("9002")["status"])
        assertTrue(rule.waitFor { adapter(list).data.none { it.id == "9002" } })
    }

    @Test
    fun usingAnOrderNeedsTheCashierCodeOfItsOwnMerchant() {
        val list = orders(2)
        // Each bad payload gets its own toast. After each one the main screen is back on top
        // before the next try, and the order stays at status 2.
        for ((p, toast) in listOf("10901.2.9002" to "当前付嘛商家码不是该商家的,请核对商家",
                "10901.2" to "当前二维码不是付嘛商家码", "10901.2." to "当前付嘛商家码信息异常")) {
            consume(list, "9002", p)
            assertTrue(toast, rule.toast(toast))
            rule.top<MainFragment>(main)
        }
        assertEquals(2, order("9002")["status"])
    }

    @Test
    fun anOrderOpensToItsDetailAndIsUsedByScanningTheCashierCode() {
        // In the detail, llLogisticsAction leads through the same confirm and scan as the list's
        // consume action.
        val b = detail("9002").getBinding()!!
        assertEquals("蝶语咖啡", b.tvShopName!!.text.toString())
        assertEquals("待消费", b.tvOrderStatus!!.text.toString())
        assertEquals("28.00", b.view<TextView>("tvPayType").text.toString())
        assertEquals("90020001", b.view<TextView>("tvTicketCode").text.toString())
        rule.tap(b.view("llLogisticsAction"))
        rule.dialogAction("确定")
        scan("10901.2.9001")
        assertTrue(rule.toast("消费成功"))
        assertEquals(3, order("9002")["status"])
        assertTrue(rule.waitFor { b.tvOrderStatus!!.text == "已完成" })
    }

    @Test
    fun theDetailDialsTheMerchantAndTakesOnlyItsCashierCode() {
        val b = detail("9002").getBinding()!!
        rule.tap(b.view("tvRemind"))
        // Dialing opens an activity whose data is a tel: URI with the merchant's number. Order
        // 9004 has no number, so dialing shows a toast instead.
        assertEquals("tel:0755-83000901", shadowOf(main).nextStartedActivity.data.toString())
        rule.tap(b.view("llLogisticsAction"))
        rule.dialogAction("确定")
        scan("10901.2.9002")
        assertTrue(rule.toast("当前付嘛商家码不是该商家的,请核对商家"))
        assertEquals(2, order("9002")["status"])
        main.onBackPressed()
        rule.top<MainFragment>(main)
        val other = detail("9004").getBinding()!!
        rule.tap(other.view("tvRemind"))
        assertTrue(rule.toast("商家未填写电话"))
    }

    @Test
    fun aRefundIsAskedForAnUnusedOrder() {
        // Sending the request stores a refund row and moves the order to status 5.
        val screen = refundScreen("9002")
        val b = screen.getBinding()!!
        assertTrue(rule.waitFor { b.view<TextView>("orderNoText").text == "28.00" })
        assertEquals("微信", b.view<TextView>("refundStatusText").text.toString())
        val refund = rule.server.rows("refunds").last()
        assertEquals("9002", refund["orderId"])
        assertEquals("买多了/买错了", refund["reason"])
        assertEquals(5, order("9002")["status"])
    }

    @Test
    fun aRefundIsAppealedThenRevoked() {
        val b = refundScreen("9002").getBinding()!!
        // The action text must be visible before the top bar's appeal entry is used.
        assertTrue(rule.waitFor { b.actionText.visibility == View.VISIBLE && b.view<TextView>("orderNoText").text == "28.00" })
        rule.tap(b.topBar.findViewById<View>(R.id.tv_id)!!)
        val dialog = ShadowDialog.getLatestDialog()
        rule.tap(dialog.findViewById<View>(R.id.tv_commit)!!)
        // An appeal with an empty reason is rejected before anything is sent.
        assertTrue(rule.toast("请填写申诉原因"))
        dialog.findViewById<EditText>(R.id.et_reason)!!.setText("商家一直不处理")
        rule.tap(dialog.findViewById<View>(R.id.tv_commit)!!)
        assertTrue(rule.toast("申诉成功"))
        assertEquals(3, rule.server.rows("refunds").last()["status"])
        rule.tap(b.actionText)
        rule.dialogAction("确认")
        assertTrue(rule.toast("撤销成功"))
        // An appeal sets the refund to status 3 and revoking it sets status 6. Revoking also
        // returns the order to status 2 and clears its refund field.
        assertEquals(6, rule.server.rows("refunds").last()["status"])
        assertEquals(2, order("9002")["status"])
        assertNull(order("9002")["refund"])
        assertTrue(rule.waitFor { b.actionText.visibility == View.GONE })
    }

    @Test
    fun aShipmentIsTrackedFromItsOrder() {
        // Order 9003 has a shipment, and the track entry opens LogisticsFragment.
        rule.tap(detail("9003").getBinding()!!.tvLogisticsTrack!!)
        val b = rule.top<LogisticsFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { b.tvName.text == "顺丰速运" })
        assertEquals("(运输中)", b.tvType.text.toString())
        assertEquals("SF1234567890", b.tvId.text.toString())
        assertEquals(2, b.rvList.adapter!!.itemCount)
    }

    @Test
    fun aMerchantIsPaidByScanningItsCashierCode() {
        val b = payByScan("10901.2.9001").getBinding()!!
        // The order count is taken before paying, so the new order can be told from the seeded
        // ones.
        val orders = rule.server.rows("orders").size
        b.amountEdit.setText("25.5")
        rule.tap(b.alipayLayout)
        // Set before confirming so that the payment reports success.
        Pingpp.setResultForTests("success")
        rule.tap(b.confirmButton)
        // This wait is not asserted. The assertion below polls for the new order instead.
        rule.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(rule.waitFor { rule.server.rows("orders").size > orders && rule.server.rows("orders").last()["status"] == 3 })
        val paid = rule.server.rows("orders").last()
        // The amount 25.5 is stored as 25.50, with type 1 and the payee 10901 from the scanned
        // payload.
        assertEquals(listOf(1, "25.50", "10901", "10001"), listOf(paid["type"], paid["total"], paid["caid"], paid["pay_account_id"]))
        rule.dialogAction("确定")
        rule.top<MainFragment>(main)
    }

    @Test
    fun payingAMerchantChecksTheAmountAndACancelledPaymentLeavesTheOrderUnpaid() {
        val b = payByScan("10901.2.9001").getBinding()!!
        val orders = rule.server.rows("orders").size
        // a pasted number of more than nine digits is cut to nine
        b.amountEdit.setText("12345678901")
        assertEquals("123456789", b.amountEdit.text.toString())
        // The checks run in order. The 8 case gets past the amount checks but fails on the
        // channel, because Alipay has not been chosen yet.
        for ((amount, toast) in listOf("" to "请输入付款金额", "0" to "请输入正确的付款金额", "8" to "请先安装微信客户端")) {
            b.amountEdit.setText(amount)
            rule.tap(b.confirmButton)
            assertTrue(toast, rule.toast(toast))
        }
        rule.tap(b.alipayLayout)
        // No payment result is set here, so the new order stays at status 0 and its charge stays
        // unpaid.
        rule.tap(b.confirmButton)
        rule.top<MainFragment>(main)
        assertEquals(orders + 1, rule.server.rows("orders").size)
        assertEquals(0, rule.server.rows("orders").last()["status"])
        assertEquals(false, rule.server.rows("charges").last()["paid"])
    }

    @Test
    fun anActivityCodeIsPaidAsANewActivityOrder() {
        // The payload 10901.3 has no third part and is paid as a type 3 order.
        val b = payByScan("10901.3", "付款给 蝶语店长").getBinding()!!
        val orders = rule.server.rows("orders").size
        b.amountEdit.setText("100")
        rule.tap(b.alipayLayout)
        rule.tap(b.confirmButton)
        rule.top<MainFragment>(main)
        assertEquals(orders + 1, rule.server.rows("orders").size)
        assertEquals(listOf(3, "100.00"), rule.server.rows("orders").last().let { listOf(it["type"], it["total"]) })
    }

    @Test
    fun anUnpaidOrderIsPaidFromTheList() {
        val list = orders()
        // The second button of the unpaid row opens the pay screen for that order instead of
        // creating a new one.
        rule.tap(row(list, "9001").at(R.id.tv_btn2))
        val b = rule.top<Pay2Fragment>(main).getBinding()!!
        assertEquals("36.00", b.totalText.text.toString())
        assertEquals("蝶语咖啡", b.merchantNameText.text.toString())
        rule.tap(b.alipayLayout)
        Pingpp.setResultForTests("success")
        rule.tap(b.confirmButton)
        assertTrue(rule.toast("支付成功"))
        val detail = rule.top<OrderDetailFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { detail.tvOrderStatus!!.text == "待消费" })
        assertEquals(2, order("9001")["status"])
        // After payment the detail shows the consume code the server stored on the order.
        assertEquals(order("9001")["consumeCode"], detail.view<TextView>("tvTicketCode").text.toString())
    }
}
