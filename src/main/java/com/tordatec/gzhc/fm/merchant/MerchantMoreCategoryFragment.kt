/*
 * Fetches the industry category tree from the server and shows it as a sectioned list, with one
 * header row per category followed by its sub-industry rows. On lazy init, initView builds the top
 * bar, loading dialog and adapter, then requestCategories fetches the data. Its success callback
 * checks the response code, parses the categories, and hands them to showCategories, which
 * flattens them into the adapter. Clicking a row or a child view opens MerchantListFragment for an
 * id, and the search button opens MerchantSearchFragment.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ToolbarRecyclerBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.merchant.adapter.MoreCategoryAdapter
import com.tordatec.gzhc.fm.model.common.IndustryCategory
import com.tordatec.gzhc.fm.model.merchant.MoreCategorySection
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

class MerchantMoreCategoryFragment : BaseFFragment<ToolbarRecyclerBinding>() {

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MoreCategoryAdapter
    private lateinit var tipDialog: QMUITipDialog

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_more_category
    }

    /**
     * Called on an existing instance but returns a different, freshly created fragment carrying an
     * empty arguments Bundle.
     */
    fun newInstance() : MerchantMoreCategoryFragment {
        val args = Bundle()

        val fragment = MerchantMoreCategoryFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)

        // Must run before requestCategories, because the request shows tipDialog and its result
        // fills mAdapter.
        initView()
        requestCategories()
    }


    private fun initView() {

        initTopBar()

        tipDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后...")
                .create()

        // Starts empty; showCategories later replaces its data.
        mAdapter = MoreCategoryAdapter(arrayListOf())
        binding?.recyclerView?.adapter = mAdapter

        // Child views open the list for the section header's category
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            start(MerchantListFragment().newInstance((mAdapter.data[position] as MoreCategorySection).id))
        }

        // Items open the list for their sub-industry
        mAdapter.setOnItemClickListener { adapter, view, position ->
            start(MerchantListFragment().newInstance((mAdapter.data[position] as MoreCategorySection).t.id))
        }
    }


    private fun requestCategories() {
        // When offline, this returns before the dialog is shown, so no loading dialog is left
        // open.
        if (!NetworkUtils.isNetworkAvailable(_mActivity)) {
            ToastUtils.showToast(_mActivity, "网络连接已断开")
            return
        }

        tipDialog.show()

        val engine = NetworkClient.getEngine()
        engine?.get(ApiEndpoints.getIndustryTreeListUrl(), null as Map<String, String>?, object
 : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // A null parse result or any code other than 20000 toasts the server message, or a
                // fallback text when there is none.
                if (root == null || root.code != 20000) {
                    ToastUtils.showToast(_mActivity, root?.msg ?: "获取分类数据异常")
                } else {
                    // The data field is parsed a second time as a JSON array; a null or empty
                    // result is treated as an error.
                    val list = JSON.parseArray(root.data, IndustryCategory::class.java)
                    if (list == null || list.isEmpty()) {
                        ToastUtils.showToast(_mActivity, "获取分类数据异常")
                    } else {
                        showCategories(list)
                    }
                }

                // Reached on every success branch, so the dialog closes whether or not data was
                // shown.
                tipDialog.dismiss()
            }

            override fun onError(httpException: HttpException) {
                tipDialog.dismiss()
                // Uses the application instance and a string resource rather than the activity.
                ToastUtils.showToast(FmApp.instance, R.string.net_server_error, false)
            }

        })
    }

    private fun showCategories(list: List<IndustryCategory>) {

        // Example: category A with subs x and y, then category B with none, becomes [header A, x,
        // y, header B].
        val data = arrayListOf<MoreCategorySection>()
        list.forEach { category ->
            data.add(MoreCategorySection(true, category.name, category.id, category.name, category.img))

            if (category.subIndustries != null && category.subIndustries.isNotEmpty()) {
                category.subIndustries.forEach { data.add(MoreCategorySection(it)) }
            }
        }

        // Replaces any rows already in the adapter.
        mAdapter.setNewData(data)
    }

    private fun initTopBar() {
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        binding?.topBar?.addRightImageButton(R.drawable.icon_search, R.id.tv_search)?.setOnClickListener {
            start(MerchantSearchFragment().newInstance())
        }
    }

}
