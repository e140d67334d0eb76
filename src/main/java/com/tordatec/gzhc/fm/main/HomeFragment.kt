/*
 * Runs the home screen: a grid of industry categories, a city-specific banner carousel and a paged
 * list of nearby merchants. After the enter animation it loads categories, may offer to open GPS
 * settings, and then requests a location. Each location result stores the coordinates and reloads
 * merchant page 1. The first result also reverse-geocodes the coordinates into a city code and
 * name kept in SpUtils, and the reply to that request clears locating and loads the banners for
 * that city. Paging state (page, totalPages, loadingMore, requestFailed) is shared by
 * onLoadMoreRequested, loadMerchantPage and updateMerchantList, and a LogoutEvent refreshes the
 * view model's user info.
 */
package com.tordatec.gzhc.fm.main

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.endpoint.ApiUrls
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.HomeFragmentBindingBase
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CitySelectFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.MerchantApplyHomeFragment
import com.tordatec.gzhc.fm.common.PayeeListFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.adapter.DiffRecommendCallback
import com.tordatec.gzhc.fm.main.adapter.IndustryCategoryAdapter
import com.tordatec.gzhc.fm.main.adapter.RecommendAdapter
import com.tordatec.gzhc.fm.main.vm.HomeViewModel
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantListFragment
import com.tordatec.gzhc.fm.merchant.MerchantMoreCategoryFragment
import com.tordatec.gzhc.fm.merchant.MyShopFragment
import com.tordatec.gzhc.fm.merchant.ShopPayeeFragment
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.model.common.IndustryCategory
import com.tordatec.gzhc.fm.model.event.LogoutEvent
import com.tordatec.gzhc.fm.model.main.HomeRecommendBean
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.gzhc.fm.utils.SpUtils
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.widget.BannerLayout
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.callback.HttpException
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.TreeMap

/**
 * 首页
 */
