/*
 * Shows a merchant dashboard. It fills the view model's sales and balance fields from a signed GET
 * request, and it offers a three-item grid that leads to ads, the shop, or a browser page of the
 * merchant's goods. onLazyInitView binds the view model and builds the top bar, grid and
 * pull-to-refresh. onEnterAnimationEnd runs the first load. Later loads come from pull-to-refresh,
 * or from a fragment result with code 10000. Both requests need the locally stored user matching
 * AppStorage.accountId, and its random_str is used to sign them. When that user is missing, the
 * screen goes to login.
 */
package com.tordatec.gzhc.fm.merchant

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.AdapterView

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantServerBinding
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.HomeItemAdapter
import com.tordatec.gzhc.fm.merchant.vm.MerchantServerViewModel
import com.tordatec.gzhc.fm.model.merchant.MerchantInfoResult
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import java.util.TreeMap

/**
 * 商家入口主页
 */
class MerchantServerFragment : BaseFFragment<MerchantServerBinding>() {

    /**
     * Created on first access, which is in onLazyInitView. The factory ignores modelClass and
     * always builds a MerchantServerViewModel that holds this fragment, so it only suits that one
     * class.
     */
    private val viewModel by lazy {
        createViewModel(MerchantServerViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MerchantServerViewModel(this@MerchantServerFragment) as T
            }
        }) as MerchantServerViewModel
    }

    /**
     * Reading this before setupGrid has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: HomeItemAdapter

    /**
     * The receiver instance is not used. Each call returns a new fragment with an empty argument
     * bundle.
     */
    fun newInstance(): MerchantServerFragment {
        val args = Bundle()
        val fragment = MerchantServerFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Binding, lifecycle owner and view setup happen here; network loading is left to onEnterAnimationEnd().
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // Layout expressions read their values from this view model, so the stats shown on screen
        // come from the fields that bindMerchantStats sets.
        getBinding()?.let {
            it.viewModel = viewModel
        }

        getBinding()?.let {
            it.setLifecycleOwner(this)
        }
        // The view model is registered as a lifecycle observer of the fragment, so it receives
        // this fragment's lifecycle events from here on.
        lifecycle.addObserver(viewModel)

        // setupRefresh also calls setupTopBar and setupGrid, so all view setup goes through this
        // one call.
        setupRefresh()
    }


    /**
     * 在此方法加载网络数据请求
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // This is the first load. Pull-to-refresh and onFragmentResult cause the later ones.
        loadMerchantInfo()
    }

    /**
     * 初始化下拉刷新
     */
    private fun setupRefresh() {
        setupTopBar()
        setupGrid()
        getBinding()?.swipeRefresh?.let {
            it.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The reload waits 1000 ms and runs only if the fragment is still added. The
                    // spinner is cleared once the request is issued, not when the response
                    // arrives.
                    Handler().postDelayed({
                        if (isAdded) {
                            loadMerchantInfo()
                            if (this@MerchantServerFragment.getBinding()?.swipeRefresh?.isRefreshing!!) {
                                this@MerchantServerFragment.getBinding()?.let {
                                    it.swipeRefresh?.isRefreshing = false
                                }
                            }
                        }
                    }, 1000)
                }
            })
        }

    }

    /**
     * 加载商家信息
     */
    private fun loadMerchantInfo() {
        // Two cases go to the login path in the else branch: no stored user for the current
        // accountId, and a user whose random_str is null or empty.
        var user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.accountId)
        if (user != null && !user.random_str.isNullOrEmpty()) {
            // A TreeMap keeps its keys sorted. When signParams is called, the map holds only
            // accountId, so the sign value is not part of its own input.
            var params = TreeMap<String, String>()
            params["accountId"] = AppStorage.accountId
            params["sign"] = ApiSigner.signParams(user.random_str, params)
            var requestOption = ApiSigner.createRequestForUser(user)
            // If engine is null, no request is sent and no message is shown.
            NetworkClient.engine?.get(ApiEndpoints.getMerchantServiceUrl(), params, requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    var root = JSON.parseObject(response, Response4Root::class.java)
                    // Only code 20000 counts as success. Any other code, or a body that parses to
                    // null, shows the server msg or the fallback text.
                    if (root?.code == 20000) {
                        var merchantInfo = JSON.parseObject(root.data, MerchantInfoResult::class.java)
                        // If data parses to null, the fields keep their old values and nothing is
                        // shown.
                        merchantInfo?.let {
                            bindMerchantStats(it)
                        }
                    } else {
                        ToastUtils.show(_mActivity, root?.msg ?: "获取数据失败")
                    }
                }

                override fun onError(httpException: HttpException) {
                    // On a transport error, a generic server-error string is shown and the
                    // displayed stats stay as they were.
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
        } else {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            // Opens the login screen and pops the stack back to MainFragment, passing false as the
            // third argument.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }
    }

    /**
     * 刷新参数
     * @param it MerchantInfoResult
     */
    private fun bindMerchantStats(it: MerchantInfoResult) {
        // Copies total, totalNum, todayTotal, todayNum and balance into the view model fields that
        // the layout is bound to.
        viewModel.totalAmount.set(it.total)
        viewModel.orderCount.set(it.totalNum)
        viewModel.todayAmount.set(it.todayTotal)
        viewModel.todayOrderCount.set(it.todayNum)
        viewModel.withdrawableAmount.set(it.balance)
    }

    /**
     * 初始化标题栏
     */
    private fun setupTopBar() {
        getBinding()?.topBar?.let {
            it.setTitle("商家服务")
        }
        // addLeftBackImageButton returns the new button. Its click calls pop(), which closes this
        // fragment.
        getBinding()?.topBar?.addLeftBackImageButton()?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    pop()
                }
            })
        }
    }

    /**
     * 初始化gvItem
     *
     */
    private fun setupGrid() {
        // setupGrid runs from onLazyInitView() through setupRefresh, so mAdapter is assigned before the grid
        // can use it.
        mAdapter = HomeItemAdapter(viewModel.getHomeItems(), _mActivity)
        getBinding()?.gvItem?.let {
            it.adapter = mAdapter
        }
        getBinding()?.gvItem?.let {
            it.selector = ResourcesCompat.getDrawable(resources, R.drawable.ripple_bg, null)
        }

        getBinding()?.gvItem?.let {
            it.onItemClickListener = itemClickListener
        }
    }

    /**
     * Positions follow the order of viewModel.getHomeItems(), so reordering those items changes
     * which screen each tap opens. A tap on any position other than 0, 1 or 2 does nothing.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        when (position) {
            0 -> {
                start(MerchantAdListFragment().newInstance())
            }
            1 -> {
                start(MyShopFragment().newInstance())
            }

            2 -> {
                openMerchantGoods()
            }
        }
    }

    /**
     * 跳转商家商品列表H5
     */
    private fun openMerchantGoods() {
        // The user is looked up again here instead of being cached. When no user is stored, a
        // login prompt appears in place of a navigation.
        UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.accountId)?.let {
            //审核通过才能进入
            if (it.merchant_count == 1) {
                // If merchant_count is exactly 1, the goods page opens at once for merchant_id. If
                // it is above 1, the user picks a store first. If it is 0 or below, a
                // review-pending toast is shown.
                startActivity(Intent(requireContext(), BrowserActivity::class.java)
                        .putExtra("url", "https://m.merchant.example/h5/merchant/activity_goods/list?merchant_id=${it.merchant_id}&native_params=merchant.activity_goods.list"))
            } else if (it.merchant_count > 1) {
                showMerchantPicker()
            }else{
                ToastUtils.show(FmApp.getInstance(), "您的门店正在审核,请等待审核通过后进行操作")
            }
        } ?: run {
            // "取消" only dismisses the dialog. "确定" starts the login fragment from the hosting
            // activity and then dismisses the dialog.
            QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("登录提示")
                    .setMessage("登录后才能继续操作,是否登录")
                    .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    .addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
                        _mActivity.start(LoginFragment().newInstance())
                        dialog.dismiss()
                    })
                    .create()
                    .show()
        }
    }

    /***
     * 显示门店选择
     */
    private fun showMerchantPicker() {
        // Uses the same signing and login fallback as loadMerchantInfo, but calls a different
        // endpoint whose data is a list of stores.
        var user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.accountId)
        if (user != null && !user.random_str.isNullOrEmpty()) {
            var params = TreeMap<String, String>()
            params["accountId"] = AppStorage.accountId
            params["sign"] = ApiSigner.signParams(user.random_str, params)
            var requestOption = ApiSigner.createRequestForUser(user)
            NetworkClient.engine?.get(ApiEndpoints.getMerchantServicePassAuditUrl(), params, requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    var root = JSON.parseObject(response, Response4Root::class.java)
                    if (root?.code == 20000) {
                        // Names are copied in list order, so a dialog row index is also an index
                        // into list. For example, with three stores, tapping the second row gives
                        // which = 1, and list[1].id is used.
                        var merchants = JSON.parseArray(root.data, MyShopResult.DataBean::class.java)
                        merchants?.let { list ->
                            var items = arrayOfNulls<CharSequence>(list.size)
                            list.forEachIndexed { index, bean ->
                                items[index] = bean.name
                            }
                            // Starts at 0 to match setCheckedIndex(0), so confirming without
                            // tapping a row opens the first store.
                            var sel = 0
                            QMUIDialog.CheckableDialogBuilder(_mActivity)
                                    .setTitle("请选择门店").setCheckedIndex(0)
                                    .addItems(items, DialogInterface.OnClickListener { _, which ->
                                        sel = which
                                    })
                                    .addAction("确认", QMUIDialogAction.ActionListener { dialog, _ ->
                                        startActivity(Intent(requireContext(), BrowserActivity::class.java)
                                                .putExtra("url", "https://m.merchant.example/h5/merchant/activity_goods/list?merchant_id=${list.get(sel).id}&native_params=merchant.activity_goods.list"))
                                        dialog.dismiss()
                                    })
                                    .create().show()

                        } ?: run {
                            // Runs when data parses to null. The picker is then not shown.
                            ToastUtils.show(FmApp.getInstance(), "获取数据失败")
                        }
                    } else {
                        ToastUtils.show(_mActivity, root?.msg ?: "获取数据失败")
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.show(FmApp.getInstance(), R.string.net_server_error, false)
                }
            })
        } else {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
        }

    }

    override fun onFragmentResult(resultCode: Int, resultOk: Int, data: Bundle?) {
        super.onFragmentResult(resultCode, resultOk, data)
        // Only result code 10000 starts an automatic refresh. Other codes and data are ignored.
        if (resultCode == 10000) {
            getBinding()?.let {
                if (it.swipeRefresh != null) {
                    it.swipeRefresh.autoRefresh()
                }
            }
        }
    }


    /**
     * 获取xml布局文件
     * @return Int
     */
    override fun getLayoutId(): Int = R.layout.fragment_merchant_server

    /**
     * Adds nothing beyond the base class. The view model stays registered on the fragment's own
     * lifecycle, not on the view's.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
