/*
 * Fills the dependencies of a FinishPurchaseActivity from Dagger providers. Five of them are
 * fields of the parent activity and are set through the static helpers of
 * PelleniaActivity_MembersInjector. The checkout repository belongs to this class and is assigned
 * directly. Providers are only stored at construction, and get() is called when injectMembers
 * runs.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinishPurchaseActivity_MembersInjector
        implements MembersInjector<FinishPurchaseActivity> {
    /**
     * Each Provider field matches one injected member, and all six are fixed at construction.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;

    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

    private final Provider<TrackingService> mTrackingServiceProvider;

    private final Provider<AppRater> mAppRaterProvider;

    private final Provider<SoundPlayer> mSoundPlayerProvider;

    private final Provider<CheckoutRepository> mCheckoutRepositoryProvider;

    /**
     * Only stores the providers, so no dependency is created until injectMembers is called.
     */
    public FinishPurchaseActivity_MembersInjector(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mCheckoutRepositoryProvider = mCheckoutRepositoryProvider;
    }

    /**
     * Static factory with the same parameters and result as the constructor.
     */
    public static MembersInjector<FinishPurchaseActivity> create(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
        return new FinishPurchaseActivity_MembersInjector(
                mPresenterProvider,
                mMyAccountRepositoryProvider,
                mTrackingServiceProvider,
                mAppRaterProvider,
                mSoundPlayerProvider,
                mCheckoutRepositoryProvider);
    }

    @Override
    public void injectMembers(FinishPurchaseActivity instance) {
        // Rejects null up front with an explicit message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent activity's members are filled first by passing each Provider to the parent's
        // helpers, and the subclass field is set after them.
        PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        PelleniaActivity_MembersInjector.injectMMyAccountRepository(
                instance, mMyAccountRepositoryProvider);
        PelleniaActivity_MembersInjector.injectMTrackingService(
                instance, mTrackingServiceProvider);
        PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
        PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
        // The field is package-private and this class shares its package, which is what allows the
        // direct assignment.
        instance.mCheckoutRepository = mCheckoutRepositoryProvider.get();
    }

    /**
     * Sets only the repository; every call does a fresh get(), so whether repeated calls share one
     * instance depends on the provider's scope.
     */
    public static void injectMCheckoutRepository(
            FinishPurchaseActivity instance,
            Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
        instance.mCheckoutRepository = mCheckoutRepositoryProvider.get();
    }
}
