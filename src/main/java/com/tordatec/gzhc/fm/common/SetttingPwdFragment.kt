/*
 * Lets the user set a password for the account stored in AppStorage, showing the "phone" value
 * passed in the fragment arguments. The layout is bound to a SettingPwdViewModel that also
 * observes this fragment's lifecycle. A text watcher keeps the submit button enabled only while
 * the input has text. validateAndSubmit applies the empty and length checks before submitPassword
 * sends the account id and password through the network engine. A 20000 result code pops back to
 * MainFragment, while any other result or a network error only shows a toast.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.SettingPwdBinding
import com.tordatec.gzhc.fm.common.vm.SettingPwdViewModel
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.SettingPwdBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.NetworkClient
import com.tordatec.network.NetworkEngine
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener

class SetttingPwdFragment : BaseFFragment<SettingPwdBinding>() {

    private var phone: String = ""

    /**
     * Lazy, so the factory first runs when onLazyInitView touches it; the custom factory exists
     * because the view model's constructor takes this fragment, which a default factory cannot
     * supply.
     */
    private val viewModel: SettingPwdViewModel by lazy {
        createViewModel(SettingPwdViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SettingPwdViewModel(this@SetttingPwdFragment) as T
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_setting_pwd

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mBinding?.setSettingPwdViewModel(viewModel)
        // Binding expressions that observe LiveData only refresh once a lifecycle owner is set.
        mBinding?.lifecycleOwner = this
        lifecycle.addObserver(viewModel)

        // The !! requires the fragment to be created with an arguments bundle; a missing "phone"
        // key yields an empty string rather than null.
        phone = arguments!!.getString("phone", "")
        initViews()
    }

    /**
     * 初始化页面控件
     */
    private fun initViews() {
        // Unlike the line above, this read has no default, so a missing key sets null text on the
        // view.
        mBinding?.phoneText?.text = arguments?.getString("phone")
        mBinding?.pwdInput?.apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The comparison with false is true only for non-null, non-empty text, so null
                    // also disables the button; the six-character rule is enforced later in
                    // validateAndSubmit, not here.
                    mBinding?.submitButton?.isEnabled = s?.isEmpty() == false
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

            })
        }
    }

    /**
     * @description 校验并提交修改信息
     */
    fun validateAndSubmit() {
        val pwd = mBinding?.pwdInput?.text.toString()
        if (pwd.isEmpty()) {
            ToastUtils.show(_mActivity,"请输入密码")
            return
        } else if (pwd.length < 6) {
            ToastUtils.show(_mActivity,"请输入不小于6位的密码")
            return
        }

        submitPassword()
    }

    /**
     * @description 提交密码修改
     */
    private fun submitPassword() {
        // Reads the field again instead of receiving the checked value, so callers should reach
        // this through validateAndSubmit.
        val pwd = mBinding?.pwdInput?.text.toString()
        val setPwdBean = SettingPwdBean()
        setPwdBean.accountId = AppStorage.getAccountId()
        setPwdBean.password = pwd
        val engine: NetworkEngine? = NetworkClient.getEngine()
        // Nothing is sent when getEngine() returns null; the bean's string form is what goes out
        // as the request payload.
        engine?.get(ApiEndpoints.getPassportSetPwdUrl(), setPwdBean.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                // The parsed result may be null, so the safe calls route a null result to the else
                // branch with the generic server-error text.
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result?.code == 20000) {
                    ToastUtils.show(_mActivity,"设置成功")
                    // Passing false pops the fragments above MainFragment and leaves MainFragment
                    // itself on the stack.
                    popTo(MainFragment::class.java,false)
                } else {
                    ToastUtils.show(_mActivity,result?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(httpException: HttpException) {
                // The application instance is used as context here, unlike the success path, which
                // uses _mActivity.
                ToastUtils.show(FmApp.getInstance(),R.string.net_server_error,false)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
