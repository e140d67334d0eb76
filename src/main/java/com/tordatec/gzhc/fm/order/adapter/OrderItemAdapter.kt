/*
 * Shows order rows through data binding, with a live countdown on rows of the pending-payment type
 * "待支付". setNewDiffData starts a one-second Timer whose task posts a tick to the main-thread
 * handler. Each tick lowers every row's totalTime and sends one message per row. The handler turns
 * each message into notifyItemChanged with a payload, and the payload bind in onBindViewHolder
 * redraws only the countdown text. The timer runs until releaseTimers is called.
 */
package com.tordatec.gzhc.fm.order.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.OrderInfoBinding
import com.tordatec.gzhc.fm.common.LogisticsFragment
import com.tordatec.gzhc.fm.model.order.OrderBean
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import me.yokeyword.fragmentation.SupportActivity
import java.util.Timer
import java.util.TimerTask

class OrderItemAdapter(order: SupportActivity, data: List<OrderBean>) : BaseQuickAdapter<OrderBean, OrderItemAdapter.OrderVM>(R.layout.item_order_list, data) {
    private val activity: SupportActivity = order

    /**
     * Payload refreshes sent by the handler land here, and the countdown is rebuilt from the
     * totalTime the last tick wrote.
     */
    override fun onBindViewHolder(holder: OrderItemAdapter.OrderVM, i: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, i, payloads)
        val bean=data[i]
        when(bean?.type){
            "待支付"-> {
                // The countdown shows only the minutes and seconds within the hour. For example,
                // totalTime 3,725,000 gives p=0, sum1=1, sum2=62 and sum3=3725, so h=1, m=2 and
                // s=5.
                val p = bean.totalTime / (1000 * 60 * 60 * 24)//天
                val sum1 = bean.totalTime / (1000 * 60 * 60)//时
                val sum2 = bean.totalTime / (1000 * 60)//分
                val sum3 = bean.totalTime / (1000)//秒
                val h = sum1 - p * 24
                val m = sum2 - (p * 24 + h) * 60
                val s = sum3 - (p * 24 + h) * 60 * 60 - m * 60
                // The four branches zero-pad each part on its own, so m=2 and s=5 become "02:05",
                // and m=12 and s=5 become "12:05".
                if (m < 10 && s < 10) {
                    holder.binding.countdownText.text = "0$m:0$s"
                } else if (m >= 10 && s >= 10) {
                    holder.binding.countdownText.text = "$m:$s"
                } else if (m < 10) {
                    holder.binding.countdownText.text = "0$m:$s"
                } else {
                    holder.binding.countdownText.text = "$m:0$s"
                }
            }
        }
    }

    /**
     * This task is created here but is only scheduled by setNewDiffData.
     */
    private var countdownTask=CountdownTask() // 记录当前存在的倒计时任务
    @Suppress("HandlerLeak")
    private var handler: Handler? = object  :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            //更新view
            when(msg.what){
                // arg1 holds the row index set by tick, and the "update_time" payload sends the
                // redraw to the payload overload of onBindViewHolder.
                1-> notifyItemChanged(msg.arg1,"update_time")
            }
        }
    }

    private var timer : Timer? = null

    override fun convert(helper: OrderVM, i: OrderBean?) {
        bindItem(helper,i)
    }

    override fun setNewDiffData(baseQuickDiffCallback: BaseQuickDiffCallback<OrderBean>) {
        super.setNewDiffData(baseQuickDiffCallback)
        // Stopping the old timer first means only one timer decrements totalTime at a time.
        releaseTimers()
        timer=Timer()
        // A TimerTask can be scheduled only once, so each restart needs a new task.
        countdownTask=CountdownTask()
        timer?.schedule(countdownTask,0,1000)
    }

    /**
     * Ticks every row, whatever its type, on the main thread. It posts one message per row.
     */
    inner class CountdownTask : TimerTask() {
        override fun run() {
            // The tick is handed to the main thread, which owns the list and writes totalTime.
            handler?.post { tick() }
        }

        private fun tick() {
            // A refresh is sent for every row, not only countdown rows, so an empty list would
            // send nothing.
            if (this@OrderItemAdapter.data.isEmpty()) {
                return
            }
            for (i in 0 until data.size) {
                val bean = data[i]
                // This clamps at zero, so a row at 500 ms becomes 0 and not -500.
                if (bean.totalTime-1000<=0L){
                    bean.totalTime=0L
                }else{
                    bean.totalTime=bean.totalTime-1000
                }
                val message =
                        handler?.obtainMessage(1)
                message?.arg1 = i
                handler?.sendMessage(message!!)
            }
        }
    }

    /**
     * Called from convert for a full bind, so it must reset every view that a recycled holder may
     * carry over from another order type.
     */
    protected fun bindItem(helper: OrderVM, order: OrderBean?) {
        val binding=helper.binding
        binding.setOrder(order)
        ImageLoaderManager.instance.newBuilder(mContext).setUrl(order?.imgUrl).setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img).into(binding.itemImage)
        when(order?.type){
            "已完成"-> {
                binding.typeLayout.visibility=View.GONE
            }
            "待支付"-> {
                binding.typeLayout.visibility=View.VISIBLE
                binding.countdownLayout.visibility=View.VISIBLE
                binding.button2.visibility=View.VISIBLE
                binding.button1.text=ResourceHelper.instance.getString2(R.string.cancel_order)
                // This clears the logistics listener that a recycled "待收货" row may have left on
                // button1.
                binding.button1.setOnClickListener(null)
                binding.button2.text=ResourceHelper.instance.getString2(R.string.payment)
                // This uses the same day, hour, minute and second split as onBindViewHolder.
                val p=order.totalTime/(1000*60*60*24)//天
                val sum1=order.totalTime/(1000*60*60)//时
                val sum2=order.totalTime/(1000*60)//分
                val sum3=order.totalTime/(1000)//秒
                val h=sum1-p*24
                val m=sum2-(p*24+h)*60
                val s=sum3-(p*24+h)*60*60-m*60
                binding.countdownText.text= "$m:$s"
            }
            "待收货"->{
                binding.typeLayout.visibility=View.VISIBLE
                binding.countdownLayout.visibility=View.GONE
                binding.button2.visibility=View.VISIBLE
                binding.button1.text=ResourceHelper.instance.getString2(R.string.logistics_info)
                binding.button2.text=ResourceHelper.instance.getString2(R.string.confirm_receive)
                binding.button1.setOnClickListener {
                    // Opens the logistics page with an empty argument on top of the host activity.
                    activity.start(LogisticsFragment().newInstance(""))
                }

            }
            "待评价"->{
                binding.typeLayout.visibility=View.VISIBLE
                binding.countdownLayout.visibility=View.GONE
                binding.button2.visibility=View.GONE
               binding.button1.text=ResourceHelper.instance.getString2(R.string.evaluate)
                binding.button1.setOnClickListener(null)
            }
        }

    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // The binding is stored as the root view's tag, because OrderVM.binding reads it back from
        // that tag.
        val binding = DataBindingUtil.inflate<OrderInfoBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding is ViewDataBinding) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class OrderVM(view: View) : BaseViewHolder(view) {
        /**
         * The cast works only for views built by getItemView, which set this tag.
         */
        val binding: OrderInfoBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as OrderInfoBinding
    }

    /**
     * Drops queued ticks and row refreshes and stops the timer; timer is nulled so a repeat call
     * only clears the queue.
     */
    fun releaseTimers() {
        // A null token removes every pending tick and row message from this handler.
        handler?.removeCallbacksAndMessages(null)
        if (timer != null) {
            timer?.cancel()
            // purge drops the cancelled tasks from the timer's queue.
            timer?.purge()
            timer = null
        }
    }
}
