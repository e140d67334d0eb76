/*
 * Shows the home goods page as a banner plus a sectioned RecyclerView, filled from the goods
 * endpoint. The view model is created lazily through a factory that hands it this fragment.
 * onLazyInitView binds the view model, then initViews creates the adapter, wires pull-to-refresh
 * and starts the first load. loadHomeData parses the reply with fastjson and continues only for
 * code 20000. It then parses the data into a ButterFlyBean, fills the banner and its click
 * handler, and turns each goods group into a header entry followed by one content entry. Content
 * types cycle through 1, 2 and 3. A non-20000 code shows the server message as an error toast.
 */
package com.tordatec.gzhc.fm.main

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ButterFlyBindingBase
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.adapter.ButterFlyAdapter
import com.tordatec.gzhc.fm.main.vm.ButterFlyViewModel
import com.tordatec.gzhc.fm.model.main.ButterFlyBean
import com.tordatec.gzhc.fm.model.main.ButterFlySection
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class ButterFlyFragment : BaseMainFragment<ButterFlyBindingBase>() {

    /**
     * This is lateinit and is assigned in initViews. loadHomeData's callback uses it, so initViews
     * must run before any load.
     */
    private lateinit var mGoodsAdapter: ButterFlyAdapter

    /**
     * The view model is built on first access, which is the setViewModel call in onLazyInitView.
     * The factory ignores modelClass and always returns a ButterFlyViewModel holding this
     * fragment, cast unchecked to T.
     */
    private val viewModel by lazy {
        createViewModel(ButterFlyViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ButterFlyViewModel(this@ButterFlyFragment) as T
            }
        }) as ButterFlyViewModel
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The view model is bound before initViews, so binding expressions have it before any data
        // arrives.
        mBinding?.setViewModel(viewModel)
        mBinding?.lifecycleOwner = this
        initViews()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The white status bar color and QMUI dark mode are reapplied every time the fragment
        // becomes visible, not only once.
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.instance.getColor(R.color.white))
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    private fun initViews() {
        // The adapter starts with an empty list, which is later replaced through setNewData.
        mGoodsAdapter = ButterFlyAdapter(_mActivity, ArrayList())
        mBinding?.recyclerView?.adapter = mGoodsAdapter
        // The !! requires the layout's binding to have a swipeLayout.
        mBinding?.swipeLayout!!.setOnRefreshListener {
            // After an 800 ms delay, clears the spinner and reloads only if the fragment is still
            // added; otherwise nothing is fetched.
            Handler().postDelayed({
                if (isAdded){
                    if (mBinding?.swipeLayout!!.isRefreshing) {
                        mBinding?.swipeLayout!!.isRefreshing = false
                    }
                    loadHomeData()
                }
            }, 800)
        }
        // The first load runs at once, without waiting for a pull.
        loadHomeData()
    }

    private fun loadHomeData() {
        // Sends a GET with no parameters. If getEngine() returns null, the safe call skips the
        // request entirely.
        NetworkClient.getEngine()?.get(ApiEndpoints.getGoodsBaseUrl(), null as Map<String, String>?, object : ResponseListener {
            override fun onSuccess(json: String) {
                val root = JSON.parseObject(json, Response4Root::class.java)
                // Only code 20000 counts as success. Otherwise root?.msg.toString() is shown, and
                // it becomes the text "null" when root itself is null.
                if (null != root && root.code == 20000) {
                    // The data field of the envelope is parsed a second time into ButterFlyBean. A
                    // null bean leaves both the banner and the list untouched.
                    val bean = JSON.parseObject(root.data, ButterFlyBean::class.java)
                    if (null != bean) {
                        // Each banner's src is collected in order. With no banners, the empty list
                        // is still passed to setViewUrls.
                        val urls = ArrayList<String>()
                        if (!bean.banner.isNullOrEmpty()) {
                            for (banner in bean.banner) {
                                urls.add(banner.src)
                            }
                        }
                        mBinding?.bannerLayout?.setViewUrls(_mActivity, urls, null)
                        mBinding?.bannerLayout?.setOnBannerItemClickListener { position ->
                            val url = bean.banner[position].href
                            if (!TextUtils.isEmpty(url)) {
                                _mActivity.startActivity(Intent(_mActivity, BrowserActivity::class.java).putExtra("url", url))
                            }
                        }

                        val goodslist = bean.goodslist
                        if (!goodslist.isNullOrEmpty()) {
                            // For groups A, B and C the list becomes header A, type 1 with A.list,
                            // header B, type 2 with B.list, header C, type 3 with C.list. A fourth
                            // group would get type 1 again.
                            val data = ArrayList<ButterFlySection>()
                            for ((index, gd) in goodslist.withIndex()) {
                                data.add(ButterFlySection(true, gd.name))
                                // section layouts rotate through three item types
                                when (index % 3) {
                                    0 -> {
                                        data.add(ButterFlySection(1, gd.list))
                                    }
                                    1 -> {
                                        data.add(ButterFlySection(2, gd.list))
                                    }
                                    2 -> {
                                        data.add(ButterFlySection(3, gd.list))
                                    }
                                }
                                mGoodsAdapter.setNewData(data)
                            }
                        } else {
                            // With no goods, the adapter is cleared and shows layout_search_empty.
                            // The cast requires the RecyclerView's parent to be a ViewGroup.
                            mGoodsAdapter.setNewData(ArrayList())
                            mGoodsAdapter.setEmptyView(R.layout.layout_search_empty, mBinding?.recyclerView?.parent as ViewGroup)
                        }
                    }
                } else {
                    ToastUtils.showError(FmApp.getInstance(), root?.msg.toString())
                }
            }

            override fun onError(e: HttpException) {
            }
        })
    }

    override fun getLayoutId(): Int {
        // Supplies fragment_butterfly as the layout that BaseMainFragment inflates into mBinding.
        return R.layout.fragment_butterfly
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
