/*
 * Robolectric tests that drive the shop owner's and employee's screens through real taps and
 * compare what they show, and what a fake server stored, with seeded data. Each test signs in a
 * seeded user with signIn, opens MainActivity through home or serviceCentre, which sets the shared
 * main field, then walks screen to screen with rule.top, tapping views found on each fragment's
 * binding. Helpers fill pickers, dialogs, popups and gallery picks, idling the main looper or
 * polling with rule.waitFor until asynchronous loads land. Server checks read rule.server tables
 * (merchants, goods, employees, banners, orders, refunds) by id or by their last row.
 */
package com.tordatec.gzhc.fm

import android.Manifest
import android.app.AlertDialog as PlatformAlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.LocationFragment
import com.tordatec.gzhc.fm.common.MerchantApplyFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.PayeeListFragment
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.merchant.AddMerchantAdFragment
import com.tordatec.gzhc.fm.merchant.AddSalesmanFragment
import com.tordatec.gzhc.fm.merchant.BusinessLicenseFragment
import com.tordatec.gzhc.fm.merchant.MerchantAdListFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderListFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderManagerActivity
import com.tordatec.gzhc.fm.merchant.MerchantOrderManagerFragment
import com.tordatec.gzhc.fm.merchant.MerchantPayeeRecordFragment
import com.tordatec.gzhc.fm.merchant.MerchantRecommendFragment
import com.tordatec.gzhc.fm.merchant.MerchantServerFragment
import com.tordatec.gzhc.fm.merchant.MyShopFragment
import com.tordatec.gzhc.fm.merchant.RecommendMerchantListFragment
import com.tordatec.gzhc.fm.merchant.SalesmanDetailFragment
import com.tordatec.gzhc.fm.merchant.SalesmanManagerFragment
import com.tordatec.gzhc.fm.merchant.SalesmanPayeeRecordFragment
import com.tordatec.gzhc.fm.merchant.ShopDetailFragment
import com.tordatec.gzhc.fm.merchant.ShopGoodsAddFragment
import com.tordatec.gzhc.fm.merchant.ShopGoodsListFragment
import com.tordatec.gzhc.fm.merchant.ShopPayeeFragment
import com.tordatec.gzhc.fm.merchant.vm.PayeeRecordDetailFragment
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.scan.ScanFragment
import com.tordatec.gzhc.fm.upush.PushMessage
import java.io.File
import java.time.LocalDate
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

