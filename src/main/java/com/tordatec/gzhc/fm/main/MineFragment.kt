/*
 * Shows the account screen of the app's main section: login state, a banner, and a menu whose rows
 * open agent, fans, sharing, dialing and payee screens. Display data flows through MineViewModel,
 * which is bound to the layout; user details are fetched through the hosting MainActivity's
 * fetchUserInfo, after which loadUser is called on the view model. Menu actions read the current
 * user from the local user store by account id and branch on its stored status numbers.
 * onLazyInitView registers with EventBus, so onEvent works only after it, and onDestroyView
 * unregisters.
 */
package com.tordatec.gzhc.fm.main

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.AdapterView
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.agent.AgentFragment
import com.tordatec.gzhc.fm.agent.AgentRegisterFragment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.MineBinding
import com.tordatec.gzhc.fm.common.BrowserActivity
import com.tordatec.gzhc.fm.common.CertificateFragment
import com.tordatec.gzhc.fm.common.CooperationFragment
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.PayeeListFragment
import com.tordatec.gzhc.fm.common.ShareDialogUI
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.fans.FansCenterFragment
import com.tordatec.gzhc.fm.fans.FansExitingFragment
import com.tordatec.gzhc.fm.fans.JoinFansFragment
import com.tordatec.gzhc.fm.main.vm.MineViewModel
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.merchant.MerchantServerFragment
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.model.event.RefreshEvent
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import java.util.TreeMap

