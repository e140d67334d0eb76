/*
 * Shows one merchant's detail screen: its photos, rating stars, opening hours, banner, goods list
 * and a bottom-sheet cart, and from there starts an order, a share, a report or a route in a map
 * app. After the views are built, a location lookup comes first and the detail request is sent
 * from its callback, while the banner request runs on its own. The view model's observable fields
 * hold the display values. Its latitude and longitude first carry the device position, then the
 * merchant's coordinates once the detail arrives. The goods list and the cart list both feed
 * updateCart, which keeps the cart rows, badge and total in step.
 */
package com.tordatec.gzhc.fm.merchant

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.MerchantDetailBindingBase as FragmentMerchantDetailBinding
import com.tordatec.gzhc.fm.common.BigPictureActivity
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.Pay2Fragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.GoodsCarAdapter
import com.tordatec.gzhc.fm.merchant.adapter.MerchantDetailAdapter
import com.tordatec.gzhc.fm.merchant.adapter.MerchantItemAdapter
import com.tordatec.gzhc.fm.merchant.adapter.MerchantMenuAdapter
import com.tordatec.gzhc.fm.merchant.vm.MerchantDetailViewModel
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.model.bean.MerchantShareBean
import com.tordatec.gzhc.fm.model.bean.OrderBean
import com.tordatec.gzhc.fm.model.event.OrderPayStatusEvent
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail
import com.tordatec.gzhc.fm.order.OrderDetailFragment
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.AnalyticsTracker
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.LocationHelper
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.utils.viewanimator.AnimationListener
import com.tordatec.gzhc.fm.utils.viewanimator.ViewAnimator
import com.tordatec.gzhc.fm.widget.AddWidget
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.popup.QMUIListPopup
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.ArrayList
import java.util.TreeMap

/**
 * The layout's data binding drives most text, and the view model, the EventBus registration and
 * the view setup are all wired in initView before initData starts any request.
 */
