/*
 * Receives Huawei push callbacks. A new token is stored in ThirdPushTokenMgr and then forwarded
 * through it. Each pass-through message is shown as a local notification that uses the message
 * text as its body.
 */
package com.tordatec.gzhc.fm.upush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tordatec.gzhc.fm.R;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Random;

public class HUAWEIPushReceiver extends PushReceiver {
    private static final String TAG = "HUAWEIPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        Log.i(TAG, "onToken:" + token);
        // The token is stored before setPushTokenToTIM is called, and that call takes no token
        // argument.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle extras) {
        try {
            // The bytes are decoded as UTF-8. The checked UnsupportedEncodingException and any
            // notification failure land in the catch below, which only prints the stack trace.
            String message = new String(msgBytes, "UTF-8");
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + message);
            NotificationUtils mNotificationUtils = new NotificationUtils(context, "balance", "payeeMoney");
            // A random int as the notification id means each message normally gets its own
            // notification rather than replacing the previous one. An equal draw would replace it.
            mNotificationUtils.sendNotification(new Random().nextInt(), "付嘛", message, R.drawable.logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false in every case, including after a failure.
        return false;
    }
}
