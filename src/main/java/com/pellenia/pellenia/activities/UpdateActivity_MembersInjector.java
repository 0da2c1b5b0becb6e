/*
 * Sets the six injected fields of UpdateActivity from providers. Five of these fields are
 * inherited from its base classes, and mRepository is declared in UpdateActivity itself.
 * injectMembers assigns all six in one pass after a null check, while injectMRepository sets only
 * the repository. Each assignment calls get() at injection time, so the activity holds whatever
 * instance its provider returns at that moment.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.UpdateRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateActivity_MembersInjector implements MembersInjector<UpdateActivity> {
    /**
     * Each provider is held for the injector's lifetime and queried again on every injectMembers
     * call, so injecting twice asks each provider twice.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;

    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

    private final Provider<TrackingService> mTrackingServiceProvider;

    private final Provider<AppRater> mAppRaterProvider;

    private final Provider<SoundPlayer> mSoundPlayerProvider;

    private final Provider<UpdateRepository> mRepositoryProvider;

    public UpdateActivity_MembersInjector(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<UpdateRepository> mRepositoryProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mRepositoryProvider = mRepositoryProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<UpdateActivity> create(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<UpdateRepository> mRepositoryProvider) {
        return new UpdateActivity_MembersInjector(
                mPresenterProvider,
                mMyAccountRepositoryProvider,
                mTrackingServiceProvider,
                mAppRaterProvider,
                mSoundPlayerProvider,
                mRepositoryProvider);
    }

    @Override
    public void injectMembers(UpdateActivity instance) {
        // A null activity is rejected before any provider is queried or any field written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mPresenter = mPresenterProvider.get();
        instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
        instance.mTrackingService = mTrackingServiceProvider.get();
        instance.mAppRater = mAppRaterProvider.get();
        instance.mSoundPlayer = mSoundPlayerProvider.get();
        instance.mRepository = mRepositoryProvider.get();
    }

    /**
     * Touches only mRepository; the five inherited fields keep whatever values they already have.
     */
    public static void injectMRepository(
            UpdateActivity instance, Provider<UpdateRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
