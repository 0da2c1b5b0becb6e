package com.pellenia.pellenia.help.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.help.repositories.HelpRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger member injector. It fills the fields inherited from the base activity through that
 * class's injector, then sets mRepository.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<HelpRepository> mRepositoryProvider;

    public HomeActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<HelpRepository> mRepositoryProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mRepositoryProvider = mRepositoryProvider;
    }

    public static MembersInjector<HomeActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<HelpRepository> mRepositoryProvider) {
        return new HomeActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        // A null instance is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are set first, then this class's own field. Each provider's get() runs
        // once per injection, so its binding's scope decides whether instances are shared.
        PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
        PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
        PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
        PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
        instance.mRepository = mRepositoryProvider.get();
    }

    /**
     * Sets only mRepository and leaves the inherited fields untouched.
     */
    public static void injectMRepository(HomeActivity instance, Provider<HelpRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
