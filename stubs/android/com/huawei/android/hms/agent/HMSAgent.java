// Stand-in for Huawei's HMSAgent (HMS push, not served): HMS is a device service this host lacks, so
// connect and the token request report failure at once.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** The result code for "HMS not available". */
    static final int NOT_AVAILABLE = -1;

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(NOT_AVAILABLE);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(NOT_AVAILABLE);
        }
    }
}
