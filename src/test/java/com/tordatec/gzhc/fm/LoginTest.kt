/*
 * Tests signing in by password, SMS code, WeChat and Alipay, and registering or binding a phone,
 * with Robolectric against the test server. openLogin reaches the login screen through the Mine
 * tab, and openFromLogin taps a child of the login layout's root by index, so these tests depend
 * on that layout's child order (1 register, 3 SMS, 5 WeChat, 6 Alipay). Replies from third parties
 * are injected: a WeChat SendAuth.Resp goes to WXEntryActivity through rule.wechatAnswers, and an
 * Alipay result goes to the fragment's private authCallback through reflection. Success is checked
 * across the toast, the top fragment, the account id and token in SpUtils, the local user record
 * and the server. The refusal tests loop over tables of input and expected toast.
 */
package com.tordatec.gzhc.fm

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alipay.sdk.app.H5OpenAuthActivity
import com.alipay.sdk.app.OpenAuthTask
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.RegisterFragment
import com.tordatec.gzhc.fm.common.SmsLoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.gzhc.fm.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Signing in by password, SMS code, WeChat and Alipay, and registering or binding a phone. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val rule = AppRule()
    /**
     * Set by openLogin(), which every test calls directly or through openFromLogin.
     */
    private lateinit var main: MainActivity

    /** Main, the Mine tab, its login button: the login screen. */
    private fun openLogin(): LoginFragment {
        main = rule.main()
        val mine = rule.tab(main, 3) as MineFragment
        // While signed out, the Mine tab's button opens the login screen.
        tap(mine.getBinding()!!.button)
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
        return main.topFragment as LoginFragment
    }

    /** The login screen's link at this place in its layout, tapped, and the screen it opens. */
    private inline fun <reified T> openFromLogin(link: Int): T {
        // link is a child index of the login layout's root; the reified T lets the wait check the
        // type of the top fragment.
        tap(child(openLogin().getBinding()!!.root, link))
        assertTrue(rule.waitFor { main.topFragment is T })
        return main.topFragment as T
    }

    /**
     * Throws if root is not a ViewGroup, and returns null when the index is past the last child.
     */
    private fun child(root: View, i: Int) = (root as ViewGroup).getChildAt(i)

    private fun tap(v: View) = rule.tap(v)

    private fun toast(text: String) = rule.toast(text)

    private fun offline() = rule.offline()

    /** WeChat answering the app's auth request, through the SDK's own message channel to WXEntryActivity. */
    private fun wechatAnswers(errCode: Int, code: String? = null) {
        // Builds the response with the given errCode and code; without a code, only the error path
        // can follow.
        val entry = rule.wechatAnswers(main, SendAuth.Resp().also { it.errCode = errCode; it.code = code })
        // The entry activity must hand the answer on and finish itself.
        assertTrue(entry is WXEntryActivity && entry.isFinishing)
    }

    /**
     * The Alipay app's answer (result code, memo, and for 9000 the auth result it returns) handed to the
     * OpenAuthTask.Callback the login screen gives the SDK, as the SDK hands it on when Alipay returns.
     */
    private fun alipayAnswers(login: LoginFragment, code: Int, memo: String, authCode: String? = null) {
        val result = Bundle().apply {
            putString("app_id", "YOUR_ALIPAY_APP_ID"); putString("scope", "auth_user"); putString("state", "init")
            // Only when an auth code is given does the bundle carry auth_code; a 9000 reply
            // without it is told as a failed authorization in alipayAnswers' refusal test.
            if (authCode != null) { putString("auth_code", authCode); putString("result_code", "SUCCESS") }
        }
        // The field is private, so its name must match the fragment's field for this lookup to
        // work.
        val callback = LoginFragment::class.java.getDeclaredField("authCallback").apply { isAccessible = true }
        (callback.get(login) as OpenAuthTask.Callback).onResult(code, memo, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun passwordLoginSignsInAndSyncsTheProfile() {
        val b = openLogin().getBinding()!!
        // etContent takes the phone number and editText takes the password.
        b.etContent.setText("13800000001")
        b.editText.setText("abc123")
        tap(b.button)
        assertTrue(toast("登录成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        assertEquals("小蝶", UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("10001").nickname)
        assertEquals("10001", SpUtils[rule.app, "account_id", ""])
        // The stored token must equal the access_token the server issued to this user.
        assertEquals(rule.server.user("13800000001")!!["access_token"], SpUtils[rule.app, "token", ""])
    }

    @Test
    fun passwordLoginChecksPhoneAndPasswordAndShowsRefusals() {
        val b = openLogin().getBinding()!!
        // The cases run in order on one screen: empty phone, a number starting 12, empty password,
        // a 5-character password, a wrong password, and an account that has no password.
        for ((phone, pwd, said) in listOf(
            Triple("", "abc123", "请输入手机号"), Triple("12800000001", "abc123", "请输入正确的手机号"),
            Triple("13800000001", "", "请输入密码"), Triple("13800000001", "abc12", "密码不能少于6位"),
            Triple("13800000001", "abc124", "手机号或密码错误"), Triple("13900000002", "abc123", "该账号未设置登录密码,请使用验证码登录"))) {
            b.etContent.setText(phone)
            b.editText.setText(pwd)
            tap(b.button)
            // The expected text doubles as the failure message, which names the case that failed.
            assertTrue(said, toast(said))
        }
        assertTrue(main.topFragment is LoginFragment)
        assertEquals("", SpUtils[rule.app, "account_id", ""])
    }

    @Test
    fun smsLoginRegistersANewPhone() {
        val b = openFromLogin<SmsLoginFragment>(3).getBinding()!!
        b.etPhone.setText("13700000003")
        tap(b.sendValidateText)
        assertTrue(toast("验证码已发送"))
        // After a send, the button shows a resend countdown and stays disabled.
        assertTrue(b.sendValidateText.text.startsWith("重新发送") && !b.sendValidateText.isEnabled)
        (child(b.root, 1) as EditText).setText(rule.server.lastSmsCode("13700000003"))
        tap(b.btnSubmit)
        assertTrue(toast("注册成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        // The id comes from the server, because the phone had no account before.
        val id = rule.server.user("13700000003")!!["id"] as String
        assertEquals(id, SpUtils[rule.app, "account_id", ""])
        assertEquals("13700000003", UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder(id).phone)
    }

    @Test
    fun smsLoginChecksNetworkPhoneAndCode() {
        val b = openFromLogin<SmsLoginFragment>(3).getBinding()!!
        val code = child(b.root, 1) as EditText
        // Both the send and submit buttons check the phone first, with the same toasts.
        for ((phone, said) in listOf("" to "请输入手机号", "1380000000" to "请输入正确的手机号")) {
            b.etPhone.setText(phone)
            tap(b.sendValidateText)
            assertTrue(said, toast(said))
            tap(b.btnSubmit)
            assertTrue(said, toast(said))
        }
        b.etPhone.setText("13800000001")
        // The code must be non-empty and six digits long; 000000 is then refused by the server.
        for ((typed, said) in listOf("" to "请输入验证码", "12345" to "请输入完整的验证码", "000000" to "验证码错误或已失效")) {
            code.setText(typed)
            tap(b.btnSubmit)
            assertTrue(said, toast(said))
        }
        offline()
        tap(b.sendValidateText)
        assertTrue(toast("网络连接已断开"))
        // A send made offline reaches the server not at all, so no code is recorded for the phone.
        assertNull(rule.server.lastSmsCode("13800000001"))
        // Child 0 of the root leads back to the login screen.
        tap(child(b.root, 0))
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
    }

    @Test
    fun wechatLoginOfABoundAccountEntersMain() {
        openFromLogin<LoginFragment>(5)
        // With no WeChat client on the device, the tap only shows a toast; the answer is injected
        // anyway.
        assertTrue(toast("您的设备未安装微信客户端"))
        // wx-code-10001 is bound to account 10001.
        wechatAnswers(0, "wx-code-10001")
        assertTrue(toast("登录成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        assertEquals("小蝶", UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("10001").nickname)
    }

    @Test
    fun wechatLoginOfANewAccountBindsAPhone() {
        openLogin()
        // An unbound code leads to phone binding on RegisterFragment.
        wechatAnswers(0, "wx-code-new")
        assertTrue(toast("请绑定账号"))
        assertTrue(rule.waitFor { main.topFragment is RegisterFragment })
        val b = (main.topFragment as RegisterFragment).getBinding()!!
        b.phoneInput.setText("13800000001")
        tap(b.sendCodeView)
        assertTrue(toast("验证码已发送"))
        // the phone has an account: no password asked; it has no referrer yet: the referrer field shows
        assertEquals(View.GONE, b.passwordInput.visibility)
        assertEquals(View.VISIBLE, b.contentEditText.visibility)
        (child(b.root, 1) as EditText).setText(rule.server.lastSmsCode("13800000001"))
        // clearButton is the screen's submit action.
        tap(b.clearButton)
        assertTrue(toast("绑定成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        // Binding adds the new code to the phone's open accounts, and the earlier code remains.
        assertEquals(listOf("wxapp:wx-code-10001", "wxapp:wx-code-new"), rule.server.user("13800000001")!!["open_accounts"])
    }

    @Test
    fun wechatRefusalsAreToldAndLeaveTheLoginScreen() {
        openLogin()
        // Each WeChat errCode, -4, -2 and -1, is told with its own toast.
        for ((err, said) in listOf(-4 to "登录被拒绝", -2 to "取消登录", -1 to "登录失败")) {
            wechatAnswers(err)
            assertTrue(said, toast(said))
        }
        assertTrue(main.topFragment is LoginFragment)
        assertEquals("", SpUtils[rule.app, "account_id", ""])
    }

    @Test
    fun alipayLoginWithoutTheAppOpensAlipaysWebAuth() {
        val alipay = child(openLogin().getBinding()!!.root, 6)
        // a device up for 3 s: the SDK refuses a request within 3 s of the clock's start as a repeat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(alipay)
        // Drains the started activities until the web auth one appears; first() throws if it was
        // never started.
        val web = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == H5OpenAuthActivity::class.java.name }
        // Only the web auth URL's prefix is checked.
        assertTrue(web.getStringExtra("url")!!.startsWith("https://render.alipay.com/p/s/i?scheme="))
        assertTrue(main.topFragment is LoginFragment)
    }

    @Test
    fun alipayLoginOfABoundAccountEntersMain() {
        // ali-code-11401 is bound to account 11401.
        alipayAnswers(openLogin(), 9000, "OK", "ali-code-11401")
        assertTrue(toast("登录成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        assertEquals("11401", SpUtils[rule.app, "account_id", ""])
        assertEquals("13600001401", UserDaoUtils.getInstance(rule.app).queryUserByQueryBuilder("11401").phone)
    }

    @Test
    fun alipayLoginOfANewAccountBindsAPhone() {
        // The phone 13700000006 is new, so binding also needs a password.
        alipayAnswers(openLogin(), 9000, "OK", "ali-code-new")
        assertTrue(toast("请绑定账号"))
        val b = rule.top<RegisterFragment>(main).getBinding()!!
        b.phoneInput.setText("13700000006")
        tap(b.sendCodeView)
        assertTrue(toast("验证码已发送"))
        (child(b.root, 1) as EditText).setText(rule.server.lastSmsCode("13700000006"))
        b.passwordInput.setText("pass1234")
        tap(b.clearButton)
        assertTrue(toast("绑定成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        // The account's only open account is the Alipay code, with the ali_pay_app prefix.
        assertEquals(listOf("ali_pay_app:ali-code-new"), rule.server.user("13700000006")!!["open_accounts"])
    }

    @Test
    fun alipayRefusalsAreToldAndLeaveTheLoginScreen() {
        val login = openLogin()
        // For 6001 and 4001, the memo is shown as it came; a 9000 reply with no auth code is told
        // as a failed authorization.
        for ((code, memo, said) in listOf(Triple(6001, "用户取消", "用户取消"), Triple(4001, "支付宝未安装或签名错误", "支付宝未安装或签名错误"),
            Triple(9000, "OK", "授权失败"))) {
            alipayAnswers(login, code, memo)
            assertTrue(said, toast(said))
        }
        assertTrue(main.topFragment is LoginFragment)
        assertEquals("", SpUtils[rule.app, "account_id", ""])
    }

    @Test
    fun registerBySmsWithPasswordAndReferrer() {
        // Child 1 of the login root opens registration.
        val b = openFromLogin<RegisterFragment>(1).getBinding()!!
        b.phoneInput.setText("13700000004")
        tap(b.sendCodeView)
        assertTrue(toast("验证码已发送"))
        // For a phone with no account, the password input shows.
        assertEquals(View.VISIBLE, b.passwordInput.visibility)
        (child(b.root, 1) as EditText).setText(rule.server.lastSmsCode("13700000004"))
        b.passwordInput.setText("pass1234")
        // contentEditText takes the referrer's phone, which must already be registered.
        b.contentEditText.setText("13800000001")
        tap(b.clearButton)
        assertTrue(toast("注册成功"))
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        val u = rule.server.user("13700000004")!!
        // The server stores the password and the referrer as they were entered.
        assertEquals(listOf("pass1234", "13800000001"), listOf(u["password"], u["referrer"]))
        assertEquals(u["id"], SpUtils[rule.app, "account_id", ""])
    }

    @Test
    fun registerChecksNetworkPhoneCodeAndPassword() {
        val b = openFromLogin<RegisterFragment>(1).getBinding()!!
        val code = child(b.root, 1) as EditText
        // The phone checks run for both the send and submit buttons.
        for ((phone, said) in listOf("" to "请输入手机号", "23800000001" to "请输入正确的手机号")) {
            b.phoneInput.setText(phone)
            tap(b.sendCodeView)
            assertTrue(said, toast(said))
            tap(b.clearButton)
            assertTrue(said, toast(said))
        }
        b.phoneInput.setText("13700000005")
        // Checks run in order: empty code, short code, missing password, a password under 6
        // characters, then a code of the right form that the server refuses.
        for ((typed, pwd, said) in listOf(
            Triple("", "", "请输入验证码"), Triple("12345", "", "请输入完整的验证码"),
            Triple("123456", "", "请输入登录密码"), Triple("123456", "abc12", "请输入不小于6位登录密码"),
            Triple("123456", "abc123", "验证码错误或已失效"))) {
            code.setText(typed)
            b.passwordInput.setText(pwd)
            tap(b.clearButton)
            assertTrue(said, toast(said))
        }
        // An unregistered referrer makes the server refuse, so no account is created even with a
        // valid code.
        b.contentEditText.setText("13700000009")
        tap(b.sendCodeView)
        assertTrue(toast("验证码已发送"))
        code.setText(rule.server.lastSmsCode("13700000005"))
        tap(b.clearButton)
        assertTrue(toast("推荐人手机号未注册"))
        assertNull(rule.server.user("13700000005"))
        // Offline, the send is refused with a toast.
        offline()
        tap(b.sendCodeView)
        assertTrue(toast("网络连接已断开"))
        // Child 0 of the root leads back to the login screen.
        tap(child(b.root, 0))
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
    }
}
