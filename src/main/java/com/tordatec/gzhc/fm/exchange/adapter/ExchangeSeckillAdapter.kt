/*
 * Shows a list of timed-sale goods, each row with a live countdown. convert fills a whole row: it
 * loads the image, sets the button label, enabled state and colour from startSaleTime,
 * stopSaleTime and totalTime, and registers btn_buy for clicks. A java.util.Timer runs
 * CountdownTask once a second. Each run posts tick() to the main-thread handler, which lowers
 * every item's totalTime and sends one message per row. Each message calls notifyItemChanged with
 * the "update_time" payload, so only the status and countdown are redone and the image is not
 * reloaded. setNewData and setNewDiffData restart the timer, and only stopTimer ends it.
 */
package com.tordatec.gzhc.fm.exchange.adapter

import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.databinding.ItemExchangeSeckillBinding
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import java.util.Timer
import java.util.TimerTask

class ExchangeSeckillAdapter(data: MutableList<ExchangeResult.GoodsListBean>) : BaseQuickAdapter<ExchangeResult.GoodsListBean, com.tordatec.gzhc.fm.exchange.adapter.ExchangeSeckillAdapter.SeckillVM>(R.layout.item_exchange_seckill, data) {
    /**
     * Runs on the main looper. A message with what 1 carries the row index in arg1. Because it
     * passes a payload, the payload branch of onBindViewHolder handles it instead of convert.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                notifyItemChanged(msg.arg1, "update_time")
            }
        }
    }
    /**
     * Null until setNewData or setNewDiffData starts a timer, and set back to null by stopTimer.
     */
    private var timer: Timer? = null

    /**
     * A new task is made on each restart, because java.util.Timer rejects a TimerTask that has
     * already been scheduled.
     */
    private var countdownTask: CountdownTask = CountdownTask()

