/*
 * Shows a partner-team screen with a title bar, member counts held in a view model, and three tabs
 * whose pages are child fragments. The first load starts from onLazyInit, and later loads start
 * when a RefreshEvent of type "pusher" arrives on EventBus. A load checks the stored user, sends a
 * signed GET, copies the result into the view model, then builds or relabels the pager and tabs.
 * The dataLoaded flag separates that first build from later relabels, so the pager, tabs and pages
 * are created once.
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
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.FragmentPusherTeamBinding
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.model.pusher.PusherTeamResult
import com.tordatec.gzhc.fm.pusher.vm.PusherTeamViewModel
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.QMUITabSegment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PusherTeamFragment : BaseFFragment<FragmentPusherTeamBinding>() {

    /**
     * Becomes true only after the first fully successful load. A failed or empty response leaves
     * it false, so the next successful load still builds the pager and tabs.
     */
    private var dataLoaded: Boolean = false
    /**
     * Holds the three page instances that the pager adapter returns by position. Their order must
     * match the tab order set up in updateTabTitles.
     */
    private val frags = ArrayList<PusherTeamItemFragment>()

    /**
     * The factory passes this fragment into the view model's constructor, which the default
     * factory cannot do. The cast to T is unchecked and only holds because this factory is used
     * for PusherTeamViewModel alone.
     */
    private val viewModel: PusherTeamViewModel by lazy {
        createViewModel(PusherTeamViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return PusherTeamViewModel(this@PusherTeamFragment) as T
            }
        }) as PusherTeamViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pusher_team
    }

    /**
     * Called on a throwaway instance and returns a different, new fragment with an empty argument
     * bundle.
     */
    fun newInstance(): PusherTeamFragment {
        val args = Bundle()
        val frag = PusherTeamFragment()
        frag.arguments = args
        return frag
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(this)
        lifecycle.addObserver(viewModel)
        // Paired with the unregister in onDestroyView. EventBus throws if an already registered
        // subscriber registers again, so the two calls must stay balanced when the view is
        // recreated.
        EventBus.getDefault().register(this)
        initViews()
    }

    override fun onLazyInit(savedInstanceState: Bundle?) {
        super.onLazyInit(savedInstanceState)
        loadTeamData()
    }

    private fun initViews() {
        setupTopBar()
        initItemFragments()
    }

    private fun setupTopBar() {
        binding?.topBar?.setTitle("我的团队")
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        binding?.topBar?.addRightTextButton("交易明细", R.id.tv_id)?.apply {
            setTextColor(ResourceHelper.instance.getColor(R.color.text_black))
            setOnClickListener {
                // ClickGuard suppresses repeated taps, so a fast double tap shows a toast instead
                // of opening the detail screen twice.
                if (!ClickGuard.isRapidClick()) {
                    startFragment(PusherDetailFragment().newInstance())
                } else {
                    ToastUtils.instance.show(FmApp.instance, ResourceHelper.instance.getString(R.string.toast_reclick))
                }
            }
        }
    }

    private fun loadTeamData() {
        val aUser: User? = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // A missing user or an empty random_str means no request can be signed. The code sends the
        // user to login and returns before any network call.
        if (aUser == null || aUser.random_str.isNullOrEmpty()) {
            ToastUtils.instance.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startFragmentWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // The request option is built from the user record, so it must come after the null check
        // above.
        val option = ApiSigner.createRequestForUser(aUser)
        NetworkClient.instance.client?.get(ApiEndpoints.getPartnerTeamUrl(), null as Map<String, String>?, option, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success. The payload in data is a JSON string that is
                // parsed a second time.
                if (root != null && root.code == 20000) {
                    val aResult = JSON.parseObject(root.data, PusherTeamResult::class.java)
                    if (aResult != null) {//后台数据检验
                        viewModel.totalMembers.set(aResult.todayAddUserNum.toString())
                        viewModel.activeMembers.set(aResult.userNum.toString())
                        viewModel.newMembers.set(aResult.wxUserNum)
                        viewModel.directMembers.set(aResult.aliPayUserNum)
                        viewModel.indirectMembers.set(aResult.fmUserNum)
                        // These three calls must stay in this order. Both helpers check
                        // dataLoaded, so they see false on the first success and build the views,
                        // and they see true on later loads and only relabel.
                        createViewPager()//初始化下面管理器
                        updateTabTitles()
                        dataLoaded = true
                    } else {
                        ToastUtils.instance.show(FmApp.instance, "后台数据异常")
                    }
                } else {
                    ToastUtils.instance.show(FmApp.instance, root?.msg ?: "后台数据异常")
                }
            }

            override fun onError(exception: HttpException) {
                // A network failure changes no state, and dataLoaded keeps its previous value.
                ToastUtils.instance.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /**
     * Suppose the first response has wxUserNum 5. Tab 0 is created with the label "微信(5)". If a
     * refresh then returns 7, the early branch only resets the text to "微信(7)" and redraws.
     */
    private fun updateTabTitles() {
        if (dataLoaded) {
            binding?.tabSegment?.getTab(0)?.setText("微信(${viewModel.newMembers.get()})")
            binding?.tabSegment?.getTab(1)?.setText("支付宝(${viewModel.directMembers.get()})")
            binding?.tabSegment?.getTab(2)?.setText("付嘛(${viewModel.indirectMembers.get()})")
            binding?.tabSegment?.notifyDataChanged()
            return
        }
        // The normal and selected colours are the same, so the selected tab is shown by the
        // indicator and not by its text colour.
        binding?.tabSegment?.setDefaultNormalColor(ResourceHelper.instance.getColor(R.color.text_black))
        binding?.tabSegment?.setDefaultSelectedColor(ResourceHelper.instance.getColor(R.color.text_black))
        val newItem = QMUITabSegment.Tab(
                ResourceHelper.instance.getDrawable(R.drawable.icon_wechat_s),
                ResourceHelper.instance.getDrawable(R.drawable.icon_wechat_s),
                "微信(${viewModel.newMembers.get()})", false)
        val directItem = QMUITabSegment.Tab(
                ResourceHelper.instance.getDrawable(R.drawable.icon_alipay),
                ResourceHelper.instance.getDrawable(R.drawable.icon_alipay),
                "支付宝(${viewModel.directMembers.get()})", false)
        val indirectItem = QMUITabSegment.Tab(
                ResourceHelper.instance.getDrawable(R.drawable.logo_s),
                ResourceHelper.instance.getDrawable(R.drawable.logo_s),
                "付嘛(${viewModel.indirectMembers.get()})", false)
        binding?.tabSegment?.addTab(newItem)
        binding?.tabSegment?.addTab(directItem)
        binding?.tabSegment?.addTab(indirectItem)
        binding?.tabSegment?.setupWithViewPager(binding?.viewPager, false)// 自动联动viewpager
        binding?.tabSegment?.setHasIndicator(true)
        binding?.tabSegment?.setMode(1)
    }

    /**
     * Receives every posted event type and acts only on a RefreshEvent whose type is "pusher".
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is RefreshEvent) {
            if ("pusher" == event.type) {
                loadTeamData()
            }
        }
    }


    private fun createViewPager() {
        // Skipped on later loads, so the adapter and its held page instances are kept across
        // refreshes.
        if (dataLoaded) return
        val adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return frags[position]
            }

            override fun getCount(): Int {
                return frags.size
            }
        }
        binding?.viewPager?.setAdapter(adapter)
        binding?.viewPager?.setCurrentItem(0, false)//默认第一页
    }

    private fun initItemFragments() {
        if (dataLoaded) return
        // Arguments 1 to 3 line up with tab positions 0 to 2. The guard stops a recreated view
        // from appending a second set of pages.
        frags.add(PusherTeamItemFragment().newInstance(1))
        frags.add(PusherTeamItemFragment().newInstance(2))
        frags.add(PusherTeamItemFragment().newInstance(3))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
