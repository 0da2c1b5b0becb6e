package com.pellenia.pellenia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.utils.MarketUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** F6: the about screen, its legal page, the market links and the rating's points. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsTheVersionAndOpensLegalsAndTheMarket() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().visible().get();
        assertTrue(Screens.shows(about, "Versión 2.35.0"));
        // The year is read at run time, so the assertion matches whatever year the test runs in.
        assertTrue(Screens.shows(about, "© " + Calendar.getInstance().get(Calendar.YEAR) + " Pellenia"));

        about.findViewById(R.id.openLegalsActionable).performClick();
        // getNextStartedActivity consumes the intent, so the later check after the update tap
        // reads the store intent and not this one.
        Intent legals = shadowOf(about).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, legals).setup().visible().get();
        assertTrue(Screens.shows(page, "Legales de la App"));
        WebView webView = page.findViewById(R.id.webView);
        // The page URL is built from the MAPI base URL that BackendRule wrote into preferences, so
        // it points at this test's backend port.
        assertEquals(mBackend.backend().mapiUrl() + "/statics/legals?device_type=MOBILE_APP_ANDROID",
                shadowOf(webView).getLastLoadedUrl());
        // The web view shadow records the headers passed to the last loadUrl call, and the app's
        // API key must be among them.
        assertEquals("YOUR_API_KEY", shadowOf(webView).getLastAdditionalHttpHeaders().get("X-api-key"));

        about.findViewById(R.id.openCheckForUpdatesActionable).performClick();
        assertEquals(MarketUtils.getMarketUri(mApp), shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void ratingTheAppSignedInShowsThePointsOnReturn() {
        SignedIn.asSeededUser();
        ActivityController<AboutActivity> controller =
                Robolectric.buildActivity(AboutActivity.class, AboutActivity.newIntent(mApp)).setup().visible();
        AboutActivity about = controller.get();

        about.findViewById(R.id.openRateApp).performClick();
        assertEquals(MarketUtils.getMarketUri(mApp), shadowOf(about).getNextStartedActivity().getData());
        // The user comes back from the store app (again, until the backend has answered the
        // rating event): the points are shown.
        BackendRule.waitUntil(() -> {
            controller.pause().stop().restart().resume();
            // The condition holds only once a dialog exists and is showing; a dialog that was
            // created and then dismissed does not count.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog points = ShadowDialog.getLatestDialog();
        // The whole message text is compared, including the line break between the points line and
        // the thanks line.
        assertEquals("¡Sumaste 100 puntos!\nGracias por calificar la app.",
                ((TextView) points.findViewById(R.id.overlayDialogMessage)).getText().toString());
    }
}
