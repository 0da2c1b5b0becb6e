/*
 * Dagger members injector that fills the credit card activity's injected fields from seven
 * providers. create builds it. injectMembers rejects a null target, then assigns the base activity
 * fields through PelleniaActivity_MembersInjector before the two checkout fields. Each field gets
 * whatever its provider's get() returns at the moment of injection.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's injected fields from the providers. Base activity fields go through
 * PelleniaActivity_MembersInjector; the last two fields are set directly.
 */
public final class CreditCardInputActivity_MembersInjector implements MembersInjector<CreditCardInputActivity> {

    /**
     * Provider order must match the create signature, because each position is stored in a fixed
     * field.
     */
    public CreditCardInputActivity_MembersInjector(Provider<SettingsPresentable> provider, Provider<MyAccountRepository> provider2, Provider<TrackingService> provider3, Provider<AppRater> provider4, Provider<SoundPlayer> provider5, Provider<CheckoutRepository> provider6, Provider<CardImageMapper> provider7) {
        this.mPresenterProvider = provider;
        this.mMyAccountRepositoryProvider = provider2;
        this.mTrackingServiceProvider = provider3;
        this.mAppRaterProvider = provider4;
        this.mSoundPlayerProvider = provider5;
        this.mCheckoutRepositoryProvider = provider6;
        this.mCardImageMapperProvider = provider7;
    }

    /**
     * Despite the field name, it supplies a SettingsPresentable, which is passed to the base
     * injector's injectMPresenter.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<CheckoutRepository> mCheckoutRepositoryProvider;
    private final Provider<CardImageMapper> mCardImageMapperProvider;

    public static MembersInjector<CreditCardInputActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<CheckoutRepository> mCheckoutRepositoryProvider, Provider<CardImageMapper> mCardImageMapperProvider) {
        return new CreditCardInputActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mCheckoutRepositoryProvider, mCardImageMapperProvider);
    }

    /**
     * Sets only mCardImageMapper and calls get() once for this activity.
     */
    public static void injectMCardImageMapper(CreditCardInputActivity creditCardInputActivity, Provider<CardImageMapper> mCardImageMapperProvider) {
        creditCardInputActivity.mCardImageMapper = mCardImageMapperProvider.get();
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CreditCardInputActivity creditCardInputActivity) {
        // Fails fast before any provider is queried, so a null target never triggers provider
        // work.
        if (creditCardInputActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PelleniaActivity_MembersInjector.injectMPresenter(creditCardInputActivity, this.mPresenterProvider);
        PelleniaActivity_MembersInjector.injectMMyAccountRepository(creditCardInputActivity, this.mMyAccountRepositoryProvider);
        PelleniaActivity_MembersInjector.injectMTrackingService(creditCardInputActivity, this.mTrackingServiceProvider);
        PelleniaActivity_MembersInjector.injectMAppRater(creditCardInputActivity, this.mAppRaterProvider);
        PelleniaActivity_MembersInjector.injectMSoundPlayer(creditCardInputActivity, this.mSoundPlayerProvider);
        // Each injectMembers call asks the provider again; whether the same instance comes back
        // depends on how the provider is scoped.
        creditCardInputActivity.mCheckoutRepository = this.mCheckoutRepositoryProvider.get();
        creditCardInputActivity.mCardImageMapper = this.mCardImageMapperProvider.get();
    }
}
