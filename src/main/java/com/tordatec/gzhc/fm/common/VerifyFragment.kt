/*
 * Sends an SMS code to the logged-in user's phone and checks the code the user enters before
 * opening a password or phone-change screen. The user record is looked up by the stored account
 * id. Its phone is saved in initData, which then requests a code at once. The timer view asks for
 * a new code, and the enter button sends a signed verification request. The verifyType field, read
 * from the arguments, picks the title, the SMS type sent to the server and the screen opened after
 * a successful check.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.VerifyCodeBaseBinding2
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.SendSmsBean
import com.tordatec.gzhc.fm.model.bean.VerifySmsCodeBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

class VerifyFragment : BaseFFragment<VerifyCodeBaseBinding2>() {

    /**
     * Filled from the stored user in initData; both server calls send it, and ModifyPwdFragment
     * receives it for type 5.
     */
    private var phone = ""
    /**
     * Comes from the "type" argument, default 1. Example: 5 gives the fifth title, server SMS type
     * 4 and ModifyPwdFragment as the next screen.
     */
    private var verifyType = 1

    /**
     * Returns a separate new fragment carrying the type in its arguments; the receiver it is
     * called on is not changed.
     */
    fun newInstance(type: Int): VerifyFragment {
        val args = Bundle()
        args.putInt("type", type)
        val f = VerifyFragment()
        f.arguments = args
        return f
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding?.lifecycleOwner = this
        // Must be read before initViews, because initTopBar switches on it.
        verifyType = arguments!!.getInt("type", 1)
        initViews()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // When a user record exists for the current account, a code is requested as soon as the
        // screen opens, without a tap.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if(user != null) {
            phone = user.phone
            sendSmsCode()
        } else {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            // Opens the login screen with MainFragment as the pop target; the false flag is passed
            // through to startAndPopTo.
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    private fun initViews() {
        initTopBar()
        mBinding?.tvTimer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps that come too close together are rejected, so one double tap cannot send
                // two SMS requests.
                if(!ClickGuard.isRapidClick())
                    sendSmsCode()
                else
                    ToastUtils.show(_mActivity, ResourceHelper.getString2(R.string.toast_reclick))
            }
        })
        mBinding?.btnEnter?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!ClickGuard.isRapidClick())
                    submitVerifyCode()
                else
                    ToastUtils.show(_mActivity, ResourceHelper.getString2(R.string.toast_reclick))
            }
        })
    }

    private fun initTopBar() {
        // Types 2 and 4 share a title, and type 1 or any unknown type falls to the else branch.
        when(verifyType) {
            2 -> {
                mBinding?.topBar?.setTitle("设置支付密码")
            }
            3 -> {
                mBinding?.topBar?.setTitle("找回支付密码")
            }
            4 -> {
                mBinding?.topBar?.setTitle("设置支付密码")
            }
            5 -> {
                mBinding?.topBar?.setTitle("修改登录密码")
            }
            6 -> {
                mBinding?.topBar?.setTitle("更换手机号")
            }
            else -> {
                mBinding?.topBar?.setTitle("重设支付密码")
            }
        }
        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                goBack()
            }
        })
    }

    private fun submitVerifyCode() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        // random_str is the key passed to ApiSigner.signObject. Without it no signature can be
        // built, so the user is sent back to log in.
        if(user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val code = mBinding?.etCode?.text.toString().trim()

        if(code.isEmpty()) {
            ToastUtils.show(_mActivity, getString(R.string.toast_vercode_empty))
            return
        } else if(code.length < 6) {
            ToastUtils.show(_mActivity, getString(R.string.toast_vercode_bug))
            return
        }

        val bean = VerifySmsCodeBean()
        bean.code = code
        bean.phone = phone
        // Same mapping as in sendSmsCode, but as a string, so the server checks the code against
        // the type it was sent for.
        when(verifyType) {
            5 -> { bean.type = "4" }
            6 -> { bean.type = "3" }
            else -> { bean.type = "5" }
        }
        // Signing comes after code, phone and type are set, so the signature is computed over the
        // filled-in bean.
        bean.sign = ApiSigner.signObject(user.random_str, bean)

        val option = ApiSigner.createRequestForUser(user)

        if(verifyType == 5 || verifyType == 6)
            showLoading()
        NetworkClient.engine?.get(ApiEndpoints.getSmsVerifyUrl(), bean.toString(), option, object : ResponseListener {

            override fun onSuccess(response: String) {
                hideLoading()

                val root = JSON.parseObject(response, Response4Root::class.java)

                // 20000 is the success code. The entered code is passed on to
                // SettingPayPwdFragment (mode 2 for type 4, mode 1 otherwise) and to
                // ModifyPwdFragment.
                if(root != null && root.code == 20000) {
                    when(verifyType) {
                        4 -> startFragment(SettingPayPwdFragment().newInstance(2, code))
                        5 -> startFragment(ModifyPwdFragment().newInstance(phone, code))
                        6 -> startFragment(ModifyPhoneFragment().newInstance())
                        else -> startFragment(SettingPayPwdFragment().newInstance(1, code))
                    }
                } else {
                    ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                }
            }

            // Only the loading state is cleared; no message is shown for transport errors.
            override fun onError(e: HttpException) {
                hideLoading()
            }
        })
    }

    private fun sendSmsCode() {
        // Checked before showLoading, so no spinner is left showing when offline.
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.showWarning(_mActivity, "网络连接已断开")
            return
        }

        // The server's SMS type differs from this screen's type
        val bean = SendSmsBean()
        bean.phone = phone
        // Example: type 6 sends 3, while types 1 to 4 all send 5.
        when(verifyType) {
            5 -> { bean.type = 4 }
            6 -> { bean.type = 3 }
            else -> { bean.type = 5 }
        }

        showLoading()
        NetworkClient.engine?.get(ApiEndpoints.getSmsCodeUrl(), bean.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                var root = JSON.parseObject(response, Response4Root::class.java)
                // A null parse result makes this false, so the else branch shows the generic
                // server error.
                if(root?.code == 20000) {
                    ToastUtils.show(_mActivity, root.msg)
                    // The countdown on the resend view starts only once the server confirms the
                    // code was sent.
                    mBinding?.tvTimer?.startCountdown()
                } else {
                    ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                }

                // Runs after either branch, so the spinner shown before the request is always
                // cleared on a response.
                hideLoading()
            }

            override fun onError(e: HttpException) {
                hideLoading()
            }
        })
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
