/*
 * Builds the notification from a title and text, using the app's own icon as the small icon; on
 * Android 8.0 and later it first registers the channel and binds the builder to it.
 */
package com.wellaria.zenverex.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The recorder service's foreground notification, on its own low-importance channel.
 */
public class NotificationFactory {
    private static final String CHANNEL_ID = "hll_recorder";

    public static Notification create(Context context, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering the same channel ID again keeps a single channel, so create can be
            // called on every use.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "recorder", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android 8.0 there are no channels, so the builder takes only the context.
            builder = new Notification.Builder(context);
        }
        return builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
    }
}
