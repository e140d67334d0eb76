/*
 * Drives the balance, withdraw, trade-record, bank-card and pay-password screens of MainActivity
 * under Robolectric. It checks both what those screens show and what AppRule's server records
 * afterwards. Each test signs in through start, which also stores the activity in main so the
 * top-fragment helpers can find it. balance and paySetting then tap from the Mine tab to the
 * screen under test. Inputs are set straight on the views, toasts come from ShadowToast and
 * dialogs from ShadowDialog's latest dialog. Several tests assert exact amounts and row counts, so
 * they depend on the seed data the rule's server holds.
 */
package com.tordatec.gzhc.fm

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.tordatec.baselib.widget.VerificationCodeInputView
import com.tordatec.gzhc.fm.balance.BalanceDetailsFragment
import com.tordatec.gzhc.fm.balance.BalanceFragment
import com.tordatec.gzhc.fm.balance.WithdrawFragment
import com.tordatec.gzhc.fm.common.AddBankCardFragment
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.MyBankCardFragment
import com.tordatec.gzhc.fm.common.PayPwdSettingFragment
import com.tordatec.gzhc.fm.common.PayPwdVerifyFragment
import com.tordatec.gzhc.fm.common.PaySettingFragment
import com.tordatec.gzhc.fm.common.SettingFragment
import com.tordatec.gzhc.fm.common.SettingPayPwdFragment
import com.tordatec.gzhc.fm.common.TradeRecordFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.main.HomeFragment
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The balance, its details, withdrawing, trade records, bank cards and the pay password. */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    /**
     * JUnit finds the rule through its getter, hence the get: target; sign-in, waiting, taps, the
     * app and the server are all reached through it.
     */
    @get:Rule
    val rule = AppRule()
    /**
     * Set only by start; balance, paySetting and every rule.top(main) call read it, so a test must
     * sign in through one of them first or the lateinit read throws.
     */
    private lateinit var main: MainActivity

    /**
     * Delegates to the rule so every tap goes through one place.
     */
    private fun tap(v: View) = rule.tap(v)

    /**
     * Every account in this class signs in with the same password; the returned activity is also
     * kept in main for later helpers.
     */
    private fun start(phone: String): MainActivity {
        rule.signIn(phone, "abc123")
        return rule.main().also { main = it }
    }

    /** Mine's balance row. */
    private fun balance(phone: String = "13800000001"): BalanceFragment {
        // Tab index 3 is cast to MineFragment; the row is found on the binding by its field name
        // through view.
        tap((rule.tab(start(phone), 3) as MineFragment).getBinding()!!.view("layoutTop"))
        // The type argument of rule.top is inferred from the declared return type.
        return rule.top(main)
    }

    /** Mine, settings, pay settings. */
    private fun paySetting(phone: String = "13800000001"): PaySettingFragment {
        // The Mine tab's settings icon, then the fourth item of the settings screen, leads to pay
        // settings.
        tap((rule.tab(start(phone), 3) as MineFragment).getBinding()!!.view("settingsIcon"))
        tap(rule.top<SettingFragment>(main).getBinding()!!.view("itemLayout4"))
        return rule.top(main)
    }

    /** The toast a tap (after typing) shows. */
    private fun toastAfter(v: View, vararg typed: Pair<TextView, String>): String {
        // Text is set before the tap so the click handler reads the typed values.
        typed.forEach { (f, s) -> f.setText(s) }
        tap(v)
        // The boolean result of waitFor is not checked here; whatever toast is latest after the
        // wait is returned.
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        // Reset after reading so a following toastAfter waits for its own toast instead of
        // returning this one again; several tests chain calls that rely on this.
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    /**
     * The top bar's title TextView is looked up by field name.
     */
    private fun title(bar: QMUITopBar) = bar.view<TextView>("title").text.toString()

    /** The texts of each row the list shows, once it shows at least n rows. */
    private fun rows(list: RecyclerView, n: Int): List<String> {
        // A lambda, so each call re-reads the currently attached children; a row is its non-empty
        // texts joined by spaces, so an empty string means a row not yet bound.
        val rows = { (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") } }
        // Waits until at least n rows are attached and the first n all have text; on timeout the
        // message carries the adapter's item count and the rows seen. The result may hold more
        // than n rows.
        assertTrue("${list.adapter?.itemCount} ${rows()}", rule.waitFor { rows().let { r -> r.size >= n && r.take(n).none { it.isEmpty() } } })
        return rows()
    }

    /**
     * Depth-first over the view tree, dropping empty texts, so blank labels never add extra spaces
     * to a row.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Six digits typed into a code view. */
    private fun type(code: VerificationCodeInputView, digits: String) {
        (code.getChildAt(0) as EditText).setText(digits)
        // The digits go into the code view's first child EditText; idling the main looper runs the
        // callbacks that typing posts before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The pay password typed into the withdraw dialog. */
    private fun payPassword(digits: String) = type(ShadowDialog.getLatestDialog().findViewById<VerificationCodeInputView>(R.id.et_tp)!!, digits)

    /**
     * Loads the signed-in account's local User through AppStorage.getAccountId, applies change and
     * writes it back, so screens that read the local user see the new value.
     */
    private fun localUser(change: (User) -> Unit) {
        val dao = UserDaoUtils.getInstance(rule.app)
        dao.updateUser(dao.queryUserByQueryBuilder(AppStorage.getAccountId()).apply(change))
    }

    /**
     * Local cash_total is zeroed before the balance opens, so the later 356.20 can only come from
     * the server's total.
     */
    @Test
    fun balanceShowsTheSyncedTotalAndItsFaq() {
        val mine = rule.tab(start("13800000001"), 3) as MineFragment
        localUser { it.cash_total = "0.00" }
        tap(mine.getBinding()!!.view("layoutTop"))
        val b = rule.top<BalanceFragment>(main).getBinding()!!
        // Then tapping the title opens BrowserActivity with the FAQ address as its url extra.
        assertTrue(rule.waitFor { b.view<TextView>("tvAmount").text == "356.20" })
        tap(b.view("tvTitle"))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        assertEquals("https://h5.example/h5/html/balance/faq", next.getStringExtra("url"))
    }

    /**
     * The details screen is opened offline to check its disconnect toast, then refreshed online.
     */
    @Test
    fun detailsListTheBalanceBillsNewestFirstAndPage() {
        val balance = balance()
        rule.offline(true)
        tap(balance.getBinding()!!.view("layoutButton"))
        val details = rule.top<BalanceDetailsFragment>(main)
        assertTrue(rule.toast("网络连接已断开"))
        rule.offline(false)
        details.onRefresh()
        val list = details.getBinding()!!.recyclerList
        // Newest bill first; a row reads type, amount, time and note.
        assertEquals("消费返利 3.20 2024-05-28 10:20:00 扫码付款返利", rows(list, 1)[0])
        // Scrolling toward the end makes the list load more; the wait needs at least 17 items
        // before scrolling to the last of them.
        list.scrollToPosition(14)
        assertTrue(rule.waitFor { list.adapter!!.itemCount >= 17 })
        list.scrollToPosition(16)
        assertTrue(rule.waitFor { rows(list, 1).any { it.startsWith("推荐奖励 10.00 2024-05-12") } })
    }

    /**
     * Worked numbers: balance 356.20 and withdrawable 128.50; withdrawing 100 leaves 256.20 shown
     * and 28.50 cash on the server.
     */
    @Test
    fun withdrawToAChosenCardLowersTheBalance() {
        val balance = balance()
        assertTrue(rule.waitFor { balance.getBinding()!!.view<TextView>("tvAmount").text == "356.20" })
        tap(balance.getBinding()!!.view("btnConfirm"))
        val w = rule.top<WithdrawFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { w.view<TextView>("tvTax").text == "128.50" })
        // The first card is preselected and its full number shown.
        assertEquals("6222020200112233446", w.view<TextView>("tvAvailable").text.toString())
        // the second card, chosen from the list
        tap(w.view("llBankChoose"))
        val picker = rule.top<MyBankCardFragment>(main).getBinding()!!
        assertEquals("选择银行卡", title(picker.topBar))
        // Card rows show the bank and the number with only its first six and last four digits.
        assertEquals(listOf("中国工商银行 622202****3446", "中国建设银行 621700****0122"), rows(picker.rlList, 2))
        tap(picker.rlList.getChildAt(1))
        // Picking a row pops back to the withdraw screen with that card's full number.
        assertTrue(rule.waitFor { main.topFragment is WithdrawFragment && w.view<TextView>("tvAvailable").text == "6217001234567890122" })
        w.etExtra.setText("100")
        assertEquals("验证码已发送", toastAfter(w.btnSendCode))
        // The code is read from the server's last SMS to this account's phone.
        w.etInput.setText(rule.server.lastSmsCode("13800000001"))
        tap(w.view("btnSubmit"))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("¥100", dialog.findViewById<TextView>(R.id.tv_price)!!.text.toString())
        payPassword("246810")
        // The result dialog shows only after the pay password is typed and the server answers.
        assertTrue(rule.waitFor { ShadowDialog.getLatestDialog().let { it.isShowing && "温馨提示" in texts(it.window!!.decorView) } })
        assertTrue("成功" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        rule.dialogAction("确定")
        // 356.20 minus 100 gives 256.20 once the success dialog is confirmed.
        assertTrue(rule.waitFor { main.topFragment is BalanceFragment && balance.getBinding()!!.view<TextView>("tvAmount").text == "256.20" })
        assertEquals("28.50", rule.server.user("13800000001")!!["cash"])
        val bill = rule.server.rows("bills").last()
        // The bill stores the withdrawal as a negative amount, and its description names the
        // card's last four digits and the 0.80 fee.
        assertEquals(listOf("10001", "10001", "-100.00"), listOf(bill["account_id"], bill["account"], bill["amount"]))
        assertEquals("提现到中国建设银行(尾号0122),手续费0.80元", bill["des"])
    }

    @Test
    fun withdrawChecksAmountFeeAndCodeBeforeThePayPasswordTheServerChecks() {
        tap(balance().getBinding()!!.view("btnConfirm"))
        val w = rule.top<WithdrawFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { w.view<TextView>("tvTax").text == "128.50" })
        val submit = w.view<View>("btnSubmit")
        rule.offline(true)
        assertEquals("糟糕,断网了,请稍后重试", toastAfter(submit))
        rule.offline(false)
        assertEquals("请输入提现金额", toastAfter(submit))
        assertEquals("别闹了,提现金额不能为0", toastAfter(submit, w.etExtra to "0"))
        // 200 is above the 128.50 withdrawable cash, not the 356.20 balance.
        assertEquals("可用余额不足", toastAfter(submit, w.etExtra to "200"))
        assertEquals("提现金额不能小于手续费", toastAfter(submit, w.etExtra to "0.5"))
        // the amount keeps two decimals and the fee follows it
        w.etExtra.setText("50000.456")
        // Input is cut to two decimals without rounding, 50000.456 to 50000.45, and the fee for it
        // shows 7元 while 100 shows 0.8元.
        assertTrue(rule.waitFor { w.etExtra.text.toString() == "50000.45" && w.view<TextView>("tvHint").text == "7元" })
        w.etExtra.setText("100")
        assertTrue(rule.waitFor { w.view<TextView>("tvHint").text == "0.8元" })
        assertEquals("请输入验证码", toastAfter(submit))
        assertEquals("请输入完整验证码", toastAfter(submit, w.etInput to "123"))
        assertEquals("验证码已发送", toastAfter(w.btnSendCode))
        val code = rule.server.lastSmsCode("13800000001")!!
        // Picks a code that surely differs from the one sent.
        w.etInput.setText(if (code == "000000") "111111" else "000000")
        tap(submit)
        payPassword("246810")
        // The wrong code is only reported after the pay password is entered, so the server checks
        // it.
        assertTrue(rule.toast("验证码错误或已失效"))
        assertEquals("验证码已发送", toastAfter(w.btnSendCode))
        w.etInput.setText(rule.server.lastSmsCode("13800000001"))
        tap(submit)
        payPassword("123456")
        assertTrue(rule.toast("支付密码错误"))
        // Neither failure moved money: cash stays 128.50 and the account still has 17 bills.
        assertEquals("128.50", rule.server.user("13800000001")!!["cash"])
        assertEquals(17, rule.server.rows("bills").count { it["account_id"] == "10001" })
    }

    /**
     * This account has no bank card; Home's fifth entry opens withdraw, which offers to add one.
     */
    @Test
    fun homeWithdrawWithoutACardOffersToAddOne() {
        val home = rule.tab(start("13600001003"), 0) as HomeFragment
        tap(home.getBinding()!!.view("fifthEntryLayout"))
        val w = rule.top<WithdrawFragment>(main).getBinding()!!
        // Both the withdrawable amount and the add-card dialog must appear.
        assertTrue(rule.waitFor { w.view<TextView>("tvTax").text == "520.00" && ShadowDialog.getLatestDialog()?.isShowing == true })
        rule.dialogAction("确定")
        assertEquals("添加银行卡", title(rule.top<AddBankCardFragment>(main).getBinding()!!.topBar))
        main.onBackPressed()
        rule.top<WithdrawFragment>(main)
        // Amount and code are filled so the missing card is the check that fails.
        assertEquals("请选择提现的银行卡号", toastAfter(w.view("btnSubmit"), w.etExtra to "100", w.etInput to "123456"))
    }

    @Test
    fun withdrawGatesRouteByCertificationAndPayPassword() {
        val confirm = balance("13600001001").getBinding()!!.view<View>("btnConfirm")
        tap(confirm)
        assertEquals("检测到您还未进行实名认证,请先通过实名认证", messageOf())
        rule.dialogAction("确定")
        rule.top<CertificateFragment>(main)
        main.onBackPressed()
        rule.top<BalanceFragment>(main)
        localUser { it.certified = 1 }
        tap(confirm)
        assertEquals("系统检测到您的实名认证存在异常,请重新认证", messageOf())
        rule.dialogAction("取消")
        localUser { it.certified = 2 }
        tap(confirm)
        assertEquals("您的还未设置支付密码,请设置", messageOf())
        rule.dialogAction("确定")
        assertEquals("设置支付密码", title(rule.top<VerifyFragment>(main).getBinding()!!.topBar))
    }

    /**
     * Takes the first dialog text longer than eight characters, which skips short titles and
     * button labels.
     */
    private fun messageOf(): String =
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.length > 8 }

    @Test
    fun tradeRecordsListThePaidOrdersByDay() {
        tap(paySetting("13600001003").getBinding()!!.view("item1Layout"))
        val list = rule.top<TradeRecordFragment>(main).getBinding()!!.rvList
        assertEquals(listOf("2024-05-28", "扫二维码付款-给蝶小馆 2024-05-28 12:30:00 -36.50", "购买商品 2024-05-28 09:10:00 -59.00",
                "2024-05-26", "加盟合伙人 2024-05-26 18:00:00 -398.00"), rows(list, 5).take(5))
        list.scrollToPosition(6)
        // After scrolling, the last two attached rows are a later day's header and its only order.
        assertTrue(rule.waitFor { rows(list, 2).takeLast(2) == listOf("2024-05-25", "兑换商品 2024-05-25 20:45:00 -12.00") })
    }

    @Test
    fun bankCardIsAddedAfterItsSmsCode() {
        tap(paySetting().getBinding()!!.view("item3Layout"))
        val cards = rule.top<MyBankCardFragment>(main).getBinding()!!
        assertEquals("我的银行卡", title(cards.topBar))
        assertEquals(2, rows(cards.rlList, 2).size)
        tap(cards.ivAdd)
        val add = rule.top<AddBankCardFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { add.tvName.text == "张小蝶" })
        add.etCard.setText("6228480011223344554")
        assertEquals("中国农业银行" to "储蓄卡", add.tvCardName.text.toString() to add.tvCardType.text.toString())
        assertEquals("验证码已发送", toastAfter(add.tvTimer))
        add.etCode.setText(rule.server.lastSmsCode("13800000001"))
        tap(add.btnCommit)
        assertTrue(rule.waitFor { main.topFragment is MyBankCardFragment })
        // The new card is the third row, masked like the others.
        assertEquals("中国农业银行 622848****4554", rows(cards.rlList, 3)[2])
        val card = rule.server.rows("bank_cards").last()
        // The server row keeps the account, the full number and the bank code the screen resolved.
        assertEquals(listOf("10001", "6228480011223344554", "0103"), listOf(card["account_id"], card["number"], card["code"]))
    }

    @Test
    fun addingACardChecksNumberBankKindAndTheCheckedCode() {
        tap(paySetting().getBinding()!!.view("item3Layout"))
        tap(rule.top<MyBankCardFragment>(main).getBinding()!!.ivAdd)
        val add = rule.top<AddBankCardFragment>(main).getBinding()!!
        assertTrue(rule.waitFor { add.tvName.text == "张小蝶" })
        assertEquals("请输入银行卡号", toastAfter(add.btnCommit))
        // This number differs from the card accepted in the other test only in its last digit, yet
        // it is rejected.
        assertEquals("请绑定平台支持的银行卡号", toastAfter(add.btnCommit, add.etCard to "6228480011223344555"))
        assertEquals("请绑定平台支持的银行卡号", toastAfter(add.btnCommit, add.etCard to "6212345678901234569"))
        assertEquals("暂未支持该行银行卡", add.tvCardName.text.toString())
        assertEquals("仅支持储蓄卡", toastAfter(add.btnCommit, add.etCard to "6225751122334455664"))
        assertEquals("请输入验证码", toastAfter(add.btnCommit, add.etCard to "6222020200112233446"))
        assertEquals("验证码不能少于6位", toastAfter(add.btnCommit, add.etCode to "123"))
        assertEquals("验证码已发送", toastAfter(add.tvTimer))
        val code = rule.server.lastSmsCode("13800000001")!!
        assertEquals("验证码错误或已失效", toastAfter(add.btnCommit, add.etCode to if (code == "000000") "111111" else "000000"))
        // a card already bound
        assertEquals("该银行卡已绑定", toastAfter(add.btnCommit, add.etCode to code))
        // No card row was added by any of these attempts.
        assertEquals(2, rule.server.rows("bank_cards").count { it["account_id"] == "10001" })
        tap(add.tvAgreement)
        assertTrue(rule.waitFor { shadowOf(main).peekNextStartedActivity()?.component?.className == BrowserActivity::class.java.name })
        assertEquals("https://m.app.example/h5/html/protocol/bankcard", shadowOf(main).nextStartedActivity.getStringExtra("url"))
    }

    /** The pay password screen's change row, then the code sent for it and checked. */
    private fun verified(): VerifyFragment {
        val verify = rule.top<VerifyFragment>(main)
        assertTrue(rule.waitFor { ShadowToast.showedToast("验证码已发送") })
        ShadowToast.reset()
        return verify
    }

    @Test
    fun payPasswordIsChangedAfterTheOldOneAndAnSmsCode() {
        tap(paySetting().getBinding()!!.view("item4Layout"))
        tap(rule.top<PayPwdSettingFragment>(main).getBinding()!!.rightLayout)
        type(rule.top<PayPwdVerifyFragment>(main).getBinding()!!.codeInput, "246810")
        val verify = verified().getBinding()!!
        assertEquals("设置支付密码", title(verify.topBar))
        verify.etCode.setText(rule.server.lastSmsCode("13800000001"))
        tap(verify.btnEnter)
        val set = rule.top<SettingPayPwdFragment>(main).getBinding()!!
        type(set.pwdInput, "112233")
        type(set.pwdConfirmInput, "112233")
        assertTrue(rule.waitFor { main.topFragment is PayPwdSettingFragment })
        assertTrue(ShadowToast.showedToast("设置成功"))
        assertEquals("112233", rule.server.user("13800000001")!!["tp"])
    }

    @Test
    fun payPasswordIsFirstSetAfterItsChecks() {
        tap(paySetting("13600001002").getBinding()!!.view("item4Layout"))
        val setting = rule.top<PayPwdSettingFragment>(main).getBinding()!!
        tap(setting.leftLayout)
        assertEquals("找回支付密码", title(verified().getBinding()!!.topBar))
        main.onBackPressed()
        tap(rule.top<PayPwdSettingFragment>(main).getBinding()!!.rightLayout)
        assertEquals("您的还未设置支付密码,请设置", messageOf())
        rule.dialogAction("确定")
        val verify = verified().getBinding()!!
        assertEquals("重设支付密码", title(verify.topBar))
        assertEquals("请输入验证码", toastAfter(verify.btnEnter))
        assertEquals("验证码不能少于6位", toastAfter(verify.btnEnter, verify.etCode to "123"))
        val code = rule.server.lastSmsCode("13600001002")!!
        assertEquals("验证码错误或已失效", toastAfter(verify.btnEnter, verify.etCode to if (code == "000000") "111111" else "000000"))
        verify.etCode.setText(code)
        tap(verify.btnEnter)
        val set = rule.top<SettingPayPwdFragment>(main).getBinding()!!
        type(set.pwdInput, "112233")
        type(set.pwdConfirmInput, "112234")
        assertTrue(rule.toast("两次密码不一致,请检查"))
        assertEquals(0, rule.server.user("13600001002")!!["tp_status"])
        // The mismatched confirm digits are cleared before retyping.
        set.pwdConfirmInput.clearCode()
        type(set.pwdConfirmInput, "112233")
        assertTrue(rule.waitFor { main.topFragment is PayPwdSettingFragment })
        assertEquals(2, rule.server.user("13600001002")!!["tp_status"])
        // the old password is asked before a change
        tap(rule.top<PayPwdSettingFragment>(main).getBinding()!!.rightLayout)
        // With a password now set, the right row asks for the old one and rejects a wrong one.
        type(rule.top<PayPwdVerifyFragment>(main).getBinding()!!.codeInput, "123456")
        assertTrue(rule.toast("支付密码错误"))
    }
}
