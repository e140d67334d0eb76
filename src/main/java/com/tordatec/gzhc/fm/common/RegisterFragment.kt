/*
 * Drives a phone-number sign-up or account-binding screen: checkPhone asks the server whether the
 * number already exists, shows or hides the password and referrer fields to match, and then
 * requests an SMS code. validateAndLogin checks the inputs and hands off to performLogin, which
 * picks an auth type from loginType, stores the returned token in the local user table and shared
 * preferences, and finishes through onLoginComplete. The flag set by checkPhone matters because
 * validateAndLogin checks the password only while that field is visible. One loading dialog spans
 * each chain of requests and is closed in whichever callback ends it.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.FragmentRegisterBinding
import com.tordatec.gzhc.fm.common.vm.RegisterViewModel
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.PwdLoginBean
import com.tordatec.gzhc.fm.model.bean.SendSmsBean
import com.tordatec.gzhc.fm.model.common.LoginReq
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.TreeMap

/**
 * description: 新用户注册
 */
class RegisterFragment : BaseFFragment<FragmentRegisterBinding>() {

    /**
     * Set from the "type" argument; performLogin maps 0, 1 and 2 to auth types, and any other
     * value leaves auth_type unset. onLoginComplete shows "注册成功" only for 0 and "绑定成功" otherwise.
     */
    private var loginType: Int = 0
    /**
     * existPhone and hasReferrer are written only by checkPhone's success callback, which also
     * applies them to the field visibility.
     */
    private var existPhone: Boolean = false
    private var hasReferrer: Boolean = false

    /**
     * Stays empty for newEmptyInstance, because its bundle has no "openId" key and initView falls
     * back to "".
     */
    private var openId: String = ""

