/*
 * Resolves scanned text through a freshly created GetUrlService per request and stores the
 * onboarding flag in private shared preferences. Only the most recent service is kept, and stop()
 * stops that one.
 */
package com.pellenia.pellenia.qr.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.qr.network.GetUrlService;
import com.pellenia.pellenia.qr.network.QrServicesFactory;
import com.pellenia.pellenia.qr.network.models.QrData;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class QrRepositoryImpl extends AbstractRepository implements QrRepository {

    private static final String PREFERENCES_QR_SHOW_HINT = "PREFERENCES_QR_SHOW_HINT";
    private static final String PREFERENCES_SHOULD_SHOW = PREFERENCES_QR_SHOW_HINT + ".PREFERENCES_SHOULD_SHOW";

    private static final String PREFERENCES_SHOULD_SHOW_ONBOARDING = "PREFERENCES_SHOULD_SHOW_ONBOARDING";

    private final Context context;
    private final QrServicesFactory factory;

    /**
     * Null until the first getUrl call; replaced on every request.
     */
    private GetUrlService getUrlService;

    public QrRepositoryImpl(Context context, QrServicesFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public void getUrl(String text, RepositoryCallback<QrData> repositoryCallback) {
        // The previous service is stopped before its reference is replaced, since after the next
        // line stop() could no longer reach it.
        safeStop(getUrlService);
        getUrlService = factory.createGetUrlService();
        getUrlService.getUrl(text, wrapRepositoryCallback(repositoryCallback));
    }

    @Override
    public void stop() {
        safeStop(getUrlService);
    }

    @Override
    public boolean shouldShowOnboarding() {
        // Defaults to true, so onboarding is shown until setOnboardingAsShown stores false.
        return getSharedPreferences().getBoolean(PREFERENCES_SHOULD_SHOW_ONBOARDING, true);
    }

    @Override
    public void setOnboardingAsShown() {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following shouldShowOnboarding call already returns false.
        getSharedPreferences().edit().putBoolean(PREFERENCES_SHOULD_SHOW_ONBOARDING, false).apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCES_QR_SHOW_HINT, Context.MODE_PRIVATE);
    }
}
