/*
 * Holds the bound fields of a merchant order detail screen and runs the flow where a merchant
 * agrees to or refuses a buyer's refund. onCreate and onDestroy set and clear the fragment
 * reference, and every dialog, navigation and reload step reads it. A button click passes a
 * rapid-click guard and opens a confirmation dialog. Agreeing sends a request at once, while
 * refusing first opens a reason dialog whose commit sends the request. Both requests look up the
 * stored user, sign a MerchantRefundBean with the user's random_str, and ask the fragment to
 * reload on a confirmed result.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderDetailFragment
import com.tordatec.gzhc.fm.model.bean.MerchantRefundBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class MerchantOrderDetailViewModel(private var detail: MerchantOrderDetailFragment?) : BaseViewModel() {
    override fun onCreate(owner: LifecycleOwner) {
        // A safe cast, so an owner of any other type leaves detail null and the later safe calls
        // on it do nothing.
        detail = owner as? MerchantOrderDetailFragment
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the fragment here means a network reply that arrives after destruction skips
        // the reload instead of touching a destroyed screen.
        detail = null
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    /**
     * All fields start as empty strings; refundId must be filled before either refund request can
     * be sent.
     */
    val orderId = ObservableField("")
    val refundId = ObservableField("")
    val orderNo = ObservableField("")
    val buyerName = ObservableField("")
    val goodsName = ObservableField("")
    val amount = ObservableField("")
    val refundAmount = ObservableField("")
    val status = ObservableField("")
    val createTime = ObservableField("")
    val refundStatus = ObservableField("")
    val remark = ObservableField("")
    val totalPrice = ObservableField("")

    fun onAgreeClick() {
        // A second tap inside the guard's window shows a toast instead of stacking another
        // confirmation dialog.
        if (!ClickGuard.isRapidClick()) {
            showConfirmDialog("您是否确认同意用户退款?", true)
        } else {
            ToastUtils.instance.showShort(FmApp.getInstance(), ResourceHelper.instance.getString(R.string.toast_reclick))
        }
    }

    fun onRefuseClick() {
        if (!ClickGuard.isRapidClick()) {
            showConfirmDialog("您是否确认拒绝用户退款?", false)
        } else {
            ToastUtils.instance.showShort(FmApp.getInstance(), ResourceHelper.instance.getString(R.string.toast_reclick))
        }
    }

    private fun showConfirmDialog(msg: String, isAgree: Boolean) {
        QMUIDialog.MessageDialogBuilder(detail?.requireContext())
                .setTitle("提示")
                .setMessage(msg)
                .addAction("确认") { dialog, index ->
                    run {
                        // An empty refundId ends both flows here, before any user lookup or
                        // request, and closes the dialog.
                        if (refundId.get().isNullOrEmpty()) {
                            ToastUtils.instance.showShort(FmApp.getInstance(), "获取退款信息失败,请退出应用后重试")
                            dialog.dismiss()
                            return@run
                        }
                        // Agreeing needs nothing more, but refusing needs a reason, so it goes to
                        // a second dialog.
                        if (isAgree) {
                            agreeRefund()
                        } else {
                            showRefuseDialog()
                        }
                        // Runs right after the request or reason dialog is started; the request
                        // itself completes asynchronously.
                        dialog.dismiss()
                    }

                }.addAction("取消", DismissAction.instance).create().show()
    }

    private fun agreeRefund() {
        // The user record is found by the stored account id; its random_str is the key used to
        // sign the request.
        val user: User? = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        // With no user or an empty random_str nothing can be signed, so the screen goes to login,
        // popping back to MainFragment.
        if (user == null || user?.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showShort(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            detail?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = MerchantRefundBean(orderId.get(), refundId.get())
        // The sign is computed over the bean after orderId and refundId are set, and only then is
        // the bean turned into request parameters.
        bean.sign = ApiSigner.instance.signObject(user?.random_str!!, bean)
        val options = ApiSigner.instance.createRequestForUser(user!!);
        // If getEngine returns null, the safe call sends nothing and no toast is shown.
        NetworkClient.instance.getEngine()?.get(ApiEndpoints.getRefundMerchantAgreeUrl(), bean.toString(), options, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as accepted; otherwise the server's msg is shown, or the
                // generic error text when the body did not parse.
                if (root == null || root.code != 20000) {
                    ToastUtils.instance.showShort(FmApp.getInstance(), root?.msg ?: ResourceHelper.instance.getString(R.string.net_server_error))
                    return
                }
                // Success also requires data to equal the string "true"; any other value, null
                // included, gets the retry toast.
                if ("true".equals(root.data)) {
                    ToastUtils.instance.showShort(FmApp.getInstance(), "操作成功")
                    detail?.loadOrderDetail()
                } else {
                    ToastUtils.instance.showShort(FmApp.getInstance(), "操作失败,请重试")
                }
            }

            override fun onError(httpException: HttpException) {
                // Transport failures get the same generic server-error toast as an unparsed body.
                ToastUtils.instance.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    /**
     * Same steps as agreeRefund, except that the bean also carries the merchant's reason and goes
     * to the refuse endpoint.
     */
    private fun refuseRefund(remark: String) {
        val user: User? = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user?.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showShort(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            detail?.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val bean = MerchantRefundBean(orderId.get(), refundId.get(), remark)
        bean.sign = ApiSigner.instance.signObject(user?.random_str!!, bean)
        val options = ApiSigner.instance.createRequestForUser(user!!);
        NetworkClient.instance.getEngine()?.get(ApiEndpoints.getRefundMerchantRefuseUrl(), bean.toString(), options, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root == null || root.code != 20000) {
                    ToastUtils.instance.showShort(FmApp.getInstance(), root?.msg ?: ResourceHelper.instance.getString(R.string.net_server_error))
                    return
                }
                if ("true".equals(root.data)) {
                    ToastUtils.instance.showShort(FmApp.getInstance(), "操作成功")
                    detail?.loadOrderDetail()
                } else {
                    ToastUtils.instance.showShort(FmApp.getInstance(), "操作失败,请重试")
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.instance.show(FmApp.getInstance(), R.string.net_server_error, false)
            }
        })
    }

    private fun showRefuseDialog() {
        // Throws if the fragment has no context, so this dialog is only built while the fragment
        // is attached.
        val dialog = AlertDialog.Builder(detail?.context ?: throw NullPointerException()).create()
        val window = dialog.window
        val lp = window?.attributes
        // Fixed 300dp width with wrapping height, applied again after show().
        lp?.width = DensityUtils.instance.dp2px(detail?.context ?: throw NullPointerException(), 300)
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        val dialogView = View.inflate(detail?.context ?: throw NullPointerException(), R.layout.dialog_merchant_refuse_refund, null)
        // The non-null assertion throws if the inflated layout has no et_reason view.
        val etReason = dialogView.findViewById<EditText>(R.id.et_reason)!!
        dialog.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.tv_commit)!!.setOnClickListener {
            run {
                // Text is trimmed before the check, so a reason of only spaces, e.g. "   ", is
                // rejected and the dialog stays open.
                if (etReason.text.toString().trim().isEmpty()) {
                    ToastUtils.instance.showShort(FmApp.getInstance(), "请填写拒绝原因")
                } else {
                    // The trimmed text is sent as the remark, and the dialog closes without
                    // waiting for the reply.
                    refuseRefund(etReason.text.toString().trim())
                    dialog.dismiss()
                }
            }
        }
        // The window size is set again after show() so the 300dp width holds for the dialog as it
        // is shown.
        dialog.show()
        dialog.window?.setLayout(DensityUtils.instance.dp2px(detail?.context ?: throw NullPointerException(), 300), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
