/*
 * Receives WeChat SDK callbacks for shares and logins, turns each into app events, then closes
 * itself. onCreate builds and registers an IWXAPI and hands it the launching intent, onNewIntent
 * does the same for later intents, and the SDK then calls onResp. Share results are posted as
 * ShareSuccess, and failed logins show a toast and post a LogoutEvent. A successful login sends
 * its auth code through loginWithCode, which stores the returned token and posts an
 * OauthLoginEvent.
 */
package com.tordatec.gzhc.fm.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.alibaba.fastjson.JSON;
import com.tordatec.baselib.model.Response4Root;
import com.tordatec.gzhc.fm.application.FmApp;
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints;
import com.tordatec.gzhc.fm.dao.bean.User;
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils;
import com.tordatec.gzhc.fm.model.bean.PwdLoginBean;
import com.tordatec.gzhc.fm.model.common.LoginReq;
import com.tordatec.gzhc.fm.model.event.LogoutEvent;
import com.tordatec.gzhc.fm.model.event.OauthLoginEvent;
import com.tordatec.gzhc.fm.utils.SpUtils;
import com.tordatec.network.NetworkClient;
import com.tordatec.network.callback.HttpException;
import com.tordatec.network.callback.ResponseListener;
import com.tordatec.network.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWxApi();
    }

    /**
     * 注册微信
     */
    public void registerWxApi() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

        // 将应用的appid注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without this call the response carried by the launching intent would never reach onResp.
        api.handleIntent(getIntent(), this);



    }

    /**
     * A reused activity gets the new response here instead of in onCreate; api has already been
     * set by onCreate at that point.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }


    /**
     * The result comes from errCode and type together: type 2 is handled as a share, type 1 as a
     * login cast to SendAuth.Resp, and other types post nothing in the switch. For example
     * ERR_USER_CANCEL with type 2 posts a ShareSuccess with code 0 and tip 分享取消.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Posted only in the type 2 branches, with code 1 on success and 0 otherwise, and type
        // always 0.
        ShareSuccess shareSuccess = new ShareSuccess();
        int type = resp.getType();

        Logger.d("type="+resp.getType()+",errCode="+resp.errCode);
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_OK :

                if (type == 2){
                    shareSuccess.setCode(1);
                    shareSuccess.setType(0);
                    shareSuccess.setTips("分享成功");
                    //通知微信分享
                    EventBus.getDefault().post(shareSuccess);

                }else if (type == 1){
                    //登录
                    String code = ((SendAuth.Resp) resp).code;

                    this.loginWithCode(code);

                }

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED :
                if (type == 2){
                    shareSuccess.setCode(0);
                    shareSuccess.setTips("分享被拒绝");
                    shareSuccess.setType(0);
                    //通知微信分享
                    EventBus.getDefault().post(shareSuccess);
                }else if (type == 1){
                    //登录被拒绝
                    ToastUtils.instance.show(FmApp.instance,"登录被拒绝");

                    // Denied, cancelled and failed logins end alike: a toast and a LogoutEvent,
                    // differing only in the toast text.
                    EventBus.getDefault().post(new LogoutEvent());
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL :
                if (type == 2){
                    shareSuccess.setCode(0);
                    shareSuccess.setTips("分享取消");
                    shareSuccess.setType(0);
                    //通知微信分享
                    EventBus.getDefault().post(shareSuccess);
                }else if (type == 1){
                    //取消登录
                    ToastUtils.instance.show(FmApp.instance,"取消登录");

                    EventBus.getDefault().post(new LogoutEvent());
                }
                break;
            // Every other error code counts as a failure for both shares and logins.
            default:
                if (type == 2){
                    shareSuccess.setCode(0);
                    shareSuccess.setTips("分享失败");
                    shareSuccess.setType(0);
                    //通知微信分享
                    EventBus.getDefault().post(shareSuccess);
                }else if (type == 1){
                    ToastUtils.instance.show(FmApp.instance,"登录失败");
                    EventBus.getDefault().post(new LogoutEvent());
                }
                break;
        }

        // 小程序跳转回调
        if(resp.getType() == 19){
            // Runs after the switch, where a type 19 response matched neither 1 nor 2; here it is
            // only logged.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
            Log.e("TAG","跳转小程序失败错误代码: " +resp.errCode +"原因" + resp.errStr);

        }

        // Reached for every response, so the activity closes at once, and the zero animations give
        // the return to the previous screen no transition.
        finish();
        overridePendingTransition(0, 0);
    }


    private void loginWithCode(String code) {
        // Sign-in body for a WeChat login: empty password and phone, auth_type wxapp and the code
        // from SendAuth.Resp; the string sent is whatever PwdLoginBean.toString returns.
        PwdLoginBean user = new PwdLoginBean();
        user.setPassword("");
        user.setPhone("");
        user.setAuth_type("wxapp");
        user.setAuth_code(code);


        NetworkClient.INSTANCE.getEngine().post(ApiEndpoints.INSTANCE.getSigninUrl(), user.toString(), new ResponseListener() {
            @Override
            public void onSuccess(@NotNull String data) {
                // 处理返回回来的Json数据，生成object对象（根据自己的返回值定义）
                Response4Root response4Root = JSON.parseObject(data, Response4Root.class);
                // Code 20000 counts as a login, and 40001 forwards the raw data in an
                // OauthLoginEvent whose first argument is 2. Other codes show the server message,
                // and a null parse result does nothing.
                if (response4Root != null && response4Root.getCode() == 20000) {

                    LoginReq loginReq = JSON.parseObject(response4Root.getData(), LoginReq.class);
                    // Upsert keyed by account_id: a new User gets id, token and random_str, while
                    // an existing one only has token and random_str replaced.
                    User user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(loginReq.getAccount_id());
                    if (user == null){
                        User user1 = new User();
                        user1.setId(loginReq.getAccount_id());
                        user1.setAccess_token(loginReq.getToken());
                        user1.setRandom_str(loginReq.getRandom_str());
                        UserDaoUtils.getInstance(FmApp.instance).insertUser(user1);
                    }else {
                        user.setAccess_token(loginReq.getToken());
                        user.setRandom_str(loginReq.getRandom_str());
                        UserDaoUtils.getInstance(FmApp.instance).updateUser(user);
                    }
                    SpUtils.INSTANCE.put(FmApp.instance,"account_id", loginReq.getAccount_id());
                    SpUtils.INSTANCE.put(FmApp.instance,"token",loginReq.getToken());
                    // Posted only after the database and SpUtils writes, so listeners can already
                    // read the new token.
                    EventBus.getDefault().post(new OauthLoginEvent(1,1));

                } else if (response4Root != null && 40001 == response4Root.getCode()) {

                    EventBus.getDefault().post(new OauthLoginEvent(2,response4Root.getData(),1));

                } else if (response4Root != null) {
                    ToastUtils.instance.showLong(FmApp.instance, response4Root.getMsg());
                }

            }

            // A network failure shows a toast and posts a LogoutEvent.
            @Override
            public void onError(@NotNull HttpException e) {
                ToastUtils.instance.show(FmApp.instance,"登录失败");
                EventBus.getDefault().post(new LogoutEvent());
            }
        });
    }

}
