/*
 * Posts system notifications and opens the app's notification settings. Text and call
 * notifications share send(), each with its own channel, importance and fixed id. On Android O and
 * later the channel is created before each post. The system keeps a channel's importance from when
 * the channel was first created. Because each kind has one id, a new notification replaces the
 * last one of the same kind, and tapping it opens the given intent.
 */
package com.raltelio.xunhuan.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.raltelio.xunhuan.R;

/**
 * System notifications: whether they are allowed, their settings screen, and the message and
 * call notifications posted while the app is in the background.
 */
public class NotificationUtil {
    private static final String CHANNEL_TEXT = "message";
    private static final String CHANNEL_CALL = "call";
    /**
     * These ids are used both as notification ids and as PendingIntent request codes. This keeps
     * the text and call intents from overwriting each other.
     */
    private static final int ID_TEXT = 1;
    private static final int ID_CALL = 2;

    public static boolean checkNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The app's notification settings, or its details screen where the system has no such page.
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // Where no screen handles the notification-settings action, it falls back to the app's
        // details page.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public static void sendTextNotification(Context context, Intent intent, String title, String content) {
        send(context, intent, title, content, CHANNEL_TEXT, "消息", NotificationManager.IMPORTANCE_DEFAULT, ID_TEXT);
    }

    public static void sendCallNotification(Context context, Intent intent, String title, String content) {
        send(context, intent, title, content, CHANNEL_CALL, "来电", NotificationManager.IMPORTANCE_HIGH, ID_CALL);
    }

    private static void send(Context context, Intent intent, String title, String content, String channelId,
                             String channelName, int importance, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists makes no new channel, so this is repeated on
            // every post.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
        }
        // FLAG_UPDATE_CURRENT puts the new intent's extras into an existing PendingIntent with the
        // same request code. An older notification of the same kind then opens the newest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(importance == NotificationManager.IMPORTANCE_HIGH
                        ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        // A fixed id replaces an earlier notification of the same kind instead of adding another.
        manager.notify(id, builder.build());
    }
}
