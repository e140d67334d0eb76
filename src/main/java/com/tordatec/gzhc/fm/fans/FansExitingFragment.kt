/*
 * Runs a multi-step exit flow in which the user either ships items back with a tracking number or
 * gives up the refund, reflecting the server's progress in one screen. The mutable step (1 to 4)
 * decides both the request sent to the status endpoint and how the buttons and logistics panel are
 * shown. Step 1 submits a tracking code or a direct exit, and the server's reply moves step to 2
 * or 3 and reloads. From step 2 onward the commit button refetches the account, maps its fans
 * value back to a step, and reloads. Step 4 ends the flow by popping to MainFragment.
 */
package com.tordatec.gzhc.fm.fans

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.LogisticsBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ActivityRebateCreateReqDto
import com.tordatec.gzhc.fm.model.fans.ShipBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import java.util.TreeMap
import org.json.JSONObject

/**
 * 物流相关的
 */
class FansExitingFragment : BaseFFragment<LogisticsBinding>() {
    /**
     * Current stage of the exit flow: 1 asks for a tracking number, 2 and 3 only offer a status
     * refresh, and 4 finishes the flow; it is sent as the step parameter of every status request.
     */
    private var step = 1
    /**
     * True until the first status response or error arrives, so the full-page loading view is
     * shown and hidden only once.
     */
    private var loading = true
    /**
     * 初始化页面数据
     */
    override fun onCreateFragment(savedInstanceState: Bundle?) {
        super.onCreateFragment(savedInstanceState)
        // Reads the step passed through newInstance, defaulting to 1. The fragment's arguments
        // must be set, or this throws.
        step = arguments?.getInt("type", 1)!!
        // Click listeners are wired before the first status request so the buttons work once
        // content appears.
        initViews()
        loadPageData()
    }

    /**
     * Builds a new fragment whose "type" argument becomes the starting step read in
     * onCreateFragment.
     */
    fun newInstance(type: Int): FansExitingFragment {
        val args = Bundle()
        args.putInt("type", type)
        val fragment = FansExitingFragment()
        fragment.arguments = args
        return fragment
    }

    private fun loadPageData() {
        loadStepStatus()
    }