/** The shop owner's and employee's screens, from Home's 收款 button and the Mine tab. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * JUnit rule giving the app, the fake server and the UI helpers; every helper below reaches
     * the app through it.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * The activity under test, set by home, serviceCentre or a test before any helper that reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** The server's row of this table with this id. */
    private fun row(table: String, id: String) = rule.server.rows(table).single { it["id"] == id }

    /**
     * Delegates to the rule, so every tap in these tests goes through rule.tap rather than
     * View.performClick.
     */
    private fun tap(v: View) = rule.tap(v)

    private fun signIn(k: Int) = rule.signIn("1360000080$k", "abc123")

    /** Main on its home tab, as the signed-in seeded user k (phone 1360000080k; 0: nobody). */
    private fun home(k: Int = 0): HomeFragment {
        // Any k of zero or below skips signIn and keeps whatever session is already in place.
        if (k > 0) signIn(k)
        // main is reassigned here, so helpers called afterwards act on this new activity.
        main = rule.main()
        // The cast throws ClassCastException if another screen is on top, so this only works
        // straight after launch.
        return (main.topFragment as MainFragment).findChildFragment(HomeFragment::class.java)
    }

    /** Home's 收款 button tapped. */
    private fun service(home: HomeFragment) = tap(home.getBinding()!!.view("fourthEntryLayout"))

    /**
     * Throws if v is not a ViewGroup; an index past the last child gives null, which callers then
     * use as a View.
     */
    private fun child(v: View, i: Int) = (v as ViewGroup).getChildAt(i)

    /** Mine's 商家中心 row tapped, as the signed-in user number k: the service centre. */
    private fun serviceCentre(k: Int): MerchantServerFragment {
        signIn(k)
        main = rule.main()
        return mineServiceCentre()
    }

    private fun mineServiceCentre(): MerchantServerFragment {
        // Tab index 3 is Mine; its layoutSettings row leads to the service centre.
        tap((rule.tab(main, 3) as MineFragment).getBinding()!!.view("layoutSettings"))
        return rule.top(main)
    }

    /** A picture picked from the gallery into this slot, once it shows in place of the slot's placeholder. */
    private fun pickInto(slot: ImageView, name: String) {
        // Kept before the tap so the wait can compare identity (!==): a new drawable means the
        // pick landed, even if it looks the same.
        val placeholder = slot.drawable
        // Tapping the slot starts the gallery request that pickPicture then answers.
        tap(slot)
        rule.pickPicture(main, picture(name))
        // Fails the test if the slot still shows its placeholder when the wait runs out.
        assertTrue(rule.waitFor { slot.drawable !== placeholder })
    }

    /** A picture file as the gallery hands it on: a QR code of the text, or a plain red square. */
    private fun picture(name: String, qr: String? = null): File {
        // With qr set the file is a 300-pixel black-on-white QR code that decode and the scan
        // screen can read; without it the file is a 64 by 64 red square, used where any picture
        // will do.
        val bitmap = if (qr != null) QRCodeEncoder.syncEncodeQRCode(qr, 300, Color.BLACK)
            else Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless, so the quality of 100 has no effect; a repeated name such as "scan.png"
        // overwrites the previous file in the cache directory.
        return File(rule.app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** The item showing this text in the latest dialog's list (the address picker), once listed, tapped. */
    private fun pickInDialog(text: String) {
        // Depth-first search of the dialog's views, returning the first ListView it meets.
        fun list(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // Both !! fail the test at once if there is no dialog or the dialog holds no list.
        val l = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // Re-evaluated on each poll, because the picker fills its adapter asynchronously; items
        // are matched by their toString, and null or empty adapters count as zero items.
        val at = { (0 until (l.adapter?.count ?: 0)).firstOrNull { l.adapter.getItem(it).toString() == text } }
        // The text is passed as the assertion message, so a failure names the item that never
        // appeared.
        assertTrue(text, rule.waitFor { at() != null })
        val i = at()!!
        // A fresh view from the adapter stands in for the on-screen row; the listener gets the
        // position and id i.
        l.performItemClick(l.adapter.getView(i, null, l), i, i.toLong())
        // Runs the work posted by the click, such as the next level of the region list, before the
        // next pick looks for its item.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The row at i of a list, scrolled to and laid out. */
    private fun row(list: RecyclerView, i: Int): View {
        // Each poll either finds the holder or scrolls toward i and returns false, so the wait
        // retries until the RecyclerView has laid out that position; the || stops scrolling once
        // the row exists.
        assertTrue(rule.waitFor { list.findViewHolderForAdapterPosition(i) != null || run { list.scrollToPosition(i); false } })
        // Assumes the holder is still bound right after the wait succeeds.
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The texts a view shows, itself and all within it. */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** The text a QR code image shows. */
    private fun decode(image: ImageView): String {
        // Assumes the image holds a BitmapDrawable; other drawables throw ClassCastException.
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // Copies the bitmap into one ARGB int per pixel, row by row, with stride equal to the
        // width, the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Binarises and decodes the pixels as any supported barcode format; if no code is found
        // the reader throws and the test fails.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** The service centre's grid item at i tapped. */
    private fun grid(server: MerchantServerFragment, i: Int) {
        // The tests use grid index 0 for the ad list, 1 for my shops and 2 for the page that opens
        // in BrowserActivity.
        val g = server.getBinding()!!.gvItem
        // Clicks with a view made by the adapter rather than the laid-out cell, so it works before
        // the grid is drawn.
        g.performItemClick(g.adapter.getView(i, null, g), i, i.toLong())
    }

    /** Owner k's shop at row i of 我的门店 (row 0 is 添加门店), opened from the service centre. */
    private fun shopDetail(k: Int, i: Int): ShopDetailFragment {
        // Index 1 of the service-centre grid opens the owner's shop list.
        grid(serviceCentre(k), 1)
        tap(row(rule.top<MyShopFragment>(main).getBinding()!!.rankList, i))
        val detail = rule.top<ShopDetailFragment>(main)
        assertTrue(rule.waitFor { detail.getBinding()!!.view<TextView>("tvStatus").text.isNotEmpty() })
        return detail
    }

    /** The latest dialog's view with this id. */
    private fun <T : View> inDialog(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)!!

    /** The shop detail's edit dialog answered with this text; the toast it gives. */
    private fun editField(detail: ShopDetailFragment, rowName: String, text: String): String {
        // The row names which field the edit dialog changes, such as llFirst for the name and
        // llThird for spend per head.
        tap(detail.getBinding()!!.view(rowName))
        inDialog<EditText>(R.id.edit_text).setText(text)
        // Cleared before confirming so the toast read below can only come from this edit.
        ShadowToast.reset()
        inDialog<View>(R.id.btn_confirm).performClick()
        // The wait's result is not checked; the returned text is compared by the caller instead.
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The time picker on top set to this time and confirmed. */
    private fun pickTime(hour: Int, minute: Int) {
        // The cast fails if the latest dialog is not a platform AlertDialog, so this only fits the
        // time picker dialog.
        val d = ShadowDialog.getLatestDialog() as PlatformAlertDialog
        // Depth-first search for the first TimePicker under the dialog's decor view.
        fun picker(v: View): TimePicker? = v as? TimePicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // Sets the hour in 24-hour form, so 22 stands for ten at night.
        picker(d.window!!.decorView)!!.apply { this.hour = hour; this.minute = minute }
        // Confirms with the positive button; the looper idle then runs whatever the app does next,
        // such as opening the end-time picker.
        d.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Home's scan button, the scan screen's gallery button, and a picture of a QR code of this text. */
    private fun scan(text: String) {
        // Granted first so the scan screen can open without a permission prompt.
        shadowOf(rule.app).grantPermissions(Manifest.permission.CAMERA)
        // Assumes MainFragment is on top of main, as after home or signIn.
        val home = (main.topFragment as MainFragment).findChildFragment(HomeFragment::class.java)
        // thirdEntryLayout on Home opens ScanFragment.
        tap(home.getBinding()!!.view("thirdEntryLayout"))
        tap(rule.top<ScanFragment>(main).view!!.findViewById(R.id.choose_qrcde_from_gallery)!!)
        // Each call rewrites the same scan.png, so only the latest text is scanned.
        rule.pickPicture(main, picture("scan.png", text))
    }

    /** The date picker on top set to this day and confirmed. */
    private fun pickDate(day: LocalDate) {
        // Same cast and search as pickTime, here for the DatePicker dialog.
        val d = ShadowDialog.getLatestDialog() as PlatformAlertDialog
        fun picker(v: View): DatePicker? = v as? DatePicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // DatePicker months start at zero, so a LocalDate in December (monthValue 12) is passed as
        // 11.
        picker(d.window!!.decorView)!!.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        d.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The view tapped (again while the shops load) until it shows the list popup, and the popup's item at i tapped. */
    private fun pickInPopup(anchor: View, i: Int) {
        // Each poll that finds no showing popup taps the anchor again and returns false, because
        // the popup only opens once the shop list has loaded.
        assertTrue(rule.waitFor { shadowOf(rule.app).latestPopupWindow?.isShowing == true || run { anchor.performClick(); false } })
        // Assumes the popup's content view is the ListView itself.
        val list = shadowOf(rule.app).latestPopupWindow.contentView as ListView
        // The item at i is chosen with an adapter-made view, as in grid.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Owner 1's shop 8001, its 订单管理: the order activity's fragment. */
    private fun orderManager(): Pair<MerchantOrderManagerActivity, MerchantOrderManagerFragment> {
        // Owner 1's first shop row, which opens shop 8001.
        val detail = shopDetail(1, 1)
        // Drains every activity start recorded so far, so the one taken next is the start caused
        // by the llSecond tap.
        while (shadowOf(main).nextStartedActivity != null) continue
        // llSecond on the shop detail starts MerchantOrderManagerActivity rather than pushing a
        // fragment.
        tap(detail.getBinding()!!.view("llSecond"))
        val activity = rule.next(main).get() as MerchantOrderManagerActivity
        // The fragment is waited for, since the activity attaches it after it starts.
        return activity to topOf(activity)
    }

    /** The screen on top of the order activity once it is a T. */
    private inline fun <reified T> topOf(activity: MerchantOrderManagerActivity): T {
        // reified T lets the `is T` check run at run time; the wait fails the test if T never
        // reaches the top.
        assertTrue(rule.waitFor { activity.topFragment is T })
        return activity.topFragment as T
    }

    /** An order list's rows once it holds n orders. */
    private fun orders(list: MerchantOrderListFragment, n: Int): RecyclerView {
        val rv = list.getBinding()!!.recyclerView
        // The safe cast gives null until the adapter is set, so the wait simply polls until the
        // list holds exactly n orders.
        assertTrue(rule.waitFor { (rv.adapter as? BaseQuickAdapter<*, *>)?.data?.size == n })
        return rv
    }

    /** The consume-code dialog of 订单管理 answered with this code. */
    private fun consumeCode(manager: MerchantOrderManagerFragment, code: String) {
        // btn_enter in the order screen's top bar opens the dialog for typing a consume code.
        tap(manager.getBinding()!!.topBar.findViewById<View>(R.id.btn_enter)!!)
        inDialog<EditText>(R.id.edit_text).setText(code)
        // Reset before confirming so the caller's rule.toast sees only the toast of this code.
        ShadowToast.reset()
        inDialog<View>(R.id.btn_confirm).performClick()
        // Idles the looper instead of waiting for a toast, leaving the check to the caller.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A tap on the view, and the toast it brings. */
    private fun toastAfter(v: View): String {
        // Unlike editField, the toast record is not reset before the tap.
        tap(v)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Whether the latest dialog shows this text. */
    private fun dialogShows(text: String): Boolean {
        // Matches only a TextView whose whole text equals the given text, searching all nested
        // groups.
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        val d = ShadowDialog.getLatestDialog()
        // False when there is no dialog or the latest one has been dismissed, even if its text
        // matches.
        return d != null && d.isShowing && find(d.window!!.decorView)
    }

    /**
     * User 1 owns one shop, so 收款 goes straight to its payment code; the code image is drawn
     * asynchronously, hence the wait.
     */
    @Test
    fun ownerOfOneShopOpensItsPaymentCodeFromHome() {
        service(home(1))
        val payee = rule.top<ShopPayeeFragment>(main)
        assertTrue(rule.waitFor { payee.getBinding()!!.qrCode.drawable != null })
    }

    /**
     * One Home fragment is reused while users change, so each tap routes by whoever is signed in
     * at that moment.
     */
    @Test
    fun homeServiceRoutesByMerchantState() {
        // No argument, so nobody is signed in and the first tap asks for login.
        val home = home()
        service(home)
        assertTrue(dialogShows("登录后才能继续操作,是否登录"))
        rule.dialogAction("取消")
        // User 3 has no shop; choosing 申请商家 opens the application home, which is popped to get
        // back.
        signIn(3)
        service(home)
        assertTrue(dialogShows("需要成为联盟商家才能开启收款码"))
        rule.dialogAction("申请商家")
        rule.top<MerchantApplyHomeFragment>(main).pop()
        // User 4's shop is locked, which gives the unfreeze message.
        signIn(4)
        service(home)
        assertTrue(dialogShows("检测到您的门店存在异常,我们暂时锁定了您的门店,请向客服申请解冻"))
        rule.dialogAction("确定")
        signIn(5)
        service(home)
        rule.top<MyShopFragment>(main).pop()
        signIn(2)
        service(home)
        rule.top<PayeeListFragment>(main)
    }

    /**
     * Goes from user 3's first application to the server row and the user's changed merchant
     * field.
     */
    @Test
    fun newMerchantAppliesWithLicenceAndShopPhotos() {
        service(home(3))
        rule.dialogAction("申请商家")
        tap(rule.top<MerchantApplyHomeFragment>(main).getBinding()!!.confirmButton)
        val b = rule.top<MerchantApplyFragment>(main).getBinding()!!
        // image2 is the licence slot; image1 adds to the shop photo list, which counts two items
        // after one pick.
        pickInto(b.image2, "licence.png")
        tap(b.image1)
        rule.pickPicture(main, picture("shop.png"))
        assertTrue(rule.waitFor { b.rvList.adapter!!.itemCount == 2 })
        // seventhRowLayout opens the industry choice dialog, which is waited for because its items
        // load first.
        tap(b.view("seventhRowLayout"))
        assertTrue(rule.waitFor { dialogShows("美食") })
        rule.dialogAction("美食")
        tap(b.view("secondRowLayout"))
        // Province, city and district are picked in turn from the same address dialog.
        REGION.forEach { pickInDialog(it) }
        assertEquals("广东省 深圳市 南山区", b.view<TextView>("secondRowText").text.toString())
        b.view<EditText>("ninthRowInput").setText("新开小馆")
        b.view<EditText>("fifthRowInput").setText("科技南路8号")
        tap(b.layoutRoot)
        tap(b.button)
        val wait = rule.top<WaitProcessFragment>(main)
        assertTrue(rule.waitFor { wait.getBinding()!!.tvTips.text == "等待审核中,请耐心等待" })
        val shop = rule.server.rows("merchants").last()
        // A new application is stored with status 0 and the applicant's account id; industry and
        // area code are the ids the server maps the chosen names to.
        assertEquals(listOf("新开小馆", "10803", 0, "7001", "440305"), listOf(shop["name"], shop["accountId"], shop["status"], shop["industry"], shop["areaCode"]))
        // The second element of the upload record is compared to tell where each file was filed.
        assertEquals("merchant/bl", rule.server.uploaded(shop["bl"] as String)!![1])
        assertEquals("merchant/photo", rule.server.uploaded(shop["imgs"] as String)!![1])
        assertEquals(2, rule.server.user("13600000803")!!["merchant"])
    }

    /**
     * Walks the form's refusals in the order the submit checks them and proves nothing is stored.
     */
    @Test
    fun applicationNeedsTheAgreementAndTheShopsParticulars() {
        val shops = rule.server.rows("merchants").size
        service(home(3))
        rule.dialogAction("申请商家")
        tap(rule.top<MerchantApplyHomeFragment>(main).getBinding()!!.confirmButton)
        val b = rule.top<MerchantApplyFragment>(main).getBinding()!!
        assertEquals("请阅读并同意联盟商家入驻协议", toastAfter(b.button))
        tap(b.layoutRoot)
        // Each pair is the toast expected before its fill runs; the order follows the checks, so a
        // fill done early would skip a refusal.
        val steps = listOf<Pair<String, () -> Unit>>(
            "请输入门店名称" to { b.view<EditText>("ninthRowInput").setText("新开小馆") },
            "请选择所属行业" to { tap(b.view("seventhRowLayout")); assertTrue(rule.waitFor { dialogShows("美食") }); rule.dialogAction("美食") },
            "请选择所在地区" to { tap(b.view("secondRowLayout")); REGION.forEach { pickInDialog(it) } },
            "请输入详细地址" to { b.view<EditText>("fifthRowInput").setText("科技南路8号") },
            "请上传营业执照" to { pickInto(b.image2, "licence.png") },
            "请上传门店照片" to { })
        for ((refusal, fill) in steps) {
            assertEquals(refusal, toastAfter(b.button))
            fill()
        }
        // The merchants table keeps its size, so none of the refused submits reached the server.
        assertEquals(shops, rule.server.rows("merchants").size)
        tap(b.view("eighthRowLayout")) // the shop's place is picked on the map
        rule.top<LocationFragment>(main)
    }

    /**
     * Reads user 1's takings from the service centre's figures, then opens its page links.
     */
    @Test
    fun serviceCentreShowsTakingsAndOpensActivityGoodsAndWithdrawal() {
        val b = serviceCentre(1).getBinding()!!
        // Children 1 to 5 of the root, in layout order; the indices depend on the layout.
        val figures = (1..5).map { child(b.root, it) as TextView } // below the top bar
        // The fifth figure is waited for as a sign that the takings have loaded before the other
        // four are read.
        assertTrue(rule.waitFor { figures[4].text == "520.00" })
        assertEquals(listOf("172.00", "3", "0.00", "0"), figures.take(4).map { it.text.toString() })
        // Grid item 2 starts BrowserActivity with a url carrying the shop's merchant id.
        b.gvItem.performItemClick(b.gvItem.adapter.getView(2, null, b.gvItem), 2, 2)
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertTrue(browser.getStringExtra("url")!!.contains("merchant_id=8001&"))
        // Child 6 of the root opens the collection records, listing seven entries for this shop.
        tap(child(b.root, 6))
        val records = rule.top<MerchantPayeeRecordFragment>(main).getBinding()!!.recyclerView
        assertTrue(rule.waitFor { (records.adapter as BaseQuickAdapter<*, *>).data.size == 7 })
        rule.top<MerchantPayeeRecordFragment>(main).pop()
        // Child 7 of the root opens the withdrawal screen.
        tap(child(b.root, 7))
        rule.top<WithdrawFragment>(main)
    }

    /**
     * User 2 has four shops, listed after the add-shop row at 0.
     */
    @Test
    fun myShopsShowTheirAuditStatusAndOpenAPassedShop() {
        grid(serviceCentre(2), 1)
        val list = rule.top<MyShopFragment>(main).getBinding()!!.rankList
        // Each row's status is its first text found in STATUS, read for rows 1 to 4.
        assertEquals(listOf("正常", "正常", "待审核", "审核未通过"), (1..4).map { i -> texts(row(list, i)).first { it in STATUS } })
        // Row 3 is waiting for audit, so it opens the waiting page rather than the detail.
        tap(row(list, 3))
        val wait = rule.top<WaitProcessFragment>(main)
        assertTrue(rule.waitFor { wait.getBinding()!!.tvTips.text == "等待审核中,请耐心等待" })
        wait.pop()
        tap(row(list, 1))
        val detail = rule.top<ShopDetailFragment>(main)
        assertTrue(rule.waitFor { detail.getBinding()!!.view<TextView>("tvStatus").text == "连锁一店" })
    }

    @Test
    fun auditStatusPagesAndTheAddShopRow() {
        service(home(5))
        val list = rule.top<MyShopFragment>(main).getBinding()!!.rankList
        tap(row(list, 1))
        var wait = rule.top<WaitProcessFragment>(main)
        assertTrue(rule.waitFor { wait.getBinding()!!.tvTips.text == "正在审核中,请耐心等待" })
        wait.pop()
        // The first child of row 0 is the add-shop entry, which opens the application form.
        tap(child(row(list, 0), 0))
        rule.top<MerchantApplyFragment>(main).pop()
        // Signs in user 2 without a new activity; the stale list is popped and the centre reopened
        // on the same main.
        signIn(2)
        rule.top<MyShopFragment>(main).pop()
        grid(mineServiceCentre(), 1)
        tap(row(rule.top<MyShopFragment>(main).getBinding()!!.rankList, 4))
        wait = rule.top<WaitProcessFragment>(main)
        // Row 4 of user 2's list failed audit, which gives the rejection page.
        assertTrue(rule.waitFor { wait.getBinding()!!.tvTips.text == "很遗憾,您未通过联盟商家认证" })
    }

    /**
     * Changes the name, front picture and opening hours of shop 8001 and reads each back from the
     * screen and the server.
     */
    @Test
    fun shopDetailsAreEditedOneFieldAtATime() {
        val detail = shopDetail(1, 1)
        val b = detail.getBinding()!!
        assertEquals("修改成功", editField(detail, "llFirst", "蝶香新馆"))
        assertTrue(rule.waitFor { b.view<TextView>("tvStatus").text == "蝶香新馆" })
        // rlHeader asks for confirmation before the gallery opens for the front picture.
        tap(b.view("rlHeader"))
        rule.dialogAction("确定")
        rule.pickPicture(main, picture("front.png"))
        // The stored picture becomes a server file path once the upload has finished.
        assertTrue(rule.waitFor { row("merchants", "8001")["img"].toString().contains("/files/") })
        assertEquals("merchant/img", rule.server.uploaded(row("merchants", "8001")["img"] as String)!![1])
        tap(b.view("llFourth"))
        // The start time is picked first; confirming it opens the end-time picker.
        pickTime(8, 30)
        // Waits for that second dialog, since the latest dialog may still be the dismissed start
        // picker.
        assertTrue(rule.waitFor { (ShadowDialog.getLatestDialog() as? PlatformAlertDialog)?.isShowing == true })
        pickTime(22, 0)
        // Both times are shown together on tvAddress, and stored as separate startTime and endTime
        // fields.
        assertTrue(rule.waitFor { b.view<TextView>("tvAddress").text == "08:30-22:00" })
        val shop = row("merchants", "8001")
        assertEquals(listOf("蝶香新馆", "08:30", "22:00"), listOf(shop["name"], shop["startTime"], shop["endTime"]))
    }

    /**
     * Bad phone, zero or too-long spend and a blank name each give their own toast; a valid spend
     * is then stored as the number 60.
     */
    @Test
    fun shopDetailChecksPhoneSpendNameAndPhotos() {
        val detail = shopDetail(1, 1)
        val b = detail.getBinding()!!
        assertEquals("请输入正确的手机号", editField(detail, "llSeventh", "1234"))
        assertEquals("人均消费不能为0", editField(detail, "llThird", "0"))
        assertEquals("请输入正确的人均消费", editField(detail, "llThird", "12345678901"))
        assertEquals("请输入新的店铺名称", editField(detail, "llFirst", "  "))
        assertEquals("修改成功", editField(detail, "llThird", "60"))
        assertEquals(60, row("merchants", "8001")["perConsumeAmount"])
        val photos = b.recyclerView
        // iv_detele on the second photo asks for confirmation; the toast is reset first so the
        // success toast is fresh.
        tap(row(photos, 1).findViewById<View>(R.id.iv_detele)!!)
        ShadowToast.reset()
        rule.dialogAction("确定")
        assertTrue(rule.toast("修改成功"))
        assertFalse(row("merchants", "8001")["imgs"].toString().contains("8001-2.jpg"))
        // Only the first photo's address is left in the stored imgs field.
        assertEquals("https://img.app.example/shop/8001-1.jpg", row("merchants", "8001")["imgs"])
        // After the delete, row 1's ll_edit is gone.
        assertTrue(rule.waitFor { row(photos, 1).findViewById<View>(R.id.ll_edit)!!.visibility == View.GONE })
        tap(row(photos, 0).findViewById<View>(R.id.iv_detele)!!)
        // Deleting the only photo left is refused, so a shop always keeps at least one picture.
        assertTrue(rule.toast("请至少保留一张门店图片"))
        // llSixth opens the business licence screen.
        tap(b.view("llSixth"))
        rule.top<BusinessLicenseFragment>(main)
    }

    /**
     * Adds, edits and removes goods of shop 8001 and checks the goods table after each step.
     */
    @Test
    fun ownerPutsGoodsOnSaleEditsAndRemovesThem() {
        val seeded = rule.server.rows("goods").map { it["id"] }
        tap(shopDetail(1, 1).getBinding()!!.view("llTenth"))
        val list = rule.top<ShopGoodsListFragment>(main).getBinding()!!
        // tvNums shows the count of goods, two seeded ones before the add.
        assertTrue(rule.waitFor { list.tvNums.text == "2" })
        tap(list.topBar.findViewById<View>(R.id.iv_item)!!)
        val add = rule.top<ShopGoodsAddFragment>(main).getBinding()!!
        pickInto(add.ivImg, "goods.png")
        add.etName.setText("酸辣粉")
        add.etPrice.setText("15.5")
        tap(add.btnCommit)
        assertTrue(rule.toast("上架成功"))
        assertTrue(rule.waitFor { list.tvNums.text == "3" })
        val goods = rule.server.rows("goods").last()
        // A price typed as 15.5 is stored with two decimals, "15.50", on the shop's id.
        assertEquals(listOf("8001", "酸辣粉", "15.50", "merchant/goods/img"), listOf(goods["merchantId"], goods["name"], goods["price"], rule.server.uploaded(goods["img"] as String)!![1]))
        // Row 2 is the new goods, last in the list; editing opens the same add form filled in.
        tap(row(list.rvList, 2).findViewById<View>(R.id.tv_edit)!!)
        val edit = rule.top<ShopGoodsAddFragment>(main).getBinding()!!
        assertEquals("酸辣粉", edit.etName.text.toString())
        edit.etPrice.setText("16")
        tap(edit.btnCommit)
        assertTrue(rule.toast("修改成功"))
        assertTrue(rule.waitFor { rule.server.rows("goods").last()["price"] == "16.00" })
        rule.top<ShopGoodsListFragment>(main)
        // Row 0 is seeded goods 8001, removed after the 确认 dialog.
        tap(row(list.rvList, 0).findViewById<View>(R.id.tv_delete)!!)
        rule.dialogAction("确认")
        assertTrue(rule.toast("删除成功"))
        // Seeded ids minus 8001 plus the new id, in the same order, so the edit updated the row in
        // place instead of adding one.
        assertEquals(seeded - "8001" + goods["id"], rule.server.rows("goods").map { it["id"] })
    }

    /**
     * Each submit is refused in turn: image, name, missing price, zero price; then the price
     * field's input filtering is checked.
     */
    @Test
    fun goodsFormChecksImageNameAndPrice() {
        val goods = rule.server.rows("goods").size
        tap(shopDetail(1, 1).getBinding()!!.view("llTenth"))
        tap(rule.top<ShopGoodsListFragment>(main).getBinding()!!.topBar.findViewById<View>(R.id.iv_item)!!)
        val add = rule.top<ShopGoodsAddFragment>(main).getBinding()!!
        tap(add.btnCommit)
        assertTrue(rule.toast("请上传商品图片"))
        pickInto(add.ivImg, "goods.png")
        tap(add.btnCommit)
        assertTrue(rule.toast("请输入商品名称"))
        add.etName.setText("凉面")
        tap(add.btnCommit)
        assertTrue(rule.toast("请输入商品单价"))
        add.etPrice.setText("0")
        tap(add.btnCommit)
        assertTrue(rule.toast("商品单价不能为0"))
        add.etPrice.setText("12.345")
        // The price field keeps at most two decimals, so 12.345 becomes 12.34.
        assertEquals("12.34", add.etPrice.text.toString())
        add.etPrice.setText("1234567890")
        // At most nine digits before the point: 1234567890 is cut to 123456789, and eleven digits
        // give the same.
        assertEquals("123456789", add.etPrice.text.toString())
        add.etPrice.setText("12345678901")
        assertEquals("123456789", add.etPrice.text.toString())
        add.etPrice.setText("012345678901")
        // A leading zero blocks the digits after it, so 012345678901 and 05 are both left as 0.
        assertEquals("0", add.etPrice.text.toString())
        add.etPrice.setText("05")
        assertEquals("0", add.etPrice.text.toString())
        // The goods table keeps its size, so nothing was posted by the refused submits.
        assertEquals(goods, rule.server.rows("goods").size)
    }

    /**
     * The code decodes to the cashier link; saving writes the poster file, and pushed payment
     * messages update the payment status live.
     */
    @Test
    fun paymentCodeIsSavedAndShowsLivePayments() {
        service(home(1))
        val b = rule.top<ShopPayeeFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { b.qrCode.drawable != null })
        assertEquals("https://m.payee.example/h5/cashier?p=10801.2.8001&type=cashier", decode(b.qrCode))
        tap(b.btnSave)
        assertTrue(rule.toast("保存成功"))
        // Saving writes posterCard.jpg under the payee folder of AppStorage.rootDir; a non-empty
        // file shows the image was written.
        assertTrue(File(AppStorage.rootDir + "/payee/posterCard.jpg").length() > 0)
        // pay_status 3 is shown as paying, then 2 as the amount received, each sent as a new
        // message.
        for ((status, shown) in listOf(3 to "支付中...", 2 to "¥ 80.00 元")) {
            val content = JSON.toJSONString(mapOf("pay_status" to status, "batch_no" to "10807_1", "pay_user" to "路人甲", "pay_amount" to "80.00"))
            // A custom IM element carries a PushMessage of type pay_notify whose content is the
            // JSON built above.
            val msg = TIMMessage().apply { addElement(TIMCustomElem().apply { data = PushMessage().apply { custom_msg_type = "pay_notify"; custom_msg_content = content }.toString().toByteArray() }) }
            // The message is delivered as if sent by account 10807.
            TIMManager.getInstance().receiveForTests("10807", msg)
            assertTrue(rule.waitFor { b.tvPayStatus.text == shown })
        }
        assertEquals("路人甲", b.tvPayUser.text.toString())
    }

    /**
     * Owner 1's one employee is listed, the add screen shows the join code, and the employee's
     * notice switch and removal reach the server.
     */
    @Test
    fun ownerManagesEmployees() {
        tap(shopDetail(1, 1).getBinding()!!.view("llNinth"))
        val manager = rule.top<SalesmanManagerFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { manager.countText.text == "1" })
        assertTrue("小店员" in texts(row(manager.listView, 0)))
        tap(manager.addButton)
        val add = rule.top<AddSalesmanFragment>(main)
        assertTrue(rule.waitFor { add.binding()!!.qrCodeView.drawable != null })
        // The add screen's QR code holds the shop's join text, the same text the scan tests use.
        assertEquals("dxy.add.employee:8001", decode(add.binding()!!.qrCodeView))
        add.pop()
        tap(row(manager.listView, 0))
        val detail = rule.top<SalesmanDetailFragment>(main).getBinding()!!
        assertEquals("小店员", detail.phoneText.text.toString())
        // The switch turns the employee's payment notices off on the server.
        assertEquals("操作成功", toastAfter(detail.switchButton))
        assertEquals(false, rule.server.rows("employees")[0]["isAcceptPaymentNotice"])
        // Tapping nameText asks whether to remove the employee.
        tap(detail.nameText)
        assertTrue(dialogShows("请确认是否要删除该店员?"))
        rule.dialogAction("确认")
        assertTrue(rule.toast("操作成功"))
        assertTrue(rule.waitFor { manager.countText.text == "0" })
        assertTrue(rule.server.rows("employees").isEmpty())
        // Removal also clears the user's employee flag.
        assertEquals(false, rule.server.user("13600000806")!!["employee"])
    }

    /**
     * User 7 scans shop 8001's join code and becomes its second employee.
     */
    @Test
    fun userJoinsAShopByScanningItsEmployeeCode() {
        home(7)
        scan("dxy.add.employee:8001")
        assertTrue(rule.toast("您已成为新店员"))
        // Account ids in table order: the seeded employee, then the new one.
        assertEquals(listOf("10806", "10807"), rule.server.rows("employees").map { it["accountId"] })
        assertEquals(true, rule.server.user("13600000807")!!["employee"])
    }

    /**
     * The same code scanned twice is refused the second time, shop 8004 is refused as it is not
     * approved, and the owner cannot join its own shop.
     */
    @Test
    fun joiningAShopIsRefusedTwiceForItsOwnerAndForAShopInAudit() {
        home(7)
        // The first pair's text is the success toast, not a refusal, since user 7 joins first.
        for ((text, refusal) in listOf("dxy.add.employee:8001" to "您已成为新店员", "dxy.add.employee:8001" to "您已经是该门店的店员了",
                "dxy.add.employee:8004" to "该门店暂未通过审核")) {
            scan(text)
            assertTrue(refusal, rule.toast(refusal))
        }
        signIn(1)
        scan("dxy.add.employee:8001")
        assertTrue(rule.toast("您是该门店的店主,不能成为店员"))
        // Only the seeded employee and user 7 are in the table after all the scans.
        assertEquals(2, rule.server.rows("employees").size)
    }

    /**
     * The records list mixes day rows and payment rows; a day row shows the day, the count and the
     * total.
     */
    @Test
    fun collectionRecordsListByDayAndOpenTheirDetail() {
        service(home(1))
        // tv_id in the payment code's top bar opens the collection records.
        tap(rule.top<ShopPayeeFragment>(main).getBinding()!!.topBar.findViewById<View>(R.id.tv_id)!!)
        val list = rule.top<MerchantPayeeRecordFragment>(main).getBinding()!!.recyclerView
        assertTrue(rule.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 7 })
        // Row 0 is a day row with one payment; row 2 is the next day row, with two.
        assertTrue(texts(row(list, 0)).containsAll(listOf("2026-12-10", "1", "￥80.0")))
        assertTrue(texts(row(list, 2)).containsAll(listOf("2026-12-09", "2", "￥92.0")))
        // Row 1 is a payment row: payer, amount received and a deduction.
        assertTrue(texts(row(list, 1)).containsAll(listOf("路人甲", "+80.00", "-0.48")))
        tap(row(list, 1))
        val detail = rule.top<PayeeRecordDetailFragment>(main).getBinding()!!
        // The detail's amountText and statusText hold the values compared here.
        assertEquals(listOf("路人甲", "已收钱"), listOf(detail.amountText.text.toString(), detail.statusText.text.toString()))
    }

    /**
     * User 6, an employee, opens its shops from Mine's layoutAddress and then one shop's records
     * and payment code.
     */
    @Test
    fun employeeOpensItsShopsRecordsAndItsOwnPaymentCode() {
        signIn(6)
        main = rule.main()
        tap((rule.tab(main, 3) as MineFragment).getBinding()!!.view("layoutAddress"))
        val shops = rule.top<PayeeListFragment>(main).getBinding()!!.rankList
        assertTrue(rule.waitFor { shops.adapter!!.itemCount == 2 })
        tap(row(shops, 1))
        val records = rule.top<SalesmanPayeeRecordFragment>(main).binding()!!
        assertEquals("蝶香小馆 的收款明细", records.userName.text.toString())
        assertTrue(rule.waitFor { (records.recyclerView.adapter as BaseQuickAdapter<*, *>).data.size == 7 })
        tap(records.qrCode)
        val code = rule.top<ShopPayeeFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { code.qrCode.drawable != null })
        // The employee's account id 10806 is appended to the shop's cashier link.
        assertEquals("https://m.payee.example/h5/cashier?p=10801.2.8001.10806&type=cashier", decode(code.qrCode))
    }

    /**
     * User 2's 收款 lists its three shops; Mine's employee entry refuses an owner who is not an
     * employee.
     */
    @Test
    fun payeeListsAreForOwnersOfSeveralShopsAndForEmployees() {
        service(home(2))
        val shops = rule.top<PayeeListFragment>(main).getBinding()!!.rankList
        // The list holds three items.
        assertTrue(rule.waitFor { shops.adapter!!.itemCount == 3 })
        assertTrue("连锁二店" in texts(row(shops, 2)))
        tap(row(shops, 2))
        val payee = rule.top<ShopPayeeFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { payee.qrCode.drawable != null })
        // Row 2's code carries shop 8003.
        assertEquals("https://m.payee.example/h5/cashier?p=10802.2.8003&type=cashier", decode(payee.qrCode))
        rule.top<ShopPayeeFragment>(main).pop()
        rule.top<PayeeListFragment>(main).pop()
        val mine = rule.tab(main, 3) as MineFragment
        // layoutAddress gives this toast for a user who is not an employee.
        assertEquals("对不起，您不是店员不能进行操作", toastAfter(mine.getBinding()!!.view("layoutAddress")))
    }

    /**
     * The ad list has a header row at 0, so its one seeded ad is row 1 and the new one row 2.
     */
    @Test
    fun ownerBuysAHomePageAdPlacementAndDeletesIt() {
        grid(serviceCentre(1), 0)
        val ads = rule.top<MerchantAdListFragment>(main).getBinding()!!.rankList
        assertTrue(rule.waitFor { (ads.adapter as BaseQuickAdapter<*, *>).data.size == 1 })
        assertTrue("上线中" in texts(row(ads, 1)))
        tap(child(row(ads, 0), 0))
        val b = rule.top<AddMerchantAdFragment>(main).getBinding()!!
        // The shop popup lists owner 1's shops, and item 0 is its only one.
        pickInPopup(b.llName, 0)
        assertEquals("蝶香小馆", b.tvName.text.toString())
        val today = LocalDate.now()
        tap(b.tvStartTime)
        pickDate(today)
        tap(b.tvEndTime)
        // The ad runs for thirty days from today; the server stores both days as ISO text.
        pickDate(today.plusDays(30))
        pickInto(b.ivImg, "ad.png")
        tap(b.topBar.findViewById<View>(R.id.tv_commit)!!)
        assertTrue(rule.toast("投放成功,请等待审核"))
        assertTrue(rule.waitFor { (ads.adapter as BaseQuickAdapter<*, *>).data.size == 2 })
        assertTrue("审核中" in texts(row(ads, 2)))
        val ad = rule.server.rows("banners").last()
        // A new home-page ad is stored with status 1, tied to the shop 8001 and account 10801.
        assertEquals(listOf("index", "merchant_index_ad", "8001", "10801", today.toString(), today.plusDays(30).toString(), 1),
            listOf(ad["position"], ad["district"], ad["adMerchantId"], ad["adAccountId"], ad["startTime"], ad["endTime"], ad["status"]))
        assertEquals("ads", rule.server.uploaded(ad["img"] as String)!![1])
        // item_slide on the ad's row asks for confirmation before deleting ad 8001.
        tap(row(ads, 1).findViewById<View>(R.id.item_slide)!!)
        rule.dialogAction("确定")
        assertTrue(rule.toast("删除成功"))
        assertTrue(rule.server.rows("banners").none { it["id"] == "8001" })
    }

    /**
     * With no shop the form is refused at once; for owner 1 each missing field is refused in turn.
     */
    @Test
    fun adFormChecksShopDatesAndImage() {
        val ads = rule.server.rows("banners").size
        grid(serviceCentre(5), 0)
        tap(child(row(rule.top<MerchantAdListFragment>(main).getBinding()!!.rankList, 0), 0))
        // User 5's only shop is not approved, so the form opens but warns there is no shop.
        assertTrue(rule.toast("当前没有门店信息,请确认门店状态或申请门店后进行操作"))
        rule.top<AddMerchantAdFragment>(main).pop()
        // Signs in owner 1 while the ad list is on top, then opens the form again from it.
        signIn(1)
        tap(child(row(rule.top<MerchantAdListFragment>(main).getBinding()!!.rankList, 0), 0))
        val b = rule.top<AddMerchantAdFragment>(main).getBinding()!!
        val save = b.topBar.findViewById<View>(R.id.tv_commit)!!
        assertEquals("请选择要投放的门店", toastAfter(save))
        pickInPopup(b.llName, 0)
        assertEquals("请选择上线时间", toastAfter(save))
        tap(b.tvStartTime)
        pickDate(LocalDate.now().plusDays(5))
        assertEquals("请选择下线时间", toastAfter(save))
        tap(b.tvEndTime)
        pickDate(LocalDate.now())
        assertEquals("下线时间不能早于上线时间", toastAfter(save))
        tap(b.tvEndTime)
        pickDate(LocalDate.now().plusDays(5))
        assertEquals("请上传投放广告图片", toastAfter(save))
        // The banners table keeps its size.
        assertEquals(ads, rule.server.rows("banners").size)
    }

    /**
     * Owner 1 adds shop 连锁二店 to its order-page picks and then removes the seeded one.
     */
    @Test
    fun ownerRecommendsNearbyShopsOnItsOrderPage() {
        tap(shopDetail(1, 1).getBinding()!!.view("llFifth"))
        val b = rule.top<MerchantRecommendFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { b.gridView.adapter?.count == 1 })
        tap(b.addImage)
        val search = rule.top<RecommendMerchantListFragment>(main).getBinding()!!
        // The search text filters the shop list asynchronously, so the row index is read from the
        // adapter's data once it appears.
        search.etSearch.setText("连锁")
        val shops = search.recyclerView
        val listed = { (shops.adapter as BaseQuickAdapter<*, *>?)?.data.orEmpty().map { (it as MerchantListBean.DataBean).name } }
        assertTrue(rule.waitFor { "连锁二店" in listed() })
        val i = listed().indexOf("连锁二店")
        assertTrue("连锁二店" in texts(row(shops, i)))
        tap(row(shops, i))
        assertTrue(dialogShows("是否设置该门店为身边好店?"))
        rule.dialogAction("确定")
        assertTrue(rule.toast("投放成功,请等待审核"))
        rule.top<MerchantRecommendFragment>(main)
        assertTrue(rule.waitFor { b.gridView.adapter?.count == 2 })
        val ad = rule.server.rows("banners").last()
        // The recommendation is stored as an order_detail banner of shop 8001 showing shop 8003,
        // with status 1.
        assertEquals(listOf("order_detail", "8001", "8003", 1), listOf(ad["position"], ad["merchantId"], ad["adMerchantId"], ad["status"]))
        // managerText switches to edit mode, which shows each item's delete button.
        tap(b.managerText)
        assertEquals("完成", b.managerText.text.toString())
        tap(b.gridView.getChildAt(0).findViewById<View>(R.id.iv_delete)!!)
        rule.dialogAction("确定")
        assertTrue(rule.toast("删除成功"))
        assertTrue(rule.waitFor { b.gridView.adapter?.count == 1 })
        // Deleting the first item removes banner 8002.
        assertTrue(rule.server.rows("banners").none { it["id"] == "8002" })
    }

    /**
     * Owner 2's first shop already has four picks, so adding is refused; its second shop has none,
     * so managing is refused.
     */
    @Test
    fun recommendedShopsAreFourAtMostAndManagedOnlyWhenThere() {
        tap(shopDetail(2, 1).getBinding()!!.view("llFifth"))
        val full = rule.top<MerchantRecommendFragment>(main)
        // Four is the count at which the add button refuses.
        assertTrue(rule.waitFor { full.getBinding()!!.gridView.adapter?.count == 4 })
        assertEquals("当前设置展位已满,请删除后添加", toastAfter(full.getBinding()!!.addImage))
        full.pop()
        rule.top<ShopDetailFragment>(main).pop()
        // Row 2 of owner 2's list is the second shop.
        tap(row(rule.top<MyShopFragment>(main).getBinding()!!.rankList, 2))
        tap(rule.top<ShopDetailFragment>(main).getBinding()!!.view("llFifth"))
        val empty = rule.top<MerchantRecommendFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { empty.emptyContainer.visibility == View.VISIBLE })
        assertEquals("暂未投放广告,不能操作", toastAfter(empty.managerText))
    }

    /**
     * Consumes order 8001's code, then agrees to refund 8001 and checks the order and refund
     * status, the user's cash and the list.
     */
    @Test
    fun ownerConsumesACodeAndAgreesToARefund() {
        val (activity, manager) = orderManager()
        // Tab 0 lists the two paid orders; row 1 is already complete.
        val paid = orders(manager.fragments[0], 2)
        assertTrue(texts(row(paid, 1)).contains("已完成"))
        consumeCode(manager, "880001")
        assertTrue(rule.toast("消费成功"))
        // A consumed order's status becomes 3.
        assertEquals(3, row("orders", "8001")["status"])
        tap(manager.getBinding()!!.buttonSecond)
        val refunds = orders(manager.fragments[1], 2)
        // Row 0 is the pending refund with refuse and agree buttons; row 1 is already refunded.
        assertTrue(texts(row(refunds, 0)).containsAll(listOf("请处理", "拒绝", "同意")))
        assertTrue("退款成功" in texts(row(refunds, 1)))
        // tv_btn2 is the agree button.
        tap(row(refunds, 0).findViewById<View>(R.id.tv_btn2)!!)
        assertTrue(dialogShows("您是否确认同意用户退款?"))
        rule.dialogAction("确认")
        assertTrue(rule.toast("操作成功"))
        // An agreed refund's status becomes 5.
        assertEquals(5, row("refunds", "8001")["status"])
        assertEquals("140.50", rule.server.user("13800000001")!!["cash"]) // the refund's 12.00 of the order's 24.00
        assertTrue(rule.waitFor { "退款成功" in texts(row(refunds, 0)) })
        // Back on the first tab, order 8001's detail shows it complete after the consume.
        tap(manager.getBinding()!!.buttonFirst)
        tap(row(paid, 0))
        val detail = topOf<MerchantOrderDetailFragment>(activity)
        assertTrue(rule.waitFor { detail.getBinding()!!.view<TextView>("cityText").text == "已完成" })
    }

    /**
     * Empty, unknown and used codes are refused; scanned codes go through the dialog's scan
     * button; a refund is refused with a reason.
     */
    @Test
    fun consumeCodesAndRefusalsAreChecked() {
        val (activity, manager) = orderManager()
        orders(manager.fragments[0], 2)
        // 880003 is seeded as used, so it is refused.
        for ((code, refusal) in listOf("" to "请输入用户消费券码", "999999" to "消费码不存在", "880003" to "该消费码已使用")) {
            consumeCode(manager, code)
            assertTrue(refusal, rule.toast(refusal))
        }
        // A plain text is refused as not a consume code, and the prefixed text consumes order
        // 8001.
        for ((text, answer) in listOf("hello" to "当前二维码不是消费码", "dxy.verify.consume_code:880001" to "消费成功")) {
            tap(manager.getBinding()!!.topBar.findViewById<View>(R.id.btn_enter)!!)
            tap(inDialog(R.id.iv_scan))
            tap(topOf<ScanFragment>(activity).view!!.findViewById(R.id.choose_qrcde_from_gallery)!!)
            rule.pickPicture(activity, picture("code.png", text))
            // showedToast matches any toast shown so far, so the check holds even if a later toast
            // replaces this one.
            assertTrue(answer, rule.waitFor { ShadowToast.showedToast(answer) }) // Main, under this screen, acts on the scan too
        }
        tap(manager.getBinding()!!.buttonSecond)
        // Row 0 of the refunds tab is the pending refund of order 8002.
        tap(row(orders(manager.fragments[1], 2), 0))
        val detail = topOf<MerchantOrderDetailFragment>(activity)
        val b = detail.getBinding()!!
        assertTrue(rule.waitFor { b.view<TextView>("cityText").text == "请处理" })
        // Refusing asks for confirmation, then opens a reason dialog whose empty commit is
        // refused.
        tap(b.refuseButton!!)
        rule.dialogAction("确认")
        inDialog<View>(R.id.tv_commit).performClick()
        assertTrue(rule.toast("请填写拒绝原因"))
        inDialog<EditText>(R.id.et_reason).setText("已经消费")
        inDialog<View>(R.id.tv_commit).performClick()
        assertTrue(rule.toast("操作成功"))
        assertTrue(rule.waitFor { b.view<TextView>("cityText").text == "已拒绝" })
        // Order 8002 keeps a refund entry with id 8001 and status 2 once refused.
        assertEquals(mapOf("id" to "8001", "status" to 2), row("orders", "8002")["refund"])
        // The reason is stored as the last refund trace's content.
        assertEquals("已经消费", (row("refunds", "8001")["refundTraces"] as List<*>).map { (it as Map<*, *>)["content"] }.last())
    }

    /**
     * A scanned code with a shop id after the consume code consumes it from Home and opens the
     * order detail.
     */
    @Test
    fun homeScanOfAConsumeCodeCompletesTheOrder() {
        home(1)
        scan("dxy.verify.consume_code:880001:8001")
        assertTrue(rule.toast("消费成功"))
        val detail = rule.top<MerchantOrderDetailFragment>(main)
        assertTrue(rule.waitFor { detail.getBinding()!!.view<TextView>("cityText").text == "已完成" })
        assertEquals(3, row("orders", "8001")["status"])
    }

    companion object {
        /**
         * Status texts a shop row may show, used to pick the status out of a row's texts.
         */
        private val STATUS = setOf("待审核", "审核中", "正常", "审核未通过")
        /**
         * Picked in this order, province to district, each pick filling the list for the next
         * level.
         */
        private val REGION = listOf("广东省", "深圳市", "南山区")
    }
}
