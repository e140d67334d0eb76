/*
 * Lets a user reset a forgotten password in two server calls. sendValidateCode sends an SMS code
 * to the phone typed into spacedInput, then starts the resend countdown. resetPassword checks the
 * phone, code and password locally before submitting them, and returns to LoginFragment on
 * success. Both calls follow the same steps: show the wait indicator, send a GET request with the
 * bean's toString output, and hide the indicator in both callbacks. A response counts as success
 * only when its code is 20000; any other result shows the server msg or a generic error. The code
 * and password come from ForgetPwdViewModel's observable fields.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ForgetPwdBindingBase
import com.tordatec.gzhc.fm.common.vm.ForgetPwdViewModel
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.model.bean.RestPwdBean
import com.tordatec.gzhc.fm.model.bean.SendSmsBean
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

class ForgetPwdFragment : BaseFFragment<ForgetPwdBindingBase>() {
    fun newInstance() = ForgetPwdFragment().apply {
        arguments = Bundle()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // This first access creates the lazy view model. The binding receives it, and the
        // lifecycle owner lets the layout track its observable fields.
        bindingView?.setViewModel(viewModel)
        bindingView?.lifecycleOwner = this
        lifecycle.addObserver(viewModel)

    }

    /**
     * 密码重置
     */
    private val viewModel: ForgetPwdViewModel by lazy {
        // A custom factory is needed because the view model's constructor takes this fragment.
        createViewModel(ForgetPwdViewModel::class.java, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ForgetPwdViewModel(this@ForgetPwdFragment) as T
            }
        })
    }

    fun sendValidateCode() {
        // Only this call checks connectivity; resetPassword sends its request without checking.
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.showWarning(_mActivity, "网络连接已断开")
            return
        }
        // Spaces are removed before validation, so a spaced entry of 11 digits is checked as 11
        // digits.
        val phoneNum = bindingView?.spacedInput?.textWithoutSpace
        if (phoneNum.isNullOrEmpty())
            ToastUtils.show(_mActivity, "请输入手机号")
        else if (!FormatUtils.isPhoneNumber(phoneNum))
            ToastUtils.show(_mActivity, "请输入正确的手机号")
        else {
            val sendSmsBean = SendSmsBean()
            sendSmsBean.phone = phoneNum
            // The request is sent with a fixed type of 2.
            sendSmsBean.type = 2
            showWaitProcess()
            NetworkClient.instance.engine?.get(ApiEndpoints.getSmsCodeUrl(), sendSmsBean.toString(), object : ResponseListener {
                override fun onSuccess(response: String) {
                    // The indicator is hidden first in both callbacks so it never stays on screen
                    // after a reply.
                    hideWaitProcess()
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // The countdown starts only after the server confirms, so a failed send leaves
                    // the button usable.
                    if (root?.code == 20000) {
                        ToastUtils.show(_mActivity, root.msg)
                        bindingView?.sendCodeText?.startCountdown()
                    } else
                        ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                }

                override fun onError(httpException: HttpException) {
                    hideWaitProcess()
                    // A transport error always shows the generic message, whatever the exception
                    // says.
                    ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                }

            })
        }
    }

    fun resetPassword() {
        // The phone is checked here in the same way as in sendValidateCode.
        val phoneNum = bindingView?.spacedInput?.textWithoutSpace
        if (phoneNum.isNullOrEmpty())
            ToastUtils.show(_mActivity, "请输入手机号")
        else if (!FormatUtils.isPhoneNumber(phoneNum))
            ToastUtils.show(_mActivity, "请输入正确的手机号")
        else {
            // viewModel.phone holds the verification code and viewModel.code holds the password.
            // The checks run in a fixed order, and only the first failure is reported: for
            // example, a code of "12345" gives the incomplete-code toast before the password is
            // checked at all.
            if (viewModel.phone.get().isNullOrEmpty())
                ToastUtils.show(_mActivity, "请输入验证码")
            else if (viewModel.phone.get()!!.length < 6)
                ToastUtils.show(_mActivity, "请输入完整的验证码")
            else if (viewModel.code.get().isNullOrEmpty())
                ToastUtils.show(_mActivity, "请输入密码")
            else if (viewModel.code.get()!!.length < 6)
                ToastUtils.show(_mActivity, "请输入不小于6位密码")
            else {
                // 所有信息都合法
                val resetPwdBean = RestPwdBean()
                resetPwdBean.apply {
                    // The code is taken from phone and the password from code, while the phone
                    // number comes from the input field.
                    code = viewModel.phone.get()
                    password = viewModel.code.get()
                    phone = phoneNum
                }
                showWaitProcess()
                NetworkClient.instance.engine?.get(ApiEndpoints.getPassportRestUrl(), resetPwdBean.toString(), object : ResponseListener {
                    override fun onSuccess(response: String) {
                        hideWaitProcess()
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        if (root?.code == 20000) {
                            // On success the stack pops back to LoginFragment, which stays on top
                            // because the flag is false.
                            popTo(LoginFragment::class.java, false)
                        } else
                            ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))

                    }

                    override fun onError(httpException: HttpException) {
                        hideWaitProcess()
                        ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                    }


                })
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_forget_pwd
    }

    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared on every view teardown.
        clearViewCache()
    }
}
