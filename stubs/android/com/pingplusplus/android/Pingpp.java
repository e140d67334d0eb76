// Stand-in for the Ping++ Android SDK's Pingpp (not served). Billing: it never pays; every payment ends as "cancel".
// Only when a test makes it answer "success" does the wallet settle the charge first, as Ping++ would tell the
// backend: a POST to the url in the charge's credential for its channel (the backend stand-in's).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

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
        report(charge, new Runnable() {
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
        report(charge, new Runnable() {
            @Override public void run() {
                fragment.onActivityResult(REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            }
        });
    }

    /** Hands the result to the main thread, after settling the charge when it is paid. */
    private static void report(final String charge, final Runnable deliver) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!"success".equals(result)) {
            main.post(deliver);
            return;
        }
        new Thread(new Runnable() {
            @Override public void run() {
                settle(charge);
                main.post(deliver);
            }
        }).start();
    }

    private static void settle(String charge) {
        try {
            JSONObject c = new JSONObject(charge);
            String url = c.getJSONObject("credential").getJSONObject(c.getString("channel")).getString("url");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.getInputStream().close();
        } catch (Exception e) {
            // a charge whose credential names no url: nothing to settle
        }
    }

    private static Intent resultIntent() {
        return new Intent().putExtra("pay_result", result);
    }
}
