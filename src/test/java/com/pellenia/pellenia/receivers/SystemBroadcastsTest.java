/*
 * Robolectric tests that send two package-scoped system broadcasts to the app and let the main
 * looper deliver them. They then look for the receiving component's message in the captured log.
 */
package com.pellenia.pellenia.receivers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pellenia.pellenia.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * F12: an upgrade broadcast reaches the manifest's receiver, which logs it; the store's install
 * referrer reaches the analytics campaign receiver. (Boot and location
 * changes reloading the geofences: geofences/GeofencesTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * JUnit builds a new test instance for each test, so this is the application of the current
     * test.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void anUpgradeIsLogged() {
        mApp.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(mApp.getPackageName()));
        // Robolectric delivers broadcasts on the main looper, so without this idle the log check
        // would run before any receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Application was updated.")));
    }

    @Test
    public void theInstallReferrerGoesToTheAnalyticsCampaignReceiver() {
        // The "referrer" extra carries the campaign string; the receiver is expected to log it
        // back verbatim.
        mApp.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(mApp.getPackageName())
                .putExtra("referrer", "utm_source=tienda"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("campaign referrer utm_source=tienda")));
    }
}
