/*
 * Runs the main home screen against a fresh local backend for each test. startHome builds the
 * activity and waits for the offers text, which marks the start-up load as done. The tests cover
 * the update report on start, the rating prompt on the fifth counted open, and the error view's
 * retry after a recreation. Preferences are written before the activity or application start,
 * because they are read during start-up.
 */
package com.pellenia.pellenia.activities;

import static com.pellenia.pellenia.trackers.TrackingTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.utils.MarketUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: its start-up work (F2) and the rate-the-app prompt (F7). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Waits on the visible text instead of a fixed delay, because the offers come back from
        // the backend on other threads.
        BackendRule.waitUntil(() -> Screens.shows(home, "Oferta del día"));
        return home;
    }

    @Test
    public void startAfterAnUpgradeReportsTheUpdate() {
        // The previous run was version 112; the process starts again with 113.
        mApp.getSharedPreferences("INSTALLATION_INFO", Context.MODE_PRIVATE).edit()
                .putInt("LAST_RUN_VERSION_CODE", 112).commit();
        // Calling onCreate again replays the application's start-up with the stored version 112,
        // and the build that is running then reports 113 as the update.
        mApp.onCreate();

        startHome();
        // logged matches tracking lines by these fragments. The label carries the new version
        // code, not the stored one.
        assertTrue(logged("category=Application", "action=Update", "label=113"));
        assertTrue(logged("category=Location", "action=AuthorizationStatus"));
    }

    @Test
    public void aPlainStartReportsNoUpdate() {
        // The toolbar's search, cart and bell: search/SearchTest, cart/CartTest, notifications/NotificationsInboxTest.
        startHome();
        // In a plain start the tracker logs no Update action at all.
        assertFalse(logged("action=Update"));
    }

    @Test
    public void theFifthOpenAsksToRateTheAppOnce() {
        // Four earlier opens were counted; this start loads the offers a fifth time.
        mApp.getSharedPreferences("appRater", Context.MODE_PRIVATE).edit().putInt("OpenAppEvent.count", 4).commit();
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Oferta del día"));
        // The initial load raises no dialog. The prompt appears only on the next resume.
        assertNull(ShadowDialog.getLatestDialog());

        controller.pause().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(mApp.getString(R.string.app_rater_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Clears earlier started intents, so the next one read is the store intent started by the
        // positive button.
        shadowOf(controller.get()).clearNextStartedActivities();
        prompt.findViewById(android.R.id.button1).performClick();
        // Runs the work posted by the click, so the store activity has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MarketUtils.getMarketUri(mApp), market.getData());

        // reset forgets the earlier dialog, so any latest dialog after this point can only come
        // from the second resume.
        ShadowDialog.reset();
        controller.pause().resume();
        // Passes with no dialog or with one that is not showing: the prompt is raised once only.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterARecreationTheRetryButtonStillReloadsTheOffers() {
        // state returns the backend's mutable homes object, seeded from the JSON file the first
        // time, so edits to it change what the backend serves.
        JsonObject homes = mBackend.backend().state("home-offers.homes",
                () -> mBackend.backend().seed("home-offers-homes.json").getAsJsonObject());
        // Removing "current" makes the offers request fail, so the home shows its error container.
        // The removed element is kept so it can be put back.
        JsonElement current = homes.remove("current");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.athcErrorContainer).isShown());

        // recreate destroys the activity and builds a new one. The new one loads again and fails
        // again, so the test waits for the error view a second time.
        controller.recreate();
        BackendRule.waitUntil(() -> controller.get().findViewById(R.id.athcErrorContainer).isShown());
        homes.add("current", current);
        // The click goes to the rebuilt activity's error button with the data restored, so the
        // test passes only if the retry reloads in the new instance.
        controller.get().findViewById(R.id.athcErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Oferta del día"));
    }
}