    private fun initViews() {
        mBinding!!.titleBar.setTitle("退出蝶粉俱乐部")
        mBinding!!.titleBar.addLeftBackImageButton().setOnClickListener { goBack() }
        mBinding!!.btnCommit.setOnClickListener { //第一步，退回物品
            // After step 1 the same button refreshes: loadUserInfo recomputes step from the
            // account and reloads the page, with showLoading paired to hideLoading in its
            // callbacks.
            if (step!=1) {//刷新状态
                showLoading()
                loadUserInfo()
                return@setOnClickListener
            }
            val logisticsInput = mBinding!!.etLogisticsCode
            val code = logisticsInput.text.toString()
            // An empty tracking number is rejected before any dialog or request.
            if (code.isEmpty()) {
                ToastUtils.show(FmApp.getInstance(), "请输入物流号")
                return@setOnClickListener
            }
            // The code is echoed in a confirmation dialog, and submitShip runs only on the confirm
            // action.
            QMUIDialog.MessageDialogBuilder(mActivity)
                .setMessage("请确实物流单号是否有误\n $code")
                .setTitle("确认")
                .addAction("确认", QMUIDialogAction.ActionListener { dialog: QMUIDialog?, index: Int ->
                    //申请物流单号
                    submitShip(code)
                    dialog!!.dismiss()
                })
                .addAction("取消", QMUIDialogAction.ActionListener { dialog: QMUIDialog?, index: Int ->
                    dialog!!.dismiss()
                })
                .show()
        }
        //让步放弃，直接退出
        mBinding!!.btnExit.setOnClickListener {
            // Ignores repeated taps within ClickGuard's window so the give-up dialog is not
            // stacked.
            if (ClickGuard.isRapidClick()) {
                ToastUtils.show(
                    FmApp.getInstance(),
                    ResourceHelper.getString(R.string.toast_reclick)
                )
                return@setOnClickListener
            }
            //让步补偿方法
            val dialog = QMUIDialog.CustomDialogBuilder(mActivity)
                .setLayout(R.layout.dialog_exit_club)
                .create()
            (dialog.findViewById<View>(R.id.tv_title) as TextView).text = "确定"
            (dialog.findViewById<View>(R.id.tv_content) as TextView).text =
                "直接退出将自愿放弃退回礼包金额"
            // The dialog_exit_club layout must contain tv_dismiss and tv_confirm, or the non-null
            // assertions throw.
            val btnCancel = dialog.findViewById<TextView>(R.id.tv_dismiss)!!
            btnCancel.setOnClickListener { dialog.dismiss() }
            val btnConfirm =
                dialog.findViewById<QMUIRoundButton>(R.id.tv_confirm)!!
            btnConfirm.setOnClickListener {

                // Sends the give-up request, which moves the flow to step 3 when the server
                // confirms.
                submitRebate()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * 按当前 step 加载退出流程的页面数据
     */
    private fun loadStepStatus() {
        val params = TreeMap<String, String>()
        // The server picks what to return by this step value, for example step=1 returns the
        // return address in ext.
        params["step"] = ("$step")
        // Only the first load covers the page with the empty view, and later reloads update the
        // content in place.
        if (loading) {
            mBinding!!.emptyView.show(true, "正在加载数据....", null, null, null)
        }
        val engine = NetworkClient.engine
        if (engine != null) engine.requestWithParams(
            ApiEndpoints.getFansQuitUrl(),
            params,
            object : ResponseListener {
                override fun onSuccess(s: String) {
                    // The first reply of either kind clears loading and reveals the content area,
                    // so later responses skip this block.
                    if (loading) {
                        mBinding!!.emptyView.hide()
                        loading = false
                        mBinding!!.llContent.setVisibility(View.VISIBLE)
                    }
                    val response = JSON.parseObject(
                        s, Response4Root::class.java
                    )
                    // 20000 is the success code checked by every request here, and any other code
                    // shows the server's message.
                    if (response != null && response.getCode() == 20000) {
                        val data = JSONObject(
                            response.getData()
                        )
                        mBinding!!.tvTitle.text = data.getString("title") //数据的名称
                        when (step) {
                            1 -> {
                                val str = data.getString("ext")
                                // Splits ext at its first space into address and details: "A B C"
                                // gives index 1, address "A" and info "B C". With no space the
                                // index is the length, so the whole string becomes the address and
                                // info is empty.
                                val index = str.indexOf(" ").let { if (it < 0) str.length else it }
                                mBinding!!.tvAddress.text = str.substring(0, index).trim()
                                mBinding!!.tvInfo.text = str.substring(index, str.length).trim()
                                mBinding!!.btnCommit.text = "提交"
                                mBinding!!.llLogistics.visibility = View.VISIBLE
                                mBinding!!.btnExit.visibility = View.VISIBLE
                            }
                            // Steps 2 and 3 hide the tracking input and the give-up button,
                            // leaving only the refresh button.
                            2 -> {
                                mBinding!!.btnCommit.text = "刷新状态"
                                mBinding!!.llLogistics.visibility = View.GONE
                                mBinding!!.btnExit.visibility = View.INVISIBLE
                            }
                            3 -> {
                                mBinding!!.btnCommit.text = "刷新状态"
                                mBinding!!.llLogistics.visibility = View.GONE
                                mBinding!!.btnExit.visibility = View.INVISIBLE
                            }
                            // Step 4 means the exit is complete, so the fragment returns to
                            // MainFragment without a further request.
                            4 -> {
                                ToastUtils.show(FmApp.getInstance(), "退出成功")
                                popTo(MainFragment::class.java, false)
                            }
                        }
                    } else {
                        ToastUtils.show(FmApp.getInstance(), response?.getMsg().toString())
                    }
                }

                override fun onError(e: HttpException) {
                    // A failed first load still clears the loading view and flag, so the next load
                    // does not show it again.
                    if (loading) {
                        mBinding!!.emptyView.hide()
                        loading = false
                    }
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
    }

    /**
     * 更新用户信息
     */
    private fun loadUserInfo() {
        val engine = NetworkClient.engine
        // Fetches the account by the stored id, caches it in the local user table, and derives the
        // step from it.
        if (engine != null) engine.requestWithParams(
            ApiEndpoints.getAccountUrl() + AppStorage.getAccountId(),
            null,
            object : ResponseListener {
                override fun onSuccess(s: String) {
                    hideLoading()
                    val response = JSON.parseObject(s, Response4Root::class.java)
                    if (response != null && response.getCode() == 20000) {
                        val user = JSON.parseObject(
                            response.getData(),
                            User::class.java
                        )
                        val daoUtils =
                            UserDaoUtils.getInstance(FmApp.getInstance())
                        val dbUser =
                            daoUtils.queryUserByQueryBuilder(user.id)
                        // A user not yet stored locally is inserted, while an existing row keeps
                        // its local _Id so the update overwrites that row.
                        if (dbUser == null) {
                            val daoUtils2 = UserDaoUtils.getInstance(FmApp.getInstance())
                            daoUtils2.insertUser(user)
                        } else {
                            //覆盖存储或更改
                            user._Id=dbUser._Id
                            val daoUtils2 = UserDaoUtils.getInstance(FmApp.getInstance())
                            daoUtils2.updateUser(user)
                            // 用户的 fans 状态对应退出流程的步骤
                            when (user.fans) {
                                // Maps the account's fans value to the exit step: 3→1, 4→2, 5→3,
                                // 6→4. Any other value leaves step unchanged before the reload.
                                3 -> step = 1
                                4 -> step = 2
                                5 -> step = 3
                                6 -> step = 4
                            }
                            loadPageData()
                        }
                    } else if (response?.code == 4444) {
                        ToastUtils.show(FmApp.getInstance(), "登录已过期,请重新登录")
                        Handler().postDelayed({
                            //推送服务登出
                            IMPushManager.logout(UMSLEnvelopeBuild.mContext)
                            //显示登录界面
                            startWithPopTo(
                                LoginFragment().newInstance(),
                                MainFragment::class.java,
                                false
                            )
                        }, 300)
                    } else {
                        ToastUtils.show(FmApp.getInstance(), response?.getMsg().toString())
                    }
                }

                override fun onError(e: HttpException) {
                    // Only the loading indicator is cleared on a network error, with no message
                    // and no state change.
                    hideLoading()
                }
            })
    }

    /**
     * 物流申请
     */
    private fun submitShip(code: String) {
        // The request body carries the account id and the confirmed tracking number, sent as the
        // bean's toString text.
        val shipBean = ShipBean()
        shipBean.setAccount_id(AppStorage.getAccountId())
        shipBean.setShip(code)
        val engine = NetworkClient.engine
        if (engine != null) engine.requestWithBody(
            ApiEndpoints.getFansQuitShipUrl(),
            shipBean.toString(),
            object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(
                        s, Response4Root::class.java
                    )
                    if (response != null && response.getCode() == 20000) {
                        val data = JSONObject(
                            response.getData()
                        )
                        // Only a reply reporting step 2 advances the flow and reloads, and any
                        // other step value leaves the page as it was.
                        if (data.getInt("step") == 2) {
                            step = 2
                            loadPageData()
                        }
                    } else {
                        ToastUtils.show(FmApp.getInstance(), response?.getMsg().toString())
                    }
                }

                override fun onError(e: HttpException) {
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
    }

    /**
     * 直接退出，放弃退回礼包金额
     */
    private fun submitRebate() {
        // The request carries only the account id, because giving up needs no tracking number.
        val dto = ActivityRebateCreateReqDto()
        dto.setAccount_id(AppStorage.getAccountId())
        val engine = NetworkClient.engine
        if (engine != null) engine.requestWithBody(
            ApiEndpoints.getFansQuitIgnoreUrl(),
            dto.toString(),
            object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(
                        s, Response4Root::class.java
                    )
                    if (response != null && response.getCode() == 20000) {
                        val data = JSONObject(
                            response.getData()
                        )
                        // The server must report step 3 for the flow to advance, and then the
                        // reload shows the refresh-only layout.
                        if (data.getInt("step") == 3) {
                            step = 3
                            loadPageData()
                        }
                    } else {
                        ToastUtils.show(FmApp.getInstance(), response?.getMsg().toString())
                    }
                }

                // On a network error the step stays as it was.
                override fun onError(e: HttpException) {
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
    }

    override fun getLayoutId(): Int {
        // Supplies the layout that LogisticsBinding is bound to by the base fragment.
        return R.layout.fragment_fans_exiting
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
