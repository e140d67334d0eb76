/*
 * Shows one merchant's goods in a list, where the user can add goods and delete them after
 * confirming. newInstance stores the merchant id in the arguments, and onLazyInitView reads it
 * back and builds the views. The first load waits until the enter animation has ended. Both
 * network paths first look up the stored user; if there is none, or it has no random_str, they
 * redirect to login and stop. A successful load replaces the adapter data and swaps the loading
 * placeholder for an empty view, while an error shows a failure view with a reload button.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractNumsListBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.ShopGoodsListAdapter
import com.tordatec.gzhc.fm.model.bean.ShopGoodsDeleteBean
import com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.ArrayList
import java.util.TreeMap

class ShopGoodsListFragment : BaseFFragment<AbstractNumsListBinding>() {

    /**
     * Stays empty until onLazyInitView runs, and is sent as-is in both the list and delete
     * requests.
     */
    private var merchantId = ""

    private var adapter: ShopGoodsListAdapter? = null

    /**
     * Inflated once in initViews and reused; being lateinit, reading it before initViews throws.
     */
    private lateinit var emptyView: View

    private lateinit var failureView: View

    /**
     * Loading dialog that is shown only while a delete request is in flight.
     */
    private lateinit var tipDialog: QMUITipDialog

    /**
     * The key "id" must match the one read back in onLazyInitView().
     */
    fun newInstance(merchantId: String): ShopGoodsListFragment {
        val args = Bundle()
        args.putString("id", merchantId)
        val fragment = ShopGoodsListFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The !! throws if the fragment was created without arguments; a missing key yields an
        // empty id.
        merchantId = arguments!!.getString("id", "")
        initViews()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        loadGoods()
    }

    private fun initViews() {
        getBinding()?.topBar?.setTitle("商品管理")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        getBinding()?.topBar?.addRightImageButton(R.drawable.icon_add_black, R.id.iv_item)?.setOnClickListener {
            if (!ClickGuard.isRapidClick()) {
                // Uses the FOR_HOME_SAVE_GOODS request code so that onFragmentResult reloads the
                // list when the add page returns.
                this@ShopGoodsListFragment.startForResult(ShopGoodsAddFragment().newInstance(merchantId), FOR_HOME_SAVE_GOODS)
            }
        }
        tipDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后...")
                .create()
        adapter = ShopGoodsListAdapter(this, ArrayList())
        // The loading layout acts as the placeholder until the first response replaces it with
        // emptyView or failureView.
        adapter?.setEmptyView(R.layout.layout_loading, getBinding()?.rvList?.parent as ViewGroup)
        getBinding()?.rvList?.adapter = adapter
        // Passing false for attachToRoot means the parent only supplies layout params; the adapter
        // decides where the view is shown.
        emptyView = layoutInflater.inflate(R.layout.layout_search_empty, getBinding()?.rvList?.parent as ViewGroup, false)
        emptyView.setOnClickListener {
            loadGoods()
        }
        failureView = layoutInflater.inflate(R.layout.layout_loading_failure, getBinding()?.rvList?.parent as ViewGroup, false)
        failureView.findViewById<TextView>(R.id.tv_reload)!!.setOnClickListener {
            loadGoods()
        }
        getBinding()?.swipeRefresh?.setOnRefreshListener {
            // After 800 ms the spinner is stopped and the list reloaded, but only if the fragment
            // is still added.
            getBinding()?.swipeRefresh?.postDelayed({
                if (isAdded) {
                    // The !! throws if the binding or swipeRefresh is null when the delayed task
                    // runs.
                    if (getBinding()?.swipeRefresh?.isRefreshing!!) {
                        getBinding()?.swipeRefresh?.isRefreshing = false
                    }
                    loadGoods()
                }
            }, 800)
        }

    }

    private fun loadGoods() {
        // The user's random_str is the signing key for this request, so the request is never sent
        // without it.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The TreeMap keeps keys sorted; the sign is computed while the map holds only merchantId
        // and is then added to the same map.
        val params = TreeMap<String, String>()
        params["merchantId"] = merchantId
        params["sign"] = ApiSigner.instance.signParams(user.random_str, params)
        val options = ApiSigner.instance.createRequestForUser(user)
        NetworkClient.instance?.engine?.get(ApiEndpoints.getCitywideGoodsListUrl(), params, options, object : ResponseListener {
            override fun onSuccess(response: String) {
                val responseData = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; otherwise the server msg is toasted, or a
                // generic error if parsing gave null. The adapter is left unchanged in that case.
                if (responseData != null && responseData.code == 20000) {
                    val results = JSON.parseArray(responseData.data, ShopGoodsResult::class.java)
                    this@ShopGoodsListFragment.showGoods(results)
                } else {
                    ToastUtils.instance.showToast(_mActivity, responseData?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(exception: HttpException) {
                // Clearing the data makes the adapter fall back to its empty view, which is now
                // the failure layout with a reload button.
                adapter?.setNewData(ArrayList())
                adapter?.setEmptyView(failureView)
                ToastUtils.instance.showToastRes(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    private fun showGoods(results: List<ShopGoodsResult>) {
        if (results == null || results.isEmpty()) {
            getBinding()?.llNums?.visibility = View.GONE
            adapter?.setNewData(ArrayList())
        } else {
            getBinding()?.llNums?.visibility = View.VISIBLE
            // The counter is the plain list size; for example, three goods show "3" and make
            // llNums visible.
            getBinding()?.tvNums?.text = results.size.toString()
            adapter?.setNewData(results)
        }
        // Set after every successful parse, so a tap on the empty result reloads the list.
        adapter?.setEmptyView(emptyView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_goods_list
    }

    fun confirmDelete(goodsId: String) {
        // Only the confirm action starts removeGoods; cancel just closes the dialog through the
        // shared listener.
        QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("提示")
                .setMessage("请确认是否要删除该商品?")
                .addAction("确认") { dialog, index ->
                    removeGoods(goodsId)
                    dialog.dismiss()
                }
                .addAction("取消", DismissClickListener.instance)
                .create()
                .show()

    }

    private fun removeGoods(goodsId: String) {
        val userData = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (userData == null || userData.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The tip is shown before the request, and both callbacks dismiss it.
        showTip()
        val bean = ShopGoodsDeleteBean()
        bean.goodsId = goodsId
        bean.merchantId = merchantId
        // The sign is computed after goodsId and merchantId are set and before sign itself is
        // assigned. bean.toString() is then sent as the JSON body.
        bean.sign = ApiSigner.instance.signObject(userData.random_str, bean)
        val options = ApiSigner.instance.createRequestForUser(userData)
        NetworkClient.instance?.engine?.postJson(ApiEndpoints.getCitywideGoodsDeleteUrl(), bean.toString(), options, object : ResponseListener {
            override fun onSuccess(response: String) {
                this@ShopGoodsListFragment.dismissTip()
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result != null && result.code == 20000) {
                    // After a successful delete, autoRefresh is called on the swipe layout to
                    // refresh the list.
                    getBinding()?.swipeRefresh?.autoRefresh()
                    ToastUtils.instance.showToast(_mActivity, "删除成功")
                } else {
                    ToastUtils.instance.showToast(_mActivity, result?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(exception: HttpException) {
                this@ShopGoodsListFragment.dismissTip()
                ToastUtils.instance.showToastRes(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    private fun showTip() {
        tipDialog.show()
    }

    private fun dismissTip() {
        // The isShowing check avoids dismissing a dialog that is not currently visible.
        if (tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only the add-goods request code is handled, and resultCode and data are ignored, so the
        // list reloads however the add page was closed.
        when (requestCode) {
            FOR_HOME_SAVE_GOODS -> loadGoods()
        }
    }

    /**
     * The private constructor and companion instance give a single shared listener that only
     * dismisses the dialog.
     */
    private class DismissClickListener private constructor() : QMUIDialogAction.ActionListener {

        override fun onClick(qmuiDialog: QMUIDialog, i: Int) {
            qmuiDialog.dismiss()
        }

        companion object {
            val instance = DismissClickListener()
        }
    }

    companion object {

        // Request code for returning from the add-goods page
        private const val FOR_HOME_SAVE_GOODS = 10000
    }
}
