/*
 * Shows the app's about screen: it fills the year, version and name texts and wires three taps to
 * the legal web page, the market page and the rating flow, tracking each tap under one category. A
 * gamification response from the rating flow is stored in a field and shown on the next onResume,
 * then cleared, so its meta is shown at most once. The injected repository is stopped in
 * onDestroy.
 */
package com.pellenia.pellenia.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.MarketUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class AboutActivity extends ChildActivity {

    /**
     * Used both as the category of every tracked event here and as the screen name returned by
     * getTrackingScreenName.
     */
    private static final String TRACKING_CATEGORY = "AboutApp";

    @Inject
    GamificationRepository mRepository;

    /**
     * Set by the rating listener and read and cleared in onResume; it stays null unless the rating
     * flow reports success.
     */
    private PostEventResponse mPostEventResponse;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Fills the @Inject fields, including mAppRater and mRepository, before any listener can
        // use them.
        getApplicationComponent().inject(this);

        setupListeners();
        setupTexts();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is shown on a normal resume; only a response stored by openRateApp's listener
        // triggers the meta display.
        if (mPostEventResponse != null) {
            showGamificationMeta(mPostEventResponse.getMeta());
            mPostEventResponse = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped before super.onDestroy tears the activity down.
        safeStop(mRepository);
        super.onDestroy();
    }

    private void setupTexts() {
        // The year comes from the default calendar in the device's time zone and is the first
        // format argument, with the app name as the second.
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        ((TextView) findViewById(R.id.aboutYear)).setText(getString(R.string.about_footer_year, currentYear, "Pellenia"));
        ((TextView) findViewById(R.id.appVersion)).setText(getString(R.string.about_header_version, "2.35.0"));
        ((TextView) findViewById(R.id.appName)).setText("Pellenia");
    }

    private void setupListeners() {
        findViewById(R.id.openLegalsActionable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openLegals();
            }
        });
        findViewById(R.id.openCheckForUpdatesActionable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openCheckForUpdates();
            }
        });
        findViewById(R.id.openRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openRateApp();
            }
        });
    }

    private void openLegals() {
        // The legal page URL is the configured base service URL joined directly with the legals
        // suffix, so the base must end in a form the suffix can follow.
        final Intent intent = WebViewActivity.newIntent(this,
                AppPreferences.getMapiBaseServiceUrl(this) + AbstractService.DefaultUrls.getLegalsUrlSuffix(),
                "Legales de la App",
                null,
                true);
        // Unlike openUri, this tracks the tap before starting the activity.
        trackEvent(new TrackingEvent(TRACKING_CATEGORY, "LegalsTap"));
        ActivityCompat.startActivity(this, intent, null);
    }

    private void openCheckForUpdates() {
        // The market URI is opened as a plain view intent, with "CheckForUpdatesTap" as the
        // tracked action.
        openUri(MarketUtils.getMarketUri(this), "CheckForUpdatesTap");
    }

    private void openRateApp() {
        // The tap is tracked before the rater opens the market, so it is recorded even if the
        // market never reports back.
        trackEvent(new TrackingEvent(TRACKING_CATEGORY, "RateAppTap"));
        mAppRater.showMarketToRateApp(this, new AppRater.GamificationListener() {
            @Override
            public void onSuccess(final PostEventResponse response) {
                mPostEventResponse = response;
            }
        });
    }

    /**
     * Starts the view intent first and tracks the action afterwards.
     */
    private void openUri(final Uri uri, final String action) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ActivityCompat.startActivity(this, intent, null);
        trackEvent(new TrackingEvent(TRACKING_CATEGORY, action));
    }

    @Override
    public String getTrackingScreenName() {
        return TRACKING_CATEGORY;
    }

}
