/*
 * Exercises push handling: registering the install's Firebase token, showing a data message as a
 * system notification, the silent geofence message, and taps on shown notifications. push checks
 * that the manifest routes the MESSAGING_EVENT action to PelleniaFcmListenerService, runs that
 * service with the data as extras and waits until it stops itself. shown reads what was posted to
 * the shadow NotificationManager. tap fires a notification's content intent, runs the tap service
 * it starts and returns the activity that service started. Queued registration and geofence work
 * is inspected and run through EnqueuedWork, and registration results are read from the backend
 * and the app's saved preferences.
 */
package com.pellenia.pellenia.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.pellenia.backend.parts.NotificationsGeofencesRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmInstanceIDListenerService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmListenerService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmNotificationTapIntentService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** N1 registration, N2 a push shown, N3 the silent geofence push, N4 a tap on a shown push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class PushTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Held as PelleniaApplication for its installation id; its preferences and package manager are
     * used throughout.
     */
    private final PelleniaApplication mApp = (PelleniaApplication) RuntimeEnvironment.getApplication();

    /** Delivers an FCM data message as the stand-in does: the manifest's MESSAGING_EVENT service, the data as extras. */
    private ServiceController<?> push(String... data) throws Exception {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mApp.getPackageName());
        // The arguments are key/value pairs (data[0] is a key and data[1] its value, and so on),
        // so callers pass an even count.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Resolving through the package manager shows that the manifest declares the service for
        // this action before the test starts that service directly.
        ResolveInfo service = mApp.getPackageManager().resolveService(intent, 0);
        assertEquals(PelleniaFcmListenerService.class.getName(), service.serviceInfo.name);
        // startCommand passes no flags and start id 1; the service may finish after this returns,
        // so push waits until it has stopped itself before callers read the notifications.
        ServiceController<?> controller = Robolectric.buildService(PelleniaFcmListenerService.class, intent).create().startCommand(0, 1);
        BackendRule.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf());
        return controller;
    }

    /**
     * Every notification posted so far through the shadowed NotificationManager, as a list for
     * size and get checks.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Formats a time in the yyyy-MM-dd'T'HH:mm:ss'Z' UTC form used for the expiration extra; for
     * example, 0 millis gives 1970-01-01T00:00:00Z. The US locale keeps the digits ASCII whatever
     * the default locale is.
     */
    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Taps the shown notification: its PendingIntent starts the tap service; returns the screen it opens (on top). */
    private Intent tap(Notification notification) throws Exception {
        // Firing the PendingIntent records the started service on the application's shadow, which
        // is read back on the next line.
        notification.contentIntent.send();
        Intent tapped = shadowOf(mApp).getNextStartedService();
        assertEquals(PelleniaFcmNotificationTapIntentService.class.getName(), tapped.getComponent().getClassName());
        // Building the tap service from the recorded intent and calling handleIntent runs it at
        // once, so the activity it starts can be read immediately after.
        Robolectric.buildIntentService(PelleniaFcmNotificationTapIntentService.class, tapped).create().handleIntent();
        // Only the first activity started is returned; callers read any later ones themselves, as
        // the link test does for home.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void theHomeStartRegistersThisInstallsTokenWithTheBackend() throws Exception {
        // Starting home queues the registration, and the test expects exactly one queued
        // registration to run.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, EnqueuedWork.run(PelleniaFcmRegistrationIntentService.class));

        String installationId = mApp.getInstallationId();
        // The post reaches the backend asynchronously, so the test waits until the backend knows
        // this installation.
        BackendRule.waitUntil(() -> NotificationsGeofencesRoutes.installation(mBackend.backend(), installationId) != null);
        JsonObject registration = NotificationsGeofencesRoutes.installation(mBackend.backend(), installationId).registration;
        // The posted body has to carry the current Firebase token, this install's id and the
        // ANDROID platform.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("registration_id").getAsString());
        assertEquals(installationId, registration.get("installation_id").getAsString());
        assertEquals("ANDROID", registration.get("platform").getAsString());
    }

    @Test
    public void aTokenRefreshPostsAgainOnlyOnceTheSavedRegistrationIsAWeekOld() throws Exception {
        // Registered.installation leaves one successful registration saved with a current
        // timestamp.
        String installationId = Registered.installation();
        NotificationsGeofencesRoutes.Installation installation = NotificationsGeofencesRoutes.installation(mBackend.backend(), installationId);
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(mApp.getPackageName());
        // The refresh action must resolve to the instance ID listener service in the manifest.
        assertEquals(PelleniaFcmInstanceIDListenerService.class.getName(), mApp.getPackageManager().resolveService(refresh, 0).serviceInfo.name);

        // Same token and id, saved today: nothing is posted.
        Robolectric.buildService(PelleniaFcmInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        // Even with the same token and id, the refresh queues one registration job; running it
        // empties the queue before the second refresh, and the final count shows that it posted
        // nothing.
        BackendRule.waitUntil(() -> EnqueuedWork.pending(PelleniaFcmRegistrationIntentService.class).size() == 1);
        EnqueuedWork.run(PelleniaFcmRegistrationIntentService.class);

        // Eight days back: 8 × 24 × 3600 × 1000 = 691,200,000 ms before now, which is past the
        // one-week limit.
        long weekAgo = System.currentTimeMillis() - 8 * 24 * 3600 * 1000L;
        SharedPreferences saved = mApp.getSharedPreferences("NotificationsRegistrationRepository", Context.MODE_PRIVATE);
        // Back-dating the timestamp in the app's registration preferences is the only change
        // between the two refreshes, and it alone makes the second one post.
        saved.edit().putLong("PREFS_REGISTRATION_TIMESTAMP", weekAgo).commit();
        Robolectric.buildService(PelleniaFcmInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        BackendRule.waitUntil(() -> EnqueuedWork.pending(PelleniaFcmRegistrationIntentService.class).size() == 1);
        EnqueuedWork.run(PelleniaFcmRegistrationIntentService.class);
        // The saved timestamp passes weekAgo only once the second registration has been saved, so
        // this wait marks that the post has finished.
        BackendRule.waitUntil(() -> saved.getLong("PREFS_REGISTRATION_TIMESTAMP", 0) > weekAgo);
        // Two posts in all: one from Registered.installation and one from the back-dated refresh,
        // none from the first refresh.
        assertEquals(2, installation.registrations);
    }

    @Test
    public void aPushIsShownAndItsTapOpensItsLinkAboveHome() throws Exception {
        // image_url is an image the backend serves, so the notification can be given a big
        // picture.
        push("title", "Raspá y ganá", "message", "Tenés una tarjeta para raspar.", "url", "app://store.example/scratch_card",
                "campaign_id", "raspa", "image_url", mBackend.backend().imageUrl("push"));

        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Raspá y ganá", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tenés una tarjeta para raspar.", shadowOf(notification).getContentText().toString());
        assertNotNull(shadowOf(notification).getBigPicture());
        assertEquals(R.drawable.ic_notification_24dp, notification.getSmallIcon().getResId());

        // The link's screen on top, home beneath it.
        Intent link = tap(notification);
        // The tapped link still goes through Links.follow, so the router's choice of
        // ScratchCardActivity is what gets checked.
        assertEquals(ScratchCardActivity.class.getName(), Links.follow(link).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushTappedAfterItExpiredOpensHomeWithTheExpiredMessage() throws Exception {
        push("title", "Solo por hoy", "message", "Envío gratis", "url", "app://store.example/scratch_card",
                "expiration", utc(System.currentTimeMillis() + 3000));
        Notification notification = shown().get(0);
        // The tap comes once the expiration (2 to 3 s after the push) has passed.
        com.pellenia.pellenia.notifications.models.Notification sent = shadowOf(notification.contentIntent)
                .getSavedIntent().getParcelableExtra(PelleniaFcmNotificationTapIntentService.EXTRA_NOTIFICATION);
        // Reads back the app's notification model saved in the content intent, so the wait ends
        // when the app itself considers it expired instead of after a fixed sleep.
        BackendRule.waitUntil(sent::isExpired);

        Intent home = tap(notification);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Only home is started on an expired tap; no link screen follows it.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        // Home is built from the intent the tap service produced, and the expired message has to
        // appear on it.
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(shown, mApp.getString(R.string.notification_expired)));
    }

    @Test
    public void anExpiredOrEmptyPushShowsNothing() throws Exception {
        // A push whose expiration is already past and a push with a url but no title or message
        // each post nothing.
        push("title", "Cyber Monday", "message", "Terminó", "expiration", "2020-01-31T23:59:59Z");
        push("url", "app://store.example/scratch_card");
        assertTrue(shown().isEmpty());
    }

    @Test
    public void theSilentGeofencePushRefreshesTheGeofencesOnlyWhenByLocationIsOn() throws Exception {
        // With "by location" not yet stored as on, the geofence push queues no geofence work.
        push("type", "GEOFENCE_UPDATE");
        assertTrue(EnqueuedWork.pending(GeofenceUpdateIntentService.class).isEmpty());

        // As the settings screen stores it once the backend has taken "by location" on.
        mApp.getSharedPreferences("notificationsRepository", Context.MODE_PRIVATE).edit()
                .putBoolean("NOTIFICATION_GEOLOCATION_KEY", true).commit();
        // The type is sent in lower case this time and is still taken as the geofence update.
        push("type", "geofence_update");
        List<Intent> work = EnqueuedWork.pending(GeofenceUpdateIntentService.class);
        assertEquals(1, work.size());
        assertEquals(mApp.getInstallationId(), work.get(0).getStringExtra("EXTRA_INSTALLATION_ID"));
        // The queued job carries this install's id and asks for a forced update.
        assertTrue(work.get(0).getBooleanExtra("EXTRA_FORCE_UPDATE", false));
        // The silent push never shows a notification.
        assertTrue(shown().isEmpty());
    }
}
