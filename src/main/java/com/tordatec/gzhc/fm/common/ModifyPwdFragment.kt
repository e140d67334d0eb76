/*
 * Sets a new password for the account, using a phone number and SMS code that arrive as fragment
 * arguments. The form is bound to ModifyPwdViewModel and has two steps: text in the first field
 * enables cancelButton, and text in the second enables submitButton. Back handling returns from
 * the second step to the first by clearing confirmPassword and swapping the visible layouts.
 * submitNewPassword checks the network and the stored user, requires confirmPassword to equal
 * newPassword, then signs a ModifyPwdBean with the user's random_str and sends it. Only reply code
 * 20000 closes the screen.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ModifyPwdBaseBinding
import com.tordatec.gzhc.fm.common.vm.ModifyPwdViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ModifyPwdBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils

class ModifyPwdFragment : BaseFFragment<ModifyPwdBaseBinding>() {
    //verify sms validate
    private var verifyCode: String = ""
    //verify phone number
    private var phone: String = ""

    /**
     * Lazy, so the view model is first obtained on the first getViewModel call; the factory hands
     * this fragment to the view model's constructor.
     */
    private val viewModelLazy = lazy {
        obtainViewModel(ModifyPwdViewModel::class.java,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return ModifyPwdViewModel(this@ModifyPwdFragment) as T
                    }
                })
    }

    /**
     * Stores phone and code under the keys "phone" and "code", which initView reads back.
     */
    fun newInstance(phone: String, code: String): ModifyPwdFragment {
        val args = Bundle()
        args.putString("phone", phone)
        args.putString("code", code)
        val fragment = ModifyPwdFragment()
        fragment.setArguments(args)
        return fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.setViewModel(getViewModel())
        binding?.setLifecycleOwner(this)

        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(getViewModel())

        // Precondition: the fragment must be built through newInstance, since the !! throws if no
        // arguments bundle is set. Missing keys fall back to an empty string.
        phone = arguments!!.getString("phone", "")
        verifyCode = arguments!!.getString("code", "")
        bindTextWatchers()
    }

    private fun bindTextWatchers() {
        initTopBar()


        binding?.oldPasswordEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled state follows the field on every edit, so deleting the last character
                // disables cancelButton again.
                binding?.cancelButton?.isEnabled = !(s == null || s.isEmpty())
            }

        })

        binding?.newPasswordEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.submitButton?.isEnabled = !(s == null || s.isEmpty())
            }

        })
    }

    private fun initTopBar() {
        binding?.topBar?.setTitle("修改密码")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toolbar back arrow delegates to the view model's onBackStep instead of
                // popping directly.
                getViewModel().onBackStep()
            }
        })
    }

    /**
     * Reads confirmPassword before the network check, then validates in order: network, stored
     * user, confirmation present, and confirmation equal to newPassword. For example, "abc123"
     * against "abc124" shows the mismatch toast and sends nothing.
     */
    fun submitNewPassword() {
        var password = getViewModel().confirmPassword.get()
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.showError(FmApp.getInstance(), "网络连接已断开")
            return
        }

        var loginedUser = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (loginedUser == null || TextUtils.isEmpty(loginedUser.random_str)) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java,false)
            return
        }

        if (password.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "请再次输入密码")
            return
        }

        if (password != getViewModel().newPassword.get()) {
            ToastUtils.show(FmApp.getInstance(), "两次密码不同,检查后重新输入")
            return
        }

        var requestBean = ModifyPwdBean()
        requestBean.account_id = AppStorage.getAccountId()
        requestBean.code = verifyCode
        requestBean.password = password
        requestBean.phone = phone

        // Signed after account_id, code, password and phone are all set, so signObject receives
        // the finished bean.
        requestBean.sign = ApiSigner.signObject(loginedUser.random_str
                , requestBean)


        var mRequestOption = ApiSigner.createRequestForUser(loginedUser)

        showLoading()

        var engine = NetworkClient.instance.engine

        engine?.get(ApiEndpoints.getAccountPwdUrl(), requestBean.toString(), mRequestOption, object : ResponseListener {
            override fun onSuccess(data: String) {
                hideLoading()
                var rawResult: Response4Root? = JSON.parseObject(data, Response4Root::class.java)
                // A null parse result makes this comparison false, and the else branch then falls
                // back to the net_server_error string resource for its message.
                if (rawResult?.code == 20000) {
                    ToastUtils.show(FmApp.getInstance(), "修改成功")
                    pop()
                } else {
                    ToastUtils.show(FmApp.getInstance(), rawResult?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(exception: HttpException) {
                hideLoading()
                ToastUtils.showError(FmApp.getInstance(), "修改密码失败,请稍后重试")
            }
        })
    }

    /**
     * With confirmPassword empty the screen closes; otherwise it returns to the first step and
     * clears confirmPassword, so a second back press closes it.
     */
    override fun onBackPressedSupport(): Boolean {

        //leave the page, or go back from the confirm step to the first password step
        var confirmPassword = getViewModel().confirmPassword.get()
        if (confirmPassword == null || confirmPassword.isEmpty()) {
            pop()
        } else {

            binding?.newPasswordLayout?.visibility = View.GONE
            binding?.oldPasswordLayout?.visibility = View.VISIBLE
            binding?.cancelButton?.visibility = View.VISIBLE
            binding?.submitButton?.visibility = View.GONE
            getViewModel().confirmPassword.set("")
        }
        // Always returns true, so the default back handling never runs after this method.
        return true
    }

    private fun getViewModel(): ModifyPwdViewModel {
        return viewModelLazy.value
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_modify_pwd
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
