/*
 * Fills the injected fields of a PasswordChangeActivity from six javax.inject Providers held by
 * the injector. Providers are only stored when the injector is built; no value is fetched until
 * injectMembers runs, and then each provider is asked for a value. The inherited fields are set
 * through the static helpers of PelleniaActivity_MembersInjector, and the activity's two own
 * fields are assigned directly. One MyAccountRepository provider is shared by the inherited
 * repository field and the activity's own mRepository. The static inject helpers let a caller set
 * one field without building a whole injector.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of a PasswordChangeActivity. The five fields inherited from PelleniaActivity
 * are set first, then the activity's own two repository fields.
 */
@SuppressWarnings("WeakerAccess")
public final class PasswordChangeActivity_MembersInjector implements MembersInjector<PasswordChangeActivity> {
    private final Provider<SettingsPresentable> mPresenterProvider;
    /**
     * Feeds two fields: it is passed to the inherited repository helper and then read again for
     * this activity's mRepository, so a change to its type affects both.
     */
    private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider;

    /**
     * Only stores the providers and calls none of them. The second argument is kept in the shared
     * repository field.
     */
    public PasswordChangeActivity_MembersInjector(Provider<SettingsPresentable> presenterProvider,
                                                  Provider<MyAccountRepository> mRepositoryProvider,
                                                  Provider<TrackingService> trackingServiceProvider,
                                                  Provider<AppRater> appRaterProvider,
                                                  Provider<SoundPlayer> soundPlayerProvider,
                                                  Provider<UserSignCredentialsRepository> credentialsRepositoryProvider) {
        this.mPresenterProvider = presenterProvider;
        this.mMyAccountRepositoryAndMRepositoryProvider = mRepositoryProvider;
        this.mTrackingServiceProvider = trackingServiceProvider;
        this.mAppRaterProvider = appRaterProvider;
        this.mSoundPlayerProvider = soundPlayerProvider;
        this.mCredentialsRepositoryProvider = credentialsRepositoryProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor, so callers must put the
     * repository provider second or the types will not match.
     */
    public static MembersInjector<PasswordChangeActivity> create(Provider<SettingsPresentable> presenterProvider,
                                                                 Provider<MyAccountRepository> mRepositoryProvider,
                                                                 Provider<TrackingService> trackingServiceProvider,
                                                                 Provider<AppRater> appRaterProvider,
                                                                 Provider<SoundPlayer> soundPlayerProvider,
                                                                 Provider<UserSignCredentialsRepository> credentialsRepositoryProvider) {
        return new PasswordChangeActivity_MembersInjector(presenterProvider, mRepositoryProvider,
                trackingServiceProvider, appRaterProvider, soundPlayerProvider,
                credentialsRepositoryProvider);
    }

    @Override
    public void injectMembers(PasswordChangeActivity instance) {
        // Checks the target before any provider is used, so a null target fails without fetching
        // any dependency.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The inherited fields come first, matching the order given in the class comment; the
            // activity's own fields follow below.
            PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
            PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance,
                    mMyAccountRepositoryAndMRepositoryProvider);
            PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
            PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
            PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
            // Calls get() again on the provider already given to the inherited helper. Whether
            // both fields end up holding the same instance depends on how that provider is scoped.
            instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
            instance.mCredentialsRepository = mCredentialsRepositoryProvider.get();
        }
    }

    /**
     * Sets only mRepository and leaves the inherited fields untouched. The target is not checked
     * here, so a null instance throws on the field write.
     */
    public static void injectMRepository(PasswordChangeActivity instance,
                                         Provider<MyAccountRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }

    /**
     * Sets only mCredentialsRepository, fetching one value from the given provider.
     */
    public static void injectMCredentialsRepository(PasswordChangeActivity instance,
                                                    Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider) {
        instance.mCredentialsRepository = mCredentialsRepositoryProvider.get();
    }
}
