package com.tordatec.gzhc.fm.upush;

import android.text.TextUtils;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;

/**
 * Holds the token the vendor push service (Huawei, OPPO) gave this device and hands it to TIM for
 * offline pushes, once both the token and the IM login are there.
 */
public class ThirdPushTokenMgr {
    /** The push certificate id registered with the IM console; the first commit does not carry it. */
    private static final long BUSS_ID = 0;
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();
    private String thirdPushToken;
    private boolean isLogin;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public void setThirdPushToken(String token) {
        thirdPushToken = token;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setPushTokenToTIM() {
        if (!isLogin || TextUtils.isEmpty(thirdPushToken)) return;
        TIMManager.getInstance().setOfflinePushToken(new TIMOfflinePushToken(BUSS_ID, thirdPushToken), null);
    }
}
