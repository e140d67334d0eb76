/*
 * Collects a pay password through a code-input widget and checks it against the server. When the
 * widget reports completion, verifyPayPassword loads the logged-in user from the local database
 * and checks random_str and the password length. It then builds a PayPwdVerifyBean, signs it with
 * ApiSigner using random_str, and sends it by GET to the withdraw-verify endpoint. A response code
 * of 20000 replaces this screen with VerifyFragment with 2. Other codes show the server message,
 * and network errors show a generic error. A missing user or random_str sends the user back to
 * login.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.widget.VerificationCodeInputView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.VerifyCodeBaseBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.PayPwdVerifyBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

/**
 * 支付密码页面
 */
class PayPwdVerifyFragment : BaseFFragment<VerifyCodeBaseBinding>() {
    fun newInstance(): PayPwdVerifyFragment {
        val args = Bundle()
        val fragment = PayPwdVerifyFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mBinding?.let { it.setLifecycleOwner(this) }
        setListeners()
    }

    private fun setListeners() {
        this.initTopBar()
        mBinding?.let { it.codeInput?.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            // Completion of the code widget drives verification; onInput is left empty, so partial
            // input triggers nothing.
            override fun onComplete(code: String?) {
                verifyPayPassword(code!!)
            }
            override fun onInput() {}

        }) }

    }

    private fun initTopBar() {
        mBinding?.let { it.topBar?.let { it.setTitle("身份验证") } }

        mBinding?.let { it.topBar?.let { it.addLeftBackImageButton()?.let { it.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                pop()
            }
        })
        } } }
    }

   /**
    * The session check on random_str comes before the password checks, so an empty random_str
    * sends the user to login even when the password is complete.
    */
   fun verifyPayPassword(pwd:String) {
       val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(
           AppStorage.accountId)

       // Both user and random_str must be non-null to reach the request; if either is null,
       // control falls through to the login redirect at the end.
       user?.let{
           user.random_str?.let {
               if(it.isEmpty()){
                   ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
                   startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java, false)
                   return
               }

               if(pwd.isEmpty()){
                   ToastUtils.show(FmApp.getInstance(),"请输入支付密码")
                   return
               }

               // Input shorter than 6 characters is rejected with a toast; a 6-digit entry such as
               // 123456 passes on to signing.
               if(pwd.length<6){
                   ToastUtils.show(FmApp.getInstance(),"请输入完整密码")
                   return
               }

               val model = PayPwdVerifyBean()
               model.account_id = AppStorage.accountId
               model.tp = pwd
               // account_id and tp are set before signing, because the filled model itself is
               // passed to signObject, with random_str as the first argument.
               model.sign = ApiSigner.signObject(user.random_str, model)

               // Request options are derived from the same user record that supplied random_str.
               val option = ApiSigner.createRequestForUser(user)
               // If NetworkClient has no engine, nothing is sent and no message is shown.
               NetworkClient.getEngine()?.let {
                   // The model's toString output is what goes out as the request data.
                   it.get(ApiEndpoints.getWithdrawVerifyUrl(), model.toString(), option, object :
                       ResponseListener {
                       override fun onSuccess(response: String) {
                           val ret = JSON.parseObject(response, Response4Root::class.java)
                           // Only code 20000 counts as success; startWithPop removes this screen,
                           // so going back skips the password entry.
                           if (ret?.code == 20000) {
                               startWithPop(VerifyFragment().newInstance(2))
                           } else {
                               // A null response or a missing msg falls back to the generic server
                               // error string.
                               ToastUtils.show(_mActivity, ret?.msg ?: getString(R.string.net_server_error))
                           }
                       }

                       override fun onError(httpException: HttpException) {
                           ToastUtils.show(FmApp.getInstance(),R.string.net_server_error,false)
                       }

                   })
               }

               // Returning here keeps the login fallback below for the case where user or
               // random_str is null.
               return
           }
       }

       ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
       startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java, false)
    }



    override fun getLayoutId(): Int = R.layout.fragment_pay_pwd_verify

    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