    override fun onBindViewHolder(holder: com.tordatec.gzhc.fm.exchange.adapter.ExchangeSeckillAdapter.SeckillVM, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full bind. Otherwise the update came from a countdown
        // message, and only the status code below runs.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val binding = holder.getBinding()
            val item: ExchangeResult.GoodsListBean? = data[position]
            val btnExchange: QMUIRoundButton = binding.btnBuy
            val timeStatus = binding.tvTimeStatus
            // An item with no start time is shown as ended, with a grey button.
            if (item?.startSaleTime == null) {
                (binding.llCountdown).visibility = View.GONE
                btnExchange.isEnabled = false
                item?.isDisabled = true
                btnExchange.text = "已结束"
                ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.grey_d5))
            } else {
                // A start time still in the future means not started. Otherwise the sale is open.
                // Both cases use the orange colour.
                if (DateUtils.parseTime(item.startSaleTime!!) > System.currentTimeMillis()) {
                    timeStatus.text = "距开始:"
                    btnExchange.text = "未开始"
                    btnExchange.isEnabled = false
                    item.isDisabled = true
                } else {
                    timeStatus.text = "距结束:"
                    btnExchange.text = "马上抢"
                    btnExchange.isEnabled = true
                    item.isDisabled = false
                }
                ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.orange))
            }
            // A positive totalTime is shown as it stands. Each tick has already lowered it by
            // 1000.
            if (item?.totalTime != null && item.totalTime > 0) {
                binding.llCountdown.visibility = View.VISIBLE
                binding.tvCountdown.text = formatCountdown(item.totalTime)
            } else if (item?.startSaleTime != null && DateUtils.parseTime(item.startSaleTime!!) <= System.currentTimeMillis() && DateUtils.parseTime(item.stopSaleTime) > System.currentTimeMillis()) {
                item.totalTime = (DateUtils.parseTime(item.stopSaleTime) - System.currentTimeMillis())
                binding.llCountdown.visibility = View.VISIBLE
                binding.tvCountdown.text = formatCountdown(item.totalTime)
                timeStatus.text = "距结束:"
                btnExchange.text = "马上抢"
                btnExchange.isEnabled = true
                item.isDisabled = false
                ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.orange))
            } else {
                binding.llCountdown.visibility = View.GONE
                btnExchange.isEnabled = false
                item?.isDisabled = true
                btnExchange.text = "已结束"
                ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.grey_d5))
            }
        }
    }

    /**
     * Full bind, run for new or recycled rows. It repeats the status logic of the payload branch.
     */
    override fun convert(helper: com.tordatec.gzhc.fm.exchange.adapter.ExchangeSeckillAdapter.SeckillVM, item: ExchangeResult.GoodsListBean?) {

        val binding = helper.getBinding()
        binding.goods = item
        val goodsImgStr = item?.img
        // A null or empty image string shows the default image and does not start a load.
        if (goodsImgStr != null && goodsImgStr.isNotEmpty()) {
            ImageLoaderManager.newBuilder(mContext)
                    .load(item?.img)
                    .placeholder(R.drawable.drawable_grey)
                    .error(R.drawable.default_img)
                    .into(binding.goodsImage)
        } else {
            binding.goodsImage.setImageResource(R.drawable.default_img)
        }
        var btnExchange: QMUIRoundButton = binding.btnBuy
        var timeStatus = binding.tvTimeStatus
        if (item?.startSaleTime == null) {
            (binding.llCountdown).visibility = View.GONE
            btnExchange.isEnabled = false
            item?.isDisabled = true
            btnExchange.text = "已结束"
            ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.grey_d5))
        } else {
            if (DateUtils.parseTime(item.startSaleTime!!) > System.currentTimeMillis()) {
                timeStatus.text = "距开始:"
                btnExchange.text = "未开始"
                btnExchange.isEnabled = false
                item.isDisabled = true
            } else {
                timeStatus.text = "距结束:"
                btnExchange.text = "马上抢"
                btnExchange.isEnabled = true
                item.isDisabled = false
            }
            ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.orange))
        }

        if (item?.totalTime != null && item.totalTime > 0) {
            binding.llCountdown.visibility = View.VISIBLE
            binding.tvCountdown.text = formatCountdown(item.totalTime)
        } else if (item?.startSaleTime != null && DateUtils.parseTime(item.startSaleTime!!) <= System.currentTimeMillis() && DateUtils.parseTime(item.stopSaleTime) > System.currentTimeMillis()) {
            item.totalTime = (DateUtils.parseTime(item.stopSaleTime) - System.currentTimeMillis())
            binding.llCountdown.visibility = View.VISIBLE
            binding.tvCountdown.text = formatCountdown(item.totalTime)
            timeStatus.text = "距结束:"
            btnExchange.text = "马上抢"
            btnExchange.isEnabled = true
            item.isDisabled = false
            ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.orange))
        } else {
            binding.llCountdown.visibility = View.GONE
            btnExchange.isEnabled = false
            item?.isDisabled = true
            btnExchange.text = "已结束"
            ((btnExchange.background as QMUIRoundButtonDrawable)).setColor(ResourceHelper.getColor(R.color.grey_d5))
        }
        // Taps on btn_buy are reported through the adapter's child click listener.
        helper.addOnClickListener(R.id.btn_buy)
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by taking away the larger units.
     * For example, 90061000 ms gives day 1, hour 25-24=1, minute 1501-1440-60=1, second
     * 90061-86400-3600-60=1, shown as "01天01时01分01秒". Each field is padded to two digits, and days
     * are not capped.
     */
    private fun formatCountdown(mills: Long): String {
        val day = mills / (60 * 60 * 1000 * 24)
        val hour = mills / (60 * 60 * 1000) - day * 24
        val min = mills / (60 * 1000) - day * 24 * 60 - hour * 60
        val s = mills / 1000L - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        val sDay = if (day < 10) "0$day" else "$day"
        val sHour = if (hour < 10) "0$hour" else "$hour"
        val sMin = if (min < 10) "0$min" else "$min"
        val sS = if (s < 10) "0$s" else "$s"
        return sDay + "天" + sHour + "时" + sMin + "分" + sS + "秒"
    }

    /**
     * Inflates the row with data binding and keeps the binding in the view tag, where
     * SeckillVM.getBinding reads it back. If the binding is null, the base adapter inflates the
     * row instead.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val dataBinding: ItemExchangeSeckillBinding? = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false)
        if (dataBinding != null) {
            val view = dataBinding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, dataBinding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    /**
     * Replaces the data, then starts a new timer.
     */
    override fun setNewDiffData(baseQuickDiffCallback: BaseQuickDiffCallback<ExchangeResult.GoodsListBean>) {
        super.setNewDiffData(baseQuickDiffCallback)
        // Stopping first drops queued messages and cancels the old timer. Without this, two timers
        // would both lower totalTime.
        stopTimer()
        if (timer == null) {
            timer = Timer()
        }
        timer = Timer()
        countdownTask = CountdownTask()
        // With no delay and a period of 1000 ms, the first tick comes at once and then once a
        // second.
        timer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * Same restart as setNewDiffData, used when the list is replaced directly.
     */
    override fun setNewData(data: MutableList<ExchangeResult.GoodsListBean>?) {
        super.setNewData(data)
        stopTimer()
        if (timer == null) {
            timer = Timer()
        }
        timer = Timer()
        countdownTask = CountdownTask()
        timer?.schedule(countdownTask, 0, 1000)
    }

    /**
     * Row holder. Its binding is the one stored in the tag by getItemView.
     */
    class SeckillVM(view: View) : BaseViewHolder(view) {
        fun getBinding(): ItemExchangeSeckillBinding {
            return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemExchangeSeckillBinding
        }
    }

    /**
     * Can be called when no timer exists. The handler itself is kept, so a later setNewData can
     * post ticks again.
     */
    fun stopTimer() {
        // Removing the queued ticks and row refreshes keeps them from counting down or refreshing
        // rows after the timer stops.
        handler?.removeCallbacksAndMessages(null)
        if (timer != null) {
            // cancel stops future runs, and purge removes the cancelled task from the timer's
            // queue.
            timer?.cancel()
            timer?.purge()
            // Setting it to null means the next restart creates a new Timer.
            timer = null
        }
    }

    // Counts every item's remaining time down by one second and asks the main thread to refresh it
    inner class CountdownTask : TimerTask() {
        /**
         * Runs on the Timer's background thread.
         */
        override fun run() {
            // The tick is handed to the main thread, which owns the list and writes totalTime.
            handler?.post { tick() }
        }

        private fun tick() {
            // Nothing to count down or refresh for an empty list.
            if (data == null || data.isEmpty()) return
            val size = data.size
            // Every item is lowered, including those not yet started.
            for (i in 0 until size) {
                val item = data[i]
                val mills = item.totalTime
                val newMills = mills - 1000
                // Clamped at 0, so a finished countdown never goes below zero. The next bind then
                // recomputes it from stopSaleTime or shows the row as ended.
                if (newMills <= 0) {
                    item.totalTime = (0)
                } else {
                    item.totalTime = (newMills)
                }
                // One message per row. what 1 matches handleMessage, and arg1 is the row index
                // passed to notifyItemChanged.
                val msg = handler?.obtainMessage(1)
                msg?.arg1 = i
                handler?.sendMessage(msg!!)
            }
        }
    }
}
