/*
 * Records installation and run metadata in the INSTALLATION_INFO SharedPreferences file. When no
 * installation id exists, initialize creates a random one with first-run data. Otherwise it
 * compares the stored last-run version code with the current one to flag an update and enable
 * what's-new. Either way it then records the last run and refreshes the advertising id on a
 * background thread. reportVersionUpdatedIfNeeded reads the flag left by the most recent
 * initialize, so it reports nothing before initialize has run.
 */
package com.pellenia.pellenia.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.GooglePlayServiceUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Date;
import java.util.UUID;

public class InstallationInfoRepository {
    private static final String LOG_TAG = "InstallationInfoRepository";

    private static final String PREFS_NAME = "INSTALLATION_INFO";

    private static final String INSTALLATION_ID = "INSTALLATION_ID";
    private static final String INSTALLATION_SOURCE = "INSTALLATION_SOURCE";
    private static final String ADVERTISING_ID = "ADVERTISING_ID";
    private static final String FIRST_RUN_TIMESTAMP = "FIRST_RUN_TIMESTAMP";
    private static final String FIRST_RUN_VERSION_CODE = "FIRST_RUN_VERSION_CODE";
    private static final String LAST_RUN_TIMESTAMP = "LAST_RUN_TIMESTAMP";
    private static final String LAST_RUN_VERSION_CODE = "LAST_RUN_VERSION_CODE";

    private final Context context;
    /**
     * Static, so the flag set by initialize is visible through every instance; each initialize
     * resets it to false.
     */
    private static boolean shouldReportVersionUpdate;

    private final WhatsNewRepository whatsNewRepository;

    public InstallationInfoRepository(Context context, WhatsNewRepository whatsNewRepository) {
        this.context = context;
        this.whatsNewRepository = whatsNewRepository;
    }

    public void initialize() {
        // Cleared first, so if a later step throws before the version comparison, no update is
        // reported.
        shouldReportVersionUpdate = false;

        try {
            String currentDate = generateTimestamp();

            // An empty id marks a first run: install data is stored and the comparison is skipped,
            // so a fresh install never counts as an update.
            if (StringUtils.isEmpty(getInstallationId())) {
                storeInstallationData(currentDate);
            } else {
                int versionCode = getCurrentAppVersionCode();

                // For example, a stored last-run code of 5 against a current code of 6 sets the
                // flag, while equal codes leave it false. The -1 default means an existing
                // installation with no recorded last-run code is treated as updated.
                if (getLastRunVersionCode() != versionCode) {
                    //The version has changed, begin to track
                    shouldReportVersionUpdate = true;

                    //Indicates that new features can be shown if any exists
                    whatsNewRepository.setShowWhatsNew(true);
                }
            }

            // Runs on first and later runs alike, so afterwards the stored last-run version equals
            // the current one and the next launch of the same version sees no update.
            storeLastRunData(currentDate);

            refreshAdvertisingId();
        } catch (Exception exception) {
            Logger.e(LOG_TAG, "Error in InstallationInfo setup.");
        }
    }

    private void refreshAdvertisingId() {
        // Runs on a new thread because getAdvertisingIdInfo blocks and must not be called on the
        // main thread. initialize returns before the id is stored, so getAdvertisignId can still
        // return the previous or empty value right after it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without Google Play services nothing is stored, and any previously saved id
                    // is kept.
                    if (GooglePlayServiceUtils.isAvailable(context)) {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String advertisingId = adInfo.getId();

                        if (advertisingId != null) {
                            Logger.i(LOG_TAG, "Advertising id: " +  advertisingId);

                            //Save ad id
                            storeAdvertisingId(advertisingId);
                        } else {
                            Logger.w(LOG_TAG, "Could not get advertising id.");
                        }
                    }
                } catch (Exception exception) {
                    Logger.w(LOG_TAG, "Could not get advertising id. " + exception.getMessage());
                }
            }
        }).start();
    }

    // Accessors
    public String getInstallationId() {
        // Each accessor reads SharedPreferences directly and returns an empty string, or -1 for
        // version codes, when the key was never written.
        return getSharedPreferences().getString(INSTALLATION_ID, "");
    }

    public String getFirstRunTimestamp() {
        return getSharedPreferences().getString(FIRST_RUN_TIMESTAMP, "");
    }

    public String getLastRunTimestamp() {
        return getSharedPreferences().getString(LAST_RUN_TIMESTAMP, "");
    }

    public int getLastRunVersionCode() {
        return getSharedPreferences().getInt(LAST_RUN_VERSION_CODE, -1);
    }

    public String getAdvertisignId() {
        return getSharedPreferences().getString(ADVERTISING_ID, "");
    }

    public String getInstallationSource() {
        return getSharedPreferences().getString(INSTALLATION_SOURCE, "");
    }

    public int getFirstRunVersionCode() {
        return getSharedPreferences().getInt(FIRST_RUN_VERSION_CODE, -1);
    }

    private void storeLastRunData(String timestamp) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        editor.putString(LAST_RUN_TIMESTAMP, timestamp);
        // The next initialize compares against this stored version code.
        editor.putInt(LAST_RUN_VERSION_CODE, getCurrentAppVersionCode());
        editor.apply();
    }

    private void storeAdvertisingId(String advertisingId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(ADVERTISING_ID, advertisingId);
        editor.apply();
    }

    public void reportVersionUpdatedIfNeeded(TrackingService trackingService) {
        // Sends one event per call, labelled with the current version code, so calling it twice
        // after one initialize sends two events.
        if (shouldReportVersionUpdate) {
            TrackingEvent event = new TrackingEvent("Application", "Update", String.valueOf(getCurrentAppVersionCode()));
            trackingService.trackEvent(event);
        }
    }

    private void storeInstallationData(String timestamp) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        // A random UUID, so the id is regenerated only when the preferences no longer hold one and
        // initialize runs again.
        String installationId = UUID.randomUUID().toString();

        editor.putString(INSTALLATION_ID, installationId);
        editor.putString(FIRST_RUN_TIMESTAMP, timestamp);
        // Initialized to an empty string, the same value getInstallationSource returns for an
        // absent key.
        editor.putString(INSTALLATION_SOURCE, "");
        editor.putInt(FIRST_RUN_VERSION_CODE, getCurrentAppVersionCode());
        editor.apply();
    }

    private String generateTimestamp() {
        // Timestamps are yyyy-MM-dd strings with day precision, so two runs on the same day store
        // the same value.
        return DateUtils.dateFormat(new Date(), "yyyy-MM-dd");
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fixed constant that initialize compares with the stored last-run code, so an
     * update is detected only when this literal differs from the value saved on the previous run.
     */
    public int getCurrentAppVersionCode() {
        return 113;
    }
}
