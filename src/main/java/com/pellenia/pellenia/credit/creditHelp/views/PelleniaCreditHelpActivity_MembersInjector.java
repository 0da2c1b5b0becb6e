/*
 * Fills the injected members of the credit help activity from six providers. The first five go to
 * the PelleniaActivity base-class fields through that class's static inject methods, and the last
 * goes to this activity's repository. create and the constructor only store the providers. Each
 * provider's get runs when injectMembers runs, not at construction. injectMRepository sets only
 * the repository field, for code that needs just that field filled.
 */
package com.pellenia.pellenia.credit.creditHelp.views;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It fills the five PelleniaActivity members first, then this activity's
 * repository.
 */
public final class PelleniaCreditHelpActivity_MembersInjector implements MembersInjector<PelleniaCreditHelpActivity> {
    /**
     * Feeds the base-class field named mPresenter with a SettingsPresentable. The activity's own
     * mPresenter is a private PelleniaCreditHelpPresenter that onCreate sets, not this injector.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<PelleniaCreditHelpRepository> mRepositoryProvider;

    public PelleniaCreditHelpActivity_MembersInjector(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<PelleniaCreditHelpRepository> mRepositoryProvider) {  
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mRepositoryProvider = mRepositoryProvider;
    }

    public static MembersInjector<PelleniaCreditHelpActivity> create(
            Provider<SettingsPresentable> mPresenterProvider,
            Provider<MyAccountRepository> mMyAccountRepositoryProvider,
            Provider<TrackingService> mTrackingServiceProvider,
            Provider<AppRater> mAppRaterProvider,
            Provider<SoundPlayer> mSoundPlayerProvider,
            Provider<PelleniaCreditHelpRepository> mRepositoryProvider) {  
        return new PelleniaCreditHelpActivity_MembersInjector(
                mPresenterProvider,
                mMyAccountRepositoryProvider,
                mTrackingServiceProvider,
                mAppRaterProvider,
                mSoundPlayerProvider,
                mRepositoryProvider);
    }

    @Override
    public void injectMembers(PelleniaCreditHelpActivity instance) {
        // A null target fails at once with a NullPointerException and this message, before any
        // provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class members are injected before the activity's own repository, and in this
        // fixed order.
        com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
        com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
        com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
        com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
        // Assigned directly because mRepository is package-private. Making that field private
        // would stop this injector from reaching it.
        instance.mRepository = mRepositoryProvider.get();
    }

    /**
     * Static form of the repository injection alone. Like injectMembers, it calls the provider's
     * get on every call.
     */
    public static void injectMRepository(
            PelleniaCreditHelpActivity instance, Provider<PelleniaCreditHelpRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
