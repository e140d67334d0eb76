// Stand-in for the Ping++ Android SDK's Pingpp (not served). Billing: it never pays; every payment ends as "cancel".
// Only when a test makes it answer "success" does it first pay the charge as Ping++'s test mode does: at the
// charge's credential.test_pay_url (the backend stand-in's Ping++ side), when the charge names one.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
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
        pay(charge, new Runnable() {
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
        pay(charge, new Runnable() {
            @Override public void run() {
                fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            }
        });
    }

    /** Reports on the main thread; a paid answer with a test pay URL first pays there, off the main thread. */
    private static void pay(final String charge, final Runnable report) {
        final String url = "success".equals(result) ? testPayUrl(charge) : null;
        if (url == null) {
            new Handler(Looper.getMainLooper()).post(report);
            return;
        }
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.getResponseCode();
                    c.disconnect();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                new Handler(Looper.getMainLooper()).post(report);
            }
        }).start();
    }

    private static String testPayUrl(String charge) {
        try {
            JSONObject credential = new JSONObject(charge).optJSONObject("credential");
            return credential == null ? null : credential.optString("test_pay_url", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Intent resultIntent() {
        return new Intent().putExtra("pay_result", result);
    }
}
