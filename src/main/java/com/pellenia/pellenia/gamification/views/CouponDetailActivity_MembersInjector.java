/*
 * Dagger MembersInjector for CouponDetailActivity. It holds one Provider for each of six
 * dependencies. When it injects, it hands the first five to PelleniaActivity_MembersInjector's
 * static helpers, which fill the inherited fields, and then assigns mRepository directly. create
 * is a static factory taking the same providers; injectMRepository fills only the repository
 * field.
 */
package com.pellenia.pellenia.gamification.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponDetailActivity_MembersInjector implements MembersInjector<CouponDetailActivity> {
    /**
     * The first five providers feed fields declared higher in the activity hierarchy; only
     * mRepositoryProvider serves a field declared on CouponDetailActivity.
     */
    private final Provider<SettingsPresentable> mPresenterProvider;
    private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
    private final Provider<TrackingService> mTrackingServiceProvider;
    private final Provider<AppRater> mAppRaterProvider;
    private final Provider<SoundPlayer> mSoundPlayerProvider;
    private final Provider<GamificationRepository> mRepositoryProvider;

    public CouponDetailActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<GamificationRepository> mRepositoryProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
        this.mTrackingServiceProvider = mTrackingServiceProvider;
        this.mAppRaterProvider = mAppRaterProvider;
        this.mSoundPlayerProvider = mSoundPlayerProvider;
        this.mRepositoryProvider = mRepositoryProvider;
    }

    /**
     * Takes the providers in the same order as the constructor and passes them through unchanged.
     */
    public static MembersInjector<CouponDetailActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<GamificationRepository> mRepositoryProvider) {
        return new CouponDetailActivity_MembersInjector(mPresenterProvider,  mMyAccountRepositoryProvider,  mTrackingServiceProvider,  mAppRaterProvider,  mSoundPlayerProvider,  mRepositoryProvider);
    }

    @Override
    public void injectMembers(CouponDetailActivity instance) {
        // A null instance fails at once with a clear message, instead of failing later on the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Inherited fields are filled first, then the subclass field; each provider's get() is
            // called once per injection.
            PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
            PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
            PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
            PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
            PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
            // mRepository is package-private, which lets this class, in the same package, assign
            // it directly.
            instance.mRepository = mRepositoryProvider.get();
        }
    }

    /**
     * Sets only the repository and leaves the inherited fields as they are.
     */
    public static void injectMRepository(CouponDetailActivity instance, Provider<GamificationRepository> mRepositoryProvider) {
        instance.mRepository = mRepositoryProvider.get();
    }
}
