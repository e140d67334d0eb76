/*
 * Hosts the cooperation screen, where two buttons send a user into either the merchant flow or the
 * agent flow. In initData, the signed-in user is loaded from the local database using
 * AppStorage.accountId. After that, the title bar and both buttons are wired. Each click handler
 * then picks its target page from fields of that cached user. A logged-out user gets a login
 * prompt in the merchant flow and is sent straight to login in the agent flow.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.view.View
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentFragment
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ApplyBindingBase
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MyShopFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class CooperationFragment : BaseFFragment<ApplyBindingBase>() {
    /**
     * This is a snapshot taken once in initData, and it is null when no local row matches
     * AppStorage.accountId. Both handlers read it at click time, so user changes made after
     * initData are not seen, except where branch 0 queries the database again.
     */
    private var currentUser: User? = null
    /**
     * Because this is a member function, a caller needs an instance to call it. It returns a new
     * fragment with an empty arguments bundle.
     */
    fun newInstance() = CooperationFragment().apply {
        arguments = Bundle()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        currentUser = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        initViews()
    }

    private fun initViews() {
        bindingView?.topBar?.setTitle("我要合作")
        // The back button pops this fragment off the stack.
        bindingView?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
        initMerchantButton()
        initAgentButton()
    }

    /**
     * 商家入驻
     * 判断是否登陆
     * 未登陆->提示登陆 确定->登陆页面
     * 判断是否已经提交商家信息
     * 已提交->商家中心
     * 未提交->商家入驻
     */
    private fun initMerchantButton() {
        // The merchant flow is bound to applyAgentButton. Unlike the agent handler, this one has
        // no ClickGuard, so repeated taps can each start a page.
        bindingView?.applyAgentButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentUser != null) {
                    // A merchant_count of 1 or more opens the shop center. A count of 0 or less
                    // opens the merchant application home.
                    if (currentUser!!.merchant_count > 0)
                        start(MyShopFragment().newInstance())
                    else
                        start(MerchantApplyHomeFragment().newInstance())
                } else {
                    QMUIDialog.MessageDialogBuilder(_mActivity)
                            .setTitle("登录提示")
                            .setMessage("登录后才能继续操作,是否登录")
                            .addAction("取消", LoginCancelAction)
                            .addAction("确定", object : QMUIDialogAction.ActionListener {
                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    // Login is started through the activity, not through this
                                    // fragment, and then the dialog is closed.
                                    _mActivity.start(LoginFragment().newInstance())
                                    dialog.dismiss()
                                }
                            })
                            .create()
                            .show()
                }
            }
        })
    }

    /**
     * 代理加盟
     * 是否登陆
     * 未登陆->登陆页面
     *  申请按钮 未申请->代理申请
     *   已申请,申请中 -> 等待审核
     *                   已通过代理-> 代理中心
     *                   已经被锁定弹窗 不可申请
     */
    private fun initAgentButton() {
        bindingView?.applyMerchantButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A tap that ClickGuard rejects only shows the toast at the end of this handler.
                if (!ClickGuard.isRapidClick()) {
                    // The freeze dialog is built on every accepted tap, but it is shown only when
                    // agent_area is 1.
                    val md = QMUIDialog.MessageDialogBuilder(_mActivity)
                            .setTitle("冻结提示")
                            .setMessage("检测到您的代理存在异常,我们暂时锁定了您的代理权限,请向客服申请解冻")
                            .addAction("确定", LockConfirmAction)
                            .create()
                    if (currentUser != null) {
                        // agent_area 0 leads to the certification check, 1 shows the freeze dialog
                        // and 2 opens the agent center. Any other value, negatives included, opens
                        // the wait page with type 2.
                        when (currentUser!!.agent_area) {
                            0 -> {
                                // The user is read again here rather than taken from currentUser,
                                // so the certified value reflects the database at click time.
                                val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.accountId)
                                if (user != null) {
                                    if (user.certified == 2)
                                        start(AgentRegisterFragment().newInstance())
                                    else
                                        start(CertificateFragment().newInstanceWithType(3))
                                } else {
                                    ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
                                    startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
                                }

                            }
                            1 -> {
                                md.show()
                            }
                            //代理中心
                            2 -> {
                                start(AgentFragment().newInstance())
                            }
                            // 等待审核
                            else -> {
                                start(WaitProcessFragment().newInstanceOfType(2))
                            }

                        }
                    } else {
                        ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
                        startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
                    }
                } else {
                    ToastUtils.show(_mActivity, ResourceHelper.getString2(R.string.toast_reclick))
                }
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coopearation
    }

    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    /**
     * Clears viewCache whenever the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
