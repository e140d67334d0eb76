/*
 * Drives the app's account flows through a real MainActivity against the server AppRule starts
 * fresh for each test: resetting a forgotten password from the login screen, logging out, and
 * cancelling the account from settings. The navigation helpers build on each other: mine() starts
 * the activity, opens the Mine tab and sets the main and mine fields, and forgetScreen() and
 * settings() start from there. Tests that need a session call signIn() first, so the activity
 * starts with the kept account row and id already in place. Assertions read both the screen and
 * the server's stored users and SMS codes.
 */
package com.tordatec.gzhc.fm

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tordatec.gzhc.fm.common.ForgetPwdFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.SettingFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.main.MineFragment
import com.tordatec.gzhc.fm.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Resetting a forgotten password, logging out, cancelling the account; setting a first password has no way in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val rule = AppRule()
    /**
     * Set only by mine(), so a test that reads them must first have gone through forgetScreen() or
     * settings().
     */
    private lateinit var main: MainActivity
    private lateinit var mine: MineFragment

    private fun mine(): MineFragment {
        main = rule.main()
        mine = rule.tab(main, 3) as MineFragment
        return mine
    }

    private fun tap(v: View) = rule.tap(v)

    /**
     * Sets each given field, taps, and returns the first toast the tap brings. tap resets the
     * toast record first, and the reset here keeps one call's toast from answering the next.
     * Fields not passed keep their earlier text, so a run of calls builds on what was typed
     * before.
     */
    private fun toastAfter(v: View, vararg typed: Pair<TextView, String>): String {
        typed.forEach { (f, s) -> f.setText(s) }
        tap(v)
        rule.waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    private fun dialogAction(text: String) = rule.dialogAction(text)

    private fun offline(off: Boolean) = rule.offline(off)

    /**
     * With no session kept, Mine's button leads to the login screen, where the view held as
     * tvAgreement opens the password reset screen.
     */
    private fun forgetScreen(): ForgetPwdFragment {
        tap(mine().getBinding()!!.button)
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
        tap((main.topFragment as LoginFragment).getBinding()!!.view("tvAgreement"))
        assertTrue(rule.waitFor { main.topFragment is ForgetPwdFragment })
        return main.topFragment as ForgetPwdFragment
    }

    /** The session as the app keeps it after its login and profile sync (AppRule's row lacks the profile). */
    private fun signIn(phone: String = "13800000001") = rule.signIn(phone, "abc123")

    /**
     * Reaches settings through Mine's settingsIcon; the logout and cancel rows both live on this
     * screen.
     */
    private fun settings(): SettingFragment {
        tap(mine().getBinding()!!.view("settingsIcon"))
        assertTrue(rule.waitFor { main.topFragment is SettingFragment })
        return main.topFragment as SettingFragment
    }

    @Test
    fun forgottenPasswordIsResetFromTheLoginScreen() {
        val b = forgetScreen().getBinding()!!
        // The phone is typed with spaces, yet the SMS code is looked up under the bare number, so
        // the app must send the number without them.
        b.spacedInput.setText("138 0000 0001")
        assertEquals("验证码已发送", toastAfter(b.sendCodeText))
        // On this screen the field held as phoneEdit takes the SMS code and the one held as
        // codeEdit takes the new password.
        b.view<EditText>("phoneEdit").setText(rule.server.lastSmsCode("13800000001"))
        b.view<EditText>("codeEdit").setText("newpass1")
        tap(b.confirmButton)
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
        assertEquals("newpass1", rule.server.user("13800000001")!!["password"])
    }

    @Test
    fun forgetPwdChecksPhoneCodeAndPasswordBeforeTheServerDoes() {
        val b = forgetScreen().getBinding()!!
        val phone = b.spacedInput
        val code = b.view<EditText>("phoneEdit")
        val pwd = b.view<EditText>("codeEdit")
        // Offline is checked before any server call, even with a valid number; the device is back
        // online before the next checks.
        offline(true)
        assertEquals("网络连接已断开", toastAfter(b.sendCodeText, phone to "13800000001"))
        offline(false)
        // Both buttons reject an empty number and a ten-digit one locally, before any request.
        for (send in listOf(b.sendCodeText, b.confirmButton)) {
            assertEquals("请输入手机号", toastAfter(send, phone to ""))
            assertEquals("请输入正确的手机号", toastAfter(send, phone to "1280000000"))
        }
        // Only the server knows this number is unregistered, so only the send button gets this
        // answer.
        assertEquals("该手机号未注册", toastAfter(b.sendCodeText, phone to "13700000000"))
        assertEquals("请输入验证码", toastAfter(b.confirmButton, phone to "13800000001", code to ""))
        // The later calls keep the number typed before and change one field each: a five-digit
        // code, then an empty password and a five-character one, each short of the six the app
        // asks for.
        assertEquals("请输入完整的验证码", toastAfter(b.confirmButton, code to "12345"))
        assertEquals("请输入密码", toastAfter(b.confirmButton, code to "123456", pwd to ""))
        assertEquals("请输入不小于6位密码", toastAfter(b.confirmButton, pwd to "abc12"))
        // No code was ever sent for this number, since every earlier send was refused or aimed at
        // another number.
        assertNull(rule.server.lastSmsCode("13800000001"))
        // With all local checks passed, the request reaches the server, which rejects the code
        // because it was never sent; the seeded password stays and so does the screen.
        assertEquals("验证码错误或已失效", toastAfter(b.confirmButton, pwd to "abc123x"))
        assertEquals("abc123", rule.server.user("13800000001")!!["password"])
        assertTrue(main.topFragment is ForgetPwdFragment)
    }

    @Test
    fun logOutFromSettingsAfterConfirming() {
        // Signed in before the activity starts, so Mine opens as account 10001.
        signIn()
        val row = settings().getBinding()!!.view<View>("itemLayout3")
        offline(true)
        // Offline, the row only shows a toast, and no confirmation follows.
        assertEquals("网络连接已断开", toastAfter(row))
        offline(false)
        tap(row)
        // Cancelling keeps the session: the kept id stays and the signed-out layout stays hidden.
        dialogAction("取消")
        assertEquals("10001", SpUtils[rule.app, "account_id", ""])
        assertEquals(View.GONE, mine.getBinding()!!.loggedOutLayout.visibility)
        tap(row)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Confirming clears the kept id and every local user row and shows Mine signed out, while
        // the account itself remains on the server.
        dialogAction("确定")
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        assertEquals("", SpUtils[rule.app, "account_id", ""])
        assertTrue(UserDaoUtils.getInstance(rule.app).queryAllUser().isEmpty())
        assertEquals(View.VISIBLE, mine.getBinding()!!.loggedOutLayout.visibility)
        assertNotNull(rule.server.user("13800000001"))
    }

    @Test
    fun accountIsCancelledFromSettingsAfterConfirming() {
        signIn()
        val row = settings().getBinding()!!.view<View>("logoutText")
        tap(row)
        // The refusal leaves the server's account in place; confirming deletes it there and clears
        // the local session the same way logging out does.
        dialogAction("暂不注销")
        assertNotNull(rule.server.user("13800000001"))
        tap(row)
        dialogAction("确认注销")
        assertTrue(rule.waitFor { main.topFragment is MainFragment })
        assertTrue(ShadowToast.showedToast("注销成功"))
        assertNull(rule.server.user("13800000001"))
        assertEquals("", SpUtils[rule.app, "account_id", ""])
        assertTrue(UserDaoUtils.getInstance(rule.app).queryAllUser().isEmpty())
        assertEquals(View.VISIBLE, mine.getBinding()!!.loggedOutLayout.visibility)
    }

    @Test
    fun cancellingNeedsAKeptSessionTheServerAccepts() {
        signIn()
        val row = settings().getBinding()!!.view<View>("logoutText")
        // the session kept for another account (10002): the server refuses the token of 10001
        val dao = UserDaoUtils.getInstance(rule.app)
        // The row is looked up by its id, so the later lookup by 10002 depends on this rewrite.
        dao.updateUser(dao.queryUserByQueryBuilder("10001").apply { id = "10002" })
        SpUtils.put(rule.app, "account_id", "10002")
        tap(row)
        dialogAction("确认注销")
        assertTrue(rule.waitFor { ShadowToast.getTextOfLatestToast() == "登录已失效,请重新登录" })
        // The refused request deletes nothing on the server.
        assertNotNull(rule.server.user("13900000002"))
        // no kept signing key: off to the login screen instead
        dao.updateUser(dao.queryUserByQueryBuilder("10002").apply { random_str = "" })
        tap(row)
        dialogAction("确认注销")
        assertTrue(rule.waitFor { main.topFragment is LoginFragment })
        assertTrue(ShadowToast.showedToast("获取登录信息失败,请重新登录"))
    }
}
