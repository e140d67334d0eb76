// Stand-in for the Ping++ Android SDK's Pingpp (not served). Billing: it never pays; every payment ends as "cancel".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    private static String result = "cancel";

    /** For tests only: the pay_result the next payments report ("success", "fail", ...); null restores "cancel". */
    public static void setResultForTests(String payResult) {
        result = payResult == null ? "cancel" : payResult;
    }

    /** Reports to the caller's onActivityResult as the SDK's payment screen would, with RESULT_OK and pay_result. */
    public static void createPayment(final Activity activity, String charge) {
        final Intent data = resultIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void createPayment(final Fragment fragment, String charge) {
        final Intent data = resultIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            }
        });
    }

    private static Intent resultIntent() {
        return new Intent().putExtra("pay_result", result);
    }
}
