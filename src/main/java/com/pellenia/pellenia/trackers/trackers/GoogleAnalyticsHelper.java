/*
 * Attaches app-level user data to Google Analytics: custom dimensions on screen-view builders and
 * a user id on the tracker. Both read their values from the application object at call time, so
 * each hit reflects the state at the moment it is built.
 */
package com.pellenia.pellenia.trackers.trackers;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper {

    /**
     * Custom dimension slots by index, which must match the dimensions configured in the Analytics
     * property.
     */
    private static final int GA_DIM_INDEX_INSTALLATION_ID = 1;
    private static final int GA_DIM_INDEX_EMAIL = 2;
    private static final int GA_DIM_INDEX_ADVERTISING_ID = 3;
    private static final int GA_DIM_INDEX_INSTALLATION_DATE = 4;
    private static final int GA_DIM_INDEX_LAST_OPEN_DATE = 5;
    private static final int GA_DIM_INDEX_UNINSTALL_DATE = 6;
    private static final int GA_DIM_INDEX_INSTALLATION_SOURCE = 7;

    private final PelleniaApplication application;

    public GoogleAnalyticsHelper(PelleniaApplication application) {
        this.application = application;
    }

    /**
     * Each value is added only when StringUtils.isNotEmpty accepts it, so missing data leaves its
     * slot unset instead of sending a blank.
     */
    public void setCustomDimensions(HitBuilders.ScreenViewBuilder builder) {
        safeSetCustomDimension(builder, GA_DIM_INDEX_INSTALLATION_ID, application.getInstallationId());
        safeSetCustomDimension(builder, GA_DIM_INDEX_EMAIL, application.getEmail());
        safeSetCustomDimension(builder, GA_DIM_INDEX_ADVERTISING_ID, application.getAdvertisingId());
        safeSetCustomDimension(builder, GA_DIM_INDEX_INSTALLATION_DATE, application.getFirstRunTimestamp());
        safeSetCustomDimension(builder, GA_DIM_INDEX_LAST_OPEN_DATE, application.getLastRunTimestamp());
        safeSetCustomDimension(builder, GA_DIM_INDEX_INSTALLATION_SOURCE, application.getInstallationSource());
    }

    private void safeSetCustomDimension(HitBuilders.ScreenViewBuilder builder, int dimension, String value) {
        if (StringUtils.isNotEmpty(value)) {
            builder.setCustomDimension(dimension, value);
        }
    }

    public void setUserId(Tracker tracker) {
        String email = application.getEmail();
        if (StringUtils.isNotEmpty(email)) {
            // &uid is the Analytics user id field; the email is passed through
            // StringUtils.toSHA256 rather than sent as is.
            tracker.set("&uid", StringUtils.toSHA256(email));
        } else {
            // Without an email, the field is set to null in place of any earlier id.
            tracker.set("&uid", null);
        }
    }
}
