/*
 * Tests the notification settings screen against BackendRule's backend: the switch rows, the
 * by-location setting with its location permission, and the warning shown while location providers
 * are off. Each test registers an installation first, opens the screen through its app link, and
 * finds rows in the RecyclerView by their title text. Results are read in three places: the
 * installation's configuration on the backend, the by-location flag in shared preferences, and the
 * geofence service intents that the EnqueuedWork shadow keeps instead of running. mInstallationId
 * must be set before enabledOnBackend is called.
 */
package com.pellenia.pellenia.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.parts.NotificationsGeofencesRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.notifications.views.NotificationsConfigurationActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** N7 notification settings: the switches, "by location" with its permission and location-off warning. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class NotificationSettingsTest {

    /**
     * Row titles exactly as the screen shows them; rows are found by these texts, so they must
     * match the app's strings.
     */
    private static final String BY_LOCATION = "Notificaciones por ubicación";
    private static final String OFFERS = "Ofertas y descuentos";

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Set at the start of each test from Registered.installation; enabledOnBackend looks up the
     * configuration under it.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private String mInstallationId;

    /** Opens the settings as the home's geofence banner does: its app link, routed by the manifest. */
    private NotificationsConfigurationActivity openSettings() {
        // Builds a VIEW intent for the settings link, limited to the app's package, and lets
        // Links.follow resolve it to the activity it targets, so the link routing is exercised
        // along with the screen.
        Intent view = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenNotificationsConfigurationlUri(mApp))
                .setPackage(mApp.getPackageName());
        return Robolectric.buildActivity(NotificationsConfigurationActivity.class, Links.follow(view)).setup().visible().get();
    }

    /**
     * Waits until the list shows the title, then returns the first laid-out child showing it. A
     * row not currently laid out is not found, and the AssertionError then carries the title.
     */
    private static View row(NotificationsConfigurationActivity settings, String title) {
        RecyclerView list = settings.findViewById(R.id.childContentInnerLayout);
        BackendRule.waitUntil(() -> Screens.shows(list, title));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Looked up again on every call instead of kept, so each check reads the row as it is
     * currently bound.
     */
    private static SwitchCompat toggle(NotificationsConfigurationActivity settings, String title) {
        return row(settings, title).findViewById(R.id.sItem);
    }

    /** The stand-in's "enabled" for the setting of the id. */
    private boolean enabledOnBackend(String id) {
        // Walks every item of every section and returns the enabled flag of the first item whose
        // id matches. For example, the tests map the by-location row to geolocation and the offers
        // row to offers. An unknown id fails with an AssertionError naming it.
        for (JsonElement section : NotificationsGeofencesRoutes.installation(mBackend.backend(), mInstallationId).configuration) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject setting = item.getAsJsonObject();
                if (id.equals(setting.get("id").getAsString())) {
                    return setting.get("enabled").getAsBoolean();
                }
            }
        }
        throw new AssertionError(id);
    }

    private boolean byLocationStored() {
        // Reads false when the flag has never been written.
        return mApp.getSharedPreferences("notificationsRepository", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_GEOLOCATION_KEY", false);
    }

    @Test
    public void turningByLocationOnFetchesTheGeofencesAndOffRemovesThem() throws Exception {
        mInstallationId = Registered.installation();
        // With the permission granted up front, the click saves at once instead of asking the
        // system.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NotificationsConfigurationActivity settings = openSettings();
        assertTrue(Screens.shows(settings, "Mis compras"));
        assertFalse(toggle(settings, BY_LOCATION).isChecked());

        toggle(settings, BY_LOCATION).performClick();
        // Waits for the backend to hold the change and for the switch to be enabled again, so the
        // checked state is read once the screen has finished with the save.
        BackendRule.waitUntil(() -> enabledOnBackend("geolocation") && toggle(settings, BY_LOCATION).isEnabled());
        assertTrue(toggle(settings, BY_LOCATION).isChecked());
        assertTrue(byLocationStored());
        // EnqueuedWork keeps the update work instead of running it; its first intent must carry
        // this installation's id and a forced update.
        Intent update = EnqueuedWork.pending(GeofenceUpdateIntentService.class).get(0);
        assertEquals(mInstallationId, update.getStringExtra("EXTRA_INSTALLATION_ID"));
        assertTrue(update.getBooleanExtra("EXTRA_FORCE_UPDATE", false));

        toggle(settings, BY_LOCATION).performClick();
        // Turning it off must clear both the backend and the stored flag, and enqueue exactly one
        // geofence removal.
        BackendRule.waitUntil(() -> !enabledOnBackend("geolocation") && !byLocationStored());
        assertEquals(1, EnqueuedWork.pending(GeofenceRemovalIntentService.class).size());
    }

    @Test
    public void withoutLocationPermissionTheSystemIsAskedFirstAndAGrantTurnsItOn() throws Exception {
        mInstallationId = Registered.installation();
        NotificationsConfigurationActivity settings = openSettings();

        toggle(settings, BY_LOCATION).performClick();
        // Without the permission, the click only asks the system with request code 12414; nothing
        // is saved yet.
        assertEquals(12414, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertFalse(enabledOnBackend("geolocation"));

        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Delivers a granted result by hand as the system would, after which the setting is saved
        // and stored.
        settings.onRequestPermissionsResult(12414, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        BackendRule.waitUntil(() -> enabledOnBackend("geolocation") && byLocationStored());
    }

    @Test
    public void aDenialLeavesItOffAndOffersTheAppSettings() throws Exception {
        mInstallationId = Registered.installation();
        NotificationsConfigurationActivity settings = openSettings();

        toggle(settings, BY_LOCATION).performClick();
        // The system's permission screen (the request) is started first.
        assertEquals(12414, shadowOf(settings).getLastRequestedPermission().requestCode);
        // Discards that started intent so the next getNextStartedActivity returns the one the
        // dialog starts.
        shadowOf(settings).getNextStartedActivity();
        settings.onRequestPermissionsResult(12414, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the work posted by the denial before the switch and backend are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toggle(settings, BY_LOCATION).isChecked());
        assertFalse(enabledOnBackend("geolocation"));

        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button must open this app's details screen in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + mApp.getPackageName(), next.getDataString());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBackAndSaysSo() throws Exception {
        mInstallationId = Registered.installation();
        // Every PUT of the offers setting for this installation fails with a 500, so the save
        // cannot succeed.
        mBackend.backend().on("PUT", "mapi", "installations/" + mInstallationId + "/configurations/notifications/offers", request -> {
            throw new ApiError(500, "{\"message\":\"down\"}");
        });
        NotificationsConfigurationActivity settings = openSettings();

        toggle(settings, OFFERS).performClick();
        BackendRule.waitUntil(() -> Screens.shows(settings, settings.getString(R.string.service_error_notifications_configuration_post)));
        // After the error, the switch is back on and usable, and the backend still has offers
        // enabled, so offers started on.
        assertTrue(toggle(settings, OFFERS).isChecked());
        assertTrue(toggle(settings, OFFERS).isEnabled());
        assertTrue(enabledOnBackend("offers"));
    }

    @Test
    public void withLocationOffTheByLocationRowWarnsUntilItIsBackOn() throws Exception {
        mInstallationId = Registered.installation();
        LocationManager locationManager = mApp.getSystemService(LocationManager.class);
        // With both GPS and network providers off, only the by-location row must warn and disable
        // its switch.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NotificationsConfigurationActivity settings = openSettings();

        View byLocation = row(settings, BY_LOCATION);
        assertEquals(View.VISIBLE, byLocation.findViewById(R.id.rlWarning).getVisibility());
        assertFalse(byLocation.findViewById(R.id.sItem).isEnabled());
        assertEquals(View.GONE, row(settings, OFFERS).findViewById(R.id.rlWarning).getVisibility());
        // Tapping the warning opens the system's location source settings.
        byLocation.findViewById(R.id.rlWarning).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // Turning GPS alone back on must clear the warning while the screen stays open, so the
        // change is polled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BackendRule.waitUntil(() -> row(settings, BY_LOCATION).findViewById(R.id.rlWarning).getVisibility() == View.GONE);
        assertTrue(toggle(settings, BY_LOCATION).isEnabled());
    }

    @Test
    public void anEmptyOrFailedLoadShowsTheErrorViewAndItsRetryLoads() throws Exception {
        mInstallationId = Registered.installation();
        NotificationsGeofencesRoutes.Installation installation = NotificationsGeofencesRoutes.installation(mBackend.backend(), mInstallationId);
        JsonArray configuration = installation.configuration;
        // An empty configuration must count as a failed load; the original array is kept so it can
        // be restored.
        installation.configuration = new JsonArray();
        NotificationsConfigurationActivity settings = openSettings();
        BackendRule.waitUntil(() -> Screens.shows(settings, settings.getString(R.string.service_error_notifications_configuration_title)));
        assertTrue(Screens.shows(settings, settings.getString(R.string.service_error_notifications_configuration_message)));

        installation.configuration = configuration;
        // After restoring the configuration, retry must load again, and row waits until the
        // by-location row appears.
        settings.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).performClick();
        row(settings, BY_LOCATION);
    }
}