class HomeFragment : BaseMainFragment<HomeFragmentBindingBase>(), BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Coordinates sent with merchant-list and reverse-geocode requests. They stay 0.0 until a
     * successful fix, and a failed fix leaves the previous values in place.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Looked up by AppStorage.accountId when the view is set up, and looked up again in
     * openMerchantEntry so that a login or logout since then is seen.
     */
    private var user: User? = null
    private var recommendAdapter: RecommendAdapter? = null

    /**
     * True only while a load-more request is in flight. It decides whether a reply appends rows
     * and closes the load-more footer, or replaces the whole list.
     */
    private var loadingMore = false
    /**
     * Set by any failed merchant-list reply. The next onLoadMoreRequested then retries the current
     * page instead of advancing.
     */
    private var requestFailed = false
    private lateinit var emptyView: View
    /**
     * Stays true until the first reverse-geocode request completes. While it is true, city-dependent
     * reloads are left to that reply, so visibility and pull-to-refresh don't start banner loads
     * early.
     */
    private var locating = true
    /**
     * page is 1-based. totalPages comes from page_total of the last successful reply and caps both
     * scroll-triggered and adapter-triggered paging.
     */
    private var page = 1
    private var totalPages = 1
    /**
     * Fallback when nothing is stored under "city_name". It is overwritten by a successful reverse
     * geocode.
     */
    private var cityName = "未知"
    private lateinit var categoryAdapter: IndustryCategoryAdapter
    /**
     * Rebuilt with the new rows on every refresh that replaces existing rows.
     */
    private var diffCallback = DiffRecommendCallback(ArrayList())

    /**
     * Builds a separate fragment with an empty arguments bundle. The instance it is called on is
     * left unchanged.
     */
    fun newInstance(): HomeFragment {
        val args = Bundle()
        val fragment = HomeFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // The stored name differs from the label on first show and whenever city_name was written
        // elsewhere since the label was last set. The reverse-geocode reply sets both the store
        // and the label, so it triggers no second reload here.
        val _cityName = SpUtils[_mActivity, "city_name", cityName].toString()
        if (_cityName != binding?.locationText?.text) {

            //如果不是首次加载 就重新加载
            binding?.locationText?.text = _cityName
            // While locating, skip this reload: the location callback already loads page 1 and the
            // reverse-geocode reply loads the banners.
            if (!locating) {
                loadBanners()
                page = 1
                // Resetting page to 1 with loadingMore false makes the reply replace the list
                // rather than append to it.
                loadMerchantPage()
            }
        }
        //请求用户信息
        viewModelLazy.refreshUserInfo()

        //沉浸式状态栏
        StatusBarUtils.setColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    /**
     * Created on first access through a factory that passes this fragment to HomeViewModel's
     * constructor. The default factory could only build a view model with a no-argument
     * constructor.
     */
    private val viewModelLazy by lazy {
        provideViewModel(HomeViewModel::class.java, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return HomeViewModel(this@HomeFragment) as T
            }
        })
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Binding gets the view model and a lifecycle owner so that layout expressions observe its
        // data. The view model is also registered as a lifecycle observer of this fragment.
        binding?.setViewModel(viewModelLazy)
        binding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModelLazy)

        //获取用户信息
        user = UserDaoUtils.getInstance(FmApp.appInstance.instance).queryUserByQueryBuilder(
                AppStorage.accountId
        )

        //注册事件订阅者
        EventBus.getDefault().register(this)
        // Listeners are attached only after the binding is set up, because they reach the list,
        // refresh layout and scroll view through it.
        registerListeners()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Categories load at once and don't wait for a location. The GPS prompt doesn't block
        // either: requestLocation runs right after the dialog is shown, whatever the user picks.
        loadCategories()
        val gps = DeviceUtils.isLocationEnabled(_mActivity)
        if (!gps) {
            QMUIDialog.MessageDialogBuilder(this._mActivity)
                    .setTitle("温馨提示")
                    .setMessage("您未打开GPS将不能精确定位您的位置,是否打开GPS获得更精确的服务?")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        //此为设置完成后返回到获取界面
                        startActivityForResult(intent, 10010)
                        dialog.dismiss()
                    }).create().show()
        }
        requestLocation()
    }

    private fun registerListeners() {
        initRecyclerView()
        // After an 800 ms delay, and only if the fragment is still resumed, the spinner is stopped
        // and a new location is requested, which reloads page 1. Banners reload directly only once
        // locating is over; before that, another reverse geocode is issued from the location
        // callback.
        binding?.refreshLayout?.setOnRefreshListener {
            Handler().postDelayed({
                if (isResumed) {
                    val couldRefresh = binding?.refreshLayout?.isRefreshing
                    if (couldRefresh!!) {
                        binding?.refreshLayout?.setRefreshing(false)
                    }
                    requestLocation()
                    if (!locating) {
                        loadBanners()
                    }
                }
            }, 800)
        }

        // Paging is driven from the outer scroll view. Example: child height 3000 and view height
        // 1200 give a threshold of 1800, so any scrollY of 1800 or more starts loading while pages
        // remain.
        binding?.scrollView?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val scrollBottom = v?.getChildAt(0)?.measuredHeight
                    ?: throw NullPointerException()
            if (scrollY >= scrollBottom - v.measuredHeight && page < totalPages) {
                recommendAdapter?.notifyLoadMoreToLoading()
            }
        }
    }

    /**
     * Stops the refresh spinner when the screen is hidden, so that it isn't still spinning when
     * the user returns.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        binding?.refreshLayout?.setRefreshing(false)
    }

    /**
     * 分类的点击事件
     */
    private val categoryClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        if (categoryAdapter.categoryList()[position].name == "更多") {
            _mActivity.start(MerchantMoreCategoryFragment().newInstance())
        } else {
            _mActivity.start(
                    MerchantListFragment().newInstance(categoryAdapter.categoryList()[position].id)
            )
        }
    }

    /**
     * 首页加载分类
     */
    private fun loadCategories() {
        // Sends a GET with no parameters. On code 20000 the data array is parsed into categories
        // and a new adapter replaces the grid's contents. Otherwise the server message is shown,
        // or a generic notice if the message is missing or the reply didn't parse.
        NetworkClient.getEngine()?.get(ApiUrls.getMerchantIndexUrl(),
                null as Map<String, String>?,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        if (root != null && root.getCode() == 20000) {
                            val categories = JSON.parseArray(root.getData(), IndustryCategory::class.java)
                            categoryAdapter = IndustryCategoryAdapter(categories,
                                    _mActivity)
                            binding?.gridView?.setAdapter(categoryAdapter);
                            binding?.gridView?.setSelector(
                                    ResourcesCompat.getDrawable(resources, R.drawable.ripple_bg, null)
                            );
                            binding?.gridView?.onItemClickListener = categoryClickListener
                        } else {
                            if (root == null || TextUtils.isEmpty(root.getMsg().toString())) {
                                ToastUtils.show(
                                        FmApp.appInstance.instance,
                                        "后台数据异常"
                                )
                            } else {
                                ToastUtils.show(
                                        FmApp.appInstance.instance,
                                        root.getMsg().toString()
                                )
                            }
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        ToastUtils.show(
                                FmApp.appInstance.instance,
                                R.string.net_server_error,
                                false
                        )
                    }
                }
        )
    }


    /**
     * Builds the merchant list with an empty data set. Load-more is requested through this
     * fragment's onLoadMoreRequested, starting 3 items before the end, and is switched off while
     * the rows don't fill the list. Nested scrolling is off, so the outer scroll view does the
     * scrolling.
     */
    private fun initRecyclerView() {
        recommendAdapter = RecommendAdapter(_mActivity, ArrayList())
        recommendAdapter!!.openLoadAnimation()
        recommendAdapter!!.isFirstOnly(false)
        recommendAdapter!!.setOnLoadMoreListener(this@HomeFragment, binding?.listView);
        recommendAdapter!!.setPreLoadNumber(3)
        binding?.listView?.adapter = recommendAdapter
        binding?.listView?.setNestedScrollingEnabled(false)
        recommendAdapter!!.disableLoadMoreIfNotFullPage()

        // The position indexes the adapter's current rows. Each row wraps a merchant, whose id
        // opens the detail screen.
        recommendAdapter!!.setOnItemClickListener { _, _, position ->
            val item = recommendAdapter!!.data[position] as HomeRecommendBean
            _mActivity.start(
                    MerchantDetailFragment().newInstance(item.getData().getId())
            )
        }

        // The loading layout serves as the empty view until the first page arrives. emptyView is
        // built now but attached only in updateMerchantList.
        recommendAdapter?.setEmptyView(
                R.layout.layout_loading,
                binding?.listView?.parent as ViewGroup
        )

        emptyView = layoutInflater.inflate(R.layout.layout_home_empty,
                binding?.listView?.parent as ViewGroup, false)
        // The button in the empty layout hands off to the view model's merchant search.
        emptyView.findViewById<QMUIRoundButton>(R.id.btn)?.setOnClickListener {
            viewModelLazy.onMerchantSearchClick()
        }
    }

    override fun onLoadMoreRequested() {
        // Paging stops at the last page. After a failed request, load-more asks for the same page
        // again, but for page 1: a failed reload leaves older rows shown, and page 1 is not
        // appended to them, so load-more is refused until a successful reply.
        if (page >= totalPages)
            recommendAdapter?.loadMoreEnd(false)
        else if (requestFailed && page == 1) {
            ToastUtils.showWarning(FmApp.appInstance.instance, "服务器繁忙,请稍后再试")
            recommendAdapter?.loadMoreFail()
        } else if (requestFailed) {
            requestFailed = false
            loadingMore = true
            loadMerchantPage()
        } else {
            loadingMore = true
            page++
            loadMerchantPage()
        }
    }

    /**
     * 获取Banner
     */
    private fun loadBanners() {
        // Banners need a stored city code. Without one, for example before the first reverse
        // geocode has saved a code, the method returns without a request.
        val cityCode = SpUtils[_mActivity, "city_code", ""].toString()
        if (cityCode.isEmpty()) {
            return
        }

        // The parameters go in a TreeMap, so the engine receives them ordered by key.
        val params = TreeMap<String, String>()
        params["cityCode"] = cityCode
        params["sys"] = "dxy_app"
        params["position"] = "index"
        params["district"] = "merchant_index_ad"
        NetworkClient.getEngine()?.get(ApiUrls.getAdvertisementListUrl(),
                params,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        if (root != null && root.getCode() == 20000) {
                            // A null or empty banner list hides the carousel. Otherwise the image
                            // URLs are taken in list order, so a click position maps back to the
                            // same banner.
                            val banners: List<BannerInfo>? = JSON.parseArray(root.getData(), BannerInfo::class.java)
                            if (banners != null && !banners.isEmpty()) {
                                binding?.bannerLayout?.visibility = View.VISIBLE
                                val imgUrls = ArrayList<String>()
                                for (info in banners) {
                                    imgUrls.add(info.img)
                                }
                                binding?.bannerLayout?.apply {
                                    setViewUrls(_mActivity, imgUrls, null)
                                    setOnBannerItemClickListener(
                                            BannerLayout.OnBannerItemClickListener { position ->
                                                val info = banners[position]
                                                // Type 2 opens content as a URL in BrowserActivity,
                                                // type 3 opens the merchant detail with content as
                                                // its id, and any other type does nothing.
                                                when (info.type) {
                                                    2 -> _mActivity.startActivity(Intent(_mActivity, BrowserActivity::class.java).putExtra(
                                                            "url",
                                                            info.content
                                                    ))
                                                    3 -> _mActivity.start(MerchantDetailFragment().newInstance(info.content))
                                                }
                                            })
                                }
                            } else {
                                binding?.bannerLayout?.visibility = View.GONE
                            }
                        } else {
                            if (root == null || TextUtils.isEmpty(root.getMsg().toString())) {
                                ToastUtils.show(FmApp.appInstance.instance, "后台数据异常")
                            } else {
                                ToastUtils.showInfo(FmApp.appInstance.instance, root.getMsg().toString())
                            }
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        ToastUtils.show(FmApp.appInstance.instance, R.string.net_server_error, false)
                    }
                })
    }

    /**
     * Opens city selection. A city stored there is picked up by onSupportVisible on return,
     * because the stored name then differs from the label.
     */
    fun openCitySelector() {
        _mActivity.start(CitySelectFragment().newInstance())
    }


    /**
     * Sends the current coordinates, 0.0 if there has been no fix yet. A successful reply carries
     * an object with code and name, which are stored and shown as the current city.
     */
    private fun locateCityByCoordinates() {
        val params = TreeMap<String, String>()
        params["lon"] = longitude.toString()
        params["lat"] = latitude.toString()
        NetworkClient.getEngine()?.get(ApiUrls.getCityInfoRegeoUrl(),
                params, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root != null && root.getCode() == 20000) {

                    if (root.getData() != null) {
                        val obj = JSONObject(root.getData())
                        SpUtils.put(_mActivity, "city_code", obj.getString("code"))
                        SpUtils.put(_mActivity, "city_name", obj.getString("name"))
                        cityName = obj.getString("name")
                        binding?.locationText?.text = obj.getString("name")
                    } else {
                        ToastUtils.show(
                                FmApp.appInstance.instance,
                                "获取当前位置信息失败,请手动选择城市"
                        )
                    }

                } else {
                    ToastUtils.show(
                            FmApp.appInstance.instance,
                            "获取当前位置信息失败,请手动选择城市"
                    )
                }

                // Reached on every success path, including a missing data field or a non-20000
                // code, so locating always ends with the first reply. The banners then load for
                // whatever city code is stored, possibly one from an earlier run.
                locating = false
                loadBanners()

            }

            // A network error also ends locating and tries the banners, but shows no message.
            override fun onError(httpException: HttpException) {
                locating = false
                loadBanners()
            }
        })
    }

    /**
     * 检查登录
     */
    fun openMerchantEntry() {
        user = UserDaoUtils.getInstance(FmApp.appInstance.instance).queryUserByQueryBuilder(
                AppStorage.accountId
        )
        if (user != null) {

            //根据商家数量跳转
            if (user!!.merchant_count == 1) {
                _mActivity.start(
                        ShopPayeeFragment().newInstance(user!!.merchant_id, user!!.merchant_img)
                )
            } else if(user!!.merchant_count>1) {
                _mActivity.start(PayeeListFragment().newInstance(1))
            }else{
                when (user!!.merchant) {
                    0 -> {
                        QMUIDialog.MessageDialogBuilder(_mActivity)
                                .setTitle("提示")
                                .setMessage("需要成为联盟商家才能开启收款码")
                                .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                                    dialog.dismiss()
                                })
                                .addAction("申请商家",
                                        QMUIDialogAction.ActionListener { dialog, index ->
                                            _mActivity.start(
                                                    MerchantApplyHomeFragment().newInstance()
                                            )
                                            dialog.dismiss()
                                        })
                                .create()
                                .show()
                    }

                    1 -> {
                        QMUIDialog.MessageDialogBuilder(activity)
                                .setTitle("冻结提示")
                                .setMessage("检测到您的门店存在异常,我们暂时锁定了您的门店,请向客服申请解冻")
                                .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                                    dialog.dismiss()
                                })
                                .create()
                                .show()
                    }

                    else -> //跳转到我的商铺
                        _mActivity.start(MyShopFragment().newInstance())
                }
            }

        } else {
            // No stored user: the dialog offers to open the login screen.
            QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("登录提示")
                    .setMessage("登录后才能继续操作,是否登录")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                        _mActivity.start(LoginFragment().newInstance())
                        dialog.dismiss()
                    })
                    .create().show()
        }
    }

    /**
     * A successful fix updates the coordinates, while a failed or null result keeps the old ones.
     * A reverse geocode is sent only while locating. Page 1 is always reloaded, so the list loads
     * even without a fix.
     */
    private fun requestLocation() {
        LocationHelper.requestLocation(
                requireContext(),
                object : LocationHelper.LocationCallback{
                    override fun onLocationResult(location: AMapLocation?) {
                        if (location != null&&location.errorCode==AMapLocation.LOCATION_SUCCESS) {
                            latitude = location.latitude
                            longitude = location.longitude
                        }
                        if (locating) {
                            locateCityByCoordinates()
                        }
                        page = 1
                        loadMerchantPage()
                    }

                }
        )
    }

    /**
     * Asks for one page of 15 merchants near the coordinates with an empty name filter. The city
     * code may be empty before the first geocode. For example, page 2 with totalPages 4 appends
     * rows 16 to 30.
     */
    private fun loadMerchantPage() {
        val params = TreeMap<String, String>()
        params["lat"] = latitude.toString()
        params["lon"] = longitude.toString()
        params["name"] = ""
        params["page"] = page.toString()
        params["page_size"] = "15"
        params["cityCode"] = SpUtils[_mActivity, "city_code", ""].toString()

        NetworkClient.getEngine()?.get(ApiUrls.getMerchantListUrl(),
                params, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                if (root != null && root.getCode() == 20000) {
                    val bean = JSON.parseObject(root.getData(), MerchantListBean::class.java)
                    // totalPages is updated before the rows are applied, so the next scroll or
                    // load-more check uses the new limit.
                    totalPages = bean.page_total
                    updateMerchantList(bean)
                } else {
                    // On a failed reply the load-more footer shows a failure state and loadingMore
                    // is cleared. page keeps its value, so a retry asks for the same page.
                    requestFailed = true;
                    if (loadingMore) {
                        recommendAdapter?.loadMoreFail()
                        loadingMore = false
                    }

                    if (root == null || TextUtils.isEmpty(root.getMsg().toString())) {
                        ToastUtils.show(FmApp.appInstance.instance, "后台数据异常")
                    } else {
                        ToastUtils.showInfo(FmApp.appInstance.instance, root.getMsg().toString())
                    }
                }
            }

            override fun onError(httpException: HttpException) {
                requestFailed = true;
                if (loadingMore) {
                    recommendAdapter?.loadMoreFail()
                    loadingMore = false
                }
                ToastUtils.show(
                        FmApp.appInstance.instance,
                        R.string.net_server_error,
                        false
                )
            }
        })
    }

    /**
     * With an empty reply, a load-more closes the footer with no more data, while a refresh clears
     * the list. With rows, a load-more appends them and completes. A refresh sets them directly
     * when the list is empty and otherwise passes them through DiffRecommendCallback to
     * setNewDiffData.
     */
    private fun updateMerchantList(payBean: MerchantListBean) {
        val list = payBean.data
        if (list == null || list.isEmpty()) {
            if (loadingMore) {
                recommendAdapter?.loadMoreEnd(false)
            } else {
                recommendAdapter?.setNewData(ArrayList<HomeRecommendBean>())
            }
        } else {

            if (loadingMore) {
                val temp: MutableList<HomeRecommendBean> = ArrayList()
                for (item in list) {
                    temp.add(HomeRecommendBean(item))

                }
                recommendAdapter?.addData(temp)
                recommendAdapter?.loadMoreComplete()
            } else {
                // A diff is only useful against rows already shown, so an empty list takes the
                // direct path.
                if (recommendAdapter?.data == null || recommendAdapter?.data?.isEmpty()!!) {
                    val temp: MutableList<HomeRecommendBean> = ArrayList()
                    for (item in list) {
                        temp.add(HomeRecommendBean(item))

                    }
                    recommendAdapter?.setNewData(temp)
                } else {
                    val temp: MutableList<HomeRecommendBean> = ArrayList()
                    for (item in list) {
                        temp.add(HomeRecommendBean(item))
                    }
                    diffCallback = DiffRecommendCallback(temp)
                    recommendAdapter?.setNewDiffData(diffCallback);
                }
            }
        }
        // requestFailed resets on a successful reply or a retry. The empty view replaces the loading
        // placeholder once the first page has arrived.
        loadingMore = false
        requestFailed = false
        recommendAdapter?.setEmptyView(emptyView)

    }

    /**
     * 接受事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is LogoutEvent) {
            viewModelLazy.refreshUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onLazyInitView, so that events stop reaching this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
}
