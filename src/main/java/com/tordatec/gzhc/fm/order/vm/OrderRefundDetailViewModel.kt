/*
 * Backs the refund detail screen: it holds observable refund fields for data binding and handles
 * the cancel-refund action. A tap passes a rapid-click guard and opens a confirmation dialog.
 * Confirming sends a signed GET request carrying the order id. A successful reply shows a toast,
 * reloads the fragment's refund detail and posts a refresh event. The fragment reference is
 * replaced in onCreate and cleared in onDestroy, so later callbacks check it for null before use.
 */
package com.tordatec.gzhc.fm.order.vm

import android.arch.lifecycle.LifecycleOwner
import android.databinding.ObservableField
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.order.OrderRefundDetailFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

class OrderRefundDetailViewModel(fragment: OrderRefundDetailFragment?) : BaseViewModel() {
    /**
     * Nullable because onCreate replaces it with the lifecycle owner, which becomes null if the
     * owner is not an OrderRefundDetailFragment, and onDestroy clears it.
     */
    private var fragment = fragment
    val orderId: ObservableField<String> = ObservableField("")
    val refundAmount: ObservableField<String> = ObservableField("")
    val refundReason: ObservableField<String> = ObservableField("")
    val refundStatus: ObservableField<String> = ObservableField("")
    val refundTime: ObservableField<String> = ObservableField("")

    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? OrderRefundDetailFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    /**
     * 取消退款
     */
    fun onCancelRefundClick() {
        // Taps that come too soon after an earlier one only show a toast, so a second dialog is
        // not stacked on the first.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.show(
                FmApp.getInstance(),
                ResourceHelper.getString(R.string.toast_reclick)
            )
        } else {
            showCancelConfirmDialog()
        }
    }


    /**
     * 展示撤销退款确认框
     */
    private fun showCancelConfirmDialog() {
        // When fragment is already null the builder is given a null context.
        val builder = QMUIDialog.MessageDialogBuilder(fragment?.context)
        builder.setTitle("提示")
            .setMessage("请确认是否撤销退款?")
            .addAction(
                "确认",
                QMUIDialogAction.ActionListener { dialog, which ->
                    cancelRefund()
                    // The request is asynchronous, so the dialog closes right away and the
                    // response arrives later through the listener.
                    dialog.dismiss()
                })
            .addAction("取消", DismissClickListener)
            .create()
            .show()
    }

    /**
     * 撤销退款
     */
    private fun cancelRefund() {
        // A null or empty order id stops here, before any account lookup or network call.
        if (TextUtils.isEmpty(orderId.get())) {
            ToastUtils.show(FmApp.getInstance(), "获取退款信息失败")
            return
        }
        val account = UserDaoUtils.getInstance(FmApp.getInstance())
            .queryUserByQueryBuilder(AppStorage.accountId)
        // random_str is used as the signing key below; without it the user is sent to the login
        // page, popped back to MainFragment with MainFragment itself kept.
        if (account == null || TextUtils.isEmpty(account.getRandom_str())) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            if (fragment != null) {
                fragment!!.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            }
            return
        }

        // TreeMap keeps keys sorted, so the signer sees the parameters in key order; the sign is
        // computed while the map holds only id and is added afterwards.
        val params = TreeMap<String, String>()
        params["id"] = orderId.get()!!
        params["sign"] = ApiSigner.signParams(account.getRandom_str()!!, params)

        val httpRequestOption = ApiSigner.createRequestForUser(account)
        val client = NetworkClient.getEngine()
        client?.get(ApiEndpoints.getRefundRevokeUrl(), params, httpRequestOption,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(
                        response,
                        Response4Root::class.java
                    )
                    // Any code other than 20000, or a body that does not parse, shows the server
                    // message or a fallback text and stops.
                    if (root == null || root.getCode() != 20000) {
                        ToastUtils.show(
                            FmApp.getInstance(),
                            root?.getMsg() ?: "撤销失败"
                        )
                        return
                    }
                    // data is compared with the string "true", so any other value counts as a
                    // failed revoke.
                    if (root.getData() == "true") {
                        ToastUtils.show(FmApp.getInstance(), "撤销成功")
                        if (fragment != null) {
                            fragment!!.loadRefundDetail() // 刷新当前页面
                        }
                        // Other subscribers are told to refresh, tagged "refund".
                        EventBus.getDefault().post(RefreshEvent("refund"))
                    } else {
                        ToastUtils.show(FmApp.getInstance(), "撤销失败")
                    }
                }

                override fun onError(httpException: HttpException) {
                    // Any network failure shows the same generic server error text.
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
    }

    /**
     * 取消提示框
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        /**
         * One shared listener for the cancel button that only closes the dialog.
         */
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
