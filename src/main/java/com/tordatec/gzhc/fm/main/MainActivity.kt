/*
 * Hosts the app's screens in one fragment container and refreshes the logged-in user's account
 * record. syncUserInfo first requires a login and a stored record with a non-empty random_str. It
 * then sends a signed GET for that account and saves the returned user locally, inserting or
 * updating by server id, before reporting through LoginListener. Result code 4444 instead shows
 * the server message and logs out.
 */
package com.tordatec.gzhc.fm.main

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.res.ResourcesCompat
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.activity.BaseFragActivity
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.LoginStateChecker
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import me.yokeyword.fragmentation.ISupportFragment

class MainActivity : BaseFragActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        StatusBarUtils.setColor(this@MainActivity, ResourcesCompat.getColor(resources, R.color.white, null))
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        // Only loads the root when none exists, so a recreated activity with restored fragments
        // does not stack a second MainFragment.
        if (findFragment<MainFragment>(MainFragment::class.java) == null) {
            loadRootFragment(R.id.fl_container, MainFragment().newInstance())

        }
    }

    override fun handleBackPressed() {
        super.handleBackPressed()
    }

    fun startFragment(fragment: ISupportFragment) = start(fragment)
    /**
     * If there is no top fragment, this returns null and starts nothing.
     */
    fun startFragment(fragment: ISupportFragment, requestCode: Int) = topFragment?.startForResult(fragment, requestCode)

    /**
     * 更新帐号信息
     * @param userInfoCallback
     * @param accountId
     */
    fun syncUserInfo(userInfoCallback: LoginListener, accountId: String) {
        //未登录或本地无用户信息时回调失败

        if (!LoginStateChecker.isLoggedIn()){
            userInfoCallback.onFailure()
            return
        }
        // The local record is looked up by accountId, and the request is only built from a record
        // that exists and has a random_str; otherwise the caller gets onFailure before any network
        // call.
        val userDaoUtils = UserDaoUtils.getInstance(FmApp.instance)
        val user = userDaoUtils.queryUserByQueryBuilder(accountId)
        if (user == null) {
            userInfoCallback.onFailure()
            return
        } else {
            if (user.getRandom_str().isNullOrEmpty()) {
                userInfoCallback.onFailure()
                return
            }
        }
        //创建请求
        val requestOption = ApiSigner.createRequestForUser(user)
        val engine = NetworkClient.engine
        // The URL is the account endpoint with accountId appended, with no query map. If engine is
        // null nothing is sent and the callback is never invoked.
        engine?.get(ApiEndpoints.getAccountUrl() + accountId,
                null as Map<String, String>?, requestOption, object : ResponseListener {
            override fun onSuccess(response: String) {
                val root = JSON.parseObject(response, Response4Root::class.java)
                // A null parse result or an unlisted code falls into the else branch and reports
                // onFailure.
                when (root?.code) {
                    20000 -> {
                        //保存或更新本地用户信息
                        val userDaoUtils = UserDaoUtils.getInstance(FmApp.instance)
                        val userJson = root.data
                        val resultUser = JSON.parseObject(userJson, User::class.java)
                        // Matches by the id from the response, not the accountId argument, so the
                        // stored row follows the server's id.
                        val queryUser = userDaoUtils.queryUserByQueryBuilder(resultUser.id)
                        if (queryUser == null) {
                            UserDaoUtils.getInstance(FmApp.instance).insertUser(resultUser)
                        } else {
                            // Copying the local primary key makes updateUser overwrite the
                            // existing row rather than add a second one.
                            resultUser._Id = queryUser._Id
                            UserDaoUtils.getInstance(FmApp.instance).updateUser(resultUser)
                        }
                        //通知更新完成
                        userInfoCallback.onSuccess()
                    }
                    4444 -> {
                        //提示后退出登录
                        ToastUtils.show(FmApp.instance, root.msg.toString())
                        // This branch never calls the listener; after 300 ms it logs out and pops
                        // back to MainFragment, keeping it on the stack.
                        Handler().postDelayed(Runnable {
                            IMPushManager.logout(this@MainActivity)
                            popTo(MainFragment::class.java, false)
                        }, 300)
                    }
                    else -> userInfoCallback.onFailure()
                }
            }

            override fun onError(httpException: HttpException) {
                userInfoCallback.onFailure()
            }
        })


    }

    // The other names the screens call syncUserInfo by
    fun checkLogin(l: LoginListener, accountId: String) = syncUserInfo(l, accountId)
    fun fetchUserInfo(l: LoginListener, accountId: String) = syncUserInfo(l, accountId)
    fun requestUserInfo(l: LoginListener, accountId: String) = syncUserInfo(l, accountId)
    fun refreshUserInfo(l: LoginListener, accountId: String) = syncUserInfo(l, accountId)

    /**
     * syncUserInfo calls at most one of these per request, and neither on code 4444 or without a
     * network engine.
     */
    interface LoginListener {
        fun onSuccess()
        fun onFailure()
    }
}
