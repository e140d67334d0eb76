/*
 * Exercises the Mine tab and the screens behind it under Robolectric, against AppRule's seeded
 * server, signed in as PHONE unless a test signs in otherwise. The helpers chain: mine() signs in
 * and waits for the profile sync, infoEdit() and settings() start from it, and addressList(),
 * certificate() and verify() go one or two screens deeper. Each helper returns only once its
 * screen is on top or loaded. Stored state is read back through server(), addresses() and
 * rule.server rows, so each test checks both what the screen shows and what was kept. main is set
 * by mine() or by the test before top() reads it.
 */
package com.tordatec.gzhc.fm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tordatec.gzhc.fm.binding.CertificateBindingBase
import com.tordatec.gzhc.fm.binding.VerifyCodeBaseBinding2
import com.tordatec.gzhc.fm.common.AboutusFragment
import com.tordatec.gzhc.fm.common.AddOrEditAddrFragment
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.CooperationFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.ModifyPhoneFragment
import com.tordatec.gzhc.fm.common.ModifyPwdFragment
import com.tordatec.gzhc.fm.common.PayPwdSettingFragment
import com.tordatec.gzhc.fm.common.PaySettingFragment
import com.tordatec.gzhc.fm.common.SafeSettingFragment
import com.tordatec.gzhc.fm.common.TradeRecordFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.common.AddressListFragment
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.InfoEditFragment
import com.tordatec.gzhc.fm.common.SettingFragment
import com.tordatec.gzhc.fm.common.adapter.AddressAdapter
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MineFragment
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

