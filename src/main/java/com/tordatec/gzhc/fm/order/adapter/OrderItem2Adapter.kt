/*
 * Shows a list of orders as RecyclerView rows and runs a one-second countdown for unpaid orders.
 * Each order is bound to one of two layouts by its type field, and only view type 2 is filled in
 * here. A Timer thread lowers every bean's totalTime by 1000 ms on each tick and posts one message
 * per position to a main-thread Handler. The Handler calls notifyItemChanged with an "update_time"
 * payload, so only the countdown text is redrawn. Row buttons open other screens through
 * MainActivity or send signed cancel and confirm-receipt requests, and success reloads the list
 * through the fragment.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.OrderBean
import com.tordatec.gzhc.fm.model.bean.OrderRefundBean
import com.tordatec.gzhc.fm.model.order.OrderList
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.order.OrderItem2Fragment
import com.tordatec.gzhc.fm.order.OrderRefundFragment
import com.tordatec.gzhc.fm.scan.ScanFragment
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

import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

/**
 * The fragment may be null; clicks cast fragment?.activity to MainActivity, so they rely on the
 * fragment being attached to that activity.
 */
class OrderItem2Adapter(order: OrderItem2Fragment?, data: List<OrderList.DataBean>) : BaseQuickAdapter<OrderList.DataBean, BaseViewHolder>(data) {
    /**
     * Used to reload orders, show and dismiss the loading dialog, record the scan position and
     * reach the hosting activity.
     */
    private var fragment: OrderItem2Fragment? = null

