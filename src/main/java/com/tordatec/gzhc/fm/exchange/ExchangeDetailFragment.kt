/*
 * Shows the detail page for one exchange item: it reads an id from the arguments, fetches the item
 * with a GET request, and fills the view model and layout from the parsed result. onLazyInitView
 * has to run before onLazyInit, because the id and listeners are set there before loadDetail uses
 * the id. For items whose shopActivity.biz is 2, a java.util.Timer ticks every second on its own
 * thread, lowers detailInfo.totalTime and posts message 1 to a main-looper Handler, which
 * recomputes the sale state and redraws the countdown. The share button requests a mini program
 * code and opens a share screen, and buy routes either to a settle screen or to a login prompt.
 */
package com.tordatec.gzhc.fm.exchange

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ExchangeDetailBaseBinding
import com.tordatec.gzhc.fm.common.BigPictureActivity
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.exchange.vm.ExchangeDetailViewModel
import com.tordatec.gzhc.fm.merchant.MerchantShareDialogUI
import com.tordatec.gzhc.fm.model.bean.MerchantShareBean
import com.tordatec.gzhc.fm.model.exchange.ExchangeDetailInfoResult
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * The binding accessor from BaseFFragment is nullable, so every view access below goes through a
 * safe call and is silently skipped when there is no binding.
 */
class ExchangeDetailFragment : BaseFFragment<ExchangeDetailBaseBinding>() {

    /**
     * Stays empty until onLazyInitView reads the "id" argument; loadDetail and share both build
     * their requests from it.
     */
    private var exchangeId: String = ""
    /**
     * Set only by showDetail, so it is null until the first successful load; its totalTime and
     * isDisabled are written both on the main thread and by CountdownTask on the timer thread.
     */
    var detailInfo: ExchangeDetailInfoResult? = null
        private set
    /**
     * Bound to the main looper so that refreshSaleState touches views on the UI thread even though
     * CountdownTask posts from the Timer thread; only message code 1 is handled and any other code
     * is ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> refreshSaleState()
            }
        }
    }
    /**
     * Replaced with a fresh instance by startCountdown before each schedule, since a TimerTask
     * instance can be scheduled only once.
     */
    private var countdownTask = CountdownTask()


