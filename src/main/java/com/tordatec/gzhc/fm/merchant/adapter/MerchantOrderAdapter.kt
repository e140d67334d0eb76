/*
 * Shows a merchant's orders as list rows, each filled through a data-binding object, with the
 * total, item count, first item's picture and a status label. getItemView inflates the binding and
 * stores it as a tag on the row view, and OrderVM reads it back when bindItem fills the row. When
 * a refund is waiting for the merchant, two buttons pass a rapid-click check and a confirmation
 * dialog. Agreeing sends a request at once; refusing first opens a dialog that asks for a reason.
 * Both requests sign a MerchantRefundBean with the stored user's random_str, send it as a GET
 * through the shared network engine, and refresh the list when the reply has code 20000 and data
 * "true".
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.binding.MerchantOrderItemBinding as ItemMerchantOrderBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderListFragment
import com.tordatec.gzhc.fm.merchant.MerchantOrderManagerActivity
import com.tordatec.gzhc.fm.model.bean.MerchantRefundBean
import com.tordatec.gzhc.fm.model.order.OrderList
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * orderListFragment supplies the merchant id, login navigation, list refresh and the host
 * activity; calls made on it through ?. are skipped when it is null.
 */
class MerchantOrderAdapter(private var orderListFragment: MerchantOrderListFragment?, data: List<OrderList.DataBean>): BaseQuickAdapter<OrderList.DataBean, MerchantOrderAdapter.OrderVM>(R.layout.item_merchant_order, data) {

    /**
     * Each row is filled by bindItem, which also rebinds every click listener, so a recycled row
     * never keeps another order's handlers.
     */
    override fun convert(helper: OrderVM, item: OrderList.DataBean?) {
        bindItem(helper, item)
    }

    /**
     * Inflating through DataBindingUtil gives the row a binding object, stored under the
     * BaseQuickAdapter_databinding_support tag id so OrderVM.binding can find it; when inflate
     * returns null, the base adapter inflates the layout without binding.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<ItemMerchantOrderBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding!!.getRoot()
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    /**
     * The binding getter reads the view tag again on each access rather than caching it, so it
     * always returns the binding attached in getItemView.
     */
    class OrderVM(view: View) : BaseViewHolder(view) {

        val binding: ItemMerchantOrderBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemMerchantOrderBinding

    }

    /**
     * The binding gets the whole order and its first order item, while total and count are set
     * straight on views; the total is parsed as a double and printed with two decimals, so a total
     * of "12.5" shows as "12.50".
     */
    protected fun bindItem(helper: OrderVM, b: OrderList.DataBean?) {
        val itemBinding = helper.binding
        itemBinding.setItem(b)
        val totalPrice = String.format("%.2f", b!!.total.toDouble())
        helper.setText(R.id.tv_total, totalPrice)
        helper.setText(R.id.tv_count, b!!.totalGoodsNum.toString() + "")

        itemBinding.setOrderItem(b.orderItems[0])

        // The first order item's image URL is loaded into iv_item, with two drawable resources
        // handed to the builder.
        val plb = ImageLoaderManager.instance.newBuilder(mContext)
        plb.setUrl(b.orderItems[0].img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(helper.getView(R.id.iv_item))

        // Order status picks the label and whether the button row ll_btn shows. Rows are recycled,
        // so every branch sets ll_btn's visibility explicitly; otherwise a reused row could keep
        // the refund buttons of an earlier order. Only status 5 with refund status 1 makes it
        // visible.
        when (b.status) {
            3 -> {
                helper.setText(R.id.tv_type, "已完成")
                helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            }

            4 -> {
                helper.setText(R.id.tv_type, "已关闭")
                helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            }

            // Status 5 with no refund object shows the in-progress label with buttons hidden; with
            // a refund, its own status picks the label.
            5 ->

                if (b.refund == null) {
                    helper.setText(R.id.tv_type, "退款中")
                    helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                } else {
                    val refund = b.refund
                    when (refund!!.status) {
                        // Refund status 1 is the only state needing the merchant's decision:
                        // tv_btn1 becomes refuse and tv_btn2 agree, and both listeners read
                        // b.refund's id when clicked, not when bound.
                        1 -> {
                            helper.setText(R.id.tv_type, "请处理")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_btn1).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_btn2).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_btn1).text = ResourceHelper.instance.getString2(R.string.refuse)
                            helper.getView<TextView>(R.id.tv_btn2).text = ResourceHelper.instance.getString2(R.string.agree)
                            helper.getView<TextView>(R.id.tv_btn1).setOnClickListener(object : View.OnClickListener {

                                override fun onClick(view: View) {
                                    confirmRefuse(b.refund!!.id)
                                }
                            })
                            helper.getView<TextView>(R.id.tv_btn2).setOnClickListener(object : View.OnClickListener {

                                override fun onClick(view: View) {
                                    confirmAgree(b.refund!!.id)
                                }
                            })
                        }

                        2 -> {
                            helper.setText(R.id.tv_type, "已拒绝")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }

                        3 -> {
                            helper.setText(R.id.tv_type, "客服介入中")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }

                        4 -> {
                            helper.setText(R.id.tv_type, "退款中")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }

                        5 -> {
                            helper.setText(R.id.tv_type, "退款成功")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }

                        6 -> {
                            helper.setText(R.id.tv_type, "退款失败")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }

                        else -> {
                            // Any refund status outside 1 to 6 falls here and gets the waiting
                            // label with no buttons.
                            helper.setText(R.id.tv_type, "等待处理")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                        }
                    }
                }

