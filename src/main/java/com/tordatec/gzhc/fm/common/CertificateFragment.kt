/*
 * Collects the user's real-name certification details, checks them on the device, signs them and
 * posts them to the server. initData attaches the view model and reads the screen type. A watcher
 * on the card field fills in the bank name and card type in the view model, and the submit checks
 * rely on those values. sendSmsCode and submitCertificate each need a stored user with a non-empty
 * random_str, which is passed to ApiSigner; without one they send the user to login. After a
 * successful submit, the user info is refreshed through MainActivity, and fragmentType then picks
 * the next screen.
 */
package com.tordatec.gzhc.fm.common

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.vm.CertificateViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.binding.CertificateBindingBase
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.CertificateBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.BankCardInfo
import com.tordatec.gzhc.fm.utils.BankCode
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

class CertificateFragment : BaseFFragment<CertificateBindingBase>() {

    companion object {
    }

    // 界面类型，1实名认证，2商户注册，3代理商注册
    private var fragmentType = 1

    /**
     * Created lazily on first use, which happens in initData. The factory hands this fragment to
     * the view model constructor, so the default no-argument creation is not used.
     */
    private val viewModel: CertificateViewModel by lazy {
        getViewModel(CertificateViewModel::class.java, object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CertificateViewModel(this@CertificateFragment) as T
            }
        })
    }

    /**
     * Sets an empty bundle, so initData finds no "type" key and falls back to 1. It is an instance
     * method, so callers build a throwaway fragment to call it.
     */
    fun newInstance(): CertificateFragment {
        val args = Bundle()

        val fragment = CertificateFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * The value stored under "type" is the one initData reads into fragmentType; 2 and 3 change
     * where a successful submit navigates.
     */
    fun newInstanceWithType(type: Int): CertificateFragment {
        val args = Bundle()
        args.putInt("type", type)

        val fragment = CertificateFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_certificate
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Registered here and removed again in onDestroy, so the observer pairing follows the
        // fragment lifecycle.
        lifecycle.addObserver(viewModel)
        getBinding()?.setViewModel(viewModel)
        getBinding()?.lifecycleOwner = this

        // The !! throws if the fragment was created without arguments; both factory methods always
        // attach a bundle.
        fragmentType = arguments!!.getInt("type", 1)
        setupInputListener()
    }
    private fun setupInputListener() {
        setupTopBar()
        getBinding()?.cardEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Spaces are stripped before validation, so "6222 0200" is checked as "62220200";
                // a null sequence becomes an empty string.
                val number = s?.toString()?.replace(" ", "") ?: ""

                // A valid number fills the view model from BankCardInfo. Anything else clears all
                // three fields, so the bank name and card type checks in submitCertificate fail
                // until a valid card is entered.
                if (!TextUtils.isEmpty(number) && FormatUtils.isValidCardId(number)) {
                    val info = BankCardInfo(number)
                    viewModel.number.set(info.getCardType())
                    viewModel.bankName.set(info.getBankName())
                    viewModel.cardType.set(info.getCardType())
                } else {
                    viewModel.number.set("")
                    viewModel.bankName.set("")
                    viewModel.cardType.set("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        // The title is the same for all three fragmentType values.
        getBinding()?.topBar?.setTitle("实名认证")

    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    fun submitCertificate() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }

        // The user row is looked up by the stored account id; its random_str is later passed to
        // ApiSigner, so an empty value stops the request here.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")

            // Opens login and pops back to MainFragment, keeping MainFragment itself on the stack.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        val realname = viewModel.name.get()
        val idNumber = getBinding()?.idCardEditText?.textWithoutSpace
        val bankNumber = getBinding()?.cardEditText?.textWithoutSpace
        // The trade password is read from viewModel.type and the SMS code from viewModel.image.
        val tradePassword = viewModel.type.get()
        val smsCode = viewModel.image.get()

        // The checks run in a fixed order, and the first failure shows its toast and returns, so
        // only one message appears per tap.
        if (TextUtils.isEmpty(realname)) {
            ToastUtils.show(_mActivity, "请输入姓名")
            return
        }

        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.show(_mActivity, "请输入身份证号码")
            return
        }

        // Only lengths 17 and 18 pass; a 16- or 19-character entry is rejected. The !! cannot fail
        // because the empty check above already returned on null.
        if (idNumber!!.length < 17 || idNumber.length > 18) {
            ToastUtils.show(_mActivity, "请输入正确的身份证号码")
            return
        }

        if (bankNumber.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请输入本人名下银行卡号")
            return
        }

        // bankName is set only by the card watcher, and the unsupported-bank label counts as a
        // failure as well.
        if (TextUtils.isEmpty(viewModel.bankName.get()) || viewModel.bankName.get() == "暂未支持该行银行卡") {
            ToastUtils.show(_mActivity, "请绑定平台支持的银行卡号")
            return
        }

        // Only the exact debit-card label passes, so credit cards are rejected even when their
        // bank is supported.
        if (TextUtils.isEmpty(viewModel.cardType.get()) || viewModel.cardType.get() != "储蓄卡") {
            ToastUtils.show(_mActivity, "绑定银行卡仅支持储蓄卡")
            return
        }

        if (tradePassword.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请设置交易密码")
            return
        }

        // Only a minimum length is enforced, so a seven-character password also passes; the SMS
        // code check below works the same way.
        if (tradePassword.length < 6) {
            ToastUtils.show(_mActivity, "请设置六位交易密码")
            return
        }

        if (smsCode.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请输入验证码")
            return
        }

        if (smsCode.length < 6) {
            ToastUtils.show(_mActivity, "请输入完整验证码")
            return
        }

        // sign is assigned last inside apply, so signObject sees every other field already filled
        // in on this.
        val model = CertificateBean().apply {
            account_id = AppStorage.getAccountId()
            id_card_number = idNumber
            name = realname
            bank_card_number = bankNumber
            // The !! holds because the bankName check above returned when it was empty.
            bank_card_code = BankCode.getBankCode(viewModel.bankName.get()!!)
            tp = tradePassword
            sms_code = smsCode
            sign = ApiSigner.signObject(user.random_str, this)
        }

        val requestOption = ApiSigner.createRequestForUser(user)
        showWaitProcess()
        NetworkClient.getEngine()?.postJson(ApiEndpoints.getAccountCertificateUrl(), model.toString(), requestOption, object : ResponseListener {
            override fun onError(httpException: HttpException) {
                hideWaitProcess()
            }

            override fun onSuccess(response: String) {
                hideWaitProcess()
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; any other result shows the server message and
                // stays on the screen.
                if (root == null || root.code != 20000) {
                    ToastUtils.show(_mActivity, root?.msg.toString())
                    return
                }

                ToastUtils.show(_mActivity, root.msg)
                (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
                    override fun onSuccess() {
                        when (fragmentType) {
                            2 -> start(MerchantApplyFragment().newInstance())
                            3 -> start(AgentRegisterFragment().newInstance())
                            else -> pop()
                        }
                    }

                    // If the sync fails the user stays on this screen, although the certification
                    // request itself has already succeeded.
                    override fun onFailure() {
                    }
                }, AppStorage.getAccountId())
            }
        })
    }

    fun sendSmsCode() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.showLong(_mActivity, "网络连接已断开")
            return
        }

        val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        val phone = user.phone
        // The code is sent for the stored user's phone, so a missing phone stops the request
        // before any network call.
        if (phone.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请绑定手机号")
            return
        }

        val requestOption = ApiSigner.createRequestForUser(user)
        // TreeMap keeps the keys sorted. sign is computed while the map holds only accountId and
        // is added afterwards, so it is not part of its own input.
        val model = TreeMap<String, String>().apply {
            put("accountId", AppStorage.getAccountId())
            put("sign", ApiSigner.signParams(user.random_str, this))
        }

        showWaitProcess()
        NetworkClient.getEngine()?.get(ApiEndpoints.getSmsAccountCodeUrl(), model, requestOption, object : ResponseListener {
            override fun onError(httpException: HttpException) {
                hideWaitProcess()
                ToastUtils.showRes(FmApp.instance, R.string.net_server_error, false)
            }

            override fun onSuccess(response: String) {
                hideWaitProcess()
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root != null && root.code == 20000) {
                    ToastUtils.show(FmApp.instance,root.msg)
                    // The resend countdown starts only on a success code, so after a failed
                    // request the user can ask again at once.
                    getBinding()?.sendCodeText?.startCountdown()
                } else {
                    ToastUtils.show(FmApp.instance, root?.msg.toString())
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
