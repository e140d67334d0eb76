/*
 * Runs the screen where a logged-in user binds a debit card, using a card-number field, an SMS
 * code, and links to the agreement. Each edit to the card number is checked with the Luhn
 * algorithm; a valid number fills in the bank name and card type and fetches the bank icon. The
 * submit path is validateBankCardForm, then verifySmsCode, then bindCard, with each step starting
 * the next one from its success callback. The user field is filled in onEnterAnimationEnd and read
 * by sendSmsCode, while the signed requests look the user up again each time to get random_str.
 */
package com.tordatec.gzhc.fm.common

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.BindCardBaseBinding
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.AddBankCardBean
import com.tordatec.gzhc.fm.model.bean.SendSmsBean
import com.tordatec.gzhc.fm.model.bean.VerifySmsCodeBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.BankCardInfo
import com.tordatec.gzhc.fm.utils.BankCode
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkEngine
import com.tordatec.network.NetworkClient
import com.tordatec.network.RequestOption
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import org.json.JSONObject
import java.net.URLEncoder
import java.util.HashMap
import java.util.TreeMap

/**
 * 绑定银行卡
 */
class AddBankCardFragment : BaseFFragment<BindCardBaseBinding>(), TextWatcher {

    /**
     * Set only by loadUser once the enter animation has finished; sendSmsCode reads its phone from
     * here.
     */
    private var user: User? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_add_bankcard
    }

    /**
     * Instance method that builds a new fragment with an empty argument Bundle; callers use it as
     * AddBankCardFragment().newInstance(), the same way LoginFragment().newInstance() is used
     * below.
     */
    fun newInstance(): AddBankCardFragment {
        val args = Bundle()
        val fragment = AddBankCardFragment()
        fragment.setArguments(args)
        return fragment
    }

    /**
     * Wires the three clickable views. Each one goes through ClickGuard, so a tap that follows too
     * soon after the last one only shows a toast and does not repeat the request.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        setupTopBar()
        getBinding()?.etCard?.addTextChangedListener(this)
        getBinding()?.btnCommit?.setOnClickListener {
            if (ClickGuard.isRapidClick()) {
                ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
            } else validateBankCardForm()
        }
        getBinding()?.tvTimer?.setOnClickListener {
            if (ClickGuard.isRapidClick()) {
                ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
            } else sendSmsCode()
        }
        getBinding()?.tvAgreement?.setOnClickListener {
            if (ClickGuard.isRapidClick()) {
                ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
            } else showAgreement()
        }
    }

    /**
     * The user is loaded here rather than in onLazyInitView, so the name label fills in once the
     * enter animation ends.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        loadUser()

    }

    /**
     * 初始化ToolBar
     */
    private fun setupTopBar() {
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener(View.OnClickListener { pop() })
        getBinding()?.topBar?.setTitle("添加银行卡")
    }

    /**
     * Looks up the locally stored user by the saved account id; when there is no match the screen
     * sends the user to login instead of showing a name.
     */
    private fun loadUser() {
        val accountId: String = AppStorage.getAccountId()
        user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(accountId)
        if (user == null) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        } else {
            getBinding()?.tvName?.text = user!!.name
        }
    }

    /**
     * Checks connectivity, then the card, bank, card type and code in that order, stopping at the
     * first failure with a toast. Bank name and card type are not typed by the user; they are the
     * labels onTextChanged wrote after a valid Luhn check, so an invalid number reaches here with
     * both empty.
     */
    private fun validateBankCardForm() {
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.showToast(FmApp.instance, "网络连接已断开")
            return
        }
        val bankCardNumber: String? = getBinding()?.etCard?.textWithoutSpace
        val bankName: String = getBinding()?.tvCardName?.text.toString()
        val cardType: String = getBinding()?.tvCardType?.text.toString()
        if (bankCardNumber.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "请输入银行卡号")
            return
        } else if (bankName.isEmpty() || bankName == "暂未支持该行银行卡") {
            ToastUtils.showToast(FmApp.instance, "请绑定平台支持的银行卡号")
            return
        } else if (cardType.isEmpty() || cardType != "储蓄卡") {
            ToastUtils.showToast(FmApp.instance, "仅支持储蓄卡")
            return
        } else { //验证通过
            val vercode = getBinding()?.etCode?.text.toString().trim()
            //校验验证码
            if (vercode.isEmpty()) {
                ToastUtils.showToast(FmApp.instance, getString(R.string.toast_vercode_empty))
                return
            }
            // Only codes shorter than six characters are rejected; longer input is passed on
            // unchanged.
            if (vercode.length < 6) {
                ToastUtils.showToast(FmApp.instance, getString(R.string.toast_vercode_bug))
                return
            }
            // The readable bank name is turned into the bank code that bindCard sends in place of
            // the name.
            val bankCode: String = BankCode.getBankCode(bankName)
            verifySmsCode(vercode, bankCardNumber, bankCode)
        }
    }

    /**
     * 查看协议
     */
    private fun showAgreement() {
        // Fetches the URL for agreement "001" and, when the response code is 20000, opens it in
        // BrowserActivity, with response data passed as the "url" extra.
        var httpRequestEngine: NetworkEngine? = null
        httpRequestEngine = NetworkClient.instance.engine
        httpRequestEngine?.get(
            ApiEndpoints.getProtocolUrl("001"),
            null as Map<String, String>?,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val respObj: Response4Root? =
                        JSON.parseObject(response, Response4Root::class.java)
                    if (respObj?.code == 20000) {
                        startActivity(
                            Intent(context, BrowserActivity::class.java).putExtra(
                                "url",
                                respObj.data
                            )
                        )
                    } else ToastUtils.showToast(FmApp.instance, "获取协议信息失败")
                }

                override fun onError(e: HttpException) {}
            })
    }

    /**
     * Requests the icon for a bank name through a signed GET. On success with a non-empty "icon"
     * field the image view is shown and loaded; a non-20000 code, an empty icon or a network error
     * hide the view.
     */
    private fun loadBankIcon(bankName: String) {
        val accountId: String = AppStorage.getAccountId()
        val user: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val urlParams: TreeMap<String, String> = TreeMap<String, String>()
        // The bank name may be non-ASCII, so it is URL-encoded before it is signed and sent.
        urlParams["name"] = URLEncoder.encode(bankName, "UTF-8")
        // The right-hand side runs before the assignment, so the signature covers only "name"; the
        // TreeMap keeps the keys sorted for signing.
        urlParams["sign"] = ApiSigner.signParams(user.random_str, urlParams)
        val requestOption: RequestOption? =
            ApiSigner.createRequestForUser(user)
        var httpRequestEngine: NetworkEngine? = null
        httpRequestEngine = NetworkClient.instance.engine
        httpRequestEngine?.get(
            ApiEndpoints.getAccountCertificateUrl(),
            urlParams, requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val respObj: Response4Root? =
                        JSON.parseObject(response, Response4Root::class.java)
                    if (respObj?.code == 20000) {
                        val data: String? = respObj.data
                        if (!data.isNullOrEmpty()) {
                            val iconObj: JSONObject = JSONObject(respObj.data)
                            // getString throws JSONException if "icon" is absent; only a present
                            // but empty value reaches the GONE branch.
                            val icon_url = iconObj.getString("icon")
                            if (!icon_url.isNullOrEmpty()) {
                                getBinding()?.ivIcon?.visibility = View.VISIBLE
                                ImageLoaderManager.instance.newBuilder(_mActivity)
                                    .setUrl(iconObj.getString("icon"))
                                    .setFadeDuration(R.drawable.drawable_grey)
                                    .setPriority(R.drawable.default_img)
                                    .into(getBinding()?.ivIcon)
                            } else {
                                getBinding()?.ivIcon?.visibility = View.GONE
                            }
                        }
                    } else {
                        getBinding()?.ivIcon?.visibility = View.GONE
                    }
                }

                override fun onError(e: HttpException) {
                    getBinding()?.ivIcon?.visibility = View.GONE
                }
            })
    }

    /**
     * 验证短信验证码
     */
    private fun verifySmsCode(code: String, bankCardNumber: String, bankCode: String) {
        // Second step of submit. It sends the SMS code with type "7", the same type sendSmsCode
        // used to request the code, and on code 20000 it goes on to bindCard.
        val accountId: String = AppStorage.getAccountId()
        val user: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = VerifySmsCodeBean()
        bean.code = code
        bean.phone = user.phone
        bean.type = "7"
        // signObject is called while bean.sign is still unassigned, so the signature covers code,
        // phone and type.
        bean.sign = ApiSigner.signObject(user.random_str, bean)
        val requestOption: RequestOption? =
            ApiSigner.createRequestForUser(user)
        // Loading stays visible on success because bindCard runs next; only the failure and error
        // paths hide it here.
        showLoading()
        var httpRequestEngine: NetworkEngine? = null
        httpRequestEngine = NetworkClient.instance.engine
        httpRequestEngine?.get(
            ApiEndpoints.getSmsVerifyUrl(),
            bean.toString(), requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val respObj: Response4Root? =
                        JSON.parseObject(response, Response4Root::class.java)
                    // A null parse result or any code other than 20000 shows the server message
                    // and ends the flow.
                    if (respObj != null && respObj.code == 20000) {
                        //验证通过 绑定银行卡
                        bindCard(bankCardNumber, bankCode)
                    } else {
                        hideLoading()
                        ToastUtils.showToast(FmApp.instance, respObj?.msg.toString())
                    }
                }

                override fun onError(e: HttpException) {
                    hideLoading()
                }
            })
    }

    /**
     * 绑定银行卡
     */
    private fun bindCard(bankCardNumber: String, bankCode: String) {
        // Last step of submit. It sends the account id, bank code and raw card number to an
        // endpoint built from the account id, then pops back off this screen on code 20000.
        val accountId: String = AppStorage.getAccountId()
        val user: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = AddBankCardBean()
        bean.account_id = AppStorage.getAccountId()
        bean.code = bankCode
        bean.number = bankCardNumber
        bean.sign = ApiSigner.signObject(user.random_str, bean)
        val requestOption: RequestOption? =
            ApiSigner.createRequestForUser(user)
        var httpRequestEngine: NetworkEngine? = null
        httpRequestEngine = NetworkClient.instance.engine
        httpRequestEngine?.get(
            ApiEndpoints.getBankCardEndpointUrl(accountId),
            bean.toString(),
            requestOption,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    // Hides the loading that verifySmsCode started, whichever outcome the response
                    // has.
                    hideLoading()
                    val respObj: Response4Root? =
                        JSON.parseObject(response, Response4Root::class.java)
                    if (respObj != null && respObj.code == 20000) {
                        ToastUtils.showToast(FmApp.instance, respObj.msg.toString())
                        pop()
                    } else ToastUtils.showToast(FmApp.instance, respObj?.msg.toString())
                }

                override fun onError(e: HttpException) {
                    hideLoading()
                }
            })
    }

    /**
     * 发送短信验证码
     */
    private fun sendSmsCode() {
        // Asks for an SMS code of type 7 for the phone of the user loaded in onEnterAnimationEnd.
        // The countdown on tvTimer starts only when the response code is 20000.
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.showLongToast(_mActivity, "网络连接已断开")
            return
        }
        val bean = SendSmsBean()
        bean.phone = user!!.phone
        bean.type = 7
        showLoading()
        var httpRequestEngine: NetworkEngine? = null
        httpRequestEngine = NetworkClient.instance.engine
        httpRequestEngine?.get(ApiEndpoints.getSmsCodeUrl(), bean.toString(), object : ResponseListener {
            override fun onSuccess(response: String) {
                hideLoading()
                val respObj: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                if (respObj?.code == 20000) {
                    ToastUtils.showToast(FmApp.instance, respObj.msg)
                    getBinding()?.tvTimer?.startCountdown()
                } else {
                    ToastUtils.showToast(FmApp.instance, respObj?.msg.toString())
                }
            }

            override fun onError(e: HttpException) {
                hideLoading()
            }
        })
    }

    private var viewCache: HashMap<*, *>? = null
    /**
     * A card passes only when it has 15 to 19 characters and its last character equals the Luhn
     * check digit of the rest. Example: a 16-digit number whose first 15 digits give check digit
     * '4' is valid only if it ends in '4'.
     */
    private fun isValidBankCard(cardKey: String): Boolean {
        if (cardKey.length < 15 || cardKey.length > 19) {
            return false
        }
        val originalCheckDigit: Char = cardKey.get(cardKey.length - 1)
        val caculatedCheckDigit = computeCheckDigit(cardKey.substring(0, cardKey.length - 1))
        // 'N' means computeCheckDigit rejected the payload as empty or non-numeric, so such input
        // can never match.
        return caculatedCheckDigit != 'N' && originalCheckDigit == caculatedCheckDigit
    }

    /**
     *  算法公式步骤：
     *  1 从卡号最后一位数字开始（除去校验码位），逆向将奇数位(2,4,6...)相加。
     * 2 从卡号最后一位数字开始（除去校验码位），逆向将偶数你（1,3,5...）与2相乘的结果处理，结果大于9的处理（减去9）后相加。
     * 3 将奇数位总和，加上偶数位总和，结果末尾数字是否等于0（能被十整除）
     */
    private fun computeCheckDigit(cardKey: String): Char {
        // 'N' is the failure marker that isValidBankCard tests for.
        var nd = 'N'
        if (cardKey.trim { it <= ' ' }.isEmpty()) return nd
        // Any non-digit character, including an embedded space, makes the payload fail here before
        // the digits are parsed.
        if (!Regex("\\d+").matches(cardKey)) return nd
        val charArray = cardKey.trim { it <= ' ' }.toCharArray()
        val luhnValue = IntArray(charArray.size)
        for (i in charArray.indices) {
            luhnValue[i] = charArray[i] - '0'
        }
        // Walks from the rightmost digit leftward. j counts positions from the right, so the digit
        // nearest the check digit (j = 0) is doubled, as is every second digit after it.
        var i = luhnValue.size - 1
        var sum = 0
        var j = 0
        while (i >= 0) {
            // For a doubled value v, v*2/10 + v*2%10 is the digit sum of 2v, which equals 2v - 9
            // when 2v > 9. Example: 8 becomes 16, then 1 + 6 = 7.
            luhnValue[i] =
                if ((j % 2 == 0)) luhnValue[i] * 2 / 10 + luhnValue[i] * 2 % 10 else luhnValue[i]
            sum += luhnValue[i]
            i--
            j++
        }
        // The check digit is what brings the sum up to a multiple of ten. Example: payload
        // 7992739871 gives doubled digits 2,7,6,4,9 (sum 28) and kept digits 7,9,7,9,7 (sum 39);
        // the total 67 gives 10 - 7 = 3, so the check digit is '3'.
        nd = if ((sum % 10 == 0)) '0' else (10 - sum % 10 + '0'.code).toChar()
        return nd
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every edit. Spaces the field may insert for display are removed before validation,
     * and each edit that yields a valid number starts a new icon request.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val cardNumber: String = s?.toString()?.replace(" ", "") ?: ""
        if (isValidBankCard(cardNumber)) {
            //获取银行信息
            val cardInfo = BankCardInfo(cardNumber)
            getBinding()?.tvCardName?.text = cardInfo.getBankName()
            getBinding()?.tvCardType?.text = cardInfo.getCardType()
            //加载银行icon
            loadBankIcon(cardInfo.getBankName())
        } else {
            getBinding()?.tvCardName?.text = ""
            getBinding()?.tvCardType?.text = ""
            getBinding()?.ivIcon?.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    fun clearViewCache() {
        if (null != viewCache) {
            viewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
