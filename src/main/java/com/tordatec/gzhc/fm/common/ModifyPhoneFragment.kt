/*
 * Lets a signed-in user move their account to a new phone number in two steps: ask for an SMS code
 * for the number typed in, then submit that number together with the code. Both requests go
 * through the shared network engine, and each reply is parsed into Response4Root, where only code
 * 20000 counts as success. The change request is signed with the stored user's random_str and sent
 * with a request option built for that user. After a successful change the host activity's
 * syncUserInfo runs, and the user is then sent to the login screen with the back stack popped to
 * MainFragment.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.widget.SendValidateText
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PhoneChangeBaseBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ModifyPhoneBean
import com.tordatec.gzhc.fm.model.bean.SendSmsBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

class ModifyPhoneFragment : BaseFFragment<PhoneChangeBaseBinding>() {
    /**
     * Member function rather than a companion factory, so callers invoke it on a throwaway
     * instance; the bundle it attaches is empty because this screen reads no arguments.
     */
    fun newInstance(): ModifyPhoneFragment {
        val args = Bundle()
        val fragment = ModifyPhoneFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindListeners()
    }

    /**
     * The countdown-end callback is left empty, so finishing the countdown triggers nothing in
     * this fragment.
     */
    private fun bindListeners() {
        initTopBar()
        binding?.valiButton?.setListener(object : SendValidateText.SendListener {
            override fun onSendClick() {
                //click to send sms code
                sendSmsCode()
            }

            override fun onCountDownEnd() {
            }
        })

        binding?.commitButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitPhoneChange()
            }
        })
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle("更换手机号")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                pop()
            }
        })
    }

    /**
     * Requests an SMS code for the number in the new-phone field with spaces stripped; unlike the
     * submit path, the number is not checked for emptiness or format here. The request type is
     * fixed at 3.
     */
    private fun sendSmsCode() {
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "网络连接已断开")
            return
        }
        var phone = binding?.newPhoneEdit?.textWithoutSpace
        var requestBean = SendSmsBean()
        requestBean.phone = phone
        requestBean.type = 3
        showLoading()

        var engine = NetworkClient.instance.engine

        engine?.get(ApiEndpoints.getSmsCodeUrl(), requestBean.toString(), object : ResponseListener {
            override fun onSuccess(data: String) {
                hideLoading()
                try {
                    var rawResult: Response4Root = JSON.parseObject(data, Response4Root::class.java)
                    // The countdown is started only on this branch, so a rejected request or an
                    // unparseable reply leaves the button without a countdown.
                    if (rawResult.code == 20000) {
                        ToastUtils.show(FmApp.getInstance(), rawResult.msg)
                        //validate code has been sent
                        binding?.valiButton?.startCountDown()
                    } else {
                        ToastUtils.show(FmApp.getInstance(), rawResult.msg.toString())
                    }
                } catch (e: Exception) {
                    // Any exception while parsing or reading the reply ends here, with a generic
                    // server-busy toast instead of the server's message.
                    ToastUtils.show(FmApp.getInstance(), "服务器繁忙,请稍后再试")
                }
            }

            // Transport errors only hide the loading view; no message is shown.
            override fun onError(exception: HttpException) {
                hideLoading()
            }
        })
    }

    /**
     * Checks run in a fixed order and stop at the first failure: network, stored user, phone
     * present, phone format, code present, then code length. For example, a code of "12345" fails
     * the length check, while "123456" passes.
     */
    private fun submitPhoneChange() {
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.show(FmApp.getInstance(), "网络连接已断开")
            return
        }
        var valCode = binding?.valCodeEdit?.text.toString()
        var newPhone = binding?.newPhoneEdit?.textWithoutSpace

        // The stored user record supplies random_str, the key used for signing below; without it
        // the request cannot be signed, so the user is sent back to log in.
        var loginedUser = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (loginedUser == null || TextUtils.isEmpty(loginedUser.random_str)) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java,false)
            return
        }

        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show(FmApp.getInstance(), "请填入新手机号码")
            return
        }
        if (!FormatUtils.isPhoneNumber(newPhone!!)) {
            ToastUtils.show(FmApp.getInstance(), "请填入正确的手机号码")
            return
        }

        if (TextUtils.isEmpty(valCode)) {
            ToastUtils.show(FmApp.getInstance(), "请填入验证码")
            return
        }
        if (valCode.length < 6) {
            ToastUtils.show(FmApp.getInstance(), "请填入完整验证码")
            return
        }

        var requestBean = ModifyPhoneBean()
        requestBean.account_id = AppStorage.getAccountId()
        requestBean.code = valCode
        requestBean.phone = newPhone

        // The signature is computed after account_id, code and phone are set, so signObject
        // receives the finished bean.
        requestBean.sign = ApiSigner.signObject(loginedUser.random_str
                , requestBean)


        var mRequestOption = ApiSigner.createRequestForUser(loginedUser)

        showLoading()

        var engine = NetworkClient.instance.engine

        // On success the loading view stays up through syncUserInfo. Every exit path hides it.
        engine?.get(ApiEndpoints.getAccountPhoneUrl(), requestBean.toString(), mRequestOption, object : ResponseListener {
            override fun onSuccess(data: String) {

                try {
                    // Declared nullable so that a null parse result falls into the rejection
                    // branch rather than being dereferenced.
                    var rawResult: Response4Root? = JSON.parseObject(data, Response4Root::class.java)
                    if (rawResult != null && rawResult.code == 20000) {
                        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
                            override fun onSuccess() {
                                hideLoading()
                                ToastUtils.show(FmApp.getInstance(), "信息已改变,请重新登录")
                                startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java,false)
                            }

                            // On a sync failure the loading view is hidden and the user stays on
                            // this screen with no message.
                            override fun onFailure() {
                                hideLoading()
                            }
                        },AppStorage.getAccountId())
                    } else {
                        hideLoading()
                        ToastUtils.show(FmApp.getInstance(), rawResult?.msg.toString())
                    }
                } catch (e: Exception) {
                    hideLoading()
                    e.printStackTrace()
                    ToastUtils.show(FmApp.getInstance(), "服务器繁忙,请稍后再试")
                }
            }

            override fun onError(exception: HttpException) {
                hideLoading()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_modify_phone
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
