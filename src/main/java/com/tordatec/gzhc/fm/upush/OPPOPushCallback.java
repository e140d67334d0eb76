/*
 * Handles OPPO push SDK callbacks. Registration hands the register id to ThirdPushTokenMgr and
 * forwards it, and unregistration is only logged. A tag query result is turned into notifications.
 * The remaining callbacks have empty bodies and ignore both their response codes and their
 * results.
 */
package com.tordatec.gzhc.fm.upush;

import android.util.Log;

import com.tordatec.gzhc.fm.R;
import com.tordatec.gzhc.fm.application.FmApp;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;
import java.util.Random;

public class OPPOPushCallback implements PushCallback {
    /**
     * This is an instance field rather than a static one, so each callback object holds its own
     * copy. It is used only in log calls.
     */
    final String TAG = "OPPOPushCallback";

    @Override
    public void onRegister(int responseCode, String registerId) {
        Log.i(TAG,"onRegister responseCode=" + responseCode + ",registerID=" + registerId);
        // The register id is stored and forwarded whatever responseCode says, because the code is
        // only logged and never checked.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(registerId);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public void onUnRegister(int responseCode) {
        // Only logs. The token previously stored in ThirdPushTokenMgr is left unchanged.
        Log.i(TAG,"onUnRegister responseCode=" + responseCode);
    }

    /**
     * The status, push-time, alias and account callbacks from here on do nothing with what they
     * receive.
     */
    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }

    @Override
    public void onSetPushTime(int responseCode, String s) {

    }

    @Override
    public void onGetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onSetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetAliases(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onSetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onGetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetUserAccounts(int responseCode, List<SubscribeResult> list) {

    }

    /**
     * Posts one notification per entry, with its content as the text. It uses FmApp.context because no
     * Context is passed in. An empty list posts nothing.
     */
    @Override
    public void onGetTags(int responseCode, List<SubscribeResult> list) {
        // The list must be non-null for the loop to run. responseCode is not consulted before
        // posting.
        for (SubscribeResult mE : list){
            // A new NotificationUtils is built for each entry, using the same channel arguments as
            // the Huawei receiver.
            NotificationUtils mNotificationUtils = new NotificationUtils(FmApp.context, "balance", "payeeMoney");
            // Each entry gets a random int id, so the entries from one result normally appear as
            // separate notifications.
            mNotificationUtils.sendNotification(new Random().nextInt(), "付嘛",mE.getContent(), R.drawable.logo);
        }
    }

    /**
     * Tag set and unset results are ignored.
     */
    @Override
    public void onSetTags(int responseCode, List<SubscribeResult> list) {

    }

    @Override
    public void onUnsetTags(int responseCode, List<SubscribeResult> list) {

    }
}
