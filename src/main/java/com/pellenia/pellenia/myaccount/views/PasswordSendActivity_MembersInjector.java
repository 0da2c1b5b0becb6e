/*
 * Fills the injected fields of a PasswordSendActivity from five javax.inject Providers. The
 * providers are stored when the injector is built and only read during injectMembers. Four
 * inherited fields are set through PelleniaActivity_MembersInjector's static helpers. The
 * activity's single own field, mRepository, is then assigned from the same MyAccountRepository
 * provider that fed the inherited repository field. The static injectMRepository helper sets that
 * one field alone, for callers without an injector.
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
public final class PasswordSendActivity_MembersInjector implements MembersInjector<PasswordSendActivity> {
        private final Provider<SettingsPresentable> mPresenterProvider;
        /**
         * Shared by two fields: the inherited repository field via
         * PelleniaActivity_MembersInjector and the activity's own mRepository.
         */
        private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;
        private final Provider<TrackingService> mTrackingServiceProvider;
        private final Provider<AppRater> mAppRaterProvider;
        private final Provider<SoundPlayer> mSoundPlayerProvider;

        /**
         * Stores the providers without calling them. The repository provider must be second; it is
         * kept in the shared field above.
         */
        public PasswordSendActivity_MembersInjector(Provider<SettingsPresentable> presenterProvider,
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
         * Mirrors the constructor's argument order exactly and builds a new injector on each call.
         */
        public static MembersInjector<PasswordSendActivity> create(Provider<SettingsPresentable> presenterProvider,
                                                                   Provider<MyAccountRepository> mRepositoryProvider,
                                                                   Provider<TrackingService> trackingServiceProvider,
                                                                   Provider<AppRater> appRaterProvider,
                                                                   Provider<SoundPlayer> soundPlayerProvider) {
                return new PasswordSendActivity_MembersInjector(presenterProvider, mRepositoryProvider,
                        trackingServiceProvider, appRaterProvider, soundPlayerProvider);
        }

        @Override
        public void injectMembers(PasswordSendActivity instance) {
                // Rejects a null target before any provider is asked for a value.
                if (instance == null) {
                        throw new NullPointerException("Cannot inject members into a null reference");
                } else {

                        // Fields inherited from PelleniaActivity are injected before the
                        // activity's own field.
                        PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
                        PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance,
                                mMyAccountRepositoryAndMRepositoryProvider);
                        PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
                        PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
                        PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
                        // A second get() on the provider already passed to the inherited helper.
                        // Whether this is the same object as the inherited field depends on the
                        // provider's scope.
                        instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
                }
        }

        /**
         * Sets only mRepository. There is no null check, so a null instance fails on the field
         * write.
         */
        public static void injectMRepository(PasswordSendActivity instance,
                                             Provider<MyAccountRepository> mRepositoryProvider) {
                instance.mRepository = mRepositoryProvider.get();
        }
}
