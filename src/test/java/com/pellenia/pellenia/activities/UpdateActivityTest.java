/*
 * Tests the update check that runs when a screen resumes. Each test edits the backend's settings
 * object, opens the about screen, and looks at what that screen starts. A minimum version above
 * the app's forces an update that has no decline button. A newer latest version offers an update
 * that can be declined, and the next screen then starts nothing. An unreachable backend only leads
 * to a log line. updateIntentOnResume waits for the started activity, because the settings answer
 * arrives on another thread.
 */
package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pellenia.backend.parts.FoundationRoutes;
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
import org.robolectric.shadows.ShadowLog;

/**
 * F8: on resume a screen refreshes the settings (GET settings, answered from the app version the
 * app sends) and opens the update screen when the backend announces an update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Opens a screen (About) and returns the update screen it starts once the settings arrive. */
    private Intent updateIntentOnResume() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().get();
        // peek leaves the intent in place, so the next line can take it with
        // getNextStartedActivity.
        BackendRule.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        return update;
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() {
        // 3.0.0 is above the app's 2.35.0, the version the about screen shows, so the update is
        // forced.
        FoundationRoutes.settings(mBackend.backend()).addProperty("minimum_version", "3.0.0");

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, updateIntentOnResume()).setup().visible().get();
        assertTrue(Screens.shows(update, "Esta versión de la app ya no funciona"));
        // The decline button is gone, so a forced update cannot be dismissed.
        assertEquals(View.GONE, update.findViewById(R.id.bUpdateNegativeAction).getVisibility());
        update.findViewById(R.id.bUpdatePositiveAction).performClick();
        assertEquals(MarketUtils.getMarketUri(mApp), shadowOf(update).getNextStartedActivity().getData());
        // Tapping update opens the store and leaves the update screen open.
        assertFalse(update.isFinishing());
    }

    @Test
    public void aSuggestedUpdateDeclinedIsNotOfferedAgainAtOnce() {
        // 2.40.0 is above 2.35.0 and there is no minimum, so the update is only suggested.
        FoundationRoutes.settings(mBackend.backend()).addProperty("latest_version", "2.40.0");

        ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class, updateIntentOnResume());
        UpdateActivity update = controller.setup().visible().get();
        assertTrue(Screens.shows(update, "Hay una nueva versión"));
        update.findViewById(R.id.bUpdateNegativeAction).performClick();
        assertTrue(update.isFinishing());

        // After the decline, this next about screen must not start the update screen again.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void noUpdateScreenWhenTheSettingsCannotBeRead() {
        FoundationRoutes.settings(mBackend.backend()).addProperty("minimum_version", "3.0.0");
        // Stopping the backend makes the settings request fail, so the new minimum is never read.
        mBackend.backend().stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().get();
        // Waits for the app's log line about the failed refresh, so the null check below runs
        // after the request has ended.
        BackendRule.waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Settings could not be updated")));
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
