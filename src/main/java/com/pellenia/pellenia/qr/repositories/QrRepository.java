/*
 * Repository contract for the QR feature: resolves scanned text to QrData asynchronously and
 * tracks whether onboarding should still be shown.
 */
package com.pellenia.pellenia.qr.repositories;

import com.pellenia.pellenia.qr.network.models.QrData;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface QrRepository extends Repository {
    void getUrl(String text, RepositoryCallback<QrData> repositoryCallback);

    boolean shouldShowOnboarding();

    void setOnboardingAsShown();
}
