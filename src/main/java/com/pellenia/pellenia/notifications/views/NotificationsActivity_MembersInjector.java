/*
 * Injects dependencies into a NotificationsActivity under Dagger's MembersInjector contract. The
 * six providers are captured at construction. injectMembers fills the five fields owned by the
 * activity's superclass through PelleniaActivity_MembersInjector's static helpers and then sets
 * the activity's own repository field. It draws from every provider on each call.
 */
package com.pellenia.pellenia.notifications.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
    /**
     * Supplies the SettingsPresentable handed to injectMPresenter; it is unrelated to the
     * NotificationsPresenter the activity builds itself in onCreate.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<NotificationsRepository> mRepositoryProvider;

    public NotificationsActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<NotificationsRepository> mRepositoryProvider) {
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
    public static MembersInjector<NotificationsActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<NotificationsRepository> mRepositoryProvider) {
        return new com.pellenia.pellenia.notifications.views.NotificationsActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
    }

    @Override
    public void injectMembers(NotificationsActivity instance) {
        // A null instance is rejected with NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Superclass fields are injected first, in a fixed order, and the subclass's own
            // repository field last.
            PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
            PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
            PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
            PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
            PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
            // A direct field write works because mRepository is package-private and this class
            // lives in the same package.
            instance.mRepository = mRepositoryProvider.get();
        }
    }

    /**
     * Lets a caller inject only the repository, leaving the five superclass fields as they are;
     * the provider is queried once per call.
     */
    public static void injectMRepository(NotificationsActivity instance, Provider<NotificationsRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
