/*
 * Stand-in for the app's fork of the Paho Android service (not published): holds the notification
 * that the fork's foreground MQTT service shows. No such service runs here; the notification is
 * kept for it.
 */
package org.eclipse.paho.android.service;

import android.app.Notification;

public class MqttNotificationManager {
    private static final MqttNotificationManager INSTANCE = new MqttNotificationManager();
    private volatile Notification notification;

    public static MqttNotificationManager getInstance() {
        return INSTANCE;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
