/*
 * Runs a two-step pay password entry: completing the first code input stores the value and swaps
 * in a confirmation input, and completing the second one calls submitPayPwd. initView reads the
 * type and SMS code from the arguments, and the logged-in user is looked up in the local DAO by
 * the stored account id, with a redirect to login when no user is found. On submit both entries
 * must match; a signed ModifyPayPwdBean is then sent. When the server answers with code 20000, the
 * activity resyncs user info, and afterwards the fragment navigates back according to payType.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.baselib.widget.VerificationCodeInputView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.VerifyCodeBinding2
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ModifyPayPwdBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

class SettingPayPwdFragment : BaseFFragment<VerifyCodeBinding2>() {
    companion object

    /**
     * Loaded in initData; submitPayPwd queries the user again instead of reading this field.
     */
    private var currentUser: User? = null
    /**
     * Defaults to 1. The value 2 makes a successful submit simply pop; any other value pops back
     * to PayPwdSettingFragment.
     */
    private var payType = 1
    private var firstPwd = ""
    private var secondPwd = ""
    private var smsCode = ""

    /**
     * Packs the pay type and the SMS code, which the request later sends as its code field;
     * initView reads both back.
     */
    fun newInstance(type: Int, code: String): SettingPayPwdFragment {
        val args = Bundle()
        args.putInt("type", type)
        args.putString("code", code)
        val fragment = SettingPayPwdFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The !! throws if the fragment was created without arguments. Missing keys fall back to
        // type 1 and an empty code.
        payType = arguments!!.getInt("type", 1)
        smsCode = arguments!!.getString("code", "")
        initViews()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        currentUser = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(
            AppStorage.getAccountId()
        )
        // With no stored user, a toast is shown and the login fragment is started; initView has
        // already set up the inputs by this point.
        if (currentUser == null) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startFragment(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    private fun initViews() {
        initTopBar()
        //输入回调
        binding?.pwdInput?.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onInput() {}
            // Fires once the first input is complete. It hides that input, shows the confirm input
            // and replaces the cancel button with a back button; that button restores the first
            // step and clears the confirm input.
            override fun onComplete(s: String?) {
                binding?.pwdInput?.setVisibility(View.GONE)
                binding?.pwdConfirmInput?.setVisibility(View.VISIBLE)
                binding?.topBar?.removeAllLeftViews()
                binding?.infoText?.setText("请再次输入，以确认密码")
                binding?.topBar?.addLeftBackImageButton()?.setOnClickListener(View.OnClickListener {
                    initTopBar()
                    binding?.pwdInput?.setVisibility(View.VISIBLE)
                    binding?.pwdConfirmInput?.setVisibility(View.GONE)
                    binding?.pwdConfirmInput?.clearCode()
                    binding?.infoText?.setText("请设置新密码，用于支付验证")
                })

                // Overwritten each time the first input is completed again, so going back and
                // re-entering replaces it.
                firstPwd = s!!
                KeyboardUtils.hideSoftInput(_mActivity)
            }
        })

        binding?.pwdConfirmInput?.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onInput() {}
            // Each completed confirm entry submits at once; there is no separate submit button.
            override fun onComplete(s: String?) {
                secondPwd = s!!
                submitPayPwd()
            }
        })
    }

    private fun submitPayPwd() {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(
            AppStorage.getAccountId()
        )
        // random_str is the signing input passed to ApiSigner, so a user row without it is handled
        // like a missing login.
        if (user == null || user.getRandom_str().isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startFragment(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // On a mismatch only a toast is shown and no request is sent.
        if (firstPwd != secondPwd) {
            ToastUtils.show(FmApp.getInstance(), "两次密码不一致,请检查")
            return
        }
        val bean = ModifyPayPwdBean()
        bean.setAccount_id(AppStorage.getAccountId())
        bean.setPhone(user.getPhone())
        bean.setTp(firstPwd)
        bean.setCode(smsCode)
        // The signature is computed while the sign field is still unset, and only then stored on
        // the bean; the same user also supplies the request options.
        val signature = ApiSigner.signObject(user.getRandom_str(), bean)
        bean.setSign(signature)
        val requestOption = ApiSigner.createRequestForUser(user)
        showLoading()

        val engine = NetworkClient.getEngine()
        // The bean's string form goes to the tp endpoint. If the engine is null, the ?. skips the
        // call entirely.
        engine?.get(
            ApiEndpoints.getAccountTpUrl(),
            bean.toString(),
            requestOption,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // Only code 20000 counts as success. Any other code, or a body that parses to
                    // null, hides loading and toasts the message, which is the text "null" when
                    // root is null.
                    if (root != null && root.getCode() == 20000) {
                        //更新成功
                        val activity = _mActivity as MainActivity
                        // Loading stays visible until the user-info sync reports back; the screen
                        // navigates only after that.
                        activity.syncUserInfo(object : MainActivity.LoginListener {
                            override fun onSuccess() {
                                hideLoading()
                                ToastUtils.show(FmApp.getInstance(), "设置成功")
                                // For example, newInstance(2, code) leads to pop() back to the
                                // previous fragment, while type 1 or any other value pops back to
                                // PayPwdSettingFragment.
                                if (payType != 2) {
                                    popTo(
                                        PayPwdSettingFragment::class.java,
                                        false
                                    )
                                } else {
                                    pop()
                                }
                            }

                            override fun onFailure() {
                                hideLoading()
                            }
                        }, AppStorage.getAccountId())
                    } else {
                        hideLoading()
                        ToastUtils.show(FmApp.getInstance(), root?.getMsg().toString())
                    }
                }

                // A network error only hides loading; no message is shown.
                override fun onError(httpException: HttpException) {
                    hideLoading()
                }
            })
    }

    /**
     * Also used to undo the confirm step. It removes any back button before adding the cancel
     * button, so the left side holds a single button.
     */
    private fun initTopBar() {
        binding?.topBar?.setTitle("重设支付密码")
        binding?.topBar?.removeAllLeftViews()
        binding?.topBar?.addLeftTextButton("取消", R.id.btn_cancel)?.setOnClickListener { pop() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting_pay_pwd
    }
}