class MineFragment : BaseMainFragment<MineBinding>() {
    /**
     * Created on first use; the factory passes this fragment to the MineViewModel constructor, so
     * the view model is built through obtainViewModel rather than a no-argument constructor.
     */
    private val viewModel: MineViewModel by lazy {
        obtainViewModel(MineViewModel::class.java,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The cast is unchecked because the factory returns a MineViewModel
                        // whatever class is requested; here it is only used with
                        // MineViewModel::class.java.
                        @Suppress("UNCHECKED_CAST")
                        return MineViewModel(this@MineFragment) as T
                    }
                }) as MineViewModel
    }

    override fun getLayoutId() = R.layout.fragment_mine

    /**
     * Builds a fresh fragment with an empty argument Bundle; it is an instance method, so callers
     * need an existing MineFragment, and the receiver itself is not returned.
     */
    fun newInstance(): MineFragment {
        val args = Bundle()
        val fragment = MineFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * 绑定视图模型、点击事件并注册事件总线
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The binding gets the view model, and this fragment as lifecycle owner so the binding can
        // observe lifecycle-aware values the view model exposes.
        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)
        // Adding the view model as an observer makes it receive this fragment's lifecycle
        // callbacks.
        lifecycle.addObserver(viewModel)
        bindClickListeners()
        // Paired with the unregister in onDestroyView; onEvent receives events only after this
        // point.
        EventBus.getDefault().register(this)
    }

    /**
     * 设置状态栏并刷新用户信息
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Each time the page becomes visible the status bar is reset to the primary colour in dark
        // mode; refreshLoginState switches it to white in light mode when logged out.
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)

        // Logged in: user info is fetched from the server first and loadUser runs on success;
        // logged out: loadUser is called directly with no network request.
        if (LoginStateChecker.isLoggedIn())
            requestUserInfo()
        else
            viewModel.loadUser()
    }

    /**
     * 绑定点击事件监听
     */
    private fun bindClickListeners() {
        // The menu list is looked up by id on the root view; if it is not found, no item listener
        // is set.
        getBinding()?.root?.findViewById<AdapterView<*>>(R.id.lv_menu)?.onItemClickListener = itemClickListener
        getBinding()?.button?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isRapidClick filters repeated taps so a quick double tap does not push two login
                // pages.
                if (!ClickGuard.isRapidClick())
                    _mActivity.start(LoginFragment().newInstance())
            }
        })

        getBinding()?.swipeRefresh?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The refresh is held for 800 ms. The spinner is always cleared; the user info is
                // requested only if the fragment is still resumed, otherwise onSupportVisible
                // requests it on return.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        val swipeRefreshLayout = getBinding()?.swipeRefresh
                        if (swipeRefreshLayout?.isRefreshing == true)
                            swipeRefreshLayout.isRefreshing = false
                        if (isResumed) {
                            requestUserInfo()
                        }
                    }

                }, 800)
            }
        })
    }

    /**
     * Switches between the logged-in and logged-out layouts; only the logged-in branch loads the
     * banner, and only the logged-out branch turns the status bar white with light-mode icons.
     */
    fun refreshLoginState(){
        if(LoginStateChecker.isLoggedIn()) {
            getBinding()?.loggedInLayout?.visibility = View.VISIBLE
            getBinding()?.loggedOutLayout?.visibility = View.GONE
            loadBanner()
        } else {
            getBinding()?.loggedInLayout?.visibility = View.GONE
            getBinding()?.loggedOutLayout?.visibility = View.VISIBLE
            StatusBarUtils.setStatusBarColor(_mActivity, ResourcesCompat.getColor(_mActivity.resources, android.R.color.white, null))
            QMUIStatusBarHelper.setStatusBarLightMode(_mActivity)
        }
    }

    /**
     * Delivered on the main thread because the handlers touch views and the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        // The parameter is Any, so every event type posted to the default bus arrives here;
        // anything other than RefreshEvent is ignored, as are RefreshEvent types other than "fans"
        // and "login".
        if (event is RefreshEvent) {
            // "fans" refetches user info from the server before loadUser; "login" calls loadUser
            // alone.
            when (event.type) {
                "fans" -> requestUserInfo()
                "login"-> viewModel.loadUser()
            }
        }
    }

    private fun requestUserInfo() {
        // Requires the host activity to be MainActivity; the cast throws ClassCastException
        // otherwise.
        val mainActivity = _mActivity as MainActivity
        // The account id from AppStorage selects the user to fetch; onSuccess calls loadUser,
        // while onFailure only shows a busy-server toast and does not retry.
        mainActivity.fetchUserInfo(
                object : MainActivity.LoginListener {
                    override fun onSuccess() {
                        viewModel.loadUser()
                    }

                    override fun onFailure() {
                        ToastUtils.showToast(FmApp.instance, "服务器繁忙,请稍后再试")
                    }
                }, AppStorage.getAccountId())
    }

    /**
     * Positions are adapter positions in lv_menu; a position outside 0 to 6 falls through the when
     * and nothing happens. Only rows 3 and 5 guard against rapid clicks, inside shareInvite and
     * navigateFansPage.
     */
    private val itemClickListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            when (position) {
                0 -> _mActivity.start(CooperationFragment().newInstance())
                1 -> callService()
                2 -> _mActivity.start(MerchantServerFragment().newInstance())
                3 -> {
                    shareInvite()
                }
                4 -> openAgentPage()
                5 -> {
                    navigateFansPage()
                }
                6 -> _mActivity.start(PayeeListFragment().newInstance(2))
            }

        }
    }

    fun callService() {
        // ACTION_DIAL only opens the dialer with the custom_tel_text number filled in; it does not
        // place the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ResourceHelper.getString(R.string.custom_tel_text)))
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    fun openAgentPage() {
        // A null user means no local record for the current account id and is handled as a lost
        // login.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // The frozen-agent dialog is built on every call but shown only in the agent_area 1
        // branch; its single button just dismisses it.
        val frozenDialog = QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("冻结提示")
                .setMessage("检测到您的代理存在异常,我们暂时锁定了您的代理权限,请向客服申请解冻")
                .addAction("确定", DismissDialogAction)
                .create()
        if (user != null) {
            // agent_area 0 leads to registration when certified is 2 and otherwise to
            // certification with type 3, so certified 1 with agent_area 0 opens
            // CertificateFragment; 2 opens the agent page; any value other than 0, 1 or 2 opens
            // the waiting page with type 2.
            when (user.agent_area) {
                0 -> if (2 == user.certified)
                    _mActivity.start(AgentRegisterFragment().newInstance())
                else
                    _mActivity.start(CertificateFragment().newInstanceWithType(3))
                1 -> frozenDialog.show()
                2 -> _mActivity.start(AgentFragment().newInstance())
                else -> _mActivity.start(WaitProcessFragment().newInstanceOfType(2))
            }
        } else {
            ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            _mActivity.start(LoginFragment().newInstance())
        }
    }

    fun shareInvite() {
        // The rapid-click check wraps the whole action, so a repeated tap shows the toast_reclick
        // message instead of opening a second share screen.
        if (!ClickGuard.isRapidClick()) {
            val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user != null) {
                val intent = Intent(context, ShareDialogUI::class.java)
                // A user with certified 2 is titled by name; any other user by the phone number
                // passed through maskPhoneNumber.
                if (2 == user.certified) {
                    intent.putExtra("title", "我是付嘛的 " + user.name)
                } else {
                    intent.putExtra("title", "我是付嘛的 " + DeviceUtils.maskPhoneNumber(user.phone))
                }
                intent.putExtra("content", user.invite_url)
                intent.putExtra("desc", "长按二维码注册加入我们")
                startActivity(intent)
            } else {
                ToastUtils.showToast(FmApp.instance, "登录信息过期,请重新登录")
                _mActivity.start(LoginFragment().newInstance())
            }
        } else {
            ToastUtils.showToast(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    /**
     * 粉丝中心
     */
    private fun navigateFansPage() {
        if (!ClickGuard.isRapidClick()) {
            val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
            if (user != null) {
                // Status 0 opens the join page, 2 the fans center, 3 to 5 the exiting page with
                // modes 1 to 3 (4 gives newInstance(2)), 6 only shows a toast; 1 and any other
                // value do nothing.
                when (user.fans) {
                    0 -> _mActivity.start(JoinFansFragment().newInstance())
                    2 -> _mActivity.start(FansCenterFragment().newInstance())
                    3 -> _mActivity.start(FansExitingFragment().newInstance(1))
                    4 -> _mActivity.start(FansExitingFragment().newInstance(2))
                    5 -> _mActivity.start(FansExitingFragment().newInstance(3))
                    6 -> ToastUtils.showToast(FmApp.instance, "您已退出蝶粉俱乐部")
                }
            } else {
                ToastUtils.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
                _mActivity.start(LoginFragment().newInstance())
            }
        } else {
            ToastUtils.showToast(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
        }
    }

    private fun loadBanner() {
        // A TreeMap iterates its entries in key order: district, position, sys.
        val params = TreeMap<String, String>()
        params["sys"] = "dxy_app"
        params["position"] = "user_center"
        params["district"] = "middle"
        // With no engine on NetworkClient, no request is made and the banner view keeps its
        // current state.
        val engine = NetworkClient.engine
        if (engine != null) {
            engine.get(ApiEndpoints.getAdvertisementGetUrl(), params, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val root = JSON.parseObject(response, Response4Root::class.java)
                    if (root != null) {
                        // Only code 20000 is handled; other codes and a null parse result leave
                        // the banner untouched.
                        if (root.code == 20000) {
                            // data is parsed a second time into BannerInfo; a null result hides
                            // ivAvatar.
                            val bannerInfo = JSON.parseObject(root.data, BannerInfo::class.java)
                            if (bannerInfo == null) {
                                getBinding()?.ivAvatar?.visibility = View.GONE
                            } else {
                                getBinding()?.ivAvatar?.visibility = View.VISIBLE
                                // Loads bannerInfo.img, showing drawable_grey while loading and
                                // default_img if the load fails.
                                ImageLoaderManager.newBuilder(_mActivity)
                                        .setUrl(bannerInfo.img)
                                        .setPlaceholder(R.drawable.drawable_grey)
                                        .setErrorImage(R.drawable.default_img)
                                        .into(getBinding()?.ivAvatar)

                                // Type 2 treats content as a URL for BrowserActivity and type 3 as
                                // a merchant id for MerchantDetailFragment; any other type
                                // installs NoOpClickListener, which also replaces a listener left
                                // by an earlier banner.
                                when (bannerInfo.type) {
                                    2 -> getBinding()?.ivAvatar?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            if (!ClickGuard.isRapidClick()) {
                                                startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", bannerInfo.content))
                                            }
                                        }
                                    })
                                    3 -> getBinding()?.ivAvatar?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            if (!ClickGuard.isRapidClick()) {
                                                // This uses the fragment's own start, unlike the
                                                // _mActivity.start calls elsewhere in this class.
                                                start(MerchantDetailFragment().withMerchantId(bannerInfo.content))
                                            }
                                        }
                                    })
                                    else -> getBinding()?.ivAvatar?.setOnClickListener(NoOpClickListener)
                                }
                            }
                        }
                    }
                }

                override fun onError(httpException: HttpException) {
                }
            })
        }
    }

    /** Clears the view cache of Kotlin's synthetic views; this fragment keeps none. */
    fun clearViewCache() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the EventBus delivery to onEvent that began in onLazyInitView.
        EventBus.getDefault().unregister(this)
    }
}
