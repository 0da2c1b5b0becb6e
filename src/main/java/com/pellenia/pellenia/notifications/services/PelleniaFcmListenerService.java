/*
 * Receives Firebase data messages, turns their key/value payload into the app's notification model
 * and routes each one. Geofence-update messages trigger a silent geofence refresh, and every other
 * message becomes a system notification. The notification repository is injected in onCreate,
 * before any message arrives, and is read only to decide whether geofences are refreshed. Shown
 * notifications can carry a downloaded picture and a content intent that hands the parcelled model
 * to the tap service. The channel flag is static, so the channel is registered at most once per
 * process across service instances.
 */
package com.pellenia.pellenia.notifications.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.pellenia.pellenia.BuildConfig;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.NotificationUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

public class PelleniaFcmListenerService extends FirebaseMessagingService {

    private static final String LOG_TAG = PelleniaFcmListenerService.class.getSimpleName();

    /**
     * createAndroidNotification and createChannel both use this ID, and they must match so the
     * notification posts to the configured channel on Android 8 and later.
     */
    private static final String CHANNEL_ID = "com.pellenia.channel.default";
    private static final String CHANNEL_NAME = "Default";

    @Inject
    NotificationsRepository mNotificationsRepository;

    /**
     * Set only after createNotificationChannel returns, so if that call throws, the flag stays
     * false and the next shown notification tries again.
     */
    private static boolean mChannelCreated = false;

    /**
     * Injection must happen here, before onMessageReceived runs, because shouldUpdateGeofences
     * reads mNotificationsRepository and would otherwise hit a null field.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data map is read, so any notification block in the message is ignored by this
        // path.
        com.pellenia.pellenia.notifications.models.Notification notification = createNotification(message.getData());
        Logger.d(LOG_TAG, notification.toString());
        dispatchNotification(notification);
    }

    /**
     * Keys absent from the map come through as null fields, and the model's isValid later decides
     * whether such a notification is shown. receivedAt is stamped from the device clock at parse
     * time, not taken from the payload.
     */
    private com.pellenia.pellenia.notifications.models.Notification createNotification(Map<String, String> data) {
        String message = data.get("message");
        String title = data.get("title");
        String url = data.get("url");
        String campaignId = data.get("campaign_id");
        String expirationStr = data.get("expiration");
        String imageUrl = data.get("image_url");
        String type = data.get("type");
        Date receivedAt = new Date();
        // The pattern expects a literal T between date and time and a literal Z at the end. The
        // parsed value later feeds isExpired, both here and in the tap service.
        Date expiration = DateUtils.serverStringFormat(expirationStr, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        return new com.pellenia.pellenia.notifications.models.Notification(false, type, title, message, receivedAt, url, expiration, imageUrl, campaignId);
    }

    private void dispatchNotification(com.pellenia.pellenia.notifications.models.Notification notification) {
        Logger.i(LOG_TAG, "Dispatching received FCM notification");
        // Geofence-update messages never produce a user-visible notification, apart from the
        // optional debug one.
        if (notification.isGeofenceUpdateType()) {
            updateGeofences();
        } else {
            showNotification(notification);
        }
    }

    private void updateGeofences() {
        // The debug notification depends only on this preference, so it appears even when the
        // refresh below is skipped.
        if (AppPreferences.isShowGeofenceEventEnabled(getApplicationContext())) {
            NotificationUtils.showDebugNotification(getApplicationContext(), "Geofence silent push", "A geofence silent push was received");
        }
        if (shouldUpdateGeofences()) {
            PelleniaApplication application = (PelleniaApplication) getApplication();
            GeofenceUpdateIntentService.enqueueRemoteGeofencesWork(this, application.getInstallationId(), true);
        }
    }

    private boolean shouldUpdateGeofences() {
        return mNotificationsRepository.isNotificationsByGeolocationEnabled();
    }

    private void showNotification(com.pellenia.pellenia.notifications.models.Notification notification) {
        if (shouldShowNotification(notification)) {
            // If the manager is null, nothing is shown and nothing is logged.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Any failure while creating the channel, building or posting is caught and logged,
                // so a bad payload cannot crash the service.
                try {
                    // The channel is created before building and posting, because on Android 8 and
                    // later a notification posted to an unregistered channel is not displayed.
                    createChannel(manager);
                    Notification androidNotification = createAndroidNotification(notification);
                    // getUniqueId is called separately here and in createContentIntent, so the
                    // notification ID and the PendingIntent request code can differ.
                    manager.notify(getUniqueId(), androidNotification);
                } catch (Exception e) {
                    Logger.exception(LOG_TAG, "Could not show notification", e);
                }
            }
        }
    }

