/*
 * Posts debug notifications in non-release builds and makes sure a notification channel exists
 * first. showDebugNotification returns at once in release builds. Otherwise, on Android O and
 * later, it creates the channel if it is missing, then posts the notification through
 * doShowNotification.
 */
package com.pellenia.pellenia.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.pellenia.pellenia.R;

public class NotificationUtils {

    private static final String CHANNEL_NAME = "Debug";
    private static final String CHANNEL_ID = "com.pellenia.channel.debug";

    private NotificationUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static void showDebugNotification(Context context,
                                             String title,
                                             String text) {
        // Release builds never show these notifications.
        if (BuildTypeUtils.isRelease()) {
            return;
        }

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The channel has to exist before posting, since from Android O a notification for an
            // unknown channel is not shown.
            createChannel(manager);
        }

        doShowNotification(context, title, text);
    }

    private static void doShowNotification(Context context,
                                         String title,
                                         String text) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // The channel id is ignored before Android O, so the same builder serves all API levels.
        final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.notification_background))
                .build();
        // The id is the current time modulo 10000, a value from 0 to 9999. A new notification with
        // the same id replaces one still shown, for example two posted exactly 10 seconds apart.
        manager.notify((int)(System.currentTimeMillis() % 10000), notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager manager) {
        // Channels exist only from Android O, so below it there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        final NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
        // if the channel already exists, all its settings controlled by the user are kept
        if (channel != null) {
            return;
        }

        // Default importance with lights and vibration; these settings only apply when the channel
        // is first created.
        final NotificationChannel newChannel =
                new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        newChannel.enableLights(true);
        newChannel.enableVibration(true);

        manager.createNotificationChannel(newChannel);
    }
}
