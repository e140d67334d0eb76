/*
 * Shows one salesman's details, passed in as a JSON string argument, and lets the merchant delete
 * that salesman or change their payment-notice flag on the server. onInit parses the argument into
 * salesman, fills the views, then wires the switch and delete-confirm listeners. Both server calls
 * load the logged-in user from local storage, sign with that user's random_str, show the loading
 * tip and dismiss it in the callback. A response code of 20000 counts as success.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.UserInfoBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.SalesmanDeleteBean
import com.tordatec.gzhc.fm.model.merchant.SalesmanResult
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.TreeMap

class SalesmanDetailFragment : BaseFFragment<UserInfoBinding>() {
    /**
     * JSON of a SalesmanResult taken from the "info" argument, or empty when the argument lacks
     * that key.
     */
    private var info = ""
    private var salesman : SalesmanResult? = null
    private lateinit var tipDialog: QMUITipDialog

    // While true, the next switch change is not sent to the server
    private var syncEnabled = true
    override fun getLayoutId(): Int = R.layout.fragment_salesman_detail
    /**
     * This is an instance method, so callers need a fragment already in hand to build a new one.
     * The info string is stored under "info" for onInit to read.
     */
    fun newInstance(info:String): SalesmanDetailFragment {
        val args = Bundle()
        args.putString("info",info)
        val merchantFragment = SalesmanDetailFragment()
        merchantFragment.arguments = args
        return merchantFragment
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // arguments!! throws if the fragment was created with no arguments bundle.
        info = arguments!!.getString("info","")
        initViews()
    }

    private fun initViews(){
        binding?.topBar?.setTitle("店员管理")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }

        // Built before bindSalesman and before any listener can call showTip, because showTip
        // reads this lateinit field.
        tipDialog = QMUITipDialog.Builder(_mActivity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()

        bindSalesman()

        // Registered after bindSalesman, so the setChecked there never reaches this listener. The
        // flag is cleared on every change, so at most one change is skipped. When the salesman
        // already accepted notices, bindSalesman left the flag true, and the first user toggle
        // (true to false) is not sent. Every later toggle is sent.
        binding?.switchButton?.setOnCheckedChangeListener { button, isChecked ->
            if(!syncEnabled){
                updateAcceptPaymentNotice(isChecked)
            }
            syncEnabled = false
        }

        binding?.nameText?.setOnClickListener {
            showDeleteConfirm()
        }
    }

    private fun bindSalesman(){

        // phone, avatar and isAcceptPaymentNotice are read with !!, so parsing must yield a
        // salesman with all three present, or this method throws.
        salesman = JSON.parseObject(info,SalesmanResult::class.java)
        // A null or empty nickname shows a fixed placeholder text instead.
        if(salesman?.nickname.isNullOrEmpty()){
            binding?.phoneText?.text = "匿名"
        }else{
            binding?.phoneText?.text = salesman?.nickname
        }
        binding?.deleteText?.text = FormatUtils.maskPhoneNumber(salesman?.phone!!)

        // An empty avatar URL skips the image request.
        if(salesman?.avatar!!.isNotEmpty()) {
            ImageLoaderManager.newBuilder(_mActivity)
                .setUrl(salesman?.avatar).setFadeDuration(R.drawable.default_head)
                .setPriority(R.drawable.default_head).into(binding?.avatarImage)
        }

        binding?.switchButton?.setChecked(salesman?.isAcceptPaymentNotice!!)

        // With notices off, the flag is cleared here so that the user's first toggle (false to
        // true) is sent.
        if(!salesman?.isAcceptPaymentNotice!!){
            syncEnabled = false
        }
    }

    private fun showDeleteConfirm(){
        QMUIDialog.MessageDialogBuilder(_mActivity)
            .setTitle("提示")
            .setMessage("请确认是否要删除该店员?")
            .addAction("确认",  object : QMUIDialogAction.ActionListener{
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    // The delete request is only started here; it runs asynchronously, so the
                    // dialog closes without waiting for the result.
                    deleteSalesman()
                    dialog.dismiss()
                }
            })
            .addAction("取消",  DismissAction)
            .create().show()
    }

    private fun deleteSalesman(){
        // The stored user for the current account supplies random_str for signing and the data
        // used to build the request option.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId());
        // A missing user or signing key aborts before the spinner is shown and sends the user to
        // the login screen.
        if(user == null || user.random_str.isNullOrEmpty()){
            ToastUtils.showToast(FmApp.getInstance(),"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java,false);
            return
        }

        showTip()
        val bean = SalesmanDeleteBean()
        // Both ids are set before signObject receives the bean, and sign is assigned only
        // afterwards.
        bean.employeeId = salesman?.id
        bean.merchantId = salesman?.merchantId
        bean.sign =  ApiSigner.signObject(user.random_str,bean)

        val requestOption = ApiSigner.createRequestForUser(user)

        NetworkClient.engine?.get(ApiEndpoints.getEmployeeDeleteUrl(),bean.toString(),requestOption,object: ResponseListener{
            override fun onSuccess(t: String) {
                dismissTip()
                val root = JSON.parseObject(t, Response4Root::class.java)
                // Only code 20000 counts as success, and then the detail screen is popped. A null
                // parse result or any other code shows the server message, or an empty toast if
                // there is none.
                if (root != null && root.code == 20000) {
                    ToastUtils.showToast(
                        _mActivity,
                        "操作成功"
                    )

                    pop()
                }else{
                    ToastUtils.showToast(
                        _mActivity,
                        root?.msg ?: ""
                    )
                }
            }

            override fun onError(e: HttpException) {
                dismissTip()
                ToastUtils.showToast(
                    FmApp.getInstance(),
                    R.string.net_server_error, false
                )
            }
        })

    }

    private fun updateAcceptPaymentNotice(accept:Boolean){
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId());
        if(user == null || user.random_str.isNullOrEmpty()){
            ToastUtils.showToast(FmApp.getInstance(),"获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java,false);
            return
        }

        // The TreeMap keeps keys sorted, so signing sees id before isAcceptPaymentNotice. Values
        // here are strings, e.g. "true", while the JSON body below carries the boolean.
        val params = TreeMap<String, String>()
        // !! throws if the salesman has no id.
        params["id"] = salesman?.id!!
        params["isAcceptPaymentNotice"] = accept.toString()

        showTip()
        val obj = JSONObject()
        obj["id"] = salesman?.id
        obj["isAcceptPaymentNotice"] = accept
        obj["sign"] =  ApiSigner.signParams(user.random_str,params)

        val requestOption = ApiSigner.createRequestForUser(user)

        NetworkClient.engine?.get(ApiEndpoints.getEmployeeUpdateAuthUrl(),obj.toString(),requestOption,object: ResponseListener{
            override fun onSuccess(t: String) {
                val root = JSON.parseObject(t, Response4Root::class.java)
                if (root != null && root.code == 20000) {
                    ToastUtils.showToast(
                        _mActivity,
                        "操作成功"
                    )
                }else{
                    ToastUtils.showToast(
                        _mActivity,
                        root?.msg ?: ""
                    )
                }
                // Unlike deleteSalesman, the tip is dismissed after the toast, and the screen
                // stays open on both outcomes.
                dismissTip()
            }

            override fun onError(e: HttpException) {
                dismissTip()
                ToastUtils.showToast(
                    FmApp.getInstance(),
                    R.string.net_server_error, false
                )
            }
        })
    }

    private fun showTip() {
        tipDialog.show()
    }

    private fun dismissTip() {
        // The guard makes a second call, or a call before showTip, do nothing.
        if (tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