    /**
     * Null while no countdown runs; setNewData and setNewDiffData replace it, and cancelTimer
     * stops it and sets it back to null.
     */
    private var timer: Timer? = null
    //use Handler to update Countdown UI component
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The non-empty payload sends the rebind down the partial path of
                // onBindViewHolder, which rewrites only tv_countdown instead of the whole row.
                1 -> notifyItemChanged(msg.arg1, "update_time")
            }
        }
    }
    private var countdownTask = CountdownTask()

    /**
     * Removes queued tick messages first, so no row refresh for old positions runs after the data
     * is replaced. It can be called again when already stopped, because both the handler and the
     * timer are checked for null.
     */
    fun cancelTimer() {
        if (handler != null) {
            handler!!.removeMessages(1)
        }
        if (timer != null) {
            timer?.cancel()
            timer?.purge()
            timer = null
        }
    }


    /**
     * Runs on the Timer's own thread and changes the shared beans in place, so the UI reads
     * totalTime values set by this task. Every bean is counted down, not only unpaid ones.
     */
    inner class CountdownTask : TimerTask() {
        override fun run() {
            if (data == null || data!!.isEmpty()){
                return
            }
            val list = data
            val size = list.size
            for (i in 0 until size) {
                // The size is read once, but the list can shrink on the main thread while this
                // loop runs; this check stops the loop instead of indexing past the end.
                if (i >= list.size) break
                val dataBean = list[i]
                // A bean never goes below zero. For example, 1500 ms becomes 500, while 800 ms
                // would become -200 and is stored as 0.
                val countdownTime = dataBean!!.totalTime - 1000
                if (countdownTime <= 0) {
                    dataBean.totalTime = 0
                } else {
                    dataBean.totalTime = countdownTime
                }
                // One message is sent for every position. The payload path then ignores rows that
                // are not view type 2 with status 0.
                var msg = handler?.obtainMessage(1)
                msg?.arg1 = i
                handler?.sendMessage(msg!!)
            }
        }
    }


    init {
        this.fragment = order

        // Order types 5 and 6 map to view type 2, the merchant layout, and every other type maps
        // to 1. A null bean throws here.
        setMultiTypeDelegate(object : MultiTypeDelegate<OrderList.DataBean?>() {
            override fun getItemType(dataBean: OrderList.DataBean?): Int {
                return when (dataBean!!.type) {
                    5 -> {
                        2
                    }
                    6 -> {
                        2
                    }
                    else -> {
                        1
                    }
                }
            }
        })

        // Each view type needs its layout registered here, or the row cannot be inflated.
        multiTypeDelegate
                .registerItemType(2, R.layout.item_order2_merchant_list)
                .registerItemType(1, R.layout.item_order2_goods_list)

    }

    /**
     * The full bind is done in bindItemView; the payload path in onBindViewHolder handles only the
     * countdown text.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: OrderList.DataBean?) {
        bindItemView(helper, item)
    }

    /**
     * With an empty payload list the row is fully rebound. Otherwise only the countdown of an
     * unpaid merchant row is updated from the value the timer last stored.
     */
    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(viewHolder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position)
        } else {
            // The position comes from the message arg1, set by CountdownTask against the same
            // list.
            val bean = data[position]
            if (viewHolder.itemViewType == 2 && bean != null && bean.status != null && bean.status == 0) {
                // When the countdown has reached zero, the list is reloaded from the fragment
                // instead of showing a time.
                if (bean.totalTime <= 0){
                    fragment?.loadOrders()
                } else {
                    // Only minutes and seconds are shown, and whole hours are dropped. Example:
                    // 754000 ms gives days 0, hours 0 and minutes 12, then 754 - 720 = 34 seconds,
                    // so the text is 12:34. For 3725000 ms, hours is 1 and minutes is 62, which
                    // becomes 2, and seconds is 5, so the text is 02:05.
                    var days = bean.totalTime / (1000 * 60 * 60 * 24)
                    var hours = (bean.totalTime / (1000 * 60 * 60))
                    var minutes = (bean.totalTime / (1000 * 60))

                    minutes -= days * 24 * 60 + (hours - days * 24) * 60
                    var millisecond =
                            (bean.totalTime / 1000) - days * 24 * 60 * 60 - (hours - days * 24) * 60 * 60 - minutes * 60

                    // Each field is padded to two digits. For example, 5 and 7 give 05:07, and 12
                    // and 7 give 12:07.
                    if (minutes < 10 && millisecond < 10) {
                        viewHolder.getView<TextView>(R.id.tv_countdown).text = "0$minutes:0$millisecond"
                    } else if (minutes >= 10 && millisecond >= 10) {
                        viewHolder.getView<TextView>(R.id.tv_countdown).text = "$minutes:$millisecond"
                    } else if (minutes < 10) {
                        viewHolder.getView<TextView>(R.id.tv_countdown).text = "0$minutes:$millisecond"
                    } else {
                        viewHolder.getView<TextView>(R.id.tv_countdown).text = "$minutes:0$millisecond"
                    }
                }
            }

        }
    }

    protected fun bindItemView(helper: BaseViewHolder, item: OrderList.DataBean?) {
        // Only view type 2 has a branch, so rows of view type 1 are inflated but not filled by
        // this method.
        when (helper.itemViewType) {
            2 -> {
                helper.setText(R.id.tv_merchant_name, item!!.merchant.name)
                // The total is shown with two decimals, for example 12.5 becomes 12.50.
                var total: String = String.format("%.2f", item.total.toDouble())
                helper.setText(R.id.tv_total, total)
                helper.setText(R.id.tv_count, item.totalGoodsNum.toString())

                // Only the first entry of orderItems is shown, so a merchant row needs at least
                // one item or indexing throws.
                ImageLoaderManager.instance.newBuilder(mContext)
                        .setUrl(item.orderItems[0].img)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(helper.getView(R.id.iv_item))
                helper.setText(R.id.tv_name, item.orderItems[0].name)
                        .setText(R.id.tv_price, item.orderItems[0].price)
                        .setText(R.id.tv_num, item.orderItems[0].num)

                // Rows are recycled, so the consume button is hidden first and shown again only by
                // the status 2, non-shipping branch.
                helper.getView<TextView>(R.id.tv_consume).visibility = View.GONE

                // Status 0 is unpaid, 2 is paid but not finished, 3 is completed, 4 is closed or
                // refunded, and 5 is in refund. Any other status leaves tv_type and the buttons as
                // the recycled view had them.
                when (item.status) {
                    0 -> {
                        helper.setText(R.id.tv_type, "待支付")
                        helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                        helper.getView<LinearLayout>(R.id.ll_countdown).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_btn1).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_btn2).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_btn1).text = ResourceHelper.instance.getString2(R.string.cancel)
                        helper.getView<TextView>(R.id.tv_btn2).text = ResourceHelper.instance.getString2(R.string.go_pay)
                        // An order that has already expired when bound shows 00:00 and triggers a
                        // reload.
                        if (item.totalTime <= 0){
                            helper.getView<TextView>(R.id.tv_countdown).text = "00:00"
                            fragment?.loadOrders()
                        } else {
                            var days = item.totalTime / (1000 * 60 * 60 * 24)
                            var hours = (item.totalTime / (1000 * 60 * 60))
                            var minutes = (item.totalTime / (1000 * 60))

                            minutes -= days * 24 * 60 + (hours - days * 24) * 60
                            var millisecond =
                                    (item.totalTime / 1000) - days * 24 * 60 * 60 - (hours - days * 24) * 60 * 60 - minutes * 60

                            if (minutes < 10 && millisecond < 10) {
                                helper.getView<TextView>(R.id.tv_countdown).text = "0$minutes:0$millisecond"
                            } else if (minutes >= 10 && millisecond >= 10) {
                                helper.getView<TextView>(R.id.tv_countdown).text = "$minutes:$millisecond"
                            } else if (minutes < 10) {
                                helper.getView<TextView>(R.id.tv_countdown).text = "0$minutes:$millisecond"
                            } else {
                                helper.getView<TextView>(R.id.tv_countdown).text = "$minutes:0$millisecond"
                            }
                        }

                        // The order's paid field is sent as pay_account_id in the cancel request.
                        helper.getView<TextView>(R.id.tv_btn1).setOnClickListener { cancelOrder(item.id, item.paid) }
                        // The remaining totalTime is passed to the pay screen so it can go on with
                        // the same deadline. Request code 10000 is also used by the refund and
                        // detail screens.
                        helper.getView<TextView>(R.id.tv_btn2).setOnClickListener {
                            // 去支付
                            val order = OrderBean()
                            order.cname = item.merchant.name
                            order.total = String.format("%.2f", item.total.toDouble())
                            val activity = fragment?.activity as MainActivity
                            activity.startForResult(Pay2Fragment().newInstanceWithOrderTime(
                                    2,
                                    5,
                                    3,
                                    item.caid,
                                    order,
                                    item.id,
                                    item.totalTime),
                                    10000)
                        }
                    }
                    2 -> {
                        // Delivery type 2 is shipped goods: a confirm-receipt button appears once
                        // isShipment is true, and no buttons appear before that. Any other
                        // delivery type gets the refund button and the consume button.
                        if (item.deliveryType == 2) {
                            // shipping goods
                            if (item.isShipment) {
                                helper.setText(R.id.tv_type, "待收货")
                                helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                                helper.getView<TextView>(R.id.tv_btn1).visibility = View.GONE
                                helper.getView<TextView>(R.id.tv_btn2).visibility = View.VISIBLE
                                helper.getView<TextView>(R.id.tv_btn2).text = "确认收货"
                                helper.getView<TextView>(R.id.tv_btn2).setOnClickListener { confirmReceipt(item.id) }
                            } else {
                                helper.setText(R.id.tv_type, "待发货")
                                helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                            }
                        } else {
                            helper.setText(R.id.tv_type, "待消费")
                            helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_btn1).visibility = View.VISIBLE
                            helper.getView<TextView>(R.id.tv_btn2).visibility = View.GONE
                            helper.getView<TextView>(R.id.tv_btn1).text = ResourceHelper.instance.getString2(R.string.refund)
                            // The total is rounded to two decimals by formatting it to a string
                            // and parsing it back before it goes to the refund screen.
                            helper.getView<TextView>(R.id.tv_btn1).setOnClickListener {
                                (fragment?.activity as MainActivity).startForResult(
                                        OrderRefundFragment().newInstance(
                                                item.id,
                                                String.format("%.2f", item.total.toDouble()).toDouble(),
                                                item.payPoint.toDouble()),
                                        10000)
                            }
                            helper.getView<TextView>(R.id.tv_consume).visibility = View.VISIBLE
                            // ClickGuard filters rapid repeat taps. On confirm, the row position
                            // is stored in the fragment before the scan screen opens in mode 4, so
                            // the fragment can relate the scan result to this row.
                            helper.getView<TextView>(R.id.tv_consume).setOnClickListener {
                                if (!ClickGuard.isRapidClick()) {
                                    QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                                            .setTitle("温馨提示")
                                            .setMessage("扫一扫商家付嘛收款码即可完成消费")
                                            .addAction(0, "取消", 1,
                                                    QMUIDialogAction.ActionListener { dialog, index -> dialog.dismiss() })
                                            .addAction(0, "确定", 2,
                                                    QMUIDialogAction.ActionListener { dialog, index ->
                                                        fragment?.setConsumePos(helper.adapterPosition)
                                                        val activity = fragment?.activity as MainActivity
                                                        activity.start(ScanFragment().newInstance(4)
                                                        )
                                                        dialog.dismiss()
                                                    })
                                            .create()
                                            .show()
                                } else {
                                    ToastUtils.instance.show(FmApp.instance, ResourceHelper.instance.getString2(R.string.toast_reclick))
                                }
                            }
                        }
                        // Paid orders never show the countdown, even if totalTime is still above
                        // zero.
                        helper.getView<LinearLayout>(R.id.ll_countdown).visibility = View.GONE
                    }
                    3 -> {
                        helper.setText(R.id.tv_type, "已完成")
                        helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                    }
                    // A closed order with no consumeCode is shown as closed, and one with a code
                    // is shown as refunded.
                    4 -> {
                        // show refund string
                        if (item.consumeCode == null) {
                            helper.setText(R.id.tv_type, "已关闭")
                        } else {
                            helper.setText(R.id.tv_type, "退款成功")
                        }
                        helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                    }
                    // Without a refund record the row shows a generic in-refund label. Otherwise
                    // refund statuses 1 to 6 pick a label, and any other value shows a waiting
                    // label.
                    5 -> {
                        if (item.refund == null) {
                            helper.setText(R.id.tv_type, "退款中")
                        } else {
                            // show refund status
                            when (item.refund.status) {
                                1 -> {
                                    helper.setText(R.id.tv_type, "等待商家处理")
                                }
                                2 -> {
                                    helper.setText(R.id.tv_type, "被拒绝")
                                }
                                3 -> {
                                    helper.setText(R.id.tv_type, "客服介入中")
                                }
                                4 -> {
                                    helper.setText(R.id.tv_type, "退款中")
                                }
                                5 -> {
                                    helper.setText(R.id.tv_type, "退款成功")
                                }
                                6 -> {
                                    helper.setText(R.id.tv_type, "退款失败")
                                }
                                else -> {
                                    helper.setText(R.id.tv_type, "等待处理")
                                }
                            }
                        }
                        helper.getView<LinearLayout>(R.id.ll_btn).visibility = View.GONE
                    }
                }
                // Tapping anywhere on the row opens the order detail screen in mode 1 for this
                // order id.
                helper.itemView.setOnClickListener {
                    val activity = fragment?.activity as MainActivity
                    activity.startForResult(OrderDetailFragment().newInstance(1, item.id), 10000)
                }
            }
        }
    }

    /**
     * Replacing the data also restarts the countdown, so the first tick runs at once on the new
     * beans.
     */
    override fun setNewDiffData(callback: BaseQuickDiffCallback<OrderList.DataBean>) {
        super.setNewDiffData(callback)
        // The old timer is stopped before a new one starts; two live timers would take 2000 ms off
        // per second.
        cancelTimer()
        timer = Timer()
        // A TimerTask can be scheduled only once, so each restart needs a new instance.
        countdownTask = CountdownTask()
        // 立即执行，1s执行一次
        timer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * Same restart sequence as setNewDiffData, for a full data replacement.
     */
    override fun setNewData(newData: MutableList<OrderList.DataBean?>?) {
        super.setNewData(newData)
        cancelTimer()
        timer = Timer()
        countdownTask = CountdownTask()
        // 立即执行，1s执行一次
        timer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * The stored user for the current account supplies the signing key. If the user or its
     * random_str is missing or empty, the login screen is opened back to MainFragment and no
     * request is sent. A response code of 20000 means success and reloads the list, and the
     * loading dialog is dismissed on success, on a failure code and on error.
     */
    private fun cancelOrder(orderId: String, payAccountId: String) {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

        if (user == null || user.random_str == null || user.random_str.isEmpty()) {
            ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
            val activity = fragment?.activity as MainActivity
            activity.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        fragment?.showTipDialog()
        // When the signature is computed, the map holds only id and pay_account_id, so the sign
        // entry is added after it is made and is not part of its input.
        val params = TreeMap<String, String>()
        params["id"] = orderId
        params["pay_account_id"] = payAccountId
        params["sign"] = ApiSigner.signParams(user.random_str, params)

        val encryptHeader = ApiSigner.createRequestForUser(user)
        NetworkClient.instance.getEngine()?.get(ApiEndpoints.getOrderCancelUrl(), params, encryptHeader, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    ToastUtils.instance.show(FmApp.instance, "取消成功")
                    fragment?.loadOrders()
                } else {
                    ToastUtils.instance.show(FmApp.instance, result?.msg ?: ResourceHelper.instance.getString2(R.string.net_server_error))
                }
                fragment?.dismissTipDialog()
            }

            override fun onError(e: HttpException) {
                fragment?.dismissTipDialog()
                ToastUtils.instance.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /**
     * A confirmation dialog comes first; the user check, signing and request run only after the
     * confirm action is pressed.
     */
    private fun confirmReceipt(orderId: String) {
        QMUIDialog.MessageDialogBuilder(fragment?.requireContext())
                .setTitle("温馨提示")
                .setMessage("是否确认收货?")
                .addAction("确认") { dialog, index ->
                    dialog.dismiss()

                    val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())

                    if (user == null || user.random_str == null || user.random_str.isEmpty()) {
                        ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
                        val activity = fragment?.activity as MainActivity
                        activity.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
                        // This leaves only the dialog action lambda, after the dialog has already
                        // been dismissed.
                        return@addAction
                    }

                    fragment?.showTipDialog()
                    // The request body is the bean's string form, and it holds the order id and
                    // the signature computed from it.
                    val params = OrderRefundBean()  // orderId, sign
                    params.orderId = orderId
                    params.sign = ApiSigner.signObject(user.random_str, params)

                    val encryptHeader = ApiSigner.createRequestForUser(user)
                    NetworkClient.instance.getEngine()?.get(ApiEndpoints.getShopOrderReceiptUrl(), params.toString(), encryptHeader, object : ResponseListener {
                        override fun onSuccess(response: String) {
                            val result = JSON.parseObject(response, Response4Root::class.java)
                            // Same result handling as cancelOrder: code 20000 reloads the orders,
                            // and anything else shows the server message or a generic error.
                            if (result != null && result.code == 20000) {
                                ToastUtils.instance.show(FmApp.instance, "确认成功")
                                fragment?.loadOrders()
                            } else {
                                ToastUtils.instance.show(FmApp.instance, result?.msg ?: ResourceHelper.instance.getString2(R.string.net_server_error))
                            }
                            fragment?.dismissTipDialog()
                        }

                        override fun onError(e: HttpException) {
                            fragment?.dismissTipDialog()
                            ToastUtils.instance.show(FmApp.instance, R.string.net_server_error, false)
                        }
                    })
                }
                .addAction("取消") { dialog, index -> dialog.dismiss() }
                .create()
                .show()
    }

    companion object
}
