/*
 * Shows the goods-exchange home screen: a location-aware list of up to three goods sections, a top
 * banner carousel and one featured banner, each loaded by its own network request. loadData fires
 * all three requests together when the view is first set up, whenever the fragment becomes visible
 * again, and after a pull to refresh. The list response is split by its biz code (1, 2 or 3) into
 * the snap-up, seckill and recommend adapters, and openDetail uses the same codes to pick which
 * adapter to read from. Section ids saved from that response gate the "more" buttons, and
 * ClickGuard throttles most taps before any navigation.
 */
package com.tordatec.gzhc.fm.main

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ExchangeBinding
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.exchange.ExchangeContentFragment
import com.tordatec.gzhc.fm.exchange.ExchangeDetailFragment
import com.tordatec.gzhc.fm.exchange.ExchangeRecommendFragment
import com.tordatec.gzhc.fm.exchange.ExchangeSearchFragment
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeRecommendAdapter
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeSeckillAdapter
import com.tordatec.gzhc.fm.exchange.adapter.ExchangeSnapUpAdapter
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.BannerLayout
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import java.util.ArrayList
import java.util.TreeMap

/**
 * Holds one adapter per section, the last known coordinates and the section ids; network callbacks
 * fill these in and click handlers read them.
 */
class ExchangeFragment : BaseMainFragment<ExchangeBinding>() {

    private var snapUpAdapter: ExchangeSnapUpAdapter? = null//限量抢购
    private var seckillAdapter: ExchangeSeckillAdapter? = null//限时秒杀
    private var recommendAdapter: ExchangeRecommendAdapter? = null//优质推荐

    /**
     * Last successful location fix. It stays 0.0 until a fix succeeds and keeps the previous fix
     * when a later one fails, so every list request carries some coordinates.
     */
    private var latitude = 0.0//地理位置纬度
    private var longitude = 0.0//地理位置经度

    /**
     * Section ids from the last list response, keyed by biz 1, 2 and 3. They are empty until then,
     * and the "more" buttons treat an empty id as not loaded.
     */
    private var snapUpId = ""
    private var seckillId = ""
    private var recommendId = ""


    companion object

    /**
     * This is an instance method because the companion object is empty, so callers write
     * ExchangeFragment().newInstance() and receive a second fragment that carries an empty
     * argument Bundle.
     */
    fun newInstance(): ExchangeFragment {
        val args = Bundle()
        val fragment = ExchangeFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange
    }