            else -> {
                helper.setText(R.id.tv_type, "")
                helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
            }
        }

        // Tapping a row opens the order detail, passing the order id and paid flag, and pushes it
        // through the list fragment's host activity.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (orderListFragment?.activity as MerchantOrderManagerActivity).start(MerchantOrderDetailFragment().withArguments(b.id, b.paid))
            }
        })

    }

    /**
     * ClickGuard.isRapidClick throttles repeated taps; a tap judged too quick only shows a toast
     * and opens no dialog, so double taps cannot stack confirmation dialogs.
     */
    private fun confirmAgree(orderId: String) {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.instance.show(FmApp.instance, ResourceHelper.instance.getString2(R.string.toast_reclick))
        } else {
            showConfirmDialog("您是否确认同意用户退款?", true, orderId)
        }
    }

    private fun confirmRefuse(orderId: String) {
        if (ClickGuard.isRapidClick()) {
            ToastUtils.instance.show(FmApp.instance, ResourceHelper.instance.getString2(R.string.toast_reclick))
        } else {
            showConfirmDialog("您是否确认拒绝用户退款?", false, orderId)
        }
    }

    /**
     * One confirmation dialog serves both actions, and isAgree picks the path. An empty orderId
     * shows an error toast and closes the dialog without sending anything. Agree sends the request
     * directly, while refuse opens a second dialog for the reason. The confirmation dialog is
     * dismissed after either path.
     */
    private fun showConfirmDialog(msg: String, isAgree: Boolean, orderId: String) {
        QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage(msg)
                .addAction("确认", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        if (orderId.isEmpty()) {
                            ToastUtils.instance.show(FmApp.instance, "获取退款信息失败,请退出应用后重试")
                            dialog.dismiss()
                            return
                        }
                        if (isAgree) {
                            agreeRefund(orderId)
                        } else {
                            showRefuseDialog(orderId)
                        }
                        dialog.dismiss()
                    }
                })
                .addAction("取消", CancelAction)
                .create().show()
    }

    /**
     * A missing stored user or an empty random_str shows a toast and starts LoginFragment instead
     * of sending. Otherwise the bean carries the merchant id and order id, is signed with
     * random_str, and goes out with request options built from the same user. If the network
     * engine is null, nothing is sent and no message is shown.
     */
    private fun agreeRefund(orderId: String) {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
            orderListFragment?.startFragment(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val rr = MerchantRefundBean(orderListFragment?.getMerchantId(), orderId);
        // The signature is computed over the bean before sign is assigned, then stored on it;
        // rr.toString() is what the GET receives as its parameter string, so sign must be set
        // before that call.
        rr.sign = ApiSigner.instance.signObject(user!!.random_str!!, rr)
        val option = ApiSigner.instance.createRequestForUser(user)
        val engine = NetworkClient.instance.engine
        if (engine != null) {
            engine.get(ApiEndpoints.getRefundMerchantAgreeUrl(), rr.toString(), option, object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(s, Response4Root::class.java)
                    // Success needs both code 20000 and data equal to the string "true". Any other
                    // data gives the generic failure toast, and any other code shows the server's
                    // msg, or the generic text if the reply didn't parse. Refreshing reloads the
                    // list so the row shows the new refund state.
                    if (response != null && response.code == 20000) {
                        if (response.data == "true") {
                            ToastUtils.instance.show(FmApp.instance, "操作成功")
                            orderListFragment?.onRefresh()
                        } else {
                            ToastUtils.instance.show(FmApp.instance, "操作失败,请重试")
                        }
                    } else {
                        ToastUtils.instance.show(FmApp.instance, response?.msg ?: "操作失败,请重试")
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.instance.show(FmApp.instance, "操作失败,请重试")
                }
            })
        }
    }

    /**
     * Same flow as agreeRefund, except the bean also carries the merchant's reason and the refuse
     * endpoint is used.
     */
    private fun submitRefuse(orderId: String, reason: String) {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
            orderListFragment?.startFragment(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val rr = MerchantRefundBean(orderListFragment?.getMerchantId(), orderId, reason);
        rr.sign = ApiSigner.instance.signObject(user!!.random_str!!, rr)
        val option = ApiSigner.instance.createRequestForUser(user)
        val engine = NetworkClient.instance.engine
        if (engine != null) {
            engine.get(ApiEndpoints.getRefundMerchantRefuseUrl(), rr.toString(), option, object : ResponseListener {
                override fun onSuccess(s: String) {
                    val response = JSON.parseObject(s, Response4Root::class.java)
                    if (response != null && response.code == 20000) {
                        if (response.data == "true") {
                            ToastUtils.instance.show(FmApp.instance, "操作成功")
                            orderListFragment?.onRefresh()
                        } else {
                            ToastUtils.instance.show(FmApp.instance, "操作失败,请重试")
                        }
                    } else {
                        ToastUtils.instance.show(FmApp.instance, response?.msg ?: "操作失败,请重试")
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.instance.show(FmApp.instance, "操作失败,请重试")
                }
            })
        }
    }

    /**
     * The window size is applied again after show(), giving a 300dp-wide dialog with content-fit
     * height.
     */
    private fun showRefuseDialog(orderId: String) {
        // Width and height are written into the window attributes before show, and the same size
        // is applied again once the dialog is showing.
        val dialog = AlertDialog.Builder(mContext).create()
        val dialogWindow = dialog.window
        var m: WindowManager.LayoutParams? = dialogWindow?.attributes
        m?.width = DensityUtils.dip2px(mContext, 300)
        m?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = m
        val inflate = View.inflate(mContext, R.layout.dialog_merchant_refuse_refund, null)
        val etReason = inflate.findViewById<View>(R.id.et_reason) as EditText
        dialog.setView(inflate)
        // Commit trims the reason first, so input of only spaces counts as empty: the toast
        // appears and the dialog stays open for another try. A non-empty reason is submitted and
        // the dialog closes at once, without waiting for the server's reply.
        inflate.findViewById<TextView>(R.id.tv_commit)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val reason = etReason.text.toString().trim()
                if (reason.isEmpty()) {
                    ToastUtils.instance.show(FmApp.instance, "请填写拒绝原因")
                } else {
                    submitRefuse(orderId, reason)
                    dialog.dismiss()
                }
            }
        })
        dialog.show()
        dialog.window?.setLayout(DensityUtils.dip2px(mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * CancelAction holds no state, so this single object serves as the cancel action of every
     * confirmation dialog and only dismisses it.
     */
    private object CancelAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
