/*
 * Signs a user in by phone and password, by WeChat authorization, or by Alipay authorization. The
 * password and Alipay routes call the server, save the returned account id and token in SpUtils,
 * and insert or update the local User row. They then ask MainActivity.syncUserInfo to refresh the
 * profile before showing success, logging into IM push and popping back. The WeChat route only
 * sends the authorization request, and its outcome reaches this fragment as an OauthLoginEvent on
 * EventBus, which is why registration in initView must pair with unregistering in onDestroyView. A
 * loading indicator is shown when a request starts and is hidden when the server or the sync step
 * answers.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.OpenAuthTask
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.LoginBaseBinding
import com.tordatec.gzhc.fm.common.vm.LoginViewModel
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.PwdLoginBean
import com.tordatec.gzhc.fm.model.common.LoginReq
import com.tordatec.gzhc.fm.model.event.LogoutEvent
import com.tordatec.gzhc.fm.model.event.OauthLoginEvent
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginFragment : BaseFFragment<LoginBaseBinding>() {

    /**
     * Selects which branch of loginAndEnterMain runs after a successful sync: 1 and 2 pop back to
     * MainFragment, and only 1 also posts a RefreshEvent, while 3 pops just this fragment.
     */
    private var loginType = 1


    /**
     * Built lazily so that it captures a fully constructed fragment. The custom factory is needed
     * because LoginViewModel takes the fragment as its constructor argument.
     */
    private val viewModel: LoginViewModel by lazy {
        createViewModel(LoginViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LoginViewModel(this@LoginFragment) as T
            }
        }) as LoginViewModel
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The binding receives the view model and this fragment as lifecycle owner so that bound
        // LiveData updates the layout. The view model observes the lifecycle, and EventBus
        // registration happens here once; registering the same subscriber twice makes EventBus
        // throw.
        getBinding()?.setViewModel(viewModel)
        getBinding()?.lifecycleOwner = this@LoginFragment
        lifecycle.addObserver(viewModel)
        EventBus.getDefault().register(this)
    }

    /**
     * Takes every posted event, since the parameter type is Any, and filters by class.
     * OauthLoginEvent type 1 continues with the account id already saved in SpUtils. Type 2 opens
     * RegisterFragment with the event's info and category so the account can be bound. LogoutEvent
     * only clears the loading indicator, and other types are ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is OauthLoginEvent -> when (event.type) {
                1 -> {
                    enterMainWithSavedAccount()
                }
                2 -> {
                    hideLoading()
                    ToastUtils.showShort(FmApp.instance, "请绑定账号")
                    Logger.d("info=" + event.info + ", category=" + event.category)
                    start(RegisterFragment.newInstance(event.info, event.category))
                }
            }
            is LogoutEvent -> {
                hideLoading()
            }
        }
    }


    /**
     * Validation stops at the first failure with a toast: empty phone, a phone rejected by
     * FormatUtils.isPhoneNumber, empty password, or a password under 6 characters. For example,
     * "12345" is rejected and "123456" passes. The phone is read without spaces, so grouping
     * spaces typed by the user do not count.
     */
    fun loginWithPassword() {
        val phoneNumber = getBinding()?.etContent?.textWithoutSpace
        val password = getBinding()?.editText?.text.toString().trim()
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtils.showLong(FmApp.instance, "请输入手机号")
            return
        }
        if (!FormatUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShort(FmApp.instance, "请输入正确的手机号")
            return
        }
        if (password.isEmpty()) {
            ToastUtils.showShort(FmApp.instance, getString(R.string.toast_pwe_empty))
            return
        }
        if (password.length < 6) {
            ToastUtils.showShort(FmApp.instance, getString(R.string.toast_pwd_bug))
            return
        }
        // The loading indicator starts only after validation passes. The credentials are sent as
        // the string form of PwdLoginBean to the sign-in endpoint.
        val auth = PwdLoginBean(phoneNumber, password)
        showLoading()
        NetworkClient.instance.engine?.get(ApiEndpoints.getPassportSignin(), auth.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                Logger.d("login=" + root?.code)
                // Only code 20000 counts as success. Any other code, or a body that parses to
                // null, hides loading and shows root?.msg converted to text.
                if (root != null && root.code == 20000) {
                    val loginReq = JSON.parseObject(root.data, LoginReq::class.java)
                    val userDao = UserDaoUtils.getInstance(FmApp.instance)
                    // The local User is keyed by account_id. An existing row keeps its other
                    // fields and only gets the new token and random_str, otherwise a new row is
                    // inserted.
                    val user = userDao.queryUserByQueryBuilder(loginReq.account_id)
                    if (user == null) {
                        val user = User()
                        user.id = loginReq.account_id
                        user.access_token = loginReq.token
                        user.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.instance).insertUser(user)
                    } else {
                        user.access_token = loginReq.token
                        user.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.instance).updateUser(user)
                    }
                    // The id and token are written to SpUtils as well, which is where
                    // enterMainWithSavedAccount reads the account id.
                    SpUtils.put(_mActivity, "account_id", loginReq.account_id)
                    SpUtils.put(_mActivity, "token", loginReq.token)
                    //enter main
                    android.os.Handler().postDelayed({
                        // The hand-off runs 150 ms later. If the fragment is no longer resumed by
                        // then, the sync and navigation are skipped and only the loading indicator
                        // is hidden.
                        if (isResumed) {
                            loginAndEnterMain(loginReq)
                        } else {
                            hideLoading()
                        }
                    }, 150)

                } else {
                    hideLoading()
                    ToastUtils.showLong(FmApp.instance, root?.msg.toString())
                }
            }

            // On a network failure a generic server-error string is shown, and nothing is saved.
            override fun onError(httpException: HttpException) {
                hideLoading()
                ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /**
     * Does not complete login itself; the outcome reaches this fragment only through an
     * OauthLoginEvent handled in onEvent. Without the WeChat client installed, a toast is shown
     * and no loading indicator starts.
     */
    fun loginWithWechat() {
        val wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showShort(FmApp.instance, "您的设备未安装微信客户端")
        } else {
            showLoading()
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wxApi.sendReq(req)
        }
    }

    /**
     * Exchanges an Alipay auth code with blank phone and password. On success it writes SpUtils
     * first, then the User row, and goes straight to enterMainWithSavedAccount with no delay or
     * isResumed check. Code 40001 instead opens RegisterFragment with root.data and category 2.
     */
    private fun loginWithAuthCode(authCode: String?) {
        val auth = PwdLoginBean()
        auth.password = ""
        auth.phone = ""
        auth.auth_type = "ali_pay_app"
        auth.auth_code = authCode
        NetworkClient.instance.engine?.get(ApiEndpoints.getSigninUrl(), auth.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {

                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root != null && root.code == 20000) {
                    val loginReq = JSON.parseObject(root.data, LoginReq::class.java)
                    SpUtils.put(FmApp.instance, "account_id", loginReq.account_id)
                    SpUtils.put(FmApp.instance, "token", loginReq.token)

                    val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(loginReq.account_id)
                    if (user == null) {
                        val user = User()
                        user.id = loginReq.account_id
                        user.access_token = loginReq.token
                        user.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.instance).insertUser(user)
                    } else {
                        user.access_token = loginReq.token
                        user.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.instance).updateUser(user)
                    }

                    enterMainWithSavedAccount()

                } else {
                    if (root != null && 40001 == root.code) {
                        hideLoading()
                        ToastUtils.showShort(FmApp.instance, "请绑定账号")
                        Logger.d("info=" + root.data + ", category=" + 2)
                        start(RegisterFragment.newInstance(root.data, 2))
                    } else {
                        hideLoading()
                        ToastUtils.showLong(FmApp.instance, root?.msg.toString())
                    }
                }
            }

            override fun onError(httpException: HttpException) {
                hideLoading()
                ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }


    /**
     * Builds one "key=>value" line per bundle entry for logging, and a null bundle yields "null".
     * For example, keys auth_code and x give "auth_code=>***" and "x=>" followed by x's value.
     */
    private fun bundleToString(bundle: Bundle?): String {
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            // the auth code is a credential and is not written to the log
            sb.append(key).append("=>").append(if (key == "auth_code") "***" else bundle[key]).append("\n")
        }
        return sb.toString()
    }

    /**
     * Starts Alipay's OpenAuthTask with an authorization URL built from authInfo. The result is
     * delivered to authCallback.
     */
    fun loginWithAlipay() {
        val params: MutableMap<String?, String?> = HashMap<String?, String?>()
        val authInfo = "auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        val info = "https://authweb.alipay.com/auth?$authInfo"
        params["url"] = info
        val task = OpenAuthTask(_mActivity)
        task.execute(
                "fm", OpenAuthTask.BizType.AccountAuth,
                params, authCallback, true)
    }

    private fun loginAndEnterMain(loginReq: LoginReq) {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            // Finishes a password login after the profile sync for loginReq.account_id. The User
            // row saved by loginWithPassword must exist, otherwise a toast asks for a new login.
            // IM login uses that row's id and tim_tls_sig.
            override fun onSuccess() {
                hideLoading()
                val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(loginReq.account_id)
                if (user == null) {
                    ToastUtils.showShort(FmApp.instance, "获取用户信息失败,请重新登录")
                    return
                }
                when (loginType) {
                    1 -> {
                        SpUtils.put(_mActivity, "account_id", loginReq.account_id)
                        SpUtils.put(_mActivity, "token", loginReq.token)
                        ToastUtils.showShort(FmApp.instance, "登录成功")

                        MobclickAgent.onProfileSignIn(loginReq.account_id)
                        EventBus.getDefault().post(RefreshEvent("login"))
                        IMPushManager.loginIM(user.id, user.tim_tls_sig)
                        popTo(MainFragment::class.java, false)
                    }
                    2 -> {
                        SpUtils.put(_mActivity, "account_id", loginReq.account_id)
                        SpUtils.put(_mActivity, "token", loginReq.token)
                        ToastUtils.showShort(FmApp.instance, "登录成功")

                        MobclickAgent.onProfileSignIn(loginReq.account_id)

                        IMPushManager.loginIM(user.id, user.tim_tls_sig)
                        popTo(MainFragment::class.java, false)
                    }
                    3 -> {
                        SpUtils.put(_mActivity, "account_id", loginReq.account_id)
                        SpUtils.put(_mActivity, "token", loginReq.token)
                        ToastUtils.showShort(FmApp.instance, "登录成功")

                        MobclickAgent.onProfileSignIn(loginReq.account_id)

                        IMPushManager.loginIM(user.id, user.tim_tls_sig)
                        pop()
                    }
                }

            }

            override fun onFailure() {
                hideLoading()
                ToastUtils.showShort(FmApp.instance, "获取用户信息失败")
            }

        }, loginReq.account_id)
    }

    /**
     * Only resultCode 9000 is treated as success. An empty auth_code shows a toast without
     * starting the loading indicator. The log line is written after the login request starts and
     * goes through bundleToString, so the code is masked; any other result code shows memo.
     */
    private val authCallback = OpenAuthTask.Callback { resultCode, memo, extraInfo ->
        if (resultCode == 9000) {
            val authCode = extraInfo.getString("auth_code")
            if (authCode.isNullOrEmpty()) {
                ToastUtils.showShort(FmApp.instance, "授权失败")
            } else {
                showLoading()
                loginWithAuthCode(authCode)
            }
            Logger.d(
                    String.format(
                            "业务成功，结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo,
                            bundleToString(extraInfo)
                    )
            )
        } else ToastUtils.showShort(FmApp.instance, memo)
    }

    /**
     * The account id for syncUserInfo and analytics is read from SpUtils, while the local user is
     * looked up by AppStorage.accountId.
     */
    private fun enterMainWithSavedAccount() {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            // The WeChat type 1 event and the Alipay login both end here. On success it posts a
            // RefreshEvent, reports the analytics sign-in with the saved id, logs into IM with the
            // local row, and pops back to MainFragment. A failed sync shows a busy message
            // instead.
            override fun onSuccess() {
                hideLoading()
                val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
                if (user == null) {
                    ToastUtils.showShort(FmApp.instance, "获取用户信息失败,请重新登录")
                    return
                }
                ToastUtils.showShort(FmApp.instance, "登录成功")
                EventBus.getDefault().post(RefreshEvent("login"))

                MobclickAgent.onProfileSignIn(SpUtils[_mActivity, "account_id", ""].toString())

                IMPushManager.loginIM(user.id, user.tim_tls_sig)
                popTo(MainFragment::class.java, false)
            }

            override fun onFailure() {
                hideLoading()
                ToastUtils.showLong(_mActivity, "服务器繁忙,请稍后再试")
            }

        }, SpUtils[_mActivity, "account_id", ""].toString())
    }

    /**
     * Unregistering pairs with initView so EventBus stops delivering to a destroyed view. The soft
     * keyboard is hidden so it does not stay open over the next screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        KeyboardUtils.hideSoftInput(_mActivity)
    }

    override fun getLayoutId() = R.layout.fragment_login

    companion object {

    }

    /**
     * Creates a new LoginFragment carrying an empty arguments Bundle.
     */
    fun newInstance(): LoginFragment {
        val args = Bundle()
        val fragment = LoginFragment()
        fragment.arguments = args
        return fragment
    }
}
