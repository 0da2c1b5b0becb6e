package com.pellenia.pellenia.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * F12: the system broadcasts the manifest's receivers take: boot and location changes reload the
 * stored geofences when the user wants location notifications; an upgrade is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    private void send(String action) {
        mApp.sendBroadcast(new Intent(action).setPackage(mApp.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int geofenceJobs() {
        int jobs = 0;
        for (JobInfo job : ((JobScheduler) mApp.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (GeofenceUpdateIntentService.class.getName().equals(job.getService().getClassName())) {
                jobs++;
            }
        }
        return jobs;
    }

    @Test
    public void bootAndLocationChangesReloadTheGeofencesOnlyWhenWanted() {
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Location notifications not turned on: nothing to reload.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(0, geofenceJobs());

        mApp.getSharedPreferences("notificationsRepository", Context.MODE_PRIVATE).edit()
                .putBoolean("NOTIFICATION_GEOLOCATION_KEY", true).commit();
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, geofenceJobs());

        ((JobScheduler) mApp.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();
        send(LocationManager.PROVIDERS_CHANGED_ACTION);
        assertEquals(1, geofenceJobs());
    }

    @Test
    public void anUpgradeIsLogged() {
        send(Intent.ACTION_MY_PACKAGE_REPLACED);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Application was updated.")));
    }
}
