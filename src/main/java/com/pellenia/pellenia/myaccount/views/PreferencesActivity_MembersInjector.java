/*
 * Fills the injected fields of a PreferencesActivity from five javax.inject Providers, which are
 * stored at construction and read only in injectMembers. The inherited fields are set through
 * PelleniaActivity_MembersInjector's static helpers. The activity's own mRepository is then
 * assigned from the same MyAccountRepository provider used for the inherited repository field. The
 * injectMRepository helper sets just that field, so it can be called without building an injector.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

// MembersInjector: represents a type that can inject dependencies into an existing instance of T

@SuppressWarnings("WeakerAccess")
public final class PreferencesActivity_MembersInjector implements MembersInjector<PreferencesActivity> {
        private final Provider<SettingsPresentable> mPresenterProvider;
        /**
         * Used twice per injection: once through the inherited helper and once for
         * PreferencesActivity's own mRepository.
         */
        private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;
        private final Provider<TrackingService> mTrackingServiceProvider;
        private final Provider<AppRater> mAppRaterProvider;
        private final Provider<SoundPlayer> mSoundPlayerProvider;

        /**
         * Keeps the providers without calling them. The second argument becomes the shared
         * repository provider.
         */
        public PreferencesActivity_MembersInjector(Provider<SettingsPresentable> presenterProvider,
                                                   Provider<MyAccountRepository> mRepositoryProvider,
                                                   Provider<TrackingService> trackingServiceProvider,
                                                   Provider<AppRater> appRaterProvider,
                                                   Provider<SoundPlayer> soundPlayerProvider) {
                mPresenterProvider = presenterProvider;
                mMyAccountRepositoryAndMRepositoryProvider = mRepositoryProvider;
                mTrackingServiceProvider = trackingServiceProvider;
                mAppRaterProvider = appRaterProvider;
                mSoundPlayerProvider = soundPlayerProvider;

        }

        /**
         * Argument order matches the constructor; each call returns a new injector.
         */
        public static MembersInjector<PreferencesActivity> create(Provider<SettingsPresentable> presenterProvider,
                                                                  Provider<MyAccountRepository> mRepositoryProvider,
                                                                  Provider<TrackingService> trackingServiceProvider,
                                                                  Provider<AppRater> appRaterProvider,
                                                                  Provider<SoundPlayer> soundPlayerProvider) {
                return new PreferencesActivity_MembersInjector(presenterProvider, mRepositoryProvider,
                        trackingServiceProvider, appRaterProvider, soundPlayerProvider);
        }

        @Override
        public void injectMembers(PreferencesActivity instance) {
                // Fails on a null target before any provider is touched.
                if (instance == null) {
                        throw new NullPointerException("Cannot inject members into a null reference");
                } else {

                        // The inherited helpers run before the activity's own field is written
                        // below.
                        PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
                        PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance,
                                mMyAccountRepositoryAndMRepositoryProvider);
                        PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
                        PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
                        PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
                        // Calls get() again on the shared repository provider. Whether this
                        // matches the inherited field's instance depends on the provider's scope.
                        instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
                }
        }

        /**
         * Writes only mRepository; there is no null check on the target.
         */
        public static void injectMRepository(PreferencesActivity instance,
                                             Provider<MyAccountRepository> mRepositoryProvider) {
                instance.mRepository = mRepositoryProvider.get();
        }
}