    /**
     * Built on first access (initView calls getViewModel), through a factory that hands this
     * fragment to the RegisterViewModel constructor.
     */
    private val viewModelLazy = lazy {
        createViewModel(RegisterViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RegisterViewModel(this@RegisterFragment) as T
            }
        }) as RegisterViewModel
    }

    companion object {
        /**
         * Supplies an empty Bundle so the arguments!! reads in initView don't throw; type then
         * defaults to 0 and openId to "".
         */
        fun newEmptyInstance(): RegisterFragment {
            val args = Bundle()
            val fragment = RegisterFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Used when an external account id comes with the request; type selects the auth branch in
         * performLogin.
         */
        fun newInstance(openId: String, type: Int): RegisterFragment {
            val args = Bundle()
            args.putString("openId", openId)
            args.putInt("type", type)
            val fragment = RegisterFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The binding gets the view model before it is registered as a lifecycle observer, so both use
     * the same lazily created instance.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBinding?.setViewModel(getViewModel())
        viewBinding?.lifecycleOwner = this
        lifecycle.addObserver(getViewModel())

        // arguments!! throws if the fragment was created without a Bundle, so instances should
        // come from the companion factories.
        loginType = arguments!!.getInt("type", 0)
        openId = arguments!!.getString("openId", "")
        Logger.d("type=$loginType ,openId=$openId")
    }

    /**
     * Checks run in order and the first failure shows a toast and returns; for example, code
     * "12345" passes the empty check but fails the length check with "请输入完整的验证码".
     */
    fun validateAndLogin() {
        val phone = viewBinding?.phoneInput?.textWithoutSpace
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入手机号")
            return
        }
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入正确的手机号")
            return
        }
        val verifyCode = getViewModel().verifyCode.get()
        if (verifyCode.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入验证码")
            return
        }
        if (verifyCode.length < 6) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入完整的验证码")
            return
        }
        val password = getViewModel().password.get()
        // The password rules apply only while passwordInput is visible, which checkPhone sets when
        // the phone is not yet registered.
        val visible = viewBinding?.passwordInput?.visibility == View.VISIBLE
        if (password.isNullOrEmpty() && visible) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入登录密码")
            return
        }
        // Reached with visible true only after the previous check returned on a null or empty
        // password, so password is non-null here.
        if (visible && password!!.length < 6) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入不小于6位登录密码")
            return
        }
        performLogin()
    }

    /**
     * Reads the phone from the view again rather than taking it from validateAndLogin.
     */
    private fun performLogin() {
        val phone = viewBinding?.phoneInput?.textWithoutSpace
        // The password is passed even when its field is hidden, in which case it is whatever the
        // view model holds.
        val reqBean = PwdLoginBean(phone, getViewModel().password.get())
        when (loginType) {
            0 -> {
                reqBean.auth_type = "sms"
                reqBean.code = getViewModel().verifyCode.get()
            }
            1 -> {
                reqBean.auth_type = "wxapp"
                reqBean.open_account_id = openId
                reqBean.code = getViewModel().verifyCode.get()
            }
            2 -> {
                reqBean.auth_type = "ali_pay_app"
                reqBean.open_account_id = openId
                reqBean.code = getViewModel().verifyCode.get()
            }
        }
        // the referrer field groups its digits with spaces, as the phone field does
        reqBean.referrer_phone = getViewModel().referrerPhone.get()?.replace(" ", "")
        // The dialog stays up through onLoginComplete and is dismissed in its callbacks or in the
        // failure branches below.
        showTipDialog()
        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getPassportSignin(), reqBean.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // 20000 is treated as success here and in the other two requests.
                if (root?.code == 20000) {
                    //登录成功
                    val loginReq = JSON.parseObject(root.data, LoginReq::class.java)
                    val userDao = UserDaoUtils.getInstance(FmApp.getInstance())
                    // Upserts by account id: a new User row gets id, token and random_str, while
                    // an existing row only has its token and random_str refreshed.
                    val dbUser = userDao.queryUserByQueryBuilder(loginReq.account_id)
                    if (dbUser == null) {
                        val user = User()
                        user.id = loginReq.account_id
                        user.access_token = loginReq.token
                        user.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.getInstance()).insertUser(user)
                    } else {
                        dbUser.access_token = loginReq.token
                        dbUser.random_str = loginReq.random_str
                        UserDaoUtils.getInstance(FmApp.getInstance()).updateUser(dbUser)
                    }
                    // onLoginComplete reads account_id back from these preferences.
                    SpUtils.put(_mActivity, "account_id", loginReq.account_id)
                    SpUtils.put(_mActivity, "token", loginReq.token)

                    onLoginComplete()
                } else {
                    dismissLoadingDialog()
                    ToastUtils.showToast(_mActivity, root?.msg ?: "服务器数据异常")
                }
            }

            override fun onError(httpException: HttpException) {
                dismissLoadingDialog()
                ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)
            }

        })
    }

    /**
     * Fails fast offline, then repeats the phone checks from validateAndLogin before querying the
     * server.
     */
    fun checkPhone() {
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.showErrorToast(_mActivity, "网络连接已断开")
            return
        }
        val phone = viewBinding?.phoneInput?.textWithoutSpace
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入手机号")
            return
        }
        if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(FmApp.getInstance(), "请输入正确的手机号")
            return
        }
        val paramsMap = TreeMap<String, String>()
        paramsMap["phone"] = phone
        // openAccountId is sent only when the fragment came from newInstance with a non-empty
        // openId.
        if (openId.isNotEmpty()) {
            paramsMap["openAccountId"] = openId
        }
        showTipDialog()
        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getAccountExistUrl(), paramsMap, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root?.code == 20000) {
                    if (root.data != null) {
                        val dataJsonObj = JSONObject(root.data)
                        // org.json's getBoolean throws if the key is missing or not a boolean.
                        hasReferrer = dataJsonObj.getBoolean("hasReferrer")
                        existPhone = dataJsonObj.getBoolean("existPhone")

                        // Example: existPhone true hides the password field, so validateAndLogin
                        // skips both password checks; false shows it and requires at least 6
                        // characters.
                        if (existPhone) viewBinding?.passwordInput?.visibility = View.GONE else viewBinding?.passwordInput?.visibility = View.VISIBLE

                        if (hasReferrer) viewBinding?.contentEditText?.visibility = View.GONE else viewBinding?.contentEditText?.visibility = View.VISIBLE

                        // The loading dialog is left open here and closed by sendSmsCode's
                        // callbacks.
                        sendSmsCode(phone)
                    } else {
                        dismissLoadingDialog()
                        ToastUtils.showToast(FmApp.getInstance(), "服务器数据异常")
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtils.showToast(_mActivity, root?.msg ?: "服务器数据异常")
                }
            }

            override fun onError(httpException: HttpException) {
                dismissLoadingDialog()
                ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    /**
     * The host activity must be a MainActivity or the cast throws. syncUserInfo is given the
     * account id saved in performLogin.
     */
    private fun onLoginComplete() {
        val mainActivity = _mActivity as MainActivity
        mainActivity.syncUserInfo(object : MainActivity.LoginListener {
            override fun onSuccess() {
                dismissLoadingDialog()
                val userDao = UserDaoUtils.getInstance(FmApp.getInstance())
                // If no matching local user is found, the flow stops with a re-login toast and
                // stays on this screen.
                val user = userDao.queryUserByQueryBuilder(AppStorage.getAccountId())
                if (user == null) {
                    ToastUtils.showToast(_mActivity, "获取用户信息失败,请重新登录")
                    return
                }
                if (loginType == 0) ToastUtils.showToast(_mActivity, "注册成功") else ToastUtils.showToast(_mActivity, "绑定成功")

                MobclickAgent.onProfileSignIn(SpUtils.get(_mActivity, "account_id", "").toString())

                // Other screens subscribed to RefreshEvent are told a login happened before this
                // fragment pops back.
                EventBus.getDefault().post(RefreshEvent("login"))

                IMPushManager.loginIM(user.id, user.tim_tls_sig)

                // Returns to MainFragment once all login side effects above are done.
                popTo(MainFragment::class.java, false)
            }

            override fun onFailure() {
                dismissLoadingDialog()
                ToastUtils.showWarningToast(_mActivity, "服务器繁忙,请稍后再试")
            }

        }, SpUtils.get(_mActivity, "account_id", "").toString())
    }

    /**
     * Ends the checkPhone chain: every outcome dismisses the dialog, and only success starts the
     * countdown on the send-code view.
     */
    private fun sendSmsCode(phone: String) {
        val smsBean = SendSmsBean()
        smsBean.phone = phone
        smsBean.type = 1
        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getSmsCodeUrl(), smsBean.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                dismissLoadingDialog()
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root?.code == 20000) {
                    ToastUtils.showToast(_mActivity, root.msg)
                    viewBinding?.sendCodeView?.runDownTimer()
                } else {
                    ToastUtils.showToast(_mActivity, root?.msg ?: "服务器数据异常")
                }
            }

            override fun onError(httpException: HttpException) {
                dismissLoadingDialog()
                ToastUtils.showToast(FmApp.getInstance(), R.string.net_server_error, false)

            }

        })
    }

    /**
     * The first call creates the view model through viewModelLazy.
     */
    private fun getViewModel() = viewModelLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_register

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
