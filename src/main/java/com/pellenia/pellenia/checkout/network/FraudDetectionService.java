/*
 * Profiles the device for fraud detection in two steps: it fetches a configuration holding an org
 * id, then runs a TrustDefender profile with that id and reports the session id. profile starts
 * the chain, doProfile creates and starts the TrustDefenderMobile instance kept in a field, and
 * the EndNotifier built by buildConfig finishes it. That instance is tidied up after completion,
 * after a failed start, or on stop. stop also stops the configuration request.
 */
package com.pellenia.pellenia.checkout.network;

import android.content.Context;

import com.pellenia.pellenia.checkout.network.models.FraudDetectionConfiguration;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.utils.LocationUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.threatmetrix.TrustDefenderMobile.Config;
import com.threatmetrix.TrustDefenderMobile.EndNotifier;
import com.threatmetrix.TrustDefenderMobile.ProfilingResult;
import com.threatmetrix.TrustDefenderMobile.THMStatusCode;
import com.threatmetrix.TrustDefenderMobile.TrustDefenderMobile;

public class FraudDetectionService implements Stoppable {

    private static final String LOG_TAG = FraudDetectionService.class.getSimpleName();

    /**
     * Passed to Config.setTimeout as the profiling timeout.
     */
    private static final int TRUSTDEFENDER_PROFILING_TIMEOUT_SECS = 30;

    private final Context context;
    private final GetFraudDetectionConfigurationService service;

    private TrustDefenderMobile trustDefenderMobile;

    public FraudDetectionService(final Context context, final GetFraudDetectionConfigurationService service) {
        this.context = context;
        this.service = service;
    }

    public void profile(final Callback callback) {
        Logger.i(LOG_TAG, "Getting fraud detection configuration...");

        service.getFraudDetectionConfiguration(new ServiceCallback<FraudDetectionConfiguration>() {
            @Override
            public void onSuccess(final FraudDetectionConfiguration config) {
                // No profile can be created without an org id, so a missing config or an empty id
                // is logged and reported as an error.
                if (config == null
                    || StringUtils.isEmpty(config.getOrgId())) {
                    Logger.exception(LOG_TAG, new RuntimeException("No FraudDetectionConfiguration.orgId found"));
                    callback.onError();
                    return;
                }
                
                doProfile(config.getOrgId(), callback);
            }

            @Override
            public void onFailure(final ServiceErrorType errorType, final String errorMessage) {
                // Fetch failures reach the caller without details, because the error type and
                // message are not passed on.
                callback.onError();
            }
        });
    }

    /**
     * Each run replaces the field with a new instance created for orgId. The Config must be
     * applied through init before doProfileRequest is called.
     */
    private void doProfile(final String orgId, final Callback callback) {
        trustDefenderMobile = new TrustDefenderMobile(orgId);

        Logger.i(LOG_TAG, "Performing TrustDefender profile request...");
        trustDefenderMobile.init(buildConfig(callback));

        final THMStatusCode statusCode = trustDefenderMobile.doProfileRequest();
        // A start that does not return THM_OK is logged, reported through onError and tidied up at
        // once.
        if (THMStatusCode.THM_OK != statusCode) {
            Logger.exception(LOG_TAG, new RuntimeException(getTrustDefenderLoggingError(statusCode)));

            callback.onError();

            destroyTrustDefender();
        }
    }

    private Config buildConfig(final Callback callback) {
        // Location services are registered only when the fine location permission has already been
        // granted.
        final boolean registerForLocationServices = LocationUtils.isAccessFineLocationPermissionGranted(context);

        return new Config()
            .setDisableOkHttp(true)
            .setTimeout(TRUSTDEFENDER_PROFILING_TIMEOUT_SECS)
            .setRegisterForLocationServices(registerForLocationServices)
            .setContext(context)
            .setEndNotifier(new EndNotifier() {
                @Override
                public void complete(final ProfilingResult profilingResult) {
                    final THMStatusCode resultCode = profilingResult.getStatus();
                    // A final status other than THM_OK is only logged; the caller still gets
                    // onSuccess with whatever session id the result carries.
                    if (THMStatusCode.THM_OK != resultCode) {
                        Logger.exception(LOG_TAG, new RuntimeException(getTrustDefenderLoggingError(resultCode)));
                    }

                    callback.onSuccess(profilingResult.getSessionID());

                    destroyTrustDefender();
                }
            });
    }

    private String getTrustDefenderLoggingError(final THMStatusCode statusCode) {
        // A null status code is logged as Unknown error.
        return "Error performing TrustDefender profile request: " + (statusCode != null ? statusCode.getDesc() : "Unknown error");
    }

    @Override
    public void stop() {
        service.stop();

        destroyTrustDefender();
    }

    private void destroyTrustDefender() {
        // Covers the case where stop runs before doProfile ever created an instance.
        if (trustDefenderMobile != null) {
            trustDefenderMobile.pauseLocationServices(true);
            trustDefenderMobile.tidyUp();
        }
    }

//region FRAUD DETECTION CALLBACK
    public interface Callback {
        /**
         * Receives the TrustDefender session id, including after a profile that ended with a
         * status other than THM_OK.
         */
        void onSuccess(final String trustDefenderSessionId);

        void onError();
    }
//endregion
}
