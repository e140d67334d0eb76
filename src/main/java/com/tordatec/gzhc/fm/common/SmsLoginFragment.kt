/*
 * Runs an SMS-code login screen: the user asks for a code, then signs in with the phone number and
 * that code. Both actions check the phone number and then call the server through NetworkClient;
 * each success path needs response code 20000. A successful sign-in saves the returned token in
 * the local user table and in SpUtils. It then hands off to MainActivity.syncUserInfo and, once
 * that reports back, reads the user row again, logs into IM and returns to MainFragment. The typed
 * code comes from the view model's input field, and a single loading indicator spans both network
 * calls and the sync.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractSmsLoginBinding
import com.tordatec.gzhc.fm.common.vm.SmsLoginViewModel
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
import com.tordatec.network.toast.ToastUtils
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class SmsLoginFragment : BaseFFragment<AbstractSmsLoginBinding>() {


    /**
     * Built on first access, which is the binding setup in onLazyInitView; the factory hands this
     * fragment to the SmsLoginViewModel constructor.
     */
    private val viewModel by lazy {
        obtainViewModel(
            SmsLoginViewModel::class.java,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SmsLoginViewModel(this@SmsLoginFragment) as T
            }) as SmsLoginViewModel
    }

    /**
     * A member rather than a companion function, so it is called on an existing instance and
     * returns a separate fragment with an empty argument bundle.
     */
    fun newInstance(): SmsLoginFragment {
        val args = Bundle()
        val fragment = SmsLoginFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * The binding gets the view model and this fragment as lifecycle owner, and the view model is
     * registered to receive this fragment's lifecycle events.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
    }

    fun sendSmsCode(){

        // Without a connection nothing is validated or sent; only a warning is shown.
        if (!com.tordatec.network.toast.NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.showWarning(_mActivity, "网络连接已断开")
        } else {

            // A null binding gives a null phone, which lands in the empty-input branch below.
            val phone = getBinding()?.etPhone?.textWithoutSpace


            if (phone.isNullOrEmpty()) {
                ToastUtils.showToast(_mActivity, "请输入手机号")
            } else if (!FormatUtils.isPhoneNumber(phone)) {
                ToastUtils.showToast(_mActivity, "请输入正确的手机号")
            } else {

                // The phone and type 1 go to the server through the bean's toString, passed as the
                // request parameters.
                var sendSmsBean = SendSmsBean()
                sendSmsBean.phone =phone
                sendSmsBean.type = 1

                // Both callbacks below hide the indicator, so it never stays up after this
                // request.
                showLoading()

                val engine = NetworkClient.getEngine()
                engine?.get(
                    ApiEndpoints.getSmsCodeUrl(), sendSmsBean.toString(),
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            hideLoading()
                            var root = JSON.parseObject(response,Response4Root::class.java)
                            // The countdown on sendValidateText starts only on code 20000, so a
                            // rejected request leaves it idle.
                            if (root != null && root?.code == 20000) {
                                ToastUtils.showToast(_mActivity,root.msg)
                                getBinding()?.sendValidateText?.startCountdown()

                            } else {
                                // A null root also reaches this branch, and its null msg counts as
                                // empty, so the fixed fallback text is shown.
                                if(TextUtils.isEmpty(root?.msg)){
                                    ToastUtils.showToast(
                                        FmApp.getInstance(),
                                        "后台数据异常"
                                    )
                                }else{
                                    ToastUtils.showToast(
                                        FmApp.getInstance(),
                                        root?.msg.toString()
                                    )
                                }

                            }

                        }

                        // Transport failures show the generic server-error string and never start
                        // the countdown.
                        override fun onError(e: HttpException) {
                            hideLoading()
                            ToastUtils.showToast(
                                FmApp.getInstance(),
                                R.string.net_server_error,
                                false
                            )
                        }
                    })
            }
        }


    }

    /**
     * Checks run in order: empty phone, bad phone format, empty code, then a code shorter than 6
     * characters. For example, "1234" gets the incomplete-code toast, while any input of 6 or more
     * characters is sent.
     */
    fun loginWithSmsCode(){

        val phone = getBinding()?.etPhone?.textWithoutSpace

        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast(_mActivity, "请输入手机号")
        }  else if (!FormatUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(_mActivity, "请输入正确的手机号")
        } else{

            val smsCode = viewModel.getInput().get()
            if (smsCode.isNullOrEmpty()) {
                ToastUtils.showToast(_mActivity, "请输入验证码")
            } else if (viewModel.getInput().get()!!.length < 6) {
                ToastUtils.showToast(_mActivity, "请输入完整的验证码")
            } else {
                // Reads the phone again from the binding, shadowing the value checked above; the
                // bean is built with an empty second argument and marked as an SMS sign-in.
                val phone = getBinding()?.etPhone?.textWithoutSpace
                var pwdLoginBean = PwdLoginBean(phone,"")
                pwdLoginBean.auth_type ="sms"
                pwdLoginBean.code = viewModel.getInput().get()

                showLoading()

                val engine = NetworkClient.getEngine()
                engine?.get(
                    ApiEndpoints.getPassportSignin(), pwdLoginBean.toString(),
                    object : ResponseListener {
                        // Unlike sendSmsCode, this success path does not hide the indicator at
                        // once.
                        override fun onSuccess(response: String) {
                            var root = JSON.parseObject(response, Response4Root::class.java)
                            if (root != null && root.code == 20000) {
                                // The data payload must parse into LoginReq; its account_id is the
                                // key for both the user table and preferences.
                                val loginReq = JSON.parseObject(root.data, LoginReq::class.java)
                                val userDaoUtils = UserDaoUtils.getInstance(FmApp.getInstance())
                                // Lookup by account_id decides between inserting a new row and
                                // updating an existing one, so repeated logins refresh token and
                                // random_str on a single row.
                                var user = userDaoUtils.queryUserByQueryBuilder(loginReq.account_id)
                                if (user == null) {
                                    user = User()
                                    user.id = loginReq.account_id  //用户id
                                    user?.access_token = loginReq.token
                                    user?.random_str = loginReq.random_str
                                    UserDaoUtils.getInstance(FmApp.getInstance()).insertUser(user)
                                } else {
                                    user?.access_token = loginReq.token
                                    user?.random_str = loginReq.random_str
                                    UserDaoUtils.getInstance(FmApp.getInstance()).updateUser(user)
                                }
                                // account_id must be stored before autoLoginIfNeeded, which reads
                                // it back from preferences for syncUserInfo and analytics.
                                SpUtils.put(_mActivity,"account_id",loginReq.account_id)
                                // Stored under "token" next to account_id for later requests to
                                // read.
                                SpUtils.put(_mActivity,"token",loginReq.token)


                                // On success the loading indicator stays visible.
                                // autoLoginIfNeeded hides it once syncUserInfo reports back.
                                autoLoginIfNeeded()

                            } else {
                                hideLoading()
                                // Failure shows the server message, or the fallback text when root
                                // or msg is null.
                                ToastUtils.showToast(_mActivity, root?.msg ?: "后台数据异常")
                            }

                        }

                        // As in sendSmsCode, network errors hide the indicator and show the
                        // generic string resource.
                        override fun onError(e: HttpException) {
                            hideLoading()
                            ToastUtils.showToast(
                                FmApp.getInstance(),
                                R.string.net_server_error,
                                false
                            )
                        }
                    })

            }

        }

    }


    /**
     * 把已保存的账号交给 MainActivity 处理, 成功后完成登录流程
     */
    private fun autoLoginIfNeeded() {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            // Runs only after MainActivity has finished syncUserInfo for the stored account_id.
            override fun onSuccess() {
                hideLoading()

                val userDaoUtils = UserDaoUtils.getInstance(FmApp.getInstance())
                // tim_tls_sig is never set in this fragment, so the row is read again after
                // syncUserInfo instead of reusing the one saved above.
                val user =
                    userDaoUtils.queryUserByQueryBuilder(AppStorage.getAccountId())
                // With no row, the user stays on this screen; the stored token and preferences are
                // left in place.
                if (user == null) {
                    ToastUtils.showToast(_mActivity, "获取用户信息失败,请重新登录")
                    return
                }

                ToastUtils.showToast(_mActivity, "注册成功")

                // Analytics records the sign-in under the account_id from preferences; a missing
                // key yields an empty string.
                MobclickAgent.onProfileSignIn(SpUtils.get(_mActivity, "account_id", "").toString())

                // Subscribers listening for RefreshEvent receive the "login" tag and can reload
                // their data.
                EventBus.getDefault().post(RefreshEvent("login"))
                val id = user.id
                // IM login uses the row's id and the tim_tls_sig read back after syncUserInfo.
                IMPushManager.loginIM(id, user.tim_tls_sig)

                // Returns to MainFragment, which stays on the stack while the fragments above it
                // are removed.
                popTo(MainFragment::class.java, false)
            }

            // Sign-in data already written to the table and preferences is kept; only the
            // indicator is hidden and an error is shown.
            override fun onFailure() {
                hideLoading()
                ToastUtils.showError(_mActivity, "服务器繁忙,请稍后再试")

            }
        }, SpUtils.get(_mActivity, "account_id", "").toString())
    }

    /**
     * Supplies the layout that the base fragment inflates into AbstractSmsLoginBinding.
     */
    override fun getLayoutId() = R.layout.fragment_sms_login

    /**
     * Only calls through to the base class; the view model stays registered as a lifecycle
     * observer.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