    private boolean shouldShowNotification(com.pellenia.pellenia.notifications.models.Notification notification) {
        // Invalid or expired notifications are dropped without logging.
        return notification.isValid() && !notification.isExpired();
    }

    private Notification createAndroidNotification(com.pellenia.pellenia.notifications.models.Notification notification) {
        // createStyle may block on an image download before the builder chain continues, so
        // building takes at least as long as that load.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_24dp)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getMessage())
                .setStyle(createStyle(notification))
                .setAutoCancel(true)
                .setSound(BuildConfig.NOTIFICATION_SOUND_URI)
                .setColor(ContextCompat.getColor(this, R.color.notification_background))
                .setContentIntent(createContentIntent(notification));

        // The promo category is set only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //noinspection NewApi
            builder.setCategory(NotificationCompat.CATEGORY_PROMO);
        }

        return builder.build();
    }

    private void createChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!mChannelCreated) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.enableVibration(true);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build();
                channel.setSound(BuildConfig.NOTIFICATION_SOUND_URI, audioAttributes);
                manager.createNotificationChannel(channel);
                mChannelCreated = true;
            }
        }
    }

    private NotificationCompat.Style createStyle(com.pellenia.pellenia.notifications.models.Notification notification) {
        String imageUrl = notification.getImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            try {
                // get() waits on this thread until Glide has loaded the bitmap or failed.
                // SIZE_ORIGINAL asks for the image at its source dimensions, without scaling.
                Bitmap bitmap = Glide.with(this)
                        .load(imageUrl)
                        .asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                return new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .setBigContentTitle(notification.getTitle())
                        .setSummaryText(notification.getMessage());
            } catch (InterruptedException e) {
                Logger.exception(LOG_TAG, "Thread interrupted. Could not load image url: " + imageUrl, e);
            } catch (ExecutionException e) {
                // Unlike the other two branches, this one logs only the message, without the
                // exception.
                Logger.e(LOG_TAG, "Computation error. Could not load image url: " + imageUrl);
            } catch (Exception e) {
                Logger.exception(LOG_TAG, "Could not load image url: " + imageUrl, e);
            }
        }
        // Reached when the image URL is empty or when any load step threw. The big-text style
        // still lets long messages expand.
        return new NotificationCompat.BigTextStyle()
                .bigText(notification.getMessage())
                .setBigContentTitle(notification.getTitle());
    }

    private PendingIntent createContentIntent(com.pellenia.pellenia.notifications.models.Notification notification) {
        Intent intent = new Intent(this, PelleniaFcmNotificationTapIntentService.class);
        // The whole model travels as a parcelable extra, so at tap time the tap service sees the
        // same fields, including expiration.
        intent.putExtra(PelleniaFcmNotificationTapIntentService.EXTRA_NOTIFICATION, notification);
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code has its
        // extras replaced by this notification's. Distinct request codes keep each tap bound to
        // its own notification.
        return PendingIntent.getService(this, getUniqueId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private int getUniqueId() {
        // Milliseconds modulo 10000 gives a value from 0 to 9999 that repeats every ten seconds.
        // For example, a clock reading ending in ...12345 yields 2345.
        return (int) (System.currentTimeMillis() % 10000);
    }

}
