/*
 * Shows a fan center screen backed by FansCenterViewModel. Loading starts in onLazyInitView: it
 * sends a GET with the stored account id, parses the reply with fastjson and copies the fields
 * into the view model's observable properties. It also fills the activity list and keeps the code
 * and shipping values in fields for openCodeFragment and openLogistics. showActivities needs
 * activityAdapter, which initAdapter sets during onActivityCreated. A result with request code
 * 10000 runs the same load again.
 */
package com.tordatec.gzhc.fm.fans

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.FragmentFansCenterBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.fans.adapter.FansActivityAdapter
import com.tordatec.gzhc.fm.fans.vm.FansCenterViewModel
import com.tordatec.gzhc.fm.model.fans.FansInfo
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import java.util.TreeMap

class FansCenterFragment : BaseFFragment<FragmentFansCenterBinding>() {
    private lateinit var activityAdapter: FansActivityAdapter
    /**
     * Null until a load succeeds; while null, openCodeFragment shows a toast and does not
     * navigate.
     */
    private var codeInfo: FansInfo.CodeBean? = null
    /**
     * Empty until a load succeeds; openLogistics sends whatever value it holds as the "code"
     * extra.
     */
    private var logisticsCode = ""
    /**
     * Created on first access through a factory that passes this fragment into the view model's
     * constructor.
     */
    private val viewModel: FansCenterViewModel by lazy {
        obtainViewModel(FansCenterViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FansCenterViewModel(this@FansCenterFragment) as T
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_center
    }

    /**
     * Instance method that returns a new fragment with an empty arguments bundle, not this one.
     */
    fun newInstance(): FansCenterFragment {
        val args = Bundle()
        val fragment = FansCenterFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.setViewModel(viewModel)
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        binding?.setLifecycleOwner(this)
        initAdapter()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        loadFansInfo()
    }

    private fun initAdapter() {
        initTopBar()
        // Starts with an empty list; showActivities replaces the contents after each load.
        activityAdapter = FansActivityAdapter(ArrayList())
        binding?.recyclerView?.run {
            adapter = activityAdapter
        }
    }

    private fun initTopBar() {
        // binding!! throws if the binding is null at this point.
        binding!!.topBar.setTitle("蝶粉中心")
        binding!!.topBar.addLeftBackImageButton().setOnClickListener { pop() }
        binding!!.topBar.addRightImageButton(R.drawable.fans_exit, R.id.btn_exit).setOnClickListener {
            viewModel.showExitDialog()
        }
    }

    fun openCodeFragment() {
        if (codeInfo == null) {
            ToastUtils.showToast(FmApp.instance, "后台数据异常")
            return
        }
        // The code data is serialized back to a JSON string, which FansCodeFragment receives
        // through newInstance.
        val codeJson = JSONObject.toJSONString(codeInfo)
        startFragment(FansCodeFragment.newInstance(codeJson))
    }

    fun openLogistics() {
        startActivity(
            Intent(context, LogisticsActivityDialogUI::class.java).putExtra(
                "code",
                logisticsCode
            )
        )
    }

    private fun loadFansInfo() {
        val params = TreeMap<String, String>()
        params.put("account_id", AppStorage.accountId)
        // If newEngine returns null, no request is sent and neither callback runs.
        NetworkClient.newEngine()
            ?.get(ApiEndpoints.getFansUrl(), params, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val jsonRoot: Response4Root? =
                        JSON.parseObject<Response4Root>(response, Response4Root::class.java)
                    // Only code 20000 counts as success. Any other code shows the server message,
                    // and an unparsable reply shows nothing.
                    if (jsonRoot != null && jsonRoot.getCode() == 20000) {
                        val info: FansInfo = JSON.parseObject<FansInfo>(
                            jsonRoot.getData(),
                            FansInfo::class.java
                        )
                        // a merchant of "0" is shown as empty
                        val companyName: String
                        if (info.merchant == "0") {
                            companyName = ""
                        } else {
                            companyName = info.merchant
                        }
                        // Fields are copied under different names, for example today goes to
                        // fansCount and sn goes to fansNotice.
                        viewModel.fansCount.set(info.today)
                        viewModel.fansLevel.set(info.yesterday)
                        viewModel.fansPoints.set(info.total)
                        viewModel.fansNotice.set(info.sn)
                        viewModel.fansRank.set(info.num)
                        viewModel.fansTitle.set(companyName)
                        showActivities(info.activity)

                        // These are set only on success, so a failed reload keeps the values from
                        // the previous load.
                        codeInfo = info.code
                        logisticsCode = info.ship
                    } else if (jsonRoot != null) {
                        ToastUtils.showToast(FmApp.instance, jsonRoot.getMsg().toString())
                    }
                }

                override fun onError(httpException: HttpException) {
                    ToastUtils.showToast(FmApp.instance, "网络请求失败")
                }
            })
    }

    private fun showActivities(list: List<FansInfo.ActivityBean>?) {
        // A null or empty list hides the section and clears the adapter, so items from an earlier
        // load do not stay on screen.
        if (list == null || list.isEmpty()) {
            binding!!.llActivity.visibility = View.GONE
            activityAdapter.setNewData(ArrayList<FansInfo.ActivityBean>())
        } else {
            binding!!.llActivity.visibility = View.VISIBLE
            activityAdapter.setNewData(list)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10000 triggers a reload; other results are ignored here.
        if (requestCode == 10000) {
            loadFansInfo()
        }
    }

}
