/*
 * Fetches app settings by handing AppSettingsService the caller's RepositoryCallback, adapted
 * through wrapRepositoryCallback; results and mapped errors come back only through that callback.
 */
package com.pellenia.pellenia.repository;

import com.pellenia.pellenia.network.AppSettingsApiResponse;
import com.pellenia.pellenia.network.AppSettingsService;

/**
 * App Settings Repository implementation
 */
public class AppSettingsRepository extends AbstractRepository {

    private final AppSettingsService mService;

    public AppSettingsRepository(AppSettingsService mService) {
        this.mService = mService;
    }

    public void getAppSettings(RepositoryCallback<AppSettingsApiResponse> callback) {
        mService.getAppSettings(wrapRepositoryCallback(callback));
    }
}
