/*
 * Shows the current merchant's ads in a list, loads them with a signed GET request, and deletes
 * one after the user confirms. onInitView calls setupViews, which builds the adapter and then
 * calls loadAds; loadAds hands the parsed list to showAds. Pull-to-refresh, a result for request
 * code 10000 and a successful delete each call loadAds again. Before sending, loadAds and deleteAd
 * both look up the stored user and its random_str, and send the user to login if either is
 * missing. The adapter and diffCallback are the state these methods share.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.RankBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MerchantAdAdapter
import com.tordatec.gzhc.fm.merchant.diff.DiffAdCallback
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.widget.weswipe.WeSwipe
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

import java.util.HashMap
import java.util.TreeMap

class MerchantAdListFragment : BaseFFragment<RankBaseBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_ad_list
    }

    private var viewCache: HashMap<*, *>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Builds a separate fragment with an empty argument Bundle; it does not use or change the
     * instance it is called on.
     */
    fun newInstance(): MerchantAdListFragment {
        val args = Bundle()

        val fragment = MerchantAdListFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setupViews()
    }

    /**
     * 10000 is the request code that the header's click handler passes to startForResult. Any
     * result code for it reloads the list.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            10000 -> {
                //加载广告
                loadAds()
            }
        }
    }

    private fun setupViews() {
        setupTopBar()
        // The adapter must exist before loadAds runs, because showAds uses this lateinit field.
        adapter = MerchantAdAdapter(this, mutableListOf())
        adapter.openLoadAnimation()
        adapter.isFirstOnly(false)

        this.binding?.rankList?.adapter = adapter

        WeSwipe.attach(this.binding?.rankList)

        val inflater = layoutInflater
        // The list's parent is passed so the header gets layout params, but attachToRoot is false
        // because the adapter adds the header itself. The cast throws if binding or the list is
        // null.
        val addHeaderView = inflater.inflate(R.layout.layout_add_shop, this.binding?.rankList?.parent as ViewGroup, false)
        adapter.addHeaderView(addHeaderView)
        val tv_text = addHeaderView.findViewById<TextView>(R.id.tv_text)!!
        tv_text.text = "新增投放"
        addHeaderView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                this@MerchantAdListFragment.startForResult(AddMerchantAdFragment().newInstance(), 10000)
            }
        })

        //刷新界面
        binding?.swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The reload runs 800 ms after the pull.
                Handler().postDelayed(
                    {
                        // The callback runs 800 ms later, when the fragment may be removed.
                        if (!this@MerchantAdListFragment.isAdded) {
                            return@postDelayed
                        }
                        // It only reloads if the spinner is still showing; otherwise the callback
                        // does nothing.
                        if (binding?.swipeRefresh?.isRefreshing!!) {
                            binding?.swipeRefresh?.setRefreshing(false)
                            loadAds()
                        }
                    }, 800)
            }
        })

        loadAds()
    }

    /**
     * 界面上的顶部工具条
     */
    private fun setupTopBar() {
        binding?.topBar?.setTitle("首页投放")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                pop()
            }
        })
    }

    /**
     * 加载广告
     */
    private fun loadAds() {
        // The user row is found by the stored account id. random_str from that row is used as the
        // signing input for the request.
        var currentUser = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (currentUser == null) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            // Opens the login screen and pops back to MainFragment; with the flag false,
            // MainFragment itself stays on the stack.
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val random_str = currentUser.random_str
        if (random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }


        // Covers the list with a loading message until onSuccess or onError replaces it.
        binding?.emptyView?.show(true, "加载中,请稍后....", null, null, null)

        // A TreeMap iterates in key order, so the signer always sees the parameters in the same
        // order. "sign" is added only after signing, so it is not part of its own input.
        val params = TreeMap<String, String>()
        params["sys"] = "dxy_app"
        params["position"] = "index"
        params["district"] = "merchant_index_ad"
        params["adAccountId"] = AppStorage.getAccountId()
        val signedKey = ApiSigner.signParams(random_str, params)
        params["sign"] = signedKey
        val request = ApiSigner.createRequestForUser(currentUser)


        // If getInstance() or engine is null, no request is sent and the loading message stays on
        // screen.
        NetworkClient.getInstance()?.engine?.get(ApiEndpoints.getAdvertisementMerchantServiceUrl(), params, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                var result = JSON.parseObject<Response4Root>(response, Response4Root::class.java)
                // Only code 20000 counts as success. A null parse result or any other code shows
                // the failure view with a retry button, and shows a toast only when the server
                // sent a msg.
                if (result == null || result.code != 20000) {
                    val msg = result?.msg
                    binding?.emptyView?.show(false, "加载失败", msg, "重新加载", object : View.OnClickListener {
                        override fun onClick(v: View) {
                            loadAds()
                        }
                    })
                    if (msg != null) {
                        ToastUtils.show(FmApp.instance, msg)
                    }
                } else {
                    // The response's data field holds a JSON array of ads.
                    var finalList = JSON.parseArray(result.data, MerchantAdResult::class.java)
                    showAds(finalList)
                }
            }

            override fun onError(httpException: HttpException) {
                binding?.emptyView?.show(false, "加载失败", "服务器繁忙,请稍后再试", "重新加载", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        loadAds()
                    }
                })
            }

        })
    }

    private lateinit var adapter: MerchantAdAdapter
    private var diffCallback: DiffAdCallback = DiffAdCallback(mutableListOf())

    /**
     * Hides the loading or error view first, so that only the list or the empty prompt is left.
     */
    private fun showAds(finalList: List<MerchantAdResult>) {
        binding?.emptyView?.hide()
        // A null or empty list clears the adapter and shows an empty-state prompt instead of an
        // empty list.
        if (finalList.isNullOrEmpty()) {
            adapter.setNewData(mutableListOf())
            binding?.emptyView?.show("暂未投放广告", "投放广告来让更多用户看到您吧~")
        } else {
            // The field is replaced with a new callback over the new list before the adapter
            // applies it.
            diffCallback = DiffAdCallback(finalList)
            adapter.setNewDiffData(diffCallback)
        }
    }

    /**
     * Public, so any code that holds this fragment can ask to delete an ad by id. Cancel only
     * closes the dialog; confirm closes it and then calls deleteAd.
     */
    fun showDeleteConfirm(adId: String) {
        QMUIDialog.MessageDialogBuilder(this._mActivity)
                .setTitle("温馨提示")
                .setMessage("是否删除当前广告?")
                .addAction("取消", QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        deleteAd(adId)
                    }
                }).create().show()
    }

    /**
     * Uses the same login check as loadAds, but signs only the ad id.
     */
    private fun deleteAd(adId: String) {
        var currentUser = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (currentUser == null) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        val random_str = currentUser.random_str
        if (random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        val params = TreeMap<String, String>()
        params["id"] = adId
        val signedKey = ApiSigner.signParams(random_str, params)
        params["sign"] = signedKey
        val request = ApiSigner.createRequestForUser(currentUser)

        // The blocking tip dialog is shown before the request and is dismissed on both success and
        // error.
        val loading = QMUITipDialog.Builder(this._mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后...")
                .create()

        loading.show()

        NetworkClient.getInstance()?.engine?.get(ApiEndpoints.getAdvertisementDeleteUrl(), params, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                var result = JSON.parseObject<Response4Root>(response, Response4Root::class.java)
                // On success the list is reloaded from the server instead of removing the row
                // locally. A failed delete toasts the server's msg if there is one.
                if (result != null && result.code == 20000) {
                    loadAds()
                    ToastUtils.show(this@MerchantAdListFragment._mActivity, "删除成功")
                } else {
                    val msg = result?.msg
                    if (msg != null) {
                        ToastUtils.show(this@MerchantAdListFragment._mActivity, msg)
                    }
                }
                loading.dismiss()
            }

            // A transport error just closes the loading dialog, with no message to the user.
            override fun onError(httpException: HttpException) {
                loading.dismiss()
            }

        })
    }
}
