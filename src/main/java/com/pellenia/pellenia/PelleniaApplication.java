package com.pellenia.pellenia;

import android.app.Application;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pellenia.pellenia.di.ApplicationComponent;
import com.pellenia.pellenia.di.ApplicationModule;
import com.pellenia.pellenia.di.DaggerApplicationComponent;
import com.pellenia.pellenia.receivers.DeepLinkReceiver;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.utils.Logger;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The application: builds the Dagger component every screen injects from, sets up the
 * installation info (id, first and last run, version update) and hands the analytics trackers
 * and the installation data to the tracking code.
 */
public class PelleniaApplication extends Application {

    private static final String LOG_TAG = PelleniaApplication.class.getSimpleName();
    private static final String GOOGLE_ANALYTICS_TRACKING_ID = "GA_TRACKING_ID";

    @Inject
    InstallationInfoRepository mInstallationInfoRepository;
    @Inject
    @Named("Tracking")
    EmailPriorityRepository mEmailTrackingRepository;

    private ApplicationComponent mApplicationComponent;
    private Tracker mGoogleAnalyticsTracker;
    private AppEventsLogger mFacebookLogger;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        mApplicationComponent.inject(this);

        // Stores the installation id on the first run and notes a version change for the
        // "Application/Update" event that HomeActivity reports.
        mInstallationInfoRepository.initialize();

        // DeepLinkDispatch reports each routed link with a local broadcast; a link it could not
        // open sends the user home.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(new DeepLinkReceiver(), new IntentFilter(DeepLinkHandler.ACTION));
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    // Installation info

    public String getInstallationId() {
        return mInstallationInfoRepository.getInstallationId();
    }

    public String getAdvertisingId() {
        return mInstallationInfoRepository.getAdvertisignId();
    }

    public String getFirstRunTimestamp() {
        return mInstallationInfoRepository.getFirstRunTimestamp();
    }

    public String getLastRunTimestamp() {
        return mInstallationInfoRepository.getLastRunTimestamp();
    }

    public String getInstallationSource() {
        return mInstallationInfoRepository.getInstallationSource();
    }

    /**
     * The e-mail known with the highest priority (signed-in user, form input...), for tracking.
     */
    public String getEmail() {
        return mEmailTrackingRepository.getMaxPriorityEmail();
    }

    // Trackers

    /**
     * The Google Analytics tracker, or null when it cannot be created.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        if (mGoogleAnalyticsTracker == null) {
            try {
                mGoogleAnalyticsTracker = GoogleAnalytics.getInstance(this).newTracker(GOOGLE_ANALYTICS_TRACKING_ID);
            } catch (Exception exception) {
                Logger.w(LOG_TAG, "Google Analytics tracker not available: " + exception.getMessage());
            }
        }
        return mGoogleAnalyticsTracker;
    }

    public synchronized AppEventsLogger getFacebookLogger() {
        if (mFacebookLogger == null) {
            mFacebookLogger = AppEventsLogger.newLogger(this);
        }
        return mFacebookLogger;
    }
}
