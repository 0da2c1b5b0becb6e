package com.pellenia.pellenia.geofences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.parts.NotificationsGeofencesRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceTransitionsIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.notifications.EnqueuedWork;
import com.pellenia.pellenia.notifications.Registered;
import com.pellenia.pellenia.notifications.views.NotificationsActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The stores' geofences: registered at the app's start (G2, G3) with the Play services location
 * stand-in, a reported position firing the app's transition service (G4), removal (G5) and the
 * reload on boot and when location comes back on (G6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class GeofencesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final PelleniaApplication mApp = (PelleniaApplication) RuntimeEnvironment.getApplication();
    private final LocationManager mLocationManager = mApp.getSystemService(LocationManager.class);

    /** The device reports a position (GPS). */
    private void at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(mLocationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A position inside Sucursal Centro, staying there past the 30 s loitering delay. */
    private void dwellAtCentro() {
        at(-34.6038, -58.3817);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    /**
     * The user turns location off, GPS first: while the network provider is still on, the app
     * reloads its geofences (the work runs at once, as the system would run it); once both are
     * off, Play services drops every geofence and tells the app GEOFENCE_NOT_AVAILABLE.
     */
    private void locationOff() throws Exception {
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        EnqueuedWork.run(GeofenceUpdateIntentService.class);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Set<String> stored() {
        return new TreeSet<>(mApp.getSharedPreferences("geofencesRepository", Context.MODE_PRIVATE).getAll().keySet());
    }

    /** The next start of the transition service (by the PendingIntent the app registered), or null. */
    private Intent transition() {
        for (Intent next = shadowOf(mApp).getNextStartedService(); next != null; next = shadowOf(mApp).getNextStartedService()) {
            if (GeofenceTransitionsIntentService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private JsonArray events() {
        return NotificationsGeofencesRoutes.installation(mBackend.backend(), mApp.getInstallationId()).events;
    }

    /**
     * The app's start with fine location granted, a position 1 km from Sucursal Centro, and this
     * install registered for push (an earlier start): home turns "by location" on and the
     * geofence work it enqueues registers the stores near the user.
     */
    private void startHomeNearCentro() throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        at(-34.61, -58.39);
        Registered.installation();
        Robolectric.buildActivity(HomeActivity.class).setup();
        BackendRule.waitUntil(() -> !EnqueuedWork.pending(GeofenceUpdateIntentService.class).isEmpty());
        EnqueuedWork.run(GeofenceUpdateIntentService.class);
        BackendRule.waitUntil(() -> !stored().isEmpty());
    }

    @Test
    public void theStartTurnsByLocationOnAndRegistersTheStoresNearTheUser() throws Exception {
        startHomeNearCentro();
        // Caballito's geofence has expired; Córdoba and Rosario are too far away.
        assertEquals("[store-belgrano, store-centro, store-palermo]", stored().toString());
        assertTrue(mApp.getSharedPreferences("notificationsRepository", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_GEOLOCATION_KEY", false));
        JsonArray settings = NotificationsGeofencesRoutes.installation(mBackend.backend(), mApp.getInstallationId()).configuration;
        assertTrue(settings.get(0).getAsJsonObject().getAsJsonArray("items").get(1).getAsJsonObject().get("enabled").getAsBoolean());
    }

    @Test
    public void aFetchWithoutForceWaitsADaySinceTheLastOne() throws Exception {
        startHomeNearCentro();
        JsonArray geofences = mBackend.backend().state("notifications-geofences.geofences", JsonArray::new);
        for (Iterator<JsonElement> it = geofences.iterator(); it.hasNext(); ) {
            if ("store-palermo".equals(it.next().getAsJsonObject().get("id").getAsString())) {
                it.remove();
            }
        }

        GeofenceUpdateIntentService.enqueueRemoteGeofencesWork(mApp, mApp.getInstallationId(), false);
        EnqueuedWork.run(GeofenceUpdateIntentService.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().contains("store-palermo"));

        GeofenceUpdateIntentService.enqueueRemoteGeofencesWork(mApp, mApp.getInstallationId(), true);
        EnqueuedWork.run(GeofenceUpdateIntentService.class);
        BackendRule.waitUntil(() -> !stored().contains("store-palermo"));
    }

    /** A reported position fires the app's transition service through the stand-in; the backend tells the user. */
    @Test
    public void stayingAtAStoreNotifiesTheBackendWhichTellsTheUser() throws Exception {
        startHomeNearCentro();
        dwellAtCentro();
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, transition()).create().handleIntent();

        BackendRule.waitUntil(() -> events().size() == 1);
        JsonObject event = events().get(0).getAsJsonObject();
        assertEquals("store-centro", event.get("id").getAsString());
        // Monitored as DWELL, reported as ENTER.
        assertEquals("ENTER", event.get("action").getAsString());
        assertEquals(-34.6038, event.getAsJsonObject("user_coordinates").get("latitude").getAsDouble(), 1e-9);

        Intent bell = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenNotificationslUri(mApp));
        NotificationsActivity inbox = Robolectric.buildActivity(NotificationsActivity.class, Links.follow(bell)).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(inbox, "Estás cerca de Sucursal Centro"));
    }

    @Test
    public void leavingIsReportedAsExitAndLocationOffReportsNothing() throws Exception {
        startHomeNearCentro();
        dwellAtCentro();
        transition();
        at(-34.61, -58.39);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, transition()).create().handleIntent();
        BackendRule.waitUntil(() -> events().size() == 1);
        assertEquals("EXIT", events().get(0).getAsJsonObject().get("action").getAsString());

        locationOff();
        // GEOFENCE_NOT_AVAILABLE: the service posts nothing.
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, transition()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events().size());
    }

    @Test
    public void removingAllLeavesNoGeofenceToFire() throws Exception {
        startHomeNearCentro();
        GeofenceRemovalIntentService.enqueueWork(mApp);
        EnqueuedWork.run(GeofenceRemovalIntentService.class);
        BackendRule.waitUntil(() -> stored().isEmpty());

        dwellAtCentro();
        assertNull(transition());
    }

    @Test
    public void locationBackOnAndBootReloadTheStoredGeofences() throws Exception {
        startHomeNearCentro();
        locationOff();
        transition();

        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BackendRule.waitUntil(() -> !EnqueuedWork.pending(GeofenceUpdateIntentService.class).isEmpty());
        EnqueuedWork.run(GeofenceUpdateIntentService.class);
        dwellAtCentro();
        assertEquals(-34.6038, com.google.android.gms.location.GeofencingEvent.fromIntent(transition()).getTriggeringLocation().getLatitude(), 1e-9);

        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        BackendRule.waitUntil(() -> !EnqueuedWork.pending(GeofenceUpdateIntentService.class).isEmpty());
        assertTrue(EnqueuedWork.pending(GeofenceUpdateIntentService.class).get(0).getBooleanExtra("EXTRA_RELOAD_LOCAL_STORED_GEOFENCES", false));
    }

    @Test
    public void withByLocationOffABootReloadsNothing() throws Exception {
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EnqueuedWork.pending(GeofenceUpdateIntentService.class).isEmpty());
    }
}
