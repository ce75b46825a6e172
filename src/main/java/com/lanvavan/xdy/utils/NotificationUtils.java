/*
 * Builds notifications on the app's "自动导览" channel; tapping one opens MapActivity. The channel is
 * created every time a builder is requested, so callers need no separate setup; they add any other
 * options and post the result themselves.
 */
package com.lanvavan.xdy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.lanvavan.xdy.R;
import com.lanvavan.xdy.activity.MapActivity;

/**
 * Notifications on the app's channel (Android 8 and later).
 */
public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "xdy_guide";

    public NotificationUtils(Context base) {
        super(base);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        // Creating a channel that already exists keeps the user's settings, so repeating this on
        // each call is harmless.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "自动导览", NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
        // Request code 0 with the same intent reuses one PendingIntent; FLAG_IMMUTABLE is required
        // on newer Android versions.
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, MapActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Returns a builder, not a posted notification; the caller still calls build and notify.
        return new Notification.Builder(this, CHANNEL_ID)
                .setContentIntent(intent)
                .setContentTitle(title).setSmallIcon(R.drawable.logo)
                .setContentText(content).setWhen(System.currentTimeMillis());
    }
}
