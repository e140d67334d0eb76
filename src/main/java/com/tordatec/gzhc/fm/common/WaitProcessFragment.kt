/*
 * Shows the review status of a merchant or agent application and reloads it on demand. The
 * arguments choose the mode and, in merchant mode, the application id. After the enter animation
 * and after each pull-to-refresh, it checks connectivity and hands off to one of two loaders. The
 * merchant loader signs a request with the stored user's random_str and maps the returned status
 * to an icon, text and title. The agent loader asks the hosting MainActivity to sync the user and
 * maps agent_area instead; in the approved and failed states the tip text or the reapply button
 * opens the next screen.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentFragment
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.TipsBaseBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.ShopDetailFragment
import com.tordatec.gzhc.fm.model.merchant.ShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

class WaitProcessFragment : BaseFFragment<TipsBaseBinding>() {

    /**
     * 当前页面的类型
     * 2:代理审核
     * 3:商家审核
     */
    private var fragmentType: Int = 3

    /**
     * type=3 使用
     * 获取审核信息的ID，用来向接口发送请求；
     */
    private var applyId: String = ""

    companion object

    /**
     * Builds a fresh fragment carrying only the type and never uses its receiver. Without an id,
     * merchant mode returns from loadAuditStatus before sending any request.
     */
    fun newInstanceOfType(type: Int): WaitProcessFragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = WaitProcessFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Same as newInstanceOfType but also stores the application id, which type 3 needs before it
     * loads anything.
     */
    fun newInstance(type: Int, id: String): WaitProcessFragment {
        val args = Bundle()
        args.putInt("type", type)
        args.putString("id", id)
        val fragment = WaitProcessFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Both reads assert that arguments is non-null, so the fragment has to be created through
        // one of the builders above. A missing key falls back to type 3 and an empty id.
        fragmentType = arguments!!.getInt("type", 3)
        applyId = arguments!!.getString("id", "")
        initTopBar()
        binding?.swipeRefresh?.setOnRefreshListener {
            // 延迟1秒
            Handler().postDelayed({
                if (binding?.swipeRefresh?.isRefreshing == true) {
                    binding?.swipeRefresh?.isRefreshing = false
                }
                if (isResumed) {
                    checkNetworkAndLoad()
                }
            }, 1000)
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits for the enter transition to finish.
        checkNetworkAndLoad()
    }

    private fun initTopBar() {
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        binding?.topBar?.setTitle("等待审核")
    }

    /**
     * 检查网络是否连接上；
     */
    private fun checkNetworkAndLoad() {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }
        // Any type other than 2 or 3 loads nothing after the connectivity check.
        when (fragmentType) {
            2 -> loadAgentStatus()
            3 -> loadAuditStatus()
        }
    }

    /**
     * 加载商家认证的状态
     */
    private fun loadAuditStatus() {
        if (applyId.isEmpty()) {
            return
        }
        val user =
            UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        // random_str is the key passed to the signer, so a user record without it sends the user
        // to login. startWithPopTo with false pops back to MainFragment but keeps MainFragment
        // itself on the stack.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // TreeMap keeps keys sorted. The signature is computed while the map holds only id and is
        // then stored under sign, so sign is not part of what is signed.
        val params = TreeMap<String, String>()
        params["id"] = applyId
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()
            ?.get(ApiEndpoints.getMerchantServiceDetailUrl(), params, requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val r = JSON.parseObject(response, Response4Root::class.java)
                    // 20000 is treated as success. Any other code shows the server's msg, or a
                    // generic message if the body did not parse.
                    if (r?.code == 20000) {
                        val shopResult = JSON.parseObject(r.data, ShopResult::class.java)
                        if (shopResult != null) {
                            // Status 0 means waiting, 1 in review, 2 approved and 3 rejected; any
                            // other value leaves the view as it was.
                            when (shopResult.status) {
                                0 -> {
                                    binding?.ivTips?.setImageResource(R.drawable.wait_process)
                                    binding?.tvTips?.text = "等待审核中,请耐心等待"
                                    binding?.topBar?.setTitle("等待审核")
                                }
                                1 -> {
                                    binding?.ivTips?.setImageResource(R.drawable.wait_process)
                                    binding?.tvTips?.text = "正在审核中,请耐心等待"
                                    binding?.topBar?.setTitle("正在审核")
                                }
                                2 -> {
                                    binding?.ivTips?.setImageResource(R.drawable.success)
                                    binding?.tvTips?.text = "恭喜您通过了联盟商家认证,点击我进去商家中心"
                                    binding?.topBar?.setTitle("审核通过")
                                    // Only the approved state makes the tip text clickable, and it
                                    // passes the same applyId on to the shop detail screen.
                                    binding?.tvTips?.setOnClickListener{
                                        start(ShopDetailFragment().withApplyId(applyId))
                                    }
                                }
                                3 -> {
                                    binding?.ivTips?.setImageResource(R.drawable.failed)
                                    binding?.tvTips?.text = "很遗憾,您未通过联盟商家认证"
                                    binding?.topBar?.setTitle("审核失败")
                                }
                            }
                        } else {
                            ToastUtils.show(_mActivity, "获取数据失败")
                        }
                    } else {
                        ToastUtils.show(_mActivity, r?.msg ?: "获取数据失败")
                    }
                }

                // A failed request leaves the current view unchanged and shows no message.
                override fun onError(httpException: HttpException) {
                    // 请求失败时不做处理
                }
            })
    }

    /**
     * 加载代理认证的状态
     */
    private fun loadAgentStatus() {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            // Runs once syncUserInfo reports success, then reads the user for the current account
            // id from the DAO. The cast above means this mode works only when the fragment is
            // hosted by MainActivity.
            override fun onSuccess() {
                val user =
                    UserDaoUtils.getInstance(FmApp.getInstance())
                        .queryUserByQueryBuilder(AppStorage.getAccountId())
                if (user == null) {
                    ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
                    startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
                    return
                }
                // agent_area 2 means approved, 3 pending and 4 rejected; other values leave the
                // view as it was. State 2 leaves btnReapply's visibility as it was, while 3 hides
                // the button and 4 shows it.
                when (user.agent_area) {
                    2 -> {
                        // 成为代理
                        binding?.ivTips?.setImageResource(R.drawable.success)
                        binding?.tvTips?.text = "恭喜您通过了代理认证,点击我进去代理中心"
                        binding?.topBar?.setTitle("审核通过")
                        binding?.tvTips?.setOnClickListener {
                            start(AgentFragment().newInstance())
                        }
                    }
                    3 -> {
                        // 代理待审核
                        binding?.ivTips?.setImageResource(R.drawable.wait_process)
                        binding?.tvTips?.text = "正在审核中,请耐心等待"
                        binding?.topBar?.setTitle("正在审核")
                        binding?.btnReapply?.visibility = View.GONE
                    }
                    4 -> {
                        // 代理申请失败
                        binding?.ivTips?.setImageResource(R.drawable.failed)
                        binding?.tvTips?.text = "很遗憾,您未通过代理审核"
                        binding?.topBar?.setTitle("审核失败")
                        binding?.btnReapply?.visibility = View.VISIBLE
                        binding?.btnReapply?.setOnClickListener {
                            // When ClickGuard reports a rapid click, the registration screen is
                            // not started and a toast asks the user to try again.
                            if (!ClickGuard.isRapidClick()) {
                                start(AgentRegisterFragment().newInstance())
                            } else {
                                ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
                            }
                        }
                    }
                    else -> {
                    }
                }
            }

            // A failed sync only shows a toast, and the view keeps its previous state.
            override fun onFailure() {
                ToastUtils.show(_mActivity, "服务器繁忙,请稍后再试")
            }

        }, AppStorage.getAccountId())
    }

    /**
     * Layout resource the base fragment uses for this page.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_wait_process
    }

    /**
     * Adds nothing to the base behaviour. The delayed refresh runnable is not cancelled here; it
     * relies on its own isResumed check instead.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