/** The Mine tab and the screens it leads to (profile, addresses, certification, passwords, settings, about). */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Provides the app, the seeded server and the UI helpers. The get target puts the annotation
     * on the getter, where JUnit can read it.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * Set by mine() or by the test before top() is used.
     */
    private lateinit var main: MainActivity

    private fun tap(v: View) = rule.tap(v)

    private fun toast(text: String) = rule.toast(text)

    private inline fun <reified T> top(): T = rule.top(main)

    /**
     * Reads the stored user record of PHONE field by field, so a test sees what the server kept,
     * not what the screen shows.
     */
    private fun server(key: String) = rule.server.user(PHONE)!![key]

    /**
     * Keeps only this account's addresses, so other seeded accounts' rows stay out of the counts.
     */
    private fun addresses() = rule.server.rows("addresses").filter { it["account_id"] == "11401" }

    /** Signed in as 11401, the Mine tab once its profile sync has shown the account. */
    private fun mine(): MineFragment {
        rule.signIn(PHONE, "abc123")
        main = rule.main()
        val mine = rule.tab(main, 3) as MineFragment
        // The profile figure reaching this text means the sync has reached the screen, so later
        // reads see the account's data.
        assertTrue(rule.waitFor { mine.getBinding()!!.view<TextView>("cacheText").text == "88.80" })
        return mine
    }

    private fun infoEdit(): InfoEditFragment {
        tap(mine().getBinding()!!.ivCover)
        return top()
    }

    private fun addressList(): AddressListFragment {
        tap(infoEdit().getBinding()!!.view("llRowFour"))
        val list = top<AddressListFragment>()
        // The account has two seeded addresses. Waiting for both keeps row lookups from racing the
        // load.
        assertTrue(rule.waitFor { adapter(list).itemCount == 2 })
        return list
    }

    private fun adapter(list: AddressListFragment) = list.getBinding()!!.rankList.adapter as AddressAdapter

    /** The row of the list at this place, scrolled to and bound. */
    private fun row(list: AddressListFragment, i: Int): AddressAdapter.AddressVM {
        val rows = list.getBinding()!!.rankList
        // If no holder is bound yet, the poll scrolls to the position and returns false, so a
        // later poll finds the row laid out.
        assertTrue(rule.waitFor { rows.findViewHolderForAdapterPosition(i) != null || run { rows.scrollToPosition(i); false } })
        return rows.findViewHolderForAdapterPosition(i) as AddressAdapter.AddressVM
    }

    /** The region picker's places tapped in turn (province, city, area), each once its level has loaded. */
    private fun pickRegion(vararg names: String) {
        // The selector's inner list shows one level at a time. It is looked up once, and every
        // level reuses the same ListView.
        val places = ShadowDialog.getLatestDialog().findViewById<AddressSelector>(R.id.apvAddress)!!.view<ListView>("list")
        for (name in names) {
            // Each level loads asynchronously, so the name must be in the adapter before its index
            // is taken.
            assertTrue(name, rule.waitFor { (0 until (places.adapter?.count ?: 0)).any { places.adapter.getItem(it) == name } })
            val i = (0 until places.adapter.count).first { places.adapter.getItem(it) == name }
            // Clicked by position, with no view passed.
            places.performItemClick(null, i, i.toLong())
            rule.waitFor { true }
        }
    }

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)!!

    /**
     * A blank 40 by 40 PNG written to the cache, enough to pass through the pick and the upload.
     */
    private fun image(): File = File(rule.app.cacheDir, "avatar.png").also { f ->
        f.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun mineShowsTheAccountsCountsBannerAndRows() {
        val b = mine().getBinding()!!
        // nameText shows the phone masked, keeping its first three and last four digits.
        assertEquals(listOf("560", "37", "136****1401", "用户"),
            listOf("phoneText", "balanceText", "nameText", "levelText").map { b.view<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, b.loggedInLayout.visibility)
        assertTrue(rule.waitFor { b.ivAvatar.visibility == View.VISIBLE })
        tap(b.view("layoutAbout"))
        top<SettingFragment>()
    }

    @Test
    fun serviceTileDialsCustomerService() {
        tap(mine().getBinding()!!.view("layoutShare"))
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }

    @Test
    fun bannerOpensItsPageInTheBrowser() {
        val banner = mine().getBinding()!!.ivAvatar
        // The listener is only present once the banner has loaded, so a tap before that would do
        // nothing.
        assertTrue(rule.waitFor { banner.hasOnClickListeners() })
        tap(banner)
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == BrowserActivity::class.java.name }
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, page).setup().get()
        // Depth-first search for the first WebView under the browser's decor view.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val web = find(browser.window.decorView)!!
        assertTrue(rule.waitFor { shadowOf(web).lastLoadedUrl == "https://m.app.example/h5/html/faq/rebate" })
    }

    @Test
    fun profileFieldsAndAvatarAreSavedAndShown() {
        val e = infoEdit().getBinding()!!
        assertTrue(rule.waitFor { e.view<TextView>("tvRowTwo").text == "保密" })
        tap(e.view("llRowThree"))
        (dialogView(R.id.edit_text) as EditText).setText(" 李小龙 ")
        // The nickname was typed with spaces on both sides; the row and the server both get it
        // trimmed.
        tap(dialogView(R.id.btn_confirm))
        assertTrue(rule.waitFor { e.view<TextView>("tvRowOne").text == "李小龙" })
        tap(e.view("llRowSix"))
        // The female choice is stored on the server as sex 2, as the later check expects.
        rule.dialogAction("女")
        assertTrue(rule.waitFor { e.view<TextView>("tvRowTwo").text == "女" })
        tap(e.view("llRowFive"))
        ShadowDialog.getLatestDialog().window!!.decorView.let { d ->
            (find<DatePicker>(d)).updateDate(1990, 4, 1)
        }
        // The picker's month 4 counts from zero, so the shown and saved month is 05. Finishing the
        // dialog saves the date.
        tap(dialogView(R.id.tv_finish))
        assertTrue(rule.waitFor { e.view<TextView>("tvRowThree").text == "1990-05-01" })
        // All three fields reached the server, not only the screen.
        assertEquals(listOf("李小龙", 2, "1990-05-01"), listOf(server("nickname"), server("sex"), server("birthday")))
        tap(e.view("llRowTwo"))
        rule.pickPicture(main, image())
        assertTrue(rule.waitFor { (server("avatar") as String).isNotEmpty() })
        val kept = rule.server.uploaded(server("avatar") as String)!!
        // The upload record keeps the account id first and the avatar folder second.
        assertEquals(listOf("11401", "avatar"), listOf(kept[0], kept[1]))
        // the uploaded picture loaded back from the server's url into the avatar
        assertTrue(rule.waitFor { e.avatarImage.drawable is BitmapDrawable })
    }

    @Test
    fun profileChecksTheNicknameAndTheNetwork() {
        val e = infoEdit().getBinding()!!
        tap(e.view("llRowThree"))
        (dialogView(R.id.edit_text) as EditText).setText("  ")
        // A blank nickname is refused, and the dialog stays open for another try.
        tap(dialogView(R.id.btn_confirm))
        assertTrue(toast("请输入新的昵称"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // Offline before the pick, so the avatar upload fails. The server's empty avatar and
        // nickname show that nothing was saved, including the refused blank name.
        rule.offline()
        tap(e.view("llRowTwo"))
        rule.pickPicture(main, image())
        assertTrue(toast("网络连接已断开"))
        assertEquals("", server("avatar"))
        assertEquals("", server("nickname"))
    }

    @Test
    fun addressesAreAddedEditedAndDeleted() {
        val list = addressList()
        // The seeded default address is listed first and carries the default tag.
        assertEquals(listOf("韩梅梅", "李雷"), adapter(list).data.map { it.name })
        assertEquals(View.VISIBLE, row(list, 0).binding.tvDefault.visibility)
        tap(list.view<Button>("addButton"))
        val a = top<AddOrEditAddrFragment>().getBinding()!!
        a.nameInput.setText("王五")
        a.phoneInput.setText("13600001403")
        a.view<EditText>("detailInput").setText("麓山路3号")
        tap(a.saveView)
        // Tapping saveView opened the region dialog, and each level's name is picked once that
        // level has loaded.
        pickRegion("湖南省", "长沙市", "岳麓区")
        assertEquals("湖南省 长沙市 岳麓区", a.saveView.text.toString())
        // Marked as default, the new address moves to the top of the list.
        a.defaultSwitch.toggle()
        shadowOf(android.os.Looper.getMainLooper()).idle() // the switch reports its change after the flip
        tap(a.topBar.findViewById<View>(R.id.tv_finish)!!)
        assertTrue(toast("添加成功"))
        top<AddressListFragment>()
        assertTrue(rule.waitFor { adapter(list).data.map { it.name } == listOf("王五", "韩梅梅", "李雷") })
        val added = rule.server.rows("addresses").first { it["name"] == "王五" }
        // The region is stored as province, city and area codes.
        assertEquals(listOf("11401", "430000", "430100", "430104", "麓山路3号", true),
            listOf("account_id", "province", "city", "area", "detail", "isDefaults").map { added[it] })
        // the third row (李雷) edited: a new street, the region kept
        tap(row(list, 2).binding.tvEdit)
        // The edit form opens with the stored region filled in, so saving without picking one
        // keeps it.
        val e = top<AddOrEditAddrFragment>().getBinding()!!
        assertEquals("广东省 深圳市 南山区", e.saveView.text.toString())
        e.view<EditText>("detailInput").setText("科技园路9号")
        tap(e.topBar.findViewById<View>(R.id.tv_finish)!!)
        assertTrue(toast("修改成功"))
        top<AddressListFragment>()
        // 14001 is the edited address, found by id rather than by list position.
        assertTrue(rule.waitFor { rule.server.rows("addresses").first { it["id"] == "14001" }["detail"] == "科技园路9号" })
        // the default one deleted after confirming: the newest left takes over
        tap(row(list, 0).binding.tvDelete)
        // Row 0 is the new default, and deleting it needs confirmation.
        rule.dialogAction("确定")
        assertTrue(toast("删除成功"))
        assertTrue(rule.waitFor { adapter(list).data.map { it.name } == listOf("韩梅梅", "李雷") })
        assertEquals(listOf("14001" to false, "14002" to true), addresses().map { it["id"] to it["isDefaults"] })
    }

    @Test
    fun addressFormChecksEachFieldBeforeSaving() {
        tap(addressList().view<Button>("addButton"))
        val a = top<AddOrEditAddrFragment>().getBinding()!!
        val save = a.topBar.findViewById<View>(R.id.tv_finish)!!
        // Each step fills one more field and saves, so the failing check moves one field down the
        // form. The pairs must follow the order of the form's checks.
        for ((fill, said) in listOf<Pair<() -> Unit, String>>(
            {} to "请收货人输入姓名", { a.nameInput.setText("赵六") } to "请输入收货人联系方式",
            { a.phoneInput.setText("1360000") } to "请输入正确的联系方式", { a.phoneInput.setText("13600001404") } to "请选择所在地区",
            { tap(a.saveView); pickRegion("广东省", "深圳市"); ShadowDialog.getLatestDialog().dismiss() } to "请选择完整地区",
            { tap(a.saveView); pickRegion("广东省", "深圳市", "福田区") } to "请输入详细的地址描述")) {
            fill()
            tap(save)
            assertTrue(said, toast(said))
        }
        a.nameInput.setText("一二三四五六七八九十")
        // Ten characters typed, eight kept: the name field caps its length.
        assertTrue(rule.waitFor { a.nameInput.text.toString() == "一二三四五六七八" })
        rule.offline()
        a.view<EditText>("detailInput").setText("福华路4号")
        tap(save)
        assertTrue(toast("网络连接已断开"))
        // The offline save left only the two seeded addresses.
        assertEquals(2, addresses().size)
    }

    private fun settings(): SettingFragment {
        tap(mine().getBinding()!!.view("settingsIcon"))
        return top()
    }

    private fun paySettings(): PaySettingFragment {
        tap(settings().getBinding()!!.view("itemLayout4"))
        return top()
    }

    private fun certificate(): CertificateBindingBase {
        val pay = paySettings()
        // The title row hides for an uncertified account. Waiting for that ensures the page has
        // loaded the account's status before the certify row is tapped.
        assertTrue(rule.waitFor { pay.getBinding()!!.titleText.visibility == View.GONE })
        tap(pay.getBinding()!!.view("item2Layout"))
        return top<CertificateFragment>().getBinding()!!
    }

    /** The safe settings' row at this place (1: change the phone, 2: change the login password), its code screen once the code is sent. */
    private fun verify(row: Int): VerifyCodeBaseBinding2 {
        tap(settings().getBinding()!!.view("itemLayout5"))
        tap(top<SafeSettingFragment>().getBinding()!!.view("mboundView$row"))
        val v = top<VerifyFragment>().getBinding()!!
        // The code is sent when the screen opens, before anything is typed.
        assertTrue(toast("验证码已发送"))
        assertEquals(if (row == 1) "更换手机号" else "修改登录密码", v.topBar.view<TextView>("title").text.toString())
        return v
    }

    /**
     * Only the named fields change and earlier texts stay, so a series of fills builds up a form
     * step by step.
     */
    private fun fill(vararg typed: Pair<TextView, String>) = typed.forEach { (f, s) -> f.setText(s) }

    /** Each set of texts typed in and the button tapped: the toast each set gets. */
    private fun saysAfterFilling(button: View, vararg filledSaid: Pair<Array<out Pair<TextView, String>>, String>) =
        filledSaid.forEach { (typed, said) ->
            fill(*typed)
            // Each set is applied on top of the earlier sets before the tap, so later pairs only
            // need the fields they change.
            tap(button)
            // The expected toast is also the assertion message, so a failure names its step.
            assertTrue(said, toast(said))
        }

    /** Each text typed into the field and the button tapped: the toast each one gets. */
    private fun saysAfter(field: TextView, button: View, vararg typedSaid: Pair<String, String>) =
        saysAfterFilling(button, *typedSaid.map { (typed, said) -> arrayOf(field to typed) to said }.toTypedArray())

    /** The code screen passed with the code the server sent the account's phone: the screen it opens. */
    private inline fun <reified T> verified(v: VerifyCodeBaseBinding2): T {
        // Reads the code the server last sent to PHONE, so the code screen must already have sent
        // one.
        v.etCode.setText(rule.server.lastSmsCode(PHONE))
        tap(v.btnEnter)
        return top()
    }

    @Test
    fun realNameIsCertifiedWithACodeAndADebitCard() {
        val c = certificate()
        // The code must be sent before it is read from the server below.
        tap(c.sendCodeText)
        assertTrue(toast("验证码已发送"))
        // idCardEditText2 takes the SMS code and codeEditText the six-digit trade password, as the
        // toasts in the check test show.
        fill(c.view<EditText>("nameEditText") to "李雷", c.idCardEditText to "44030519900101123X", c.cardEditText to CARD,
            c.codeEditText to "135790", c.view<EditText>("idCardEditText2") to rule.server.lastSmsCode(PHONE)!!)
        tap(c.view("submitButton"))
        top<PaySettingFragment>()
        // certified and tp_status both move to 2, and the name is stored on the account.
        assertEquals(listOf(2, "李雷", 2), listOf(server("certified"), server("name"), server("tp_status")))
        val kept = rule.server.rows("certificates").single()
        assertEquals(listOf("11401", "44030519900101123X", CARD), listOf(kept["account_id"], kept["id_card_number"], kept["bank_card_number"]))
    }

    @Test
    fun certificationChecksEachFieldThenTheCode() {
        val c = certificate()
        val name = c.view<EditText>("nameEditText")
        val code = c.view<EditText>("idCardEditText2")
        // Steps follow form order: an empty field first, then a malformed value, then the next
        // field. The 16-character ID fails where the 18-character one passes, and a card the
        // platform does not support fails where CARD passes.
        saysAfterFilling(c.view("submitButton"),
            arrayOf(name to "") to "请输入姓名", arrayOf(name to "李雷", c.idCardEditText to "") to "请输入身份证号码",
            arrayOf(c.idCardEditText to "4403051990010112") to "请输入正确的身份证号码",
            arrayOf(c.idCardEditText to "44030519900101123X", c.cardEditText to "") to "请输入本人名下银行卡号",
            arrayOf(c.cardEditText to "4111111111111111") to "请绑定平台支持的银行卡号",
            arrayOf(c.cardEditText to CARD, c.codeEditText to "") to "请设置交易密码", arrayOf(c.codeEditText to "13579") to "请设置六位交易密码",
            arrayOf(c.codeEditText to "135790", code to "") to "请输入验证码", arrayOf(code to "12345") to "请输入完整验证码",
            arrayOf(code to "123456") to "验证码错误或已失效")
        // Offline, sending the code fails and certified stays 0.
        rule.offline()
        tap(c.sendCodeText)
        assertTrue(toast("网络连接已断开"))
        assertEquals(0, server("certified"))
    }

    @Test
    fun paySettingsSendTheUncertifiedToCertifyAndTheCertifiedOn() {
        val pay = paySettings().getBinding()!!
        // The uncertified account is sent to certification after confirming.
        tap(pay.view("item3Layout"))
        rule.dialogAction("确定")
        top<CertificateFragment>().pop()
        tap(pay.view("item4Layout"))
        top<PayPwdSettingFragment>()
    }

    @Test
    fun paySettingsTellTheCertifiedTheyNeedNotCertifyAgain() {
        // A seeded account that is already certified, signed in instead of PHONE.
        rule.signIn("13800000001", "abc123")
        main = rule.main()
        tap(rule.tab(main, 3).let { (it as MineFragment).getBinding()!!.view("settingsIcon") })
        tap(top<SettingFragment>().getBinding()!!.view("itemLayout4"))
        val pay = top<PaySettingFragment>().getBinding()!!
        // For a certified account the title row shows, the reverse of certificate()'s wait.
        assertTrue(rule.waitFor { pay.titleText.visibility == View.VISIBLE })
        tap(pay.view("item2Layout"))
        assertTrue(toast("您已认证,无需重复认证"))
        tap(pay.view("item1Layout"))
        top<TradeRecordFragment>()
    }

    @Test
    fun loginPasswordIsChangedWithTheCodeSentToThePhone() {
        val m = verified<ModifyPwdFragment>(verify(2)).getBinding()!!
        // The current password is entered and confirmed with cancelButton, which reveals the
        // second entry.
        m.oldPasswordEdit.setText("newpass1")
        tap(m.cancelButton)
        assertEquals(View.VISIBLE, m.newPasswordLayout.visibility)
        m.newPasswordEdit.setText("newpass1")
        tap(m.submitButton)
        assertTrue(toast("修改成功"))
        top<VerifyFragment>()
        // The server now holds the new password.
        assertEquals("newpass1", server("password"))
    }

    @Test
    fun passwordChangeChecksTheCodeAndBothEntries() {
        val v = verify(2)
        // The code checks run in turn: empty, five digits, then six digits that are not the code
        // sent.
        saysAfter(v.etCode, v.btnEnter, "" to "请输入验证码", "12345" to "验证码不能少于6位", "000000" to "验证码错误或已失效")
        val m = verified<ModifyPwdFragment>(v).getBinding()!!
        saysAfter(m.oldPasswordEdit, m.cancelButton, "" to "请输入密码", "abc12" to "请输入不小于6位的密码")
        m.oldPasswordEdit.setText("newpass1")
        tap(m.cancelButton)
        saysAfter(m.newPasswordEdit, m.submitButton, "" to "请再次输入密码", "newpass2" to "两次密码不同,检查后重新输入")
        // The failed attempts left the seeded password unchanged.
        assertEquals("abc123", server("password"))
    }

    @Test
    fun phoneIsChangedWithACodeSentToTheNewOne() {
        val p = verified<ModifyPhoneFragment>(verify(1)).getBinding()!!
        // The new phone gets its own code, which is read from the server for that number.
        p.newPhoneEdit.setText("13600001499")
        tap(p.valiButton)
        assertTrue(toast("验证码已发送"))
        p.valCodeEdit.setText(rule.server.lastSmsCode("13600001499"))
        tap(p.commitButton)
        assertTrue(toast("信息已改变,请重新登录"))
        top<LoginFragment>()
        // The account id 11401 now belongs to the new phone, so the change kept the same account.
        assertEquals("11401", rule.server.user("13600001499")!!["id"])
    }

    @Test
    fun phoneChangeChecksTheNewPhoneAndItsCode() {
        val p = verified<ModifyPhoneFragment>(verify(1)).getBinding()!!
        // 13800000001 is already registered, so once the code is complete the registration check
        // fires before the code check. Switching to a free number reaches the code check.
        saysAfterFilling(p.commitButton,
            arrayOf(p.newPhoneEdit to "") to "请填入新手机号码", arrayOf(p.newPhoneEdit to "1360000149") to "请填入正确的手机号码",
            arrayOf(p.newPhoneEdit to "13800000001", p.valCodeEdit to "") to "请填入验证码", arrayOf(p.valCodeEdit to "12345") to "请填入完整验证码",
            arrayOf(p.valCodeEdit to "123456") to "该手机号已注册", arrayOf(p.newPhoneEdit to "13600001499") to "验证码错误或已失效")
        rule.offline()
        tap(p.commitButton)
        assertTrue(toast("网络连接已断开"))
        // The account still answers under PHONE.
        assertEquals("11401", server("id"))
    }

    @Test
    fun settingsShowTheCacheSizeAndClearIt() {
        // 1536 × 1024 bytes is 1.5 × 1024 × 1024, which shows as 1.50MB.
        File(rule.app.cacheDir, "page.cache").writeBytes(ByteArray(1536 * 1024))
        val s = settings().getBinding()!!
        val size = s.view<TextView>("valueText")
        assertTrue(rule.waitFor { size.text == "1.50MB" })
        tap(s.view("itemLayout6"))
        assertTrue(toast("缓存已清理"))
        assertTrue(rule.waitFor { size.text == "0.00MB" })
        // Clearing removes every file in the cache directory, not only the one written here.
        assertTrue(rule.app.cacheDir.listFiles().orEmpty().isEmpty())
    }

    @Test
    fun aboutShowsTheVersionOffersTheNewOneAndOpensTheAgreement() {
        // an installed app of version 0: the server's version 1 is newer
        shadowOf(rule.app.packageManager).getInternalMutablePackageInfo(rule.app.packageName).versionCode = 0
        tap(mine().getBinding()!!.view("layoutFeedback"))
        val a = top<AboutusFragment>().getBinding()!!
        // The name still reads 1.0.0, because only versionCode was lowered.
        assertEquals("版本号: 1.0.0", a.tvPublishNum.text.toString())
        assertTrue(rule.waitFor { a.ivNew.visibility == View.VISIBLE })
        tap(a.tvPublishNum)
        assertTrue(rule.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The title and the change notes must both appear somewhere among the dialog's texts.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("发现新版本", "修复已知问题")))
        ShadowDialog.getLatestDialog().dismiss()
        tap(a.llDxy)
        // No WeChat package is installed here, so this entry only toasts.
        assertTrue(toast("微信未安装"))
        tap(a.tvAgree)
        assertEquals("https://m.app.example/h5/html/user/agreement", shadowOf(main).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun cooperationLeadsToTheMerchantAndTheAgentApplications() {
        tap(mine().getBinding()!!.view("avatarImage"))
        val c = top<CooperationFragment>().getBinding()!!
        tap(c.applyAgentButton)
        top<MerchantApplyHomeFragment>().pop()
        top<CooperationFragment>()
        tap(c.applyMerchantButton)
        // The merchant application starts with certification, which is passed type 3.
        assertEquals(3, top<CertificateFragment>().arguments!!.getInt("type"))
    }

    @Test
    fun serverNoticesFromTheImServiceAreNotified() {
        rule.signIn(PHONE, "abc123")
        main = rule.main()
        // Builds a custom IM message whose data is JSON with a type and a content. A map is
        // encoded to a JSON string inside it, so the content is a string either way.
        fun notice(peer: String, type: String, content: Any) = TIMManager.getInstance().receiveForTests(peer, TIMMessage().apply {
            addElement(TIMCustomElem().apply {
                data = JSON.toJSONString(mapOf("custom_msg_type" to type, "custom_msg_content" to (content as? String ?: JSON.toJSONString(content)))).toByteArray()
            })
        })
        notice("admin1", "pay_notify", mapOf("order_id" to "9001", "pay_amount" to "12.50", "pay_status" to 2))
        notice("admin1", "pay_notify", mapOf("order_id" to "9002", "pay_amount" to "8.00", "pay_status" to 6))
        notice("admin1", "text", "系统维护通知")
        // The stranger's notice is expected to produce no notification, so the set holds only
        // admin1's three.
        notice("stranger", "pay_notify", mapOf("order_id" to "9003", "pay_amount" to "99.00", "pay_status" to 2))
        // Compared as a set, so the order of the notifications and any duplicates do not matter.
        val shown = shadowOf(rule.app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.toSet()
        assertEquals(setOf("付嘛提醒您到账 12.50 元", "付嘛提醒您 核销成功", "付嘛提醒您 系统维护通知"), shown)
    }

    /**
     * Depth-first collection of all texts, as in MerchantTest, without the name filter.
     */
    private fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    private inline fun <reified T : View> find(v: View): T = findOrNull(v, T::class.java)!!

    /**
     * Returns the first view of the class, checking the view itself first and then its children
     * depth-first.
     */
    private fun <T : View> findOrNull(v: View, cls: Class<T>): T? = if (cls.isInstance(v)) cls.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findOrNull(g.getChildAt(it), cls) } }

    companion object {
        const val PHONE = "13600001401"
        const val CARD = "6222021234567890128" // a debit card of a bank the app knows, its check digit right
    }
}