    /**
     * Called on an existing instance rather than the companion; it returns a new fragment whose
     * "id" argument is what onLazyInitView reads.
     */
    fun newInstance(id: String): ExchangeDetailFragment {
        val args = Bundle()
        args.putString("id", id)
        val fragment = ExchangeDetailFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int = R.layout.fragment_exchange_detail

    /**
     * The factory ignores modelClass and always builds an ExchangeDetailViewModel that holds this
     * fragment, so the unchecked cast holds only for that class.
     */
    private val viewModel by lazy { obtainViewModel(ExchangeDetailViewModel::class.java, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ExchangeDetailViewModel(this@ExchangeDetailFragment) as T
        }
    })}

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        binding()?.setViewModel(viewModel)
        binding()?.lifecycleOwner = this
        // Registers the view model for this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        // The !! throws if the fragment was created without arguments; a missing key yields an
        // empty id instead.
        exchangeId = arguments!!.getString("id","")
        bindListeners()
    }

    /**
     * Runs after onLazyInitView, so exchangeId is already set when the request is built.
     */
    override fun onLazyInit(savedInstanceState: Bundle?) {
        super.onLazyInit(savedInstanceState)
        loadDetail()
    }

    override fun initStatusBar() {
        super.initStatusBar()
        // Paints the status bar white at full opacity and switches it to dark icons so they stay
        // visible on white.
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.instance.getColor(R.color.white), 255)
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    /**
     * Shows the loading indicator and hides it in both callbacks; the page is filled only when the
     * response code is 20000 and data parses into ExchangeDetailInfoResult, otherwise a toast
     * shows the server message or a fallback text.
     */
    private fun loadDetail() {
        showLoading()
        // No query parameters are passed; if engine is null, no request is made.
        NetworkClient.instance.engine?.get(ApiEndpoints.getShopGoodsUrl(exchangeId), null as Map<String, String>?, object : ResponseListener {
            override fun onSuccess(result: String) {
                hideLoading()
                val root = JSON.parseObject(result, Response4Root::class.java)

                if (root != null && root.code == 20000) {
                    val detail = JSON.parseObject(root.data, ExchangeDetailInfoResult::class.java)
                    if (detail != null) {
                        showDetail(detail)
                    }else{
                        ToastUtils.instance.show(FmApp.instance, "后台数据异常")
                    }
                }else{
                    ToastUtils.instance.show(FmApp.instance, root?.msg?.toString() ?: "后台数据异常")
                }
            }

            override fun onError(e: HttpException) {
                hideLoading()
                ToastUtils.instance.show(FmApp.instance, R.string.net_server_error,false)
            }

        })
    }


    /**
     * Sets up the collapsing toolbar before wiring the back and share buttons; a rapid second tap
     * on share shows a toast instead of starting another request.
     */
    private fun bindListeners() {
        initToolbar()
        binding()?.ivBack?.setOnClickListener {
            pop()
        }
        binding()?.ivShare?.setOnClickListener {
            if(!ClickGuard.isRapidClick()){
                share()
            }else{
                ToastUtils.instance.show(FmApp.instance,ResourceHelper.instance.getString(R.string.toast_reclick))
            }

        }

    }

    /**
     * Rebuilds the banner, price fields, sale window, content images and contact row from one
     * detail result, and keeps it in detailInfo for refreshSaleState, buy and the timer.
     */
    private fun showDetail(detail: ExchangeDetailInfoResult) {
        detailInfo = detail
        val urls = mutableListOf<String>()
        // Banner URLs come from imgs split on ";" with empty segments dropped, so "a.jpg;;b.jpg"
        // gives [a.jpg, b.jpg]; when imgs is null or empty the single img is used instead.
        if(detail.imgs.isNullOrEmpty()){
            urls.add(detail.img)
        }else{
            val str = detail.imgs.split(";")
            for (i in str.indices) {
                if (str[i].isNotEmpty()) {
                    urls.add(str[i])
                }
            }
        }
        binding()?.banner?.setViewUrls(_mActivity, urls, null)
        // The click handler captures urls; the ArrayList cast works because mutableListOf creates
        // a java.util.ArrayList on the JVM, and "pos" tells the big picture screen which image to
        // open first.
        binding()?.banner?.setOnBannerItemClickListener { position ->
            if(!ClickGuard.isRapidClick()){
                if (urls.isEmpty()) {
                    ToastUtils.instance.show(FmApp.instance, "图片地址有误")
                } else {
                    _mActivity.startActivity(
                        Intent(_mActivity, BigPictureActivity::class.java)
                            .putStringArrayListExtra("urls", urls as ArrayList<String>?).putExtra("pos", position)
                    )
                }
            }else{
                ToastUtils.instance.show(FmApp.instance,ResourceHelper.instance.getString(R.string.toast_reclick))
            }

        }
        viewModel.image.set(detail.img)
        // price is shown from point and totalPrice from price.
        viewModel.price.set(detail.point.toString())
        viewModel.totalPrice.set(detail.price.toString())
        viewModel.name.set(detail.name)
        viewModel.saleCount.set("${detail.sales}")
        viewModel.soldText.set("已售${detail.sales}件")
        // stockNum is converted to Int before it becomes text, so the stock is shown without a
        // decimal part.
        viewModel.stock.set(detail.stockNum.toInt().toString())
        // Without a merchant, merchantId and address keep their earlier values.
        if (detail.merchant != null) {
            viewModel.merchantId.set(detail.merchant.id)
            viewModel.address.set(detail.merchant.name)
        }
        // Only biz 2 has a sale window with a countdown. Any other biz shows llGoods and starts no
        // timer.
        if (detail.shopActivity.biz!=2) {
            binding()?.llGoods?.visibility=View.VISIBLE

        } else {
            binding()?.llRecommend?.visibility=View.VISIBLE
            // Draws the correct state right away; the timer then starts with zero delay, so its
            // first tick follows almost at once.
            refreshSaleState()
            startCountdown()
        }
        if (detail.content.isNullOrEmpty()) {
            binding()?.llIv?.visibility=View.GONE
            binding()?.tvEmpty?.visibility=View.VISIBLE
        } else {
            // Clearing first keeps a repeated showDetail from appending a second copy of the
            // content images.
            binding()?.llIv?.removeAllViews()
            // Each non-empty ";" segment of content becomes one full-width, wrap-height ImageView
            // in llIv.
            val str = detail.content.split(";")
            for (i in str.indices) {
                if (str[i].isNotEmpty()) {
                    val iv= View.inflate(
                        _mActivity,
                        R.layout.item_exchange_detail,
                        null
                    ) as ImageView
                    iv.layoutParams= LinearLayout.LayoutParams(-1,-2)
                    ImageLoaderManager.instance.newBuilder(_mActivity)
                        .setUrl(str[i])
                        .setPlaceholder(R.drawable.drawable_grey)
                        .setError(R.drawable.default_img)
                        .into(iv)
                    binding()?.llIv?.addView(iv)
                    // Opens only this one image, with no "pos" extra.
                    iv.setOnClickListener {
                        if(!ClickGuard.isRapidClick()){
                            val urls = mutableListOf<String>()
                            urls.add(str[i])
                            _mActivity.startActivity(
                                Intent(_mActivity, BigPictureActivity::class.java)
                                    .putStringArrayListExtra("urls", urls as ArrayList<String>?)
                            )
                        }else{
                            ToastUtils.instance.show(FmApp.instance,ResourceHelper.instance.getString(R.string.toast_reclick))
                        }

                    }
                }
            }
        }
        // Type 1 shows the merchant contact row with the merchant's phone and image; any other
        // type shows the freight row and the customer service number.
        if (detail.type == 1) {
            if (detail.merchant != null) viewModel.phone.set(detail.merchant.tel)
            viewModel.description.set("联系商家")
            binding()?.openMerchantView?.visibility=View.VISIBLE
            if (detail.merchant != null) {
                ImageLoaderManager.instance.newBuilder(_mActivity)
                    .setUrl(detail.merchant.img )
                    .setPlaceholder(R.drawable.drawable_grey)
                    .setError(R.drawable.default_img)
                    .into(binding()?.ivMerchantImg)
            }
        } else {
            binding()?.llFreight?.visibility=View.VISIBLE
            // isPackageMail picks between the two freight label texts.
            if(detail.isPackageMail){
                binding()?.tvPackageMail?.text="包邮"
            }else{
                binding()?.tvPackageMail?.text="到付"
            }
            viewModel.phone.set(ResourceHelper.instance.getString(R.string.custom_tel_text))
            viewModel.description.set("联系客服")
        }
    }

    /**
     * Picks one of three states by comparing now with startSaleTime and stopSaleTime: before the
     * start it counts down to the start with the button disabled and grey, between the two it
     * counts down to the stop with the button enabled, and after the stop it hides the timer and
     * shows tvComplete. totalTime is recomputed from the clock on every call, so each tick's
     * redraw uses the real remaining time rather than the decremented value alone. Example: start
     * 10:00:00, now 09:59:30 gives totalTime 30000 and a display of 00:00:30.
     */
    private fun refreshSaleState() {
        // The !! throws if detailInfo or the time is null, so this only runs after showDetail has
        // set detailInfo.
        if (DateUtils.toMillis(detailInfo?.startSaleTime!!) > System.currentTimeMillis()) {//未开始
            binding()?.tvTime?.text="距离开始还有"
            binding()?.reloadView?.text="未开始"
            // The cast requires reloadView's background to be a QMUIRoundButtonDrawable; any other
            // background throws ClassCastException.
            val bgDrawable = binding()?.reloadView?.background as QMUIRoundButtonDrawable
            bgDrawable.setColor(ResourceHelper.instance.getColor(R.color.grey_d5));
            binding()?.reloadView?.isEnabled=false
            detailInfo?.isDisabled=true
            detailInfo?.totalTime = DateUtils.toMillis(detailInfo?.startSaleTime!!) - System.currentTimeMillis()
            binding()?.llTime?.visibility=View.VISIBLE
            binding()?.tvComplete?.visibility=View.GONE
            showCountdown(detailInfo?.totalTime!!)
        } else if (DateUtils.toMillis(detailInfo?.stopSaleTime!!) > System.currentTimeMillis()) {//进行中
            binding()?.tvTime?.text="距离结束还有"
            binding()?.reloadView?.text="立即抢购"
            val bgDrawable = binding()?.reloadView?.background as QMUIRoundButtonDrawable
            bgDrawable.setColor(ResourceHelper.instance.getColor(R.color.colorPrimary))
            binding()?.reloadView?.isEnabled=true
            detailInfo?.isDisabled=false
            detailInfo?.totalTime = DateUtils.toMillis(detailInfo?.stopSaleTime!!) - System.currentTimeMillis()
            binding()?.llTime?.visibility=View.VISIBLE
            binding()?.tvComplete?.visibility= View.GONE
            showCountdown(detailInfo?.totalTime!!)
        } else {//已结束
            binding()?.llTime?.visibility=View.GONE
            binding()?.tvComplete?.visibility= View.VISIBLE
            binding()?.reloadView?.text="已结束"
            binding()?.reloadView?.isEnabled=false
            detailInfo?.isDisabled=true
            val bgDrawable = binding()?.reloadView?.background as QMUIRoundButtonDrawable
            bgDrawable.setColor(ResourceHelper.instance.getColor(R.color.grey_d5))
        }
    }


    /**
     * Null whenever no countdown runs; only startCountdown and stopCountdown assign it.
     */
    private var countdownTimer: Timer? = null


    /**
     * Stops any earlier timer first so at most one is ticking, then schedules a new task with zero
     * delay and a 1000 ms period.
     */
    private fun startCountdown() {
        stopCountdown()
        if (countdownTimer == null) {
            countdownTimer = Timer()
        }
        countdownTimer = Timer()
        countdownTask = CountdownTask()
        countdownTimer!!.schedule(countdownTask, 0, 1000)
    }

    /**
     * Requires login; with detailInfo loaded it opens the settle screen with mode 1 for type 1 and
     * mode 2 otherwise, passing detailInfo's string form.
     */
    fun buy() {
        if (LoginStateChecker.isLoggedIn()) {
            if (detailInfo != null) {
                if (detailInfo?.type == 1) {
                    start(ExchangeSettleFragment().newInstance(1, "$detailInfo"))
                } else {
                    start(ExchangeSettleFragment().newInstance(2, "$detailInfo"))
                }
            }else{
                ToastUtils.instance.show(FmApp.instance, "获取商品信息失败")
            }

        }else{
            // When not logged in, the confirm action starts LoginFragment from the host activity
            // and closes the dialog, while cancel only closes it.
            QMUIDialog.MessageDialogBuilder(_mActivity).setTitle("登录提示")
                .setMessage("登录后才能继续操作,是否登录")
                .addAction("取消", DismissClickListener)
                .addAction("确定",QMUIDialogAction.ActionListener{dialog, index -> _mActivity.start(
                    LoginFragment().newInstance()
                );dialog.dismiss() })
                .create()
                .show()
        }
    }

    /**
     * Stateless, so this single object is shared by every dialog built in buy.
     */
    private object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by integer division and drops
     * leftover milliseconds. Example: 93784000 gives 1 day, 2 h, 3 min, 4 s, shown as "01天", "02",
     * "03", "04". The day view is hidden when the day count is 0.
     */
    private fun showCountdown(total: Long) {
        val day = total / (24 * 60 * 60 * 1000)
        val hour = total / (60 * 60 * 1000) - day * 24
        val min = total / (60 * 1000) - day * 24 * 60 - hour * 60
        val s = total / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60
        if(day==0L){
            binding()?.tvTimeDay?.visibility=View.GONE
        }else{
            binding()?.tvTimeDay?.visibility=View.VISIBLE
        }
        binding()?.tvTimeDay?.text=if(day < 10) "0${day}天" else "${day}天"
        binding()?.tvTimeHour?.text=if (hour < 10) "0${hour}" else hour.toString()
        binding()?.tvTimeMin?.text=if (min < 10) "0${min}" else min.toString()
        binding()?.tvTimeS?.text=if (s < 10) "0${s}" else s.toString()
    }

    /**
     * Needs an image from a loaded detail; it then asks the server for a mini program code for
     * this item, with biz "2" and scene set to exchangeId, and passes the bean's string form as
     * the second argument.
     */
    private fun share() {
        val image = viewModel.image.get()
        if(image.isNullOrEmpty()){
            ToastUtils.instance.show(FmApp.instance, "获取商品信息失败")
            return
        }
        val json = MerchantShareBean()
        json.page = "pages/shop/goods/detail/main"
        json.biz = "2"
        json.scene = exchangeId
        NetworkClient.instance.engine?.get(ApiEndpoints.getMinirQrUrl(), json.toString(), object : ResponseListener {
            override fun onSuccess(result: String) {
                val root = JSON.parseObject(result, Response4Root::class.java)

                if (root != null && root.code == 20000) {
                    val qr = root.data
                    // The share screen opens only for a 20000 response with non-empty data, and it
                    // receives the item id, name, image, the returned code and a share type taken
                    // from a new MerchantShareDialogUI instance.
                    if(!qr.isNullOrEmpty()){
                        startActivity(Intent(context, MerchantShareDialogUI::class.java)
                            .putExtra("id", exchangeId)
                            .putExtra("name",viewModel.name.get().toString())
                            .putExtra("img",viewModel.image.get())
                            .putExtra("qrcode",root.data.toString())
                            .putExtra("type",
                                MerchantShareDialogUI().shareType()
                            )
                        )
                    }else{
                        ToastUtils.instance.show(FmApp.instance, "获取分享信息失败")
                    }

                }else{
                    ToastUtils.instance.show(FmApp.instance, root?.msg?.toString() ?: "获取分享信息失败")
                }
            }

            override fun onError(e: HttpException) {
                ToastUtils.instance.show(FmApp.instance, R.string.net_server_error, false)
            }

        })

    }

    /**
     * Keeps the built-in collapsing title off and drives the toolbar's background alpha, its own
     * alpha and tvTitle's visibility from the app bar offset.
     */
    private fun initToolbar() {
        binding()?.toolbar?.setTitleTextColor(Color.WHITE)
        binding()?.collapsingLayout?.isTitleEnabled=false
        binding()?.collapsingLayout?.expandedTitleGravity= Gravity.CENTER
        binding()?.collapsingLayout?.collapsedTitleGravity= Gravity.CENTER
        binding()?.collapsingLayout?.setExpandedTitleColor(Color.WHITE)//设置伸缩前字体颜色
        binding()?.collapsingLayout?.setCollapsedTitleTextColor(Color.WHITE)
        binding()?.appBar?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                //滑动比例
                var verticalOffsets=Math.abs(verticalOffset);
                // Background alpha follows the scroll ratio: with a range of 400 and an offset of
                // -100 the ratio is 0.25, so white's alpha 255 becomes 63.
                binding()?.toolbar?.setBackgroundColor(argbWithAlpha(ResourceHelper.instance.getColor(R.color.white),Math.abs(verticalOffset*1.0f) / appBarLayout?.totalScrollRange!!))
                // Below half the range, the toolbar fades from 1 to 0 and tvTitle stays hidden. Above
                // half, it rises from 0 to 1 and tvTitle is shown. With a range of 400, offsets of 100
                // and 300 both give 0.5. At exactly half, neither branch runs, so the last state
                // stays.
                if (verticalOffsets < appBarLayout?.totalScrollRange!! / 2) {
                    //往上滑动的比例
                    var f = (appBarLayout.totalScrollRange / 2 - verticalOffsets * 1.0f) / (appBarLayout.totalScrollRange / 2);
                    binding()?.toolbar?.title=""
                    binding()?.tvTitle?.visibility=View.GONE
                    binding()?.toolbar?.alpha= f;
                } else if (verticalOffsets > appBarLayout.totalScrollRange / 2) {
                    var f = (verticalOffsets - appBarLayout.totalScrollRange / 2) * 1.0f / (appBarLayout.totalScrollRange / 2)
                    binding()?.toolbar?.alpha= f;
                    binding()?.toolbar?.title=""
                    binding()?.tvTitle?.visibility=View.VISIBLE
                    binding()?.toolbar?.alpha= f;
                }
            }
        })
    }

    /**
     * Only the alpha of color is read; the result is always white with that alpha scaled and
     * truncated, e.g. 255 at 0.5 gives 127.
     */
    private fun  argbWithAlpha(color:Int,alphaRatio:Float):  Int{

        val aColor = Color.alpha(color)
        val changedAlpha = (aColor * alphaRatio).toInt()
        return Color.argb(changedAlpha, 255, 255, 255)
    }

    /**
     * Removes any queued message 1 so a tick posted before the cancel does not redraw, then
     * cancels, purges and clears the timer so the next startCountdown builds a new one.
     */
    fun stopCountdown() {
        handler.removeMessages(1)
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer!!.purge()
            countdownTimer = null
        }
    }

    /**
     * Stopping here keeps ticks from reaching views that have been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopCountdown()
    }

    /**
     * Runs on the Timer thread; it skips the tick when nothing is loaded and otherwise lowers
     * totalTime by 1000 without going below 0 (1500 becomes 500, 800 becomes 0), then hands the
     * redraw to the main-thread handler.
     */
    inner class CountdownTask : TimerTask() {

        override fun run() {
            if (detailInfo == null) {
                return
            }
            val remaining = detailInfo?.totalTime!! - 1000
            if(remaining<=0){
                detailInfo?.totalTime=0
            }else{
                detailInfo?.totalTime=remaining
            }
            handler.sendMessage(handler.obtainMessage(1))
        }
    }

    companion object

}
