/*
 * Drives a withdrawal screen. It fetches the account's balance and first bank card, keeps the
 * amount field to two decimals (and nine digits when no point is typed), and submits a signed
 * withdrawal. loadWithdrawInfo fills the view model fields, and validateAndWithdraw reads them
 * back before opening the payment-password dialog. Completing that dialog's code input builds a
 * WithdrawBean and passes it, with the dialog, to submitWithdraw, which cancels the dialog only on
 * success. Added or picked cards come back through onFragmentResult under request codes 10000 and
 * 10001, and a stored user with a non-empty random_str is needed for every signed request.
 */
package com.tordatec.gzhc.fm.balance

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.widget.VerificationCodeInputView
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.balance.vm.WithdrawViewModel
import com.tordatec.gzhc.fm.binding.WithdrawBaseBinding
import com.tordatec.gzhc.fm.common.AddBankCardFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MyBankCardFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.balance.WithdrawInfoBean
import com.tordatec.gzhc.fm.model.bean.WithdrawBean
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.util.TreeMap

class WithdrawFragment : BaseFFragment<WithdrawBaseBinding>() {

    /**
     * Built on first access. The factory ignores modelClass and always constructs
     * WithdrawViewModel with this fragment, so the unchecked cast to T holds only while
     * WithdrawViewModel is the class requested.
     */
    private val viewModel by lazy {
        createViewModel(WithdrawViewModel::class.java, object :
                ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WithdrawViewModel(this@WithdrawFragment) as T
            }
        }) as WithdrawViewModel
    }

    /**
     * Instance method that returns a new fragment with an empty argument bundle; the receiver
     * itself is not reused.
     */
    fun newInstance(): WithdrawFragment {
        val args = Bundle()
        val fragment = WithdrawFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_withdraw

    /**
     * The binding gets the view model and this fragment as its lifecycle owner, and the view model
     * observes the fragment's lifecycle; setupAmountWatcher also sets up the top bar.
     */
    override fun onBindView(savedInstanceState: Bundle?) {
        super.onBindView(savedInstanceState)
        viewDataBinding?.setViewModel(viewModel)
        viewDataBinding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        setupAmountWatcher()
    }

    /**
     * Withdrawal info is fetched here, and fetched again after a card is added (request 10000).
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadWithdrawInfo()
    }

    private fun setupAmountWatcher() {
        initTopBar()
        viewDataBinding?.etExtra?.addTextChangedListener(object : TextWatcher {
            // Sets the fee text from the amount: below 50000 it shows 0.8元, otherwise 7元. For
            // example, 49999.99 gives 0.8元 and 50000 gives 7元. Empty text leaves the last fee in
            // place.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    //当还未输入小数时
                    if (s!!.contains(".") && s.toString().length == 1) {
                        // A lone point would make toFloat throw, so the fee stays unchanged until
                        // a digit follows it.
                        return
                    }
                    if (s.toString().toFloat() < 50000) {
                        viewModel.rate.set("0.8元")
                    } else {
                        viewModel.rate.set("7元")
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //s:变化前的数据 start:起始位置 count:原数据的个数 after:新输入的字符数量
                //count>after:删除

            }

            // Enforces the amount format by rewriting the field. Each setText fires this watcher
            // again, but the rewritten text no longer meets the condition that changed it, so the
            // nested call changes nothing more.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //s:变化后的数据 start:起始位置 before:原数据的个数 count:新输入的字符数量
                //before>count:删除
                //只能输入9位数字
                if (s.toString().contains(".")) {
                    // Digits after the point are length - 1 - index of the point, and more than
                    // two are cut. For example, 12.345 has three and becomes 12.34, with the
                    // cursor at the end.
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val contents = s.toString().subSequence(
                            0,
                            s.toString().indexOf(".") + 3
                        )
                        viewDataBinding?.etExtra?.setText(contents)
                        viewDataBinding?.etExtra?.setSelection(contents.length)
                    }
                } else {
                    // Without a point, the text is cut to nine characters, e.g. 1234567890 becomes
                    // 123456789.
                    if (s!!.length > 9) {
                        viewDataBinding?.etExtra?.setText(s.subSequence(0, 9))
                        viewDataBinding?.etExtra?.setSelection(9)
                    }
                }
                //不能输入.在最前面
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone point becomes 0., with the cursor after it.
                    viewDataBinding?.etExtra?.setText("0$s")
                    viewDataBinding?.etExtra?.setSelection(2)
                }
                //第一个零后面必须是点
                if (s.toString().startsWith("0")
                    && s.toString().trim().length > 1
                ) {
                    // A leading zero may only be followed by a point: 05 is cut back to 0, while
                    // 0.5 is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        viewDataBinding?.etExtra?.setText(s.subSequence(0, 1))
                        viewDataBinding?.etExtra?.setSelection(1)
                        return
                    }
                }
            }

        })
    }

    /**
     * A null auth header sends the user to login instead of making a request. Otherwise the
     * account id is appended to the base URL and no query map is sent.
     */
    private fun loadWithdrawInfo() {
        val header = ApiSigner.createAuthRequest() ?: run {
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        NetworkClient.instance.getEngine()?.get(
            ApiEndpoints.getWithdrawBaseUrl() + AppStorage.accountId,
            null as Map<String, String>?,
            header,
            object : ResponseListener {

                override fun onSuccess(response: String) {
                    val root: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                    // Only code 20000 counts as success. Its data string is parsed again into
                    // WithdrawInfoBean and shown when that yields an object; any other code toasts
                    // the server message.
                    if (root?.code == 20000) {
                        val info = JSON.parseObject(root.data, WithdrawInfoBean::class.java)
                        info?.let {
                            showWithdrawInfo(it)
                        }
                    } else {
                        ToastUtils.instance.show(_mActivity, root?.msg.toString())
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.instance.show(
                        FmApp.instance,
                        R.string.net_server_error,
                        false
                    )
                }
            })
    }

    /**
     * amount takes the bean's name and availableBalance its total; validateAndWithdraw later
     * compares the typed amount against that balance.
     */
    private fun showWithdrawInfo(bean: WithdrawInfoBean) {
        viewModel.amount.set(bean.name)
        viewModel.availableBalance.set(bean.total)
        // With no card bound, confirm opens AddBankCardFragment for request 10000, whose result
        // reloads this info; cancel only dismisses.
        if (null == bean.bank_card || bean.bank_card.isEmpty()) {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("提示")
                .setMessage("您还未绑定银行卡,请前往绑定")
                .addAction("取消", DismissClickListener)
                .addAction(
                    "确定"
                ) { dialog, index ->
                    startForResult(AddBankCardFragment().newInstance(), 10000)
                    dialog.dismiss()
                }
                .create().show()
        } else {
            // Only the first card is used: account takes its number, bankName its id and
            // bankCardNo its code. bankName is later sent as bank_card_id.
            viewModel.account.set(bean.bank_card[0].number)
            viewModel.bankName.set(bean.bank_card[0].id)
            viewModel.bankCardNo.set(bean.bank_card[0].code)
            val icon = bean.bank_card[0].icon
            // A non-empty icon URL is loaded with the same placeholder and error drawable that is
            // set directly when the URL is null or empty.
            if (!icon.isNullOrEmpty()) {
                ImageLoaderManager.instance.newBuilder(_mActivity)
                    .setUrl(icon)
                    .setPlaceholder(R.drawable.inval_code)
                    .setError(R.drawable.inval_code)
                    .into(viewDataBinding?.ivIcon)
            } else viewDataBinding?.ivIcon?.setImageDrawable(
                ResourceHelper.getDrawable(R.drawable.inval_code)
            )
        }
    }

    /**
     * The picked card comes back under request 10001 and is applied in onFragmentResult.
     */
    fun openBankCardPicker() {
        this.startForResult(MyBankCardFragment().newInstance(2), 10001)
    }

    /**
     * Checks run in a fixed order, and the first failure toasts and stops: network, amount
     * present, amount above zero, amount within balance, amount at least 0.8, card chosen,
     * six-character code. For example, total 100 with balance 80 stops at the balance check, and
     * 0.5 passes the zero check but stops at the 0.8 check.
     */
    fun validateAndWithdraw() {
        if (!NetworkUtils.instance.isNetworkConnected(_mActivity)
        ) {
            ToastUtils.instance.show(_mActivity, "糟糕,断网了,请稍后重试")
            return
        }
        val total = viewModel.total.get()
        val account = viewModel.account.get()
        val bank = viewModel.bankName.get()
        val availableBalance = viewModel.availableBalance.get()
        val tp = viewModel.hint.get()
        if (total.isNullOrEmpty()) {
            ToastUtils.instance.show(_mActivity, "请输入提现金额")
            return
        }
        if (total.toFloat() <= 0) {
            ToastUtils.instance.show(_mActivity, "别闹了,提现金额不能为0")
            return
        }
        // A missing balance counts as insufficient, so nothing proceeds until loadWithdrawInfo has
        // filled it.
        if (availableBalance.isNullOrEmpty() || total.toFloat() > availableBalance.toFloat()) {
            ToastUtils.instance.show(_mActivity, "可用余额不足")
            return
        }
        // 0.8 is the lower of the two fees the amount watcher shows.
        if (total.toFloat() < 0.8) {
            ToastUtils.instance.show(_mActivity, "提现金额不能小于手续费")
            return
        }
        if (account.isNullOrEmpty() || bank.isNullOrEmpty()) {
            ToastUtils.instance.show(_mActivity, "请选择提现的银行卡号")
            return
        }
        // The code in hint must have at least six characters; it is later sent as sms_code.
        if (tp.isNullOrEmpty()) {
            ToastUtils.instance.show(_mActivity, "请输入验证码")
            return
        } else {
            if (tp.length < 6) {
                ToastUtils.instance.show(_mActivity, "请输入完整验证码")
                return
            }
        }
        // The card's id (held in bankName) and the amount string go to the password dialog, which
        // submits when its input completes.
        showPayPasswordDialog(bank, total)
    }

    /**
     * Signs and posts a withdrawal for the locally stored user. The password dialog is passed in
     * so it can be cancelled once the server accepts.
     */
    private fun submitWithdraw(dialog: QMUIDialog, bean: WithdrawBean) {
        val user = UserDaoUtils.getInstance(FmApp.instance)
            .queryUserByQueryBuilder(AppStorage.accountId)
        // random_str is the key for both the bean's sign and the header. Without a user or a key,
        // the method falls through to the login redirect below.
        if (user != null && !user.random_str.isNullOrEmpty()) {
            bean.sign = ApiSigner.signObject(user.random_str, bean)
            val header = ApiSigner.createRequestForUser(user)
            // The attempt is tracked before the request is sent, so it is recorded whatever the
            // server answers.
            AnalyticsTracker.trackWithdraw(
                _mActivity,
                bean.bank_card_id,
                bean.total
            )
            showLoading()
            NetworkClient.instance.getEngine()?.post(
                ApiEndpoints.getWithdrawBaseUrl(), bean.toString(),
                header,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        // Loading is hidden first on both the success and error paths, so the
                        // indicator shown above closes on either outcome.
                        hideLoading()
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        // On code 20000 the user info is resynced. Only after that succeeds is the
                        // server message shown, in a dialog whose confirm button also pops this
                        // screen; a failed resync shows nothing.
                        if (root?.code == 20000) {
                            (_mActivity as MainActivity).syncUserInfo(
                                object : MainActivity.LoginListener {
                                    override fun onSuccess() {
                                        QMUIDialog.MessageDialogBuilder(_mActivity)
                                            .setTitle("温馨提示")
                                            .setMessage(root.msg.toString())
                                            .addAction(
                                                "确定",
                                                object : QMUIDialogAction.ActionListener {
                                                    override fun onClick(
                                                        dialog: QMUIDialog?, index: Int
                                                    ) {
                                                        dialog?.dismiss()
                                                        pop()
                                                    }
                                                })
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false)
                                            .create()
                                            .show()
                                    }

                                    override fun onFailure() {

                                    }
                                },
                                AppStorage.accountId
                            )
                            // The password dialog is cancelled as soon as the resync starts,
                            // without waiting for its result; on a rejected withdrawal it stays
                            // open.
                            dialog.cancel()
                        } else {
                            // A null response or an empty message falls back to a fixed data-error
                            // toast; otherwise the server message is shown.
                            if (root == null || root.msg.toString().isEmpty()) {
                                ToastUtils.instance.show(
                                    FmApp.instance,
                                    "后台数据异常"
                                )
                            } else {
                                ToastUtils.instance.show(
                                    FmApp.instance,
                                    root.msg.toString()
                                )
                            }
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        hideLoading()
                        ToastUtils.instance.show(
                            FmApp.instance,
                            R.string.net_server_error,
                            false
                        )
                    }
                }
            )
            return
        }
        // Reached only when there is no stored user or no signing key; the user is sent to login,
        // popping back to MainFragment.
        ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
        startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
    }

    /**
     * Back presses and outside touches do not close this dialog; its cancel icon does. It shows
     * the amount with a ¥ prefix and waits for the code input to complete.
     */
    private fun showPayPasswordDialog(bankCardId: String, total: String) {
        val builder = QMUIDialog.CustomDialogBuilder(_mActivity)
        val dialog = builder.setLayout(R.layout.dialog_withdraw_pay_passwd)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
        dialog.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener(CancelClickListener(dialog))
        dialog.findViewById<TextView>(R.id.tv_price)?.text = "¥$total"
        dialog.findViewById<VerificationCodeInputView>(R.id.et_tp)
            ?.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
                // Each completed input builds a new WithdrawBean: tp is the code typed here,
                // sms_code is the code from the main form, and the dialog goes along so
                // submitWithdraw can cancel it.
                override fun onComplete(code: String?) {
                    val bean = WithdrawBean()
                    bean.account_id = AppStorage.accountId
                    bean.bank_card_id = bankCardId
                    bean.total = total
                    bean.tp = code
                    bean.sms_code = viewModel.hint.get()
                    submitWithdraw(dialog, bean)
                }

                override fun onInput() {
                }
            })
        dialog.show()
    }

    private fun initTopBar() {
        viewDataBinding?.topBar?.setTitle("提现")
        viewDataBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
    }

    /**
     * Requests an SMS code for the stored user, signed with the user's random_str, and starts the
     * send button's countdown on success. A missing phone number stops before any request.
     */
    fun sendSmsCode() {
        val accountId = AppStorage.accountId
        if (!NetworkUtils.instance.isNetworkConnected(_mActivity)) {
            ToastUtils.instance.showError(_mActivity, "网络连接已断开")
            return
        }
        val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(accountId)
        if (user != null && !user.random_str.isNullOrEmpty()) {
            val phone = user.phone
            if (phone.isNullOrEmpty()) {
                ToastUtils.instance.show(_mActivity, "请绑定手机号")
                return
            }
            val header = ApiSigner.createRequestForUser(user)
            // TreeMap keeps the keys sorted. The sign is computed before the assignment stores it,
            // so it covers only accountId.
            val params = TreeMap<String, String>()
            params["accountId"] = accountId
            params["sign"] = ApiSigner.signParams(user.random_str, params)
            showLoading()
            NetworkClient.instance.getEngine()?.get(
                ApiEndpoints.getSmsAccountCodeUrl(),
                params,
                header,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        hideLoading()
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        // The countdown starts only on code 20000; any other code just toasts the
                        // server message.
                        if (root?.code == 20000) {
                            ToastUtils.instance.show(_mActivity, root.msg)
                            viewDataBinding?.btnSendCode?.startCountdown()
                        } else {
                            ToastUtils.instance.show(_mActivity, root?.msg.toString())
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        hideLoading()
                        ToastUtils.instance.show(
                            FmApp.instance,
                            R.string.net_server_error,
                            false
                        )
                    }
                })
            return
        }
        ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
        startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
    }

    /**
     * resultCode is not checked. Request 10000 always reloads the info; 10001 applies the returned
     * card only when bankId is non-empty, mapping bankNumber to account, bankCode to bankCardNo
     * and bankId to bankName.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            10000 -> loadWithdrawInfo()
            10001 -> {
                if (!data?.getString("bankId").isNullOrEmpty()) {
                    viewModel.account.set(data?.getString("bankNumber"))
                    viewModel.bankCardNo.set(data?.getString("bankCode"))
                    viewModel.bankName.set(data?.getString("bankId"))
                }
            }
        }
    }
}
