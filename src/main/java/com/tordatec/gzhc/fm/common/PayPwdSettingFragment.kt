/*
 * Shows the pay-password settings screen and sends the user on according to the locally stored
 * user record. Tapping the right item looks up the logged-in user by AppStorage.accountId.
 * Depending on tp_status, it then either asks for confirmation before starting VerifyFragment with
 * 1, or opens PayPwdVerifyFragment. Tapping the left item opens VerifyFragment with 3. If no user
 * record is found, a toast is shown and the stack down to MainFragment is replaced with the login
 * screen.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.view.View
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.TopBarBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * 支付密码页面
 */
class PayPwdSettingFragment : BaseFFragment<TopBarBinding>() {
    /**
     * Called on a separately created instance, as in PayPwdSettingFragment().newInstance(), so the
     * receiver itself is not used; the result carries an empty argument bundle.
     */
    fun newInstance(): PayPwdSettingFragment {
        val args = Bundle()
        val fragment = PayPwdSettingFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Giving the binding a lifecycle owner lets LiveData-bound layout expressions update while
        // this fragment is active.
        mBinding?.let { it.setLifecycleOwner(this) }
        // Listeners are attached only after lazy init, because the binding views must already
        // exist.
        setListeners()
    }

    private fun setListeners() {
        this.initTopBar()
        mBinding?.let {
            it.rightLayout?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // ClickGuard.isRapidClick filters repeated taps; a rapid repeat only shows
                        // the reclick toast and does no lookup.
                        if (!ClickGuard.isRapidClick()) {
                            val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(
                                AppStorage.accountId)

                            // The lookup may return null; after handling a found user this block
                            // returns, so the login fallback below runs only when no record
                            // exists.
                            user?.let {
                                // When tp_status is 0, a two-button dialog asks before starting
                                // VerifyFragment with 1. When it is 2, PayPwdVerifyFragment opens
                                // directly. Any other value does nothing.
                                if(user.tp_status==0){
                                    QMUIDialog.MessageDialogBuilder(_mActivity)
                                        .setTitle("认证提示")
                                        .setMessage("您的还未设置支付密码,请设置")
                                        .addAction("取消"
                                        ) { dialog, index -> dialog.dismiss() }
                                        .addAction("确定"
                                        ) { dialog, index ->
                                            start(VerifyFragment().newInstance(1))
                                            dialog.dismiss()
                                        }
                                        .create().show()
                                }else {
                                    if(user.tp_status==2){
                                        start(PayPwdVerifyFragment().newInstance())
                                    }
                                }

                                return
                            }

                            ToastUtils.show(FmApp.getInstance(),"获取登录信息失败,请重新登录")
                            // Replaces the stack down to MainFragment with the login screen.
                            startWithPopTo(LoginFragment().newInstance(),MainFragment::class.java, false)
                        }else{
                            ToastUtils.show(FmApp.getInstance(),ResourceHelper.getString2(
                            R.string.toast_reclick))
                        }

                    }
                })
            }
        }

        mBinding?.let {
            it.leftLayout?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // This item needs no user lookup and opens VerifyFragment with 3 on every
                        // tap.
                        start(VerifyFragment().newInstance(3))
                    }
                })
            }
        }
    }

    /**
     * Sets the title and adds a back button that pops this fragment; it is called from
     * setListeners, so it runs once per lazy view init.
     */
    private fun initTopBar() {
        mBinding?.let { it.topBar?.let { it.setTitle(getString(R.string.pay_pwd_setting)) } }

        mBinding?.let { it.topBar?.let { it.addLeftBackImageButton()?.let { it.setOnClickListener(object : View.OnClickListener {
            override
            fun onClick(v: View?) {
                pop()
            }
        })
        } } }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_pwd_setting

    /**
     * viewCache is only ever cleared, on view destruction.
     */
    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