    /**
     * Runs when the fragment is first shown lazily. Listeners and adapters are set up before
     * loadData so that responses have adapters to fill.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        //绑定Listeners
        bindListeners()
        //加载数据
        loadData()
    }

    /**
     * Each return to visibility re-applies the white status bar and reloads all three requests, so
     * the data is refreshed after coming back from a detail or search screen.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.getColor(R.color.white), 0XFF)
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
        loadData()
    }

    /**
     * initAdapters must run before any response arrives, because handleResults writes to the
     * adapters through safe calls and would silently drop data if they were still null.
     */
    private fun bindListeners() {
        initTopBar()
        initAdapters()
        // A refresh only keeps the spinner for 800 ms, then hides it and reloads, so the requests
        // run after the spinner is gone rather than while it shows.
        binding?.swipeRefresh?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            Handler().postDelayed(Runnable {
                if (binding?.swipeRefresh?.isRefreshing == true)
                    binding?.swipeRefresh?.isRefreshing = false
                // Skips the reload if the fragment is no longer resumed when the 800 ms delay
                // ends, for example after navigating to another screen.
                if (!isResumed)
                    return@Runnable
                //刷新数据
                loadData()
            }, 800)
        })
        binding?.snapUpMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isRapidClick()) {
                    ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
                } else {
                    // snapUpId is set by handleResults for biz 1. While it is empty the content
                    // screen is not opened and a failure toast is shown instead.
                    if (snapUpId.length > 0) {
                        // The code 1 passed along with the id matches the biz value of the snap-up
                        // section.
                        _mActivity.start(ExchangeContentFragment().newInstance(1, snapUpId))
                    } else {
                        ToastUtils.showToast(FmApp.instance, "获取信息失败")
                    }
                }
            }

        })
        binding?.seckillMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isRapidClick()) {
                    ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
                } else {
                    if (seckillId.length > 0) {
                        // Same check as above for the seckill section, passing code 2 with its id.
                        _mActivity.start(ExchangeContentFragment().newInstance(2, seckillId))
                    } else {
                        ToastUtils.showToast(FmApp.instance, "获取信息失败")
                    }
                }
            }
        })
        binding?.recommendMore?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isRapidClick()) {
                    ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
                } else {
                    if (recommendId.length > 0) {
                        // Recommended goods open their own fragment, which takes only the section
                        // id.
                        _mActivity.start(ExchangeRecommendFragment().newInstance(recommendId))
                    } else {
                        ToastUtils.showToast(FmApp.instance, "获取信息失败")
                    }
                }
            }

        })
    }

    /**
     * The three requests are independent and their responses arrive in no fixed order; each
     * callback updates only its own views.
     */
    private fun loadData() {
        loadExchangeList()
        loadBanners()
        loadFeaturedBanner()
    }


    /**
     * Adapters start with empty lists and receive data through setNewData in handleResults. The
     * codes passed to openDetail below mirror the biz values 1, 2 and 3.
     */
    private fun initAdapters() {
        snapUpAdapter = ExchangeSnapUpAdapter(arrayListOf<ExchangeResult.GoodsListBean>())
        seckillAdapter = ExchangeSeckillAdapter(arrayListOf<ExchangeResult.GoodsListBean>())
        recommendAdapter = ExchangeRecommendAdapter(arrayListOf<ExchangeResult.GoodsListBean>())
        binding?.snapUpRecycler?.adapter = snapUpAdapter
        binding?.seckillRecycler?.adapter = seckillAdapter
        binding?.recommendRecycler?.adapter = recommendAdapter

        snapUpAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                openDetail(1, position)
            }
        })
        seckillAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                openDetail(2, position)
            }
        })
        // Only the buy button child opens the detail screen; any other child click reported by the
        // seckill adapter is ignored.
        seckillAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.btn_buy) {
                    openDetail(2, position)
                }
            }
        })
        recommendAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                openDetail(3, position)
            }
        })
        // Only the exchange button child opens the detail screen for recommended goods.
        recommendAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.btn_exchange) {
                    openDetail(3, position)
                }
            }

        })
    }

    /**
     * type picks the adapter using the biz codes: 1 is snap-up, 2 is seckill, and any other value
     * is recommend. position must be a valid index into that adapter's current data list.
     */
    private fun openDetail(type: Int, position: Int) {
        var adapter: BaseQuickAdapter<*, *>? = null
        when (type) {
            1 -> {
                adapter = snapUpAdapter
            }
            2 -> {
                adapter = seckillAdapter
            }
            else -> {
                adapter = recommendAdapter
            }
        }
        // The throttle is checked before any data is read, so a rejected rapid tap only shows the
        // reclick toast.
        if (ClickGuard.isRapidClick()) {
            ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
        } else {
            var bean = if (adapter == null || adapter.data == null) null else adapter.data[position] as ExchangeResult.GoodsListBean
            if (bean!!.type == 1) {
                // Opens the detail screen with the id of the goods item at the tapped position.
                _mActivity.start(ExchangeDetailFragment().newInstance(((adapter!!.data[position] as ExchangeResult.GoodsListBean).id)))
            } else {
                _mActivity.start(ExchangeDetailFragment().newInstance(((adapter!!.data[position] as ExchangeResult.GoodsListBean).id)))
            }
        }
    }


    /**
     * Sets a fixed title and wires the search button, which is throttled the same way as the other
     * buttons.
     */
    private fun initTopBar() {
        binding?.topBar?.setTitle("商品兑换")
        binding?.searchButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isRapidClick()) {
                    ToastUtils.showToast(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
                } else {
                    _mActivity.start(ExchangeSearchFragment().newInstance())
                }
            }

        })
    }

    /**
     * 请求抢购列表
     */
    private fun loadExchangeList() {
        // Location is requested first. The list request is sent from inside the location callback
        // whether or not a fix was obtained.
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(location: AMapLocation?) {
                // On a null or failed fix the stored coordinates are reused. On the very first
                // call that means lon=0.0 and lat=0.0 are sent.
                if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
                // A TreeMap keeps the parameters sorted by key, so lat comes before lon regardless
                // of insertion order.
                var params = TreeMap<String, String>()
                params.put("lon", longitude.toString())
                params.put("lat", latitude.toString())
                val client = NetworkClient.getEngine()
                client?.get(ApiEndpoints.getShopActivityListUrl(), params, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        var result = JSON.parseObject(response, Response4Root::class.java)
                        // 20000 is the success code checked by every request in this screen. Any
                        // other code, or a body that does not parse, shows the server's msg as an
                        // error.
                        if ((result != null) && (result.code == 20000)) {
                            // data holds a JSON array of sections; a null result means that array
                            // was missing or could not be parsed.
                            var list = JSON.parseArray(result.data, ExchangeResult::class.java)
                            if (list != null) {
                                handleResults(list)
                            } else {
                                ToastUtils.showToast(FmApp.instance, "后台数据异常")
                            }
                        } else {
                            ToastUtils.showError(FmApp.instance, result?.msg.toString())
                        }
                    }

                    // Any transport failure shows only the generic server-error toast and leaves
                    // the current lists unchanged.
                    override fun onError(httpException: HttpException) {
                        ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
                    }

                })
            }
        })


    }

    /**
     * Each section is routed by its biz value. Unknown biz values are skipped, and a repeated biz
     * overwrites the earlier one. A section missing from this response keeps its previous title,
     * id and items.
     */
    private fun handleResults(list: List<ExchangeResult>) {
        for (i in list) {
            when (i.biz) {
                1 -> {
                    snapUpId = i.id
                    // A null or empty title falls back to a fixed default for that section.
                    if (i.title.isNullOrEmpty()) {
                        binding?.snapUpTitle?.setText("限量抢购")
                    } else {
                        binding?.snapUpTitle?.setText(i.title)
                    }
                    snapUpAdapter?.setNewData(i.goodsList)
                }
                2 -> {
                    seckillId = i.id
                    if (i.title.isNullOrEmpty()) {
                        binding?.seckillTitle?.setText("限时秒杀")
                    } else {
                        binding?.seckillTitle?.setText(i.title)
                    }
                    // Each seckill item gets totalTime in milliseconds: the time until sale start
                    // if the sale has not started, otherwise the time until sale stop. For
                    // example, a start 60 s ahead gives 60000, and a running sale whose stop is 5
                    // min ahead gives 300000. Once the stop time has passed, the value is
                    // negative.
                    for (bean in i.goodsList) {
                        if (DateUtils.toMillis(bean.startSaleTime) > System.currentTimeMillis()) {
                            bean.totalTime = DateUtils.toMillis(bean.startSaleTime) - System.currentTimeMillis()
                        } else {
                            bean.totalTime = DateUtils.toMillis(bean.stopSaleTime) - System.currentTimeMillis()
                        }
                    }
                    // totalTime is set before setNewData so the adapter already has it when it
                    // binds rows.
                    seckillAdapter?.setNewData(i.goodsList)
                }
                3 -> {
                    recommendId = i.id
                    if (i.title.isNullOrEmpty()) {
                        binding?.recommendTitle?.setText("优质推荐")
                    } else {
                        binding?.recommendTitle?.setText(i.title)
                    }
                    recommendAdapter?.setNewData(i.goodsList)
                }
            }
        }
    }


    /**
     * 获取Banners
     */
    private fun loadBanners() {
        // district "top" selects the carousel list; loadFeaturedBanner uses the same sys and
        // position with district "middle".
        val maps = TreeMap<String, String>()
        maps["sys"] = "dxy_app"
        maps["position"] = "shop_index"
        maps["district"] = "top"
        val client = NetworkClient.getEngine()
        client?.get(ApiEndpoints.getAdvertisementListUrl(), maps, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if ((result != null) && (result.code == 20000)) {
                    var banners = JSON.parseArray(result.data, BannerInfo::class.java)
                    // A missing or empty list hides the carousel instead of leaving a blank area.
                    if (banners == null || banners.isEmpty()) {
                        binding?.bannerLayout?.setVisibility(View.GONE)
                    } else {
                        binding?.bannerLayout?.setVisibility(View.VISIBLE)
                        var imageUrls = ArrayList<String>()
                        for (item in banners) {
                            imageUrls.add(item.img)
                        }
                        binding?.bannerLayout?.setViewUrls(_mActivity, imageUrls, null)
                        // The listener captures this response's banners list, so a clicked
                        // position indexes the same list whose images were just set; each reload
                        // replaces the listener.
                        binding?.bannerLayout?.setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
                            override fun onItemClick(position: Int) {
                                val info = banners[position]
                                // Type 2 treats content as a web URL for BrowserActivity, and type
                                // 3 treats it as a merchant id; any other type does nothing on
                                // click.
                                when (info.type) {
                                    2 -> {//H5页面
                                        _mActivity.startActivity(Intent(_mActivity, BrowserActivity::class.java).putExtra("url", info.content))
                                    }
                                    3 -> {//原生页面
                                        _mActivity.start(MerchantDetailFragment().withMerchantId(info.content))
                                    }
                                    else -> {
                                    }
                                }

                            }
                        })
                    }
                } else {
                    // A failed response code hides the carousel and shows the server's msg.
                    binding?.bannerLayout?.setVisibility(View.GONE)
                    ToastUtils.showError(FmApp.instance, result?.msg.toString())
                }
            }

            // A network failure also hides the carousel, so images from an earlier load stay
            // hidden until a later success.
            override fun onError(httpException: HttpException) {
                binding?.bannerLayout?.setVisibility(View.GONE)
                ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    //    加载精选好物的数据
    private fun loadFeaturedBanner() {
        // Fetches a single banner object, not a list, from the advertisement get endpoint.
        val maps = TreeMap<String, String>()
        maps["sys"] = "dxy_app"
        maps["position"] = "shop_index"
        maps["district"] = "middle"
        val client = NetworkClient.getEngine()
        client?.get(ApiEndpoints.getAdvertisementGetUrl(), maps, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if ((result != null) && (result?.code == 20000)) {
                    var banner = JSON.parseObject(result.data, BannerInfo::class.java)
                    // A missing or unparseable banner hides the featured image.
                    if (banner == null) {
                        binding?.featuredImage?.visibility = View.GONE
                    } else {
                        binding?.featuredImage?.visibility = View.VISIBLE
                        val build = ImageLoaderManager.newBuilder(_mActivity)
                                .setUrl(banner.img)
                                .setFadeDuration(R.drawable.drawable_grey)
                                .setPriority(R.drawable.default_img)
                        build.into(binding?.featuredImage)
                        // setOnClickListener replaces the previous listener, so a listener is set
                        // on every load, even for types without an action; otherwise a tap could
                        // still follow a banner from an earlier load.
                        when (banner.type) {
                            2 -> {
                                binding?.featuredImage?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // Rapid taps are ignored silently here, without the
                                        // reclick toast used by the other buttons.
                                        if (!ClickGuard.isRapidClick()) {
                                            startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", banner.content))
                                        }
                                    }
                                })
                            }
                            3 -> {
                                binding?.featuredImage?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        if (!ClickGuard.isRapidClick()) {
                                            _mActivity.start(MerchantDetailFragment().withMerchantId(banner.content))
                                        }
                                    }
                                })
                            }
                            else -> {
                                binding?.featuredImage?.setOnClickListener(EmptyClickListener)
                            }
                        }
                    }
                } else {
                    // A failed response code or network error hides the featured image; a network
                    // error shows only the generic toast.
                    binding?.featuredImage?.visibility = View.GONE
                    ToastUtils.showError(FmApp.instance, result?.msg.toString())
                }
            }

            override fun onError(httpException: HttpException) {
                binding?.featuredImage?.visibility = View.GONE
                ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /**
     * Calls stopTimer on the seckill adapter when the view is torn down. The adapter stays
     * referenced by its field after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        seckillAdapter?.stopTimer()
    }
}
