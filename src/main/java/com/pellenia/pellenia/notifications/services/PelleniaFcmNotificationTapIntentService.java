/*
 * Handles a tap on a pushed notification by first recording open-tracking events and then opening
 * either the home screen alone or a deep-link screen stacked on top of home. The notification
 * model arrives as a parcelable extra set by the listener service. A missing model is logged, but
 * the flow continues with anonymous tracking and a plain home launch. Expired notifications open
 * home with a user message instead of following their URL.
 */
package com.pellenia.pellenia.notifications.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.notifications.models.Notification;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import javax.inject.Inject;

public class PelleniaFcmNotificationTapIntentService extends IntentService {

    private static final String LOG_TAG = PelleniaFcmNotificationTapIntentService.class.getSimpleName();

    public static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";

    /**
     * Injected in onCreate, and used by trackEvents for every handled intent.
     */
    @Inject
    TrackingService mTrackingService;

    public PelleniaFcmNotificationTapIntentService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            Logger.e(LOG_TAG, "Intent is null");
            return;
        }
        Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
        if (notification == null) {
            // No return follows, so a null notification still reaches trackEvents and
            // startActivity, both of which accept null.
            Logger.exception(LOG_TAG, new RuntimeException("onHandleIntent called without a notification"));
        }
        trackEvents(notification);
        startActivity(notification);
    }

    private void trackEvents(@Nullable Notification notification) {
        // The campaign ID labels the open event when present; otherwise the label is Anonymous.
        // The OpenFrom event and trackOpenFromNotification are sent in every case.
        if (notification != null && StringUtils.isNotEmpty(notification.getCampaignId())) {
            mTrackingService.trackEvent(new TrackingEvent("Notification", "OpenNotification", notification.getCampaignId()));
        } else {
            mTrackingService.trackEvent(new TrackingEvent("Notification", "OpenNotification", "Anonymous"));
        }
        mTrackingService.trackEvent(new TrackingEvent("Notification", "OpenFrom", "SO"));
        mTrackingService.trackOpenFromNotification();
    }

    private void startActivity(Notification notification) {
        Intent homeIntent = DeepLinkingUrisUtils.getHomeIntent(this);
        Intent intent = homeIntent;
        if (notification != null) {
            if (notification.isExpired()) {
                homeIntent.putExtra("EXTRA_USER_MESSAGE", getString(R.string.notification_expired));
            } else {
                String url = notification.getUrl();
                // URLs pointing at the home web deep link are skipped, since home is opened
                // anyway.
                if (StringUtils.isNotEmpty(url) && !DeepLinkingUrisUtils.isHomeWebDeeplink(url)) {
                    if (DeepLinkingUrisUtils.canOpenUrl(PelleniaFcmNotificationTapIntentService.this, url)) {
                        intent = DeepLinkingUrisUtils.createIntent(PelleniaFcmNotificationTapIntentService.this, url, homeIntent);
                    } else {
                        // An unopenable URL leaves intent pointing at homeIntent, so only home is
                        // opened.
                        Logger.exception(LOG_TAG, new RuntimeException("Could not open deeplink: " + url));
                    }
                }
            }
        }
        // This is an identity comparison, true only when createIntent supplied a separate object
        // for the deep link.
        if (intent != homeIntent) {
            startMultipleIntents(homeIntent, intent);
        } else {
            startSimpleIntent(intent);
        }
    }

    private void startSimpleIntent(@NonNull Intent intent) {
        // setFlags replaces any flags already on the intent. NEW_TASK is needed to start an
        // activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startMultipleIntents(@NonNull Intent homeIntent, @NonNull Intent intent) {
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Home comes first so it sits beneath the deep-link screen in the back stack.
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        Intent[] intents = {homeIntent, intent};
        PendingIntent pendingIntent =  PendingIntent.getActivities(this, getUniqueId(), intents, PendingIntent.FLAG_ONE_SHOT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // Fall back to opening the deep-link intent alone
            startSimpleIntent(intent);
        }
    }

    private int getUniqueId() {
        return (int) (System.currentTimeMillis() % 10000);
    }

}
