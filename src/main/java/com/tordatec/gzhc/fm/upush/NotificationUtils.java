/*
 * Wraps a context to post notifications on a single channel. On API 26 and up, the constructor
 * creates that channel with high importance. Every notification is built against the stored
 * channelId, so one instance serves one channel. checkNotify is separate and static: when
 * notifications are off, it shows a dialog that can open this app's system settings page.
 */
package com.tordatec.gzhc.fm.upush;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Posts the payment and push notifications on one channel.
 */
public class NotificationUtils extends ContextWrapper {
    private final NotificationManager manager;
    private final String channelId;

    public NotificationUtils(Context context, String channelId, String channelName) {
        super(context);
        this.channelId = channelId;
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public void sendNotification(int id, String title, String content, int smallIcon) {
        // Posting again with the same id replaces the earlier notification; auto-cancel removes it
        // when tapped.
        manager.notify(id, new NotificationCompat.Builder(this, channelId).setContentTitle(title)
                .setContentText(content).setSmallIcon(smallIcon).setAutoCancel(true).build());
    }

    /** With notifications turned off, offers to open the app's settings to turn them on. */
    public static void checkNotify(final Activity activity) {
        // Does nothing while notifications are enabled.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) return;
        new QMUIDialog.MessageDialogBuilder(activity).setTitle("提示")
                .setMessage("通知已关闭,开启后才能收到收款提醒")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("去开启", (dialog, index) -> {
                    dialog.dismiss();
                    // Opens the system details page for this package, built from a "package:" uri,
                    // where notifications can be switched on.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)));
                }).create().show();
    }
}