class MerchantDetailFragment : BaseFFragment<FragmentMerchantDetailBinding>() {
    /**
     * Created on first access; the factory passes this fragment to the view model's constructor,
     * so the model is built by hand instead of through a no-arg constructor.
     */
    private val viewModel: MerchantDetailViewModel by lazy {
        obtainViewModel(MerchantDetailViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return MerchantDetailViewModel(this@MerchantDetailFragment) as T
            }
        }) as MerchantDetailViewModel
    }
    private lateinit var topAdapter: MerchantItemAdapter
    private lateinit var goodsAdapter: MerchantDetailAdapter
    private lateinit var carAdapter: GoodsCarAdapter
    private lateinit var bottomBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Starts as "" but is replaced in initView by the "id" argument, which may be null;
     * requestDetail leaves the screen when it is null or empty.
     */
    private var merchantId: String? = ""
    /**
     * Stays null until bindDetail runs on a successful detail response, and submitOrder refuses to
     * build an order while it is null.
     */
    private var merchantDetail: MerchantDetail? = null

    companion object

    /**
     * Stores the id under the "id" key that initView reads back into merchantId.
     */
    fun newInstance(id: String): MerchantDetailFragment {
        val args = Bundle()
        args.putString("id", id)
        val fragment = MerchantDetailFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Same result as newInstance, under another name.
     */
    fun withMerchantId(id: String) = newInstance(id)

    /**
     * The binding gets its view model and lifecycle owner before any view is set up, so bound
     * fields can update as soon as the requests return.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding?.viewModel = viewModel
        binding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        // Paired with the unregister in onDestroyView; onEvent can receive events only between
        // these two calls.
        EventBus.getDefault().register(this)
        // Read before initViews so that listeners built there, such as the report menu item, see
        // the id.
        merchantId = arguments?.getString("id")
        initViews()
    }

    /**
     * The loading indicator stays up until the detail request succeeds or fails, or until
     * requestDetail bails out on a missing id.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        showLoading()
        // A failed lookup or a null result leaves the view model's coordinates untouched, and the
        // detail request is still sent.
        LocationHelper.requestLocation(requireContext(), object : LocationHelper.LocationCallback {
            override fun onLocationResult(aMapLocation: AMapLocation?) {
                if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    viewModel.latitude.set(aMapLocation.latitude)
                    viewModel.longitude.set(aMapLocation.longitude)
                }
                // Called in both the success and failure paths, so the screen loads even without a
                // location fix.
                requestDetail()
            }
        })
        // Runs at once, independent of the location callback and the detail request, and only
        // affects the banner area.
        loadBanner()
    }

    /**
     * The order matters only where one setup reads another's result; each setup attaches listeners
     * that fire later, so all adapters and bottomBehavior exist before any user click reaches
     * updateCart.
     */
    private fun initViews() {
        setupTopBar()
        setupScrollListener()
        setupTopAdapter()
        setupTabs()
        setupGoodsList()
        setupCarList()
    }

    /**
     * Sends the merchant id along with the current view model coordinates, then passes the parsed
     * detail to bindDetail. Any non-success response shows the server message or a fallback toast.
     */
    private fun requestDetail() {
        if (merchantId.isNullOrEmpty()) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "获取数据失败，请稍后再试")
            hideLoading()
            pop()
            return
        }
        // TreeMap keeps the parameters sorted by key (id, lat, lon) whatever order they are put
        // in.
        val params: MutableMap<String, String> = TreeMap()
        params["id"] = merchantId!!
        params["lat"] = viewModel.latitude.get().toString()
        params["lon"] = viewModel.longitude.get().toString()
        // The id is appended to the URL path and also sent as the "id" parameter.
        NetworkClient.getInstance().engine?.get(ApiEndpoints.getMerchantInfoUrl() + merchantId,
                params,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        hideLoading()
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        // Only a parsed root whose code is 20000 is treated as success; a null
                        // root or any other code falls to the toast branch.
                        if (result != null && result.code == 20000) {
                            val merchantDetail: MerchantDetail = JSON.parseObject(result.data,
                                    MerchantDetail::class.java)
                            bindDetail(merchantDetail)
                        } else {
                            ToastUtils.getInstance().showToast(FmApp.getInstance(),
                                    result?.msg ?: "获取数据失败，请稍后再试")
                        }
                    }

                    override fun onError(e: HttpException) {
                        hideLoading()
                        ToastUtils.getInstance().showToastRes(FmApp.getInstance(), R.string.net_server_error, false)
                    }
                })
    }

    /**
     * Copies the detail into the view model fields and the adapters. This also replaces the device
     * coordinates in the view model with the merchant's own, which showNavigation later uses as
     * the destination.
     */
    private fun bindDetail(merchantDetail: MerchantDetail) {
        this.merchantDetail = merchantDetail
        viewModel.id.set(merchantDetail.id)
        val rawUrls: String? = merchantDetail.imgs
        // No images or an empty string gives the image strip an empty list, not a list with one
        // blank entry.
        if (rawUrls == null || rawUrls.isEmpty()) {
            topAdapter.setNewData(ArrayList())
        } else {
            // Splitting on ";" can yield empty pieces; for example "a.jpg;;b.jpg;" splits into
            // four pieces and keeps only a.jpg and b.jpg.
            val urls: List<String> = rawUrls.split(";")
            val data: MutableList<String> = arrayListOf()
            for (url: String in urls) {
                if (url.isNotEmpty()) {
                    data.add(url)
                }
            }
            topAdapter.setNewData(data)
        }
        viewModel.image.set(merchantDetail.img)
        viewModel.name.set(merchantDetail.name)
        viewModel.address.set(merchantDetail.address)
        // From here on latitude and longitude hold the merchant's position, not the device's.
        viewModel.latitude.set(merchantDetail.lat.toDouble())
        viewModel.longitude.set(merchantDetail.lon.toDouble())
        viewModel.phone.set(merchantDetail.tel)
        viewModel.grade.set(merchantDetail.grade + "分")
        viewModel.distance.set(merchantDetail.distance)
        viewModel.businessLicense.set(merchantDetail.bl)

        binding?.starLayout?.removeAllViews()
        // Always draws five stars. With grade "3", indexes 0 to 2 get the on icon and 3 to 4 get
        // the off icon.
        for (i: Int in 0..4) {
            val starView: ImageView = View.inflate(_mActivity, R.layout.item_rank_star, null) as ImageView
            if (i < merchantDetail.grade.toInt()) {
                starView.setImageResource(R.drawable.icon_star_on)
            } else {
                starView.setImageResource(R.drawable.icon_star_off)
            }
            binding?.starLayout?.addView(starView)
        }

        // Both times must be non-empty to show a range such as start-end; if either is empty the
        // fallback text is shown.
        if (merchantDetail.startTime.isNotEmpty() && merchantDetail.endTime.isNotEmpty()) {
            viewModel.openHours.set(merchantDetail.startTime + "-" + merchantDetail.endTime)
        } else {
            viewModel.openHours.set("未设置")
        }
        // The goods list is replaced with the merchant's goods; the cart is left as it is.
        goodsAdapter.setNewData(merchantDetail.goodsList)
    }

    /**
     * Fetches one advertisement for this screen and shows it in the banner, with a click action
     * chosen by its type. Any failure, including a network error, hides the banner area.
     */
    private fun loadBanner() {
        val params: MutableMap<String, String> = TreeMap()
        params["sys"] = "dxy_app"
        params["position"] = "merchant_detail"
        params["district"] = "middle"
        // The three fixed parameters pick which advertisement slot is requested.
        NetworkClient.getInstance().engine?.get(ApiEndpoints.getAdvertisementGetUrl(), params, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                // A null root or a non-success code hides the banner and shows an error toast
                // built from the message.
                if (root == null || root.code != 20000) {
                    binding?.let {
                        it.bannerLayout?.visibility = View.GONE
                    }
                    ToastUtils.getInstance().showErrorToast(_mActivity, root?.msg.toString())
                    return
                }
                // A success response with no parseable data hides the banner without a toast;
                // otherwise the banner is made visible before the image loads.
                val data: BannerInfo? = JSON.parseObject(root.data, BannerInfo::class.java)
                if (data == null) {
                    binding?.let {
                        it.bannerLayout?.visibility = View.GONE
                    }
                    return
                } else {
                    binding?.let {
                        it.bannerLayout?.visibility = View.VISIBLE
                    }
                }
                // The image is requested at full screen width by 104dp, with a grey placeholder
                // while loading and a default image on error.
                val builder = ImageLoaderManager.getInstance()
                        .newBuilder(_mActivity)
                        .setUrl(data.img)
                        .setPlaceholder(R.drawable.drawable_grey)
                        .setDiskStrategy(DiskCacheStrategy.AUTOMATIC)
                        .setSize(
                                DensityUtils.getInstance().getScreenWidthByCache(_mActivity),
                                DensityUtils.getInstance().dip2pxByCache(_mActivity, 104)
                        )
                        .setError(R.drawable.default_img)
                // Loaded before the click listener is chosen, so the image shows even when the
                // banner type has no action.
                builder.into(binding?.ivBanner)
                // type 2 opens a web page, type 3 opens another merchant
                when (data.type) {
                    // The advertisement content is passed as the "url" extra. While ClickGuard
                    // reports a rapid click, only a toast is shown.
                    2 -> {
                        binding?.ivBanner?.setOnClickListener {
                            if (!ClickGuard.isRapidClick()) {
                                startActivity(Intent(
                                        context, BrowserActivity::class.java
                                ).putExtra(
                                        "url", data.content
                                ))
                            } else {
                                ToastUtils.getInstance().showToast(
                                        FmApp.getInstance(),
                                        ResourceHelper.getString(R.string.toast_reclick)
                                )
                            }
                        }
                    }
                    // The content is used as the merchant id of a new instance of this same
                    // screen, pushed on top of the current one.
                    3 -> {
                        binding?.ivBanner?.setOnClickListener {
                            if (!ClickGuard.isRapidClick()) {
                                startFragment(
                                        MerchantDetailFragment().newInstance(
                                                data.content
                                        )
                                )
                            } else {
                                ToastUtils.getInstance().showToast(
                                        FmApp.getInstance(),
                                        ResourceHelper.getString(R.string.toast_reclick)
                                )
                            }
                        }
                    }
                    else -> {
                        // Replaces any listener set earlier, so a banner that has no action does
                        // nothing when tapped.
                        binding?.ivBanner?.setOnClickListener(NoOpClickListener)
                    }
                }
            }

            override fun onError(e: HttpException) {
                binding?.let {
                    it.bannerLayout?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Builds an order from the merchant and the cart rows, signs it with the stored user's key and
     * posts it. On success it opens the pay screen with the server's data. Without a stored user
     * or key, it sends the user to login.
     */
    fun submitOrder() {
        if (merchantDetail == null) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "获取商家信息失败，请稍后重试")
            return
        }
        // The user is looked up by the stored account id, and a user without a non-empty
        // random_str counts as not logged in.
        val user: User? = UserDaoUtils.getInstance(FmApp.getInstance())
                .queryUserByQueryBuilder(AppStorage.getAccountId())
        var totalCount = 0
        // Only this branch returns early; every other path falls through to the login redirect
        // below.
        if (user != null && !user.random_str.isNullOrEmpty()) {
            val order = OrderBean()
            order.setCtype(2)
            order.setBatch_no("")
            order.setCname(merchantDetail?.name)
            order.setCaid(merchantDetail?.accountId)
            order.setMerchant_id(merchantDetail?.id)
            order.setPaid(AppStorage.getAccountId())
            // The total is whatever text the amount view currently shows, not a sum recomputed
            // from the goods.
            order.setTotal(binding?.tvAmount?.text.toString())
            order.setType(5)
            val goodsList = ArrayList<OrderBean.GoodsListBean>()
            // One order line per cart row. For example, rows with counts 2 and 3 give two lines
            // and a totalCount of 5, which is sent to the tracker as "5".
            for (goods: MerchantDetail.GoodsListBean in carAdapter.data) {
                val item = OrderBean().GoodsListBean()
                item.setId(goods.id)
                item.setNumber(goods.selectCount.toInt())
                item.setPrice(goods.price.toDouble())
                goodsList.add(item)
                totalCount += goods.selectCount.toInt()
            }
            order.setGoods_list(goodsList)
            // The signer is handed the order only after every other field, including the goods
            // list, is set; set any new field before this call.
            order.setSign(ApiSigner.signObject(user.random_str, order))
            val option = ApiSigner.createRequestForUser(user)
            // Tracking is recorded before the request is sent, so it also counts attempts that
            // later fail.
            AnalyticsTracker.trackPayGoods(_mActivity, merchantDetail?.id!!, AppStorage.getAccountId(),
                    order.total, totalCount.toString())
            showLoading()
            NetworkClient.getInstance().engine?.post(ApiEndpoints.getOrderCreateUrl(),
                    order.toString(),
                    option,
                    object : ResponseListener {
                        override fun onSuccess(response: String) {
                            hideLoading()
                            val root = JSON.parseObject(response, Response4Root::class.java)
                            if (root != null && root.code == 20000) {
                                // A success response with null data hides the loading indicator
                                // and does nothing else.
                                if (root.data != null) {
                                    startFragment(Pay2Fragment().newInstanceWithOrder(2, 5, 1,
                                            merchantDetail?.accountId!!, order, root.data))
                                }
                            } else {
                                ToastUtils.getInstance().showToast(FmApp.getInstance(), root?.msg ?: "获取数据失败，请稍后再试")
                            }
                        }

                        override fun onError(e: HttpException) {
                            hideLoading()
                            ToastUtils.getInstance().showToastRes(FmApp.getInstance(), R.string.net_server_error, false)
                        }
                    })
            return
        }
        ToastUtils.getInstance().showToast(FmApp.getInstance(), "获取登录信息失败,请重新登录")
        startFragmentWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
    }

    /**
     * Adds a small circle marked "1" to the container and moves it along a curve from the clicked
     * view to the cart icon, removing it when the animation stops.
     */
    private fun animateAddToCart(view: View, target: IntArray, context: Context, container: CoordinatorLayout) {
        val start = IntArray(2)
        view.getLocationInWindow(start)
        val path = Path()
        path.moveTo(start[0].toFloat(), start[1].toFloat())
        // The control point sits at the target's x and 200px above the start, so the circle rises
        // first and then drops onto the cart.
        path.quadTo(target[0].toFloat(), (start[1] - 200).toFloat(), target[0].toFloat(), target[1].toFloat())

        val icon = TextView(context)
        icon.setBackgroundResource(R.drawable.shape_circle_primary)
        icon.text = "1"
        icon.setTextColor(Color.WHITE)
        icon.gravity = Gravity.CENTER

        // The flying circle is given the clicked view's width and height.
        val flyLp: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(view.width, view.height)
        container.addView(icon, flyLp)

        // Accelerating over 400ms; the stop listener removes the circle so repeated clicks do not
        // leave views behind in the container.
        ViewAnimator.animate(icon)
                .path(path)
                .accelerate()
                .duration(400)
                .onStop(ViewRemoveOnStopListener(container, icon))
                .start()
    }

    /**
     * Sets every cart bean's count to zero, empties the cart list, then redraws the goods list and
     * resets the badge and amount.
     */
    private fun clearCart() {
        // Must run before setNewData below, because after that call the adapter's data is the new
        // empty list and these beans can no longer be reached.
        carAdapter.data.forEach { bean ->
            bean.setSelectCount(0L)
        }
        // The goods list is redrawn next, so any bean it shares with the cart now shows a count of
        // zero.
        carAdapter.setNewData(ArrayList())
        goodsAdapter.notifyDataSetChanged()
        binding?.shopcar?.showBadge(0)
        binding?.shopcar?.updateAmount(BigDecimal(0.00))
    }

    /**
     * Merges one changed bean into the cart and recomputes the badge count and total from all
     * rows. Rows are matched by id. Example: cart A (price 2.5, count 2) and B (price 1, count 3);
     * an A with count 0 removes A and leaves count 3 and total 3. A new C (price 4, count 1) is
     * then appended, giving count 4 and total 7.
     */
    private fun updateCart(newBean: MerchantDetail.GoodsListBean) {
        var totalAmount: BigDecimal = BigDecimal(0.00)
        // The goods list is redrawn here only while the cart sheet is expanded; when it is
        // collapsed the goods list is not refreshed by this method.
        if (bottomBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            goodsAdapter.notifyDataSetChanged()
        }

        var totalSelectedCount = 0
        var isProcessed: Boolean = false
        var needRemove = -1
        // A matched row counts with the new bean's values, so a row going to zero adds nothing to
        // the totals.
        carAdapter.data.forEachIndexed { index: Int, bean: MerchantDetail.GoodsListBean ->
            var targetBean = bean
            // If the ids match, a zero count marks the row for removal after the loop, and any
            // other count replaces the row in place.
            if (bean.id == newBean.id) {
                if (newBean.selectCount == 0L) {
                    targetBean = newBean
                    needRemove = index
                } else {
                    carAdapter.setData(index, newBean)
                    targetBean = newBean
                }
                isProcessed = true
            }
            totalSelectedCount += targetBean.selectCount.toInt()
            totalAmount = totalAmount.add(
                    BigDecimal(targetBean.price).multiply(BigDecimal.valueOf(targetBean.selectCount))
            )
        }
        // Removal is deferred until after the loop so the list is not changed while it is being
        // walked.
        if (needRemove >= 0) {
            carAdapter.remove(needRemove)
        } else if (!isProcessed && newBean.selectCount > 0) {
            carAdapter.addData(newBean)
            totalAmount = totalAmount.add(
                    BigDecimal(newBean.price).multiply(BigDecimal.valueOf(newBean.selectCount))
            )
            totalSelectedCount += newBean.selectCount.toInt()
        }

        // The badge and amount always reflect the recomputed sums, even when nothing was added or
        // removed.
        binding?.shopcar?.showBadge(totalSelectedCount)
        binding?.shopcar?.updateAmount(totalAmount)
    }

    /**
     * Opens a route plan to the destination in the map app with this package. Without that app
     * installed, it shows a toast and stops.
     */
    private fun navigateToAmap(dest: LatLng, destName: String) {
        if (!isPackageInstalled("com.autonavi.minimap")) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "请先安装高德地图客户端")
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage("com.autonavi.minimap")
        // The raw destination coordinates go straight into the route URI, with no conversion, and
        // the intent is limited to that package.
        val uri = StringBuffer("amapuri://route/plan/?sid=BGVIS1")
                .append("&did=BGVIS2&dlat=")
                .append(dest.latitude)
                .append("&dlon=")
                .append(dest.longitude)
                .append("&dname=")
                .append(destName)
                .append("&dev=0&t=0")
                .toString()
        intent.data = Uri.parse(uri)
        startActivity(intent)
    }

    /**
     * Opens a driving route in the map app with this package, after converting the destination to
     * the bd09ll coordinates named in the URI.
     */
    private fun navigateToBaidu(dest: LatLng, destName: String) {
        if (!isPackageInstalled("com.baidu.BaiduMap")) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "请先安装百度地图客户端")
            return
        }
        // Only this route converts its coordinates; the other two map routes pass them as they
        // are.
        val bd09 = convertToBd09(dest)
        val uri = StringBuffer("baidumap://map/direction?destination=")
                .append(destName)
                .append("|")
                .append("latlng:")
                .append(bd09.latitude)
                .append(",")
                .append(bd09.longitude)
                .append("&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo")
        val intent = Intent()
        intent.data = Uri.parse(uri.toString())
        startActivity(intent)
    }

    /**
     * Opens a driving route plan in the map app with this package, using the destination
     * coordinates as they are.
     */
    private fun navigateToTencent(dest: LatLng, destName: String) {
        if (!isPackageInstalled("com.tencent.map")) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "请先安装腾讯地图客户端")
            return
        }
        // The destination is given as latitude then longitude, separated by a comma.
        val uri = StringBuffer("qqmap://map/routeplan?type=drive")
                .append("&tocoord=")
                .append(dest.latitude)
                .append(",")
                .append(dest.longitude)
                .append("&to=")
                .append(destName)
        val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
        startActivity(intent)
    }

    // Shifts the coordinate for Baidu's bd09ll system
    private fun convertToBd09(lngLat: LatLng): LatLng {
        // Longitude is treated as x and latitude as y in a plane.
        val x = lngLat.longitude
        val y = lngLat.latitude

        // The radius and angle are each nudged by a small sine or cosine term of the other axis.
        // For (0,0) the radius stays 0 and the angle becomes 0.000003.
        val z = Math.sqrt((x * x) + (y * y)) + (0.00002 * Math.sin(y * Math.PI))
        val theta = Math.atan2(y, x) + (0.000003 * Math.cos(x * Math.PI))

        // Fixed offsets are added after converting back, so (0,0) maps to longitude 0.0065 and
        // latitude 0.006.
        val bdLng = z * Math.cos(theta) + 0.0065
        val bdLat = z * Math.sin(theta) + 0.006

        return LatLng(bdLat, bdLng)
    }

    /**
     * Walks every installed package looking for an exact name match; it returns false when the
     * list is null or has no match.
     */
    private fun isPackageInstalled(packagename: String): Boolean {
        val packageInfo: List<PackageInfo>? = _mActivity.packageManager.getInstalledPackages(0)
        if (packageInfo != null) {
            for (i: Int in packageInfo.indices) {
                if (packageInfo[i].packageName == packagename) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Delivered on the main thread, since it starts a fragment transaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        // Every event posted to the default bus reaches here, but only a pay status event acts: it
        // opens that order's detail and pops back to MainFragment.
        if (event is OrderPayStatusEvent) {
            startFragmentWithPopTo(
                    OrderDetailFragment().newInstance(2, event.orderId),
                    MainFragment::class.java,
                    false
            )
        }
    }

    /**
     * Adds the back button and a "more" button. The button opens a popup menu whose first item
     * shares the merchant and whose second opens the report screen.
     */
    private fun setupTopBar() {
        binding?.topbar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
        val moreButton = binding?.topbar?.addRightImageButton(R.drawable.icon_more, R.id.iv_icon)
        moreButton?.setOnClickListener {
            val menuAdapter = MerchantMenuAdapter(_mActivity)
            // The popup is 150dp wide and 200dp high, with its rows taken from the menu adapter.
            val popup = QMUIListPopup(_mActivity, 2, menuAdapter)
            popup.create(QMUIDisplayHelper.dp2px(context, 150),
                    QMUIDisplayHelper.dp2px(context, 200),
                    AdapterView.OnItemClickListener { _, _, position, _ ->
                        when (position) {
                            // Sharing is guarded against rapid clicks because it sends a network
                            // request each time.
                            0 -> {
                                if (!ClickGuard.isRapidClick()) {
                                    shareMerchant()
                                } else {
                                    ToastUtils.getInstance().showToast(
                                            FmApp.getInstance(),
                                            ResourceHelper.getString(R.string.toast_reclick)
                                    )
                                }
                            }
                            1 -> {
                                // Uses merchantId as read from the arguments, not the id returned
                                // by the detail request.
                                startFragment(ReportMerchantFragment().newInstance(merchantId!!))
                            }
                            else -> {
                            }
                        }
                        // The popup closes after any item, including positions with no action.
                        popup.dismiss()
                    })
            popup.setAnimStyle(4)
            popup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(context, 12))
            popup.show(moreButton)
        }
    }

    /**
     * Lets the user pick one of three map apps and routes to the merchant's stored coordinates,
     * using its address as the destination name.
     */
    fun showNavigation() {
        // A latitude of exactly 0.0 is taken to mean the merchant has no address, and only the
        // latitude is checked.
        if (viewModel.latitude.get() == 0.0) {
            ToastUtils.getInstance().showToast(FmApp.getInstance(), "商家未上传地址")
            return
        }
        // The destination is read inside the callback, so it uses whatever coordinates the view
        // model holds when the location lookup returns.
        LocationHelper.requestLocation(_mActivity, object : LocationHelper.LocationCallback {
            override fun onLocationResult(aMapLocation: AMapLocation?) {
                // After bindDetail these are the merchant's coordinates, not the device's.
                val dest = LatLng(
                        viewModel.latitude.get()!!,
                        viewModel.longitude.get()!!
                )
                // Sheet positions 0, 1 and 2 map to the three navigate methods in the order the
                // items are added; the sheet is dismissed before the app is launched.
                QMUIBottomSheet.BottomListSheetBuilder(_mActivity)
                        .addItem("高德地图")
                        .addItem("百度地图")
                        .addItem("腾讯地图")
                        .setOnSheetItemClickListener(QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener { dialog: QMUIBottomSheet, _: View?, position: Int, _: String? ->
                            dialog.dismiss()
                            when (position) {
                                0 -> navigateToAmap(dest, viewModel.address.get()!!)
                                1 -> navigateToBaidu(dest, viewModel.address.get()!!)
                                2 -> navigateToTencent(dest, viewModel.address.get()!!)
                                else -> {
                                }
                            }
                        })
                        .build().show()
            }
        })
    }

    /**
     * Asks the server for a share code for this merchant. If the data is non-empty, it opens the
     * share dialog with the merchant's id, name, image and that code.
     */
    private fun shareMerchant() {
        val shareBean = MerchantShareBean()
        shareBean.page = "pages/merchant/home/main"
        shareBean.biz = "1"
        // The merchant id from the detail response is the scene value, so the cast fails if
        // sharing runs before bindDetail has set the id.
        shareBean.scene = viewModel.id.get() as String
        NetworkClient.getInstance().engine?.post(ApiEndpoints.getMinirQrUrl(),
                shareBean.toString(),
                object : ResponseListener {
                    override fun onSuccess(result: String) {
                        val response = JSON.parseObject(result, Response4Root::class.java)
                        if (response != null && response.code == 20000) {
                            // A success code with null or empty data counts as a failure and only
                            // shows a toast.
                            if (response.data == null || response.data.isEmpty()) {
                                ToastUtils.getInstance().showToast(FmApp.getInstance(), "获取分享信息失败")
                            } else {
                                startActivity(Intent(
                                        context, MerchantShareDialogUI::class.java
                                ).putExtra(
                                        "id", viewModel.id.get().toString()
                                ).putExtra(
                                        "name", viewModel.name.get().toString()
                                ).putExtra(
                                        "img", viewModel.image.get().toString()
                                ).putExtra(
                                        "qrcode", response.data.toString()
                                ))
                            }
                        } else {
                            ToastUtils.getInstance().showToast(FmApp.getInstance(), response?.msg ?: "获取分享信息失败")
                        }
                    }

                    override fun onError(e: HttpException) {
                        ToastUtils.getInstance().showToastRes(FmApp.getInstance(), R.string.net_server_error, false)
                    }
                })
    }

    /**
     * On every scroll, the tab indicator follows the content: it points at the second tab while
     * any part of the merchant info block is visible, and at the first otherwise.
     */
    private fun setupScrollListener() {
        binding?.scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val rect = Rect()
            binding?.scrollView?.getHitRect(rect)
            // getLocalVisibleRect is true when some part of the view is on screen; the rect filled
            // by getHitRect just above is overwritten by this call.
            if (binding?.merchantInfoLayout?.getLocalVisibleRect(rect) != null
                    && binding?.merchantInfoLayout?.getLocalVisibleRect(rect)!!) {
                // setScrollPosition moves only the indicator and does not select the tab, so the
                // tab listener's scroll is not triggered from here.
                binding?.tabCategory?.setScrollPosition(1, 0f, false)
            } else {
                binding?.tabCategory?.setScrollPosition(0, 0f, false)
            }
        })
    }

    /**
     * Sets up the horizontal image strip. Tapping any image opens the full-screen viewer with
     * every usable image, not just the tapped one.
     */
    private fun setupTopAdapter() {
        topAdapter = MerchantItemAdapter(ArrayList())
        topAdapter.setOnItemClickListener { _, _, _ ->
            val imgList = ArrayList<String>()
            // Keeps only non-empty entries starting with "http". For three entries (one empty, one
            // relative path, one starting with http), one URL is passed on.
            topAdapter.data.forEach { item: String? ->
                if (TextUtils.isEmpty(item)) return@forEach
                if (item!!.startsWith("http")) {
                    imgList.add(item)
                }
            }
            // If no entry qualifies, a toast is shown and the viewer is not opened.
            if (imgList.isEmpty()) {
                ToastUtils.getInstance().showToast(FmApp.getInstance(), "图片地址有误")
            } else {
                _mActivity.startActivity(
                        Intent(
                                _mActivity,
                                BigPictureActivity::class.java
                        ).putStringArrayListExtra(
                                "urls",
                                imgList
                        )
                )
            }
        }
        binding?.imgRecyclerView?.adapter = topAdapter
    }

    /**
     * Creates two fixed tabs, each of which scrolls the page to its own section.
     */
    private fun setupTabs() {
        binding?.tabCategory?.tabMode = TabLayout.MODE_FIXED
        val tab1 = binding?.tabCategory?.newTab()!!
        tab1.text = getString(R.string.merchant_tab_1)
        binding?.tabCategory?.addTab(tab1)
        val tab2 = binding?.tabCategory?.newTab()!!
        tab2.text = getString(R.string.merchant_tab_2)
        binding?.tabCategory?.addTab(tab2)
        // Tabs are added before the listener, so building them does not trigger a scroll.
        binding?.tabCategory?.addOnTabSelectedListener(object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                scrollToTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Reselecting a tab scrolls again, so the user can return to a section after scrolling
            // away without switching tabs.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                scrollToTab(tab)
            }
        })
    }

    /**
     * Matches the tab by its text against the two tab strings. The first tab scrolls to the goods
     * list and the second to the merchant info block, after collapsing the app bar.
     */
    private fun scrollToTab(tab: TabLayout.Tab?) {
        // A null tab or any other text matches neither branch and does nothing.
        when (tab?.text) {
            ResourceHelper.getString(R.string.merchant_tab_1) -> {
                adjustAppBar()
                binding?.scrollView?.smoothScrollTo(0, binding?.goodsRecyclerView?.y!!.toInt())
            }
            ResourceHelper.getString(R.string.merchant_tab_2) -> {
                adjustAppBar()
                binding?.scrollView?.smoothScrollTo(0, binding?.merchantInfoLayout?.y!!.toInt())
            }
        }
    }

    /**
     * Calls the app bar's behavior directly with a synthetic nested pre-scroll from the goods
     * list, whose positive dy pushes the app bar toward collapse before the content is scrolled.
     */
    private fun adjustAppBar() {
        val behavior = (binding?.appBar?.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayout.Behavior) {
            // The consumed array is a throwaway; only the behavior's effect on the app bar matters
            // here.
            behavior.onNestedPreScroll(
                    binding?.rootview!!,
                    binding?.appBar!!,
                    binding?.goodsRecyclerView!!,
                    0,
                    DensityUtils.getInstance().dip2pxByCache(_mActivity, binding?.appBar?.pivotY!!.toInt()),
                    intArrayOf(0, 0),
                    0
            )
        }
    }

    /**
     * Sets up the goods list inside the scroll view. Its add and remove buttons feed updateCart,
     * and adding also plays the fly-to-cart animation.
     */
    private fun setupGoodsList() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        binding?.goodsRecyclerView?.layoutManager = layoutManager
        binding?.goodsRecyclerView?.setHasFixedSize(true)
        // With nested scrolling off, the outer NestedScrollView does all the scrolling and the
        // list lays out at its full height.
        binding?.goodsRecyclerView?.isNestedScrollingEnabled = false
        goodsAdapter = MerchantDetailAdapter(
                arrayListOf(),
                object : AddWidget.OnAddClick {
                    override fun onAddClick(
                            view: View?,
                            data: MerchantDetail.GoodsListBean?
                    ) {
                        if (data != null) {
                            updateCart(data)
                        }
                        // The animation runs even when data is null, and it needs a non-null
                        // clicked view and cart location.
                        animateAddToCart(
                                view!!,
                                binding?.shopcar!!.carLoc,
                                _mActivity,
                                binding?.rootview!!
                        )
                    }

                    override fun onSubClick(data: MerchantDetail.GoodsListBean?) {
                        if (data != null) {
                            updateCart(data)
                        }
                    }
                }
        )
        binding?.goodsRecyclerView?.adapter = goodsAdapter
    }

    /**
     * Binds the cart sheet, its list, the cart bar toggle, the clear button and the settle button.
     * This assigns bottomBehavior, which updateCart reads.
     */
    private fun setupCarList() {
        // The cast fixes the behavior's generic type to the container's class, LinearLayout.
        @Suppress("UNCHECKED_CAST")
        bottomBehavior = BottomSheetBehavior.from(findView<LinearLayout>(R.id.car_container)) as BottomSheetBehavior<LinearLayout>
        carAdapter = GoodsCarAdapter(
                arrayListOf(),
                object : AddWidget.OnAddClick {
                    override fun onAddClick(
                            view: View?,
                            data: MerchantDetail.GoodsListBean?
                    ) {
                        if (data != null) {
                            updateCart(data)
                        }
                        animateAddToCart(
                                view!!,
                                binding?.shopcar!!.carLoc,
                                _mActivity,
                                binding?.rootview!!
                        )
                    }

                    override fun onSubClick(data: MerchantDetail.GoodsListBean?) {
                        if (data != null) {
                            updateCart(data)
                        }
                    }
                }
        )
        // The cart bar gets the sheet behavior and the shadow view to control together.
        binding?.shopcar?.setBehavior(bottomBehavior, binding?.shadowView!!)
        val carRecyclerView = findView<RecyclerView>(R.id.car_recyclerview)
        carRecyclerView.layoutManager = LinearLayoutManager(_mActivity)
        // Change animations are turned off so that in-place row updates from updateCart redraw
        // without a cross-fade.
        val animator: RecyclerView.ItemAnimator? = carRecyclerView.itemAnimator
        (animator as DefaultItemAnimator).supportsChangeAnimations = false
        // Binding the adapter to the list lets it drive that RecyclerView directly.
        carAdapter.bindToRecyclerView(carRecyclerView)
        // The cart bar click toggles the sheet between expanded and collapsed.
        binding?.shopcar?.setToggleCarListener(View.OnClickListener {
            val isScrolling = binding?.shopcar?.sheetScrolling!!
            // Ignored while the sheet is still moving or the cart has no rows, so an empty sheet
            // is never opened.
            if (isScrolling || carAdapter.itemCount == 0) {
                return@OnClickListener
            }
            if (bottomBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // Clearing asks for confirmation first, and the cancel action only dismisses the dialog.
        findView<TextView>(R.id.tv_clear_car).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("清空购物车?")
                    .addAction("取消", DismissDialogAction)
                    .addAction(
                            "清空",
                            QMUIDialogAction.ActionListener { dialog: QMUIDialog, _: Int ->
                                clearCart()
                                dialog.dismiss()
                            }
                    )
                    .create()
                    .show()
        }
        // Settling starts with the view model's login check; order submission is not called
        // directly from here.
        binding?.btnSettle?.setOnClickListener {
            viewModel.checkLogin()
        }
    }

    /**
     * Unregisters after the parent's teardown, ending event delivery that began in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_detail
    }

    /**
     * Removes the flying circle from its container once its animation stops.
     */
    private class ViewRemoveOnStopListener(
            private val container: CoordinatorLayout,
            private val icon: TextView
    ) : AnimationListener.Stop {
        override fun onStop() {
            container.removeView(icon)
        }
    }

    /**
     * A shared listener that does nothing, used to clear an earlier banner click action.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * A shared dialog action that only dismisses the dialog it belongs to.
     */
    private object DismissDialogAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
}
