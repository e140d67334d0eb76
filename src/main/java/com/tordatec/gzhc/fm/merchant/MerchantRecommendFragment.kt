/*
 * Shows one merchant's recommendation ad slots in a grid and lets the user add slots (up to four)
 * or delete them. initView reads the merchant id, wires the top bar and the two buttons, then
 * calls loadData, which sends a signed GET request and hands the parsed list to submitData. Adding
 * opens RecommendMerchantListFragment for a result, and a returning result triggers another
 * loadData. Deleting goes from the public showDeleteDialog to requestDeleteMerchant, which reloads
 * on success. editMode lives in the fragment so each newly built adapter starts in the current
 * edit state.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.GridManagerBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MerchantRecommendAdapter
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.util.TreeMap

class MerchantRecommendFragment : BaseFFragment<GridManagerBinding>() {

    private var adapter: MerchantRecommendAdapter? = null
    private var merchantId: String = ""
    /**
     * Mirrors the manage toggle and is passed to every adapter built in submitData, so a reload
     * keeps the grid in or out of edit mode.
     */
    private var editMode = false

    companion object {

        private const val ID = "id"

        /**
         * Only compared in onFragmentResult to recognise the picker's result; its value carries no
         * other meaning here.
         */
        private const val REQUEST_CODE = 10000
    }

    /**
     * This is an instance method, so callers construct one fragment just to build and return a
     * second one carrying the merchant id in its arguments.
     */
    fun newInstance(merchantId: String): MerchantRecommendFragment {
        val args = Bundle()
        args.putString(ID, merchantId)
        val fragment = MerchantRecommendFragment()
        fragment.arguments = args
        return fragment
    }


    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // The non-null assertion throws if the fragment was created without arguments, so it must
        // come from newInstance; a missing key yields an empty id.
        merchantId = arguments!!.getString(ID, "")
        initListener()
        loadData()
    }

    private fun initListener() {
        initTopBar()
        getBinding()?.addImage?.setOnClickListener {
            // With no loaded ads the picker opens at once, with no limit check.
            if (adapter?.getDataList() == null || adapter?.getDataList().isNullOrEmpty()) {
                startForResult(RecommendMerchantListFragment().newInstance(merchantId), REQUEST_CODE)
                return@setOnClickListener
            }
            // Caps slots at four: with 4 entries the user only gets a toast, with 3 the picker
            // opens.
            if (adapter?.getDataList()!!.size >= 4) {
                ToastUtils.show(_mActivity, "当前设置展位已满,请删除后添加")
                return@setOnClickListener
            }
            startForResult(RecommendMerchantListFragment().newInstance(merchantId), REQUEST_CODE)
        }
        getBinding()?.managerText?.setOnClickListener {
            // The mode is read back from the label text itself, and edit mode is refused while
            // there are no ads.
            if (getBinding()?.managerText?.text.toString().equals("管理")) {
                if (adapter?.getDataList() == null || adapter?.getDataList()!!.isEmpty()) {
                    ToastUtils.show(_mActivity, "暂未投放广告,不能操作")
                    return@setOnClickListener
                }
                getBinding()?.managerText?.text = "完成"
                adapter?.setEdit(true)
                editMode = true
            } else {
                getBinding()?.managerText?.text = "管理"
                adapter?.setEdit(false)
                editMode = false
            }
        }
    }

    private fun loadData() {
        val user = UserDaoUtils.getInstance(FmApp.instance)
            .queryUserByQueryBuilder(AppStorage.getAccountId())
        // A missing user or empty random_str means no signing key, so the user is sent to
        // LoginFragment, popping back to MainFragment.
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            this.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // TreeMap keeps keys in sorted order; sign is inserted only after signParams runs, so the
        // signature covers sys, position, district and merchantId but not itself.
        val param = TreeMap<String, String>()
        param["sys"] = "dxy_app"
        param["position"] = "order_detail"
        param["district"] = "good_merchant_recommend"
        param["merchantId"] = merchantId
        param["sign"] = ApiSigner.signParams(user.random_str, param)
        val option = ApiSigner.createRequestForUser(user)

        // If engine is null, no request is made and no message is shown.
        NetworkClient.engine?.get(
            ApiEndpoints.getAdvertisementMerchantServiceUrl(),
            param,
            option,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    // Only code 20000 counts as success; data is then parsed as a JSON array of
                    // MerchantAdResult.
                    if (null != root && root.code == 20000) {
                        val list = JSON.parseArray(root.data, MerchantAdResult::class.java)
                        submitData(list)
                    } else {
                        // The server's msg is preferred, with the generic network error string as
                        // fallback.
                        ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                }
            }
        )
    }

    /**
     * An empty list swaps the grid for the empty container; otherwise a fresh adapter replaces the
     * old one instead of updating it.
     */
    private fun submitData(list: List<MerchantAdResult>) {
        if (list.isNullOrEmpty()) {
            getBinding()?.gridView?.visibility = View.GONE
            getBinding()?.emptyContainer?.visibility = View.VISIBLE
            return
        }
        adapter = MerchantRecommendAdapter(this, list, editMode)
        getBinding()?.gridView?.adapter = adapter
        getBinding()?.gridView?.visibility = View.VISIBLE
        getBinding()?.emptyContainer?.visibility = View.GONE
    }

    private fun initTopBar() {
        getBinding()?.topBar?.setTitle("身边好店")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
    }


    /**
     * Any result carrying REQUEST_CODE reloads the list, whatever resultCode the picker returned.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
           loadData()
        }
    }

    /**
     * 删除广告位弹框显示
     *
     */
    fun showDeleteDialog(id: String) {
        // Cancel uses the shared DismissDialogAction, while confirm closes the dialog before
        // starting the delete request.
        QMUIDialog.MessageDialogBuilder(_mActivity)
            .setTitle("温馨提示")
            .setMessage("是否删除当前广告?")
            .addAction("取消", DismissDialogAction.instance)
            .addAction("确定") { dialog, _ ->
                dialog.dismiss()
                requestDeleteMerchant(id)
            }
            .create()
            .show()
    }

    /**
     * 请求删除广告位
     *
     */
    private fun requestDeleteMerchant(id: String) {
        val user =
            UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            this.startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
         // Only id is signed here, again before sign is added to the map.
         val param = TreeMap<String, String>()
        param["id"] = id
        param["sign"] = ApiSigner.signParams(user.random_str, param)
        val option = ApiSigner.createRequestForUser(user)
        // A loading tip stays up for the whole request and is dismissed in both callbacks.
        val tipDialog = QMUITipDialog.Builder(_mActivity)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("请稍后...")
            .create()
        tipDialog.show()

        NetworkClient.engine?.get(
            ApiEndpoints.getAdvertisementDeleteUrl(),
            param,
            option,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (null != root && root.code == 20000) {
                        // Reloading after a successful delete refreshes the grid so the removed
                        // slot disappears.
                        loadData()
                        ToastUtils.show(_mActivity, "删除成功")
                    } else {
                        ToastUtils.show(_mActivity, root?.msg ?: getString(R.string.net_server_error))
                    }
                    tipDialog.dismiss()
                }

                override fun onError(httpException: HttpException) {
                    tipDialog.dismiss()
                    ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                }
            })
    }


    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    private class DismissDialogAction : QMUIDialogAction.ActionListener {

        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

        companion object {

            val instance = DismissDialogAction()
        }
    }

    private var viewCache: HashMap<*, *>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_recommend
    }

    /**
     * 清除视图缓存
     *
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
