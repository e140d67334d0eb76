/*
 * Shows a detail screen for the stored user. It loads that user's figures with a signed GET
 * request, copies them into the view model's observable fields and builds a two-tab pager of child
 * fragments. onInitView binds the view model, registers with EventBus and fills the fragment list,
 * and onLazyInit starts the first load. A RefreshEvent of type "pusher_detail" triggers another
 * load. The dataLoaded flag limits pager and tab setup to the first successful load, so later
 * loads only update the fields.
 */
package com.tordatec.gzhc.fm.pusher

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PusherDetailBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.pusher.PusherDetailResult
import com.tordatec.gzhc.fm.pusher.vm.PusherDetailViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.QMUITabSegment

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PusherDetailFragment : BaseFFragment<PusherDetailBaseBinding>() {

    /**
     * Called on an existing instance, it returns a separate new fragment with an empty argument
     * bundle, not this one.
     */
    fun newInstance(): PusherDetailFragment {
        val args = Bundle()
        val fragment = PusherDetailFragment()
        fragment.arguments = args
        return fragment
    }

    private val viewModel: PusherDetailViewModel by lazy {
        // The factory ignores modelClass and always builds a PusherDetailViewModel with this
        // fragment as its argument, so the unchecked cast holds only for that class.
        createViewModel(PusherDetailViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PusherDetailViewModel(this@PusherDetailFragment) as T
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_pusher_detail


    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)

        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        // Adding the view model as an observer lets it receive this fragment's lifecycle
        // callbacks.
        lifecycle.addObserver(viewModel)

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two must stay balanced.
        EventBus.getDefault().register(this)

        initViews()


    }


    override fun onLazyInit(bundle: Bundle?) {
        super.onLazyInit(bundle)

        // load detail data from server
        loadPusherDetail()
    }


    private fun initViews() {
        // top bar
        initTopBar()

        // fragments
        initFragments()
    }


    private fun initTopBar() {
        binding?.topBar?.setTitle("交易明细")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }
    }


    private fun loadPusherDetail() {

        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        // A missing user or an empty random_str stops the load. A toast is shown, then
        // LoginFragment is started while the stack is popped back to MainFragment, with
        // MainFragment itself kept (false).
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        val signRequest = ApiSigner.createRequestForUser(user)

        // No query parameters are passed (the explicit null picks the map overload); signRequest
        // carries the per-user signing built from the stored record.
        NetworkClient.instance.engine?.get(ApiEndpoints.getPartnerIncomeIndexUrl(), null as Map<String, String>?, signRequest, object : ResponseListener {
            override fun onSuccess(data: String) {

                val rootResponse = JSON.parseObject<Response4Root>(data, Response4Root::class.java)
                // 20000 marks a successful response
                if (rootResponse != null && rootResponse.code == 20000) {
                    // The payload sits as a JSON string inside the root's data field, so it is
                    // parsed a second time.
                    val result = JSON.parseObject<PusherDetailResult>(rootResponse.data, PusherDetailResult::class.java)
                    if (result != null) {
                        viewModel.totalAmount.set("${result.todayCollected}")
                        viewModel.orderCount.set("${result.todayCollectedNum}")
                        viewModel.averageAmount.set("${result.totalCollected}")
                        viewModel.teamCount.set("${result.totalCollectedNum}")
                        viewModel.todayAmount.set("${result.todayIncome}")
                        viewModel.yesterdayAmount.set("${result.totalIncome}")
                        // Both setup calls run before dataLoaded becomes true, so only the first
                        // successful load builds the pager and tabs. A refresh then passes their
                        // early returns and only updates the fields.
                        setupViewPager()
                        setupTabs()
                        dataLoaded = true
                    } else {
                        ToastUtils.instance.show(FmApp.instance, "后台数据异常")
                    }


                } else {
                    // The generic message is shown when the root could not be parsed or carries no
                    // msg.
                    ToastUtils.instance.show(FmApp.instance, rootResponse?.msg ?: "后台数据异常")
                }

            }

            override fun onError(t: HttpException) {
                ToastUtils.instance.show(FmApp.instance, R.string.net_server_error, false)
            }
        })


    }

    private var dataLoaded = false


    /**
     * List order is tab order: index 0 is the collection page and index 1 is the income page,
     * matching tab0 and tab1 in setupTabs.
     */
    private val fragments: ArrayList<SupportFragment> = ArrayList()
    // view pager
    private fun setupViewPager() {

        if (dataLoaded) {
            return
        }

        // getItem hands back the stored instance for a position instead of creating one, so the
        // pager always reuses the two fragments built in initFragments.
        val viewPagerAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount() = fragments.size
        }

        binding?.viewPager?.adapter = viewPagerAdapter
        binding?.viewPager?.setCurrentItem(0, false)
    }

    private fun setupTabs() {

        if (dataLoaded) {
            return
        }

        binding?.tabSegment?.setDefaultNormalColor(ResourceHelper.instance.getColor(R.color.text_black))
        binding?.tabSegment?.setDefaultSelectedColor(ResourceHelper.instance.getColor(R.color.colorPrimary))

        // Tabs are added by hand before linking to the pager, and their order must match the
        // fragments list.
        val tab0 = QMUITabSegment.Tab("收款明细")
        val tab1 = QMUITabSegment.Tab("收益明细")
        binding?.tabSegment?.addTab(tab0)
        binding?.tabSegment?.addTab(tab1)
        binding?.tabSegment?.setupWithViewPager(binding?.viewPager, false)
        binding?.tabSegment?.setHasIndicator(true)
        binding?.tabSegment?.setMode(0)
    }

    private fun initFragments() {
        if (dataLoaded)
            return
        fragments.add(PusherDetailCollectionFragment().newInstance())
        fragments.add(PusherDetailIncomeFragment().newInstance())
    }


    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is RefreshEvent -> {
                if ("pusher_detail" == event.type) {
                    loadPusherDetail()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


}
