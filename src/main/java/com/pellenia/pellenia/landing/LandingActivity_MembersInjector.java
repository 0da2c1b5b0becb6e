/*
 * Fills the injectable fields of a LandingActivity from six providers that the injector holds for
 * its whole lifetime. Five of them feed members the activity inherits, through the static helpers
 * of PelleniaActivity_MembersInjector, and the last sets the package-visible repository field
 * directly. LandingActivity starts this from onCreate and then passes repository straight into its
 * LandingPresenter, so injection has to finish before the presenter is built or the presenter
 * would receive null.
 */
package com.pellenia.pellenia.landing;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingActivity_MembersInjector implements MembersInjector<LandingActivity> {
  /**
   * Providers for the inherited members; they are only stored here and are queried each time
   * injectMembers runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  /**
   * Supplies the activity's own repository field.
   */
  private final Provider<LandingsRepository> repositoryProvider;

  public LandingActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<LandingsRepository> repositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<LandingActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<LandingsRepository> repositoryProvider) {
    return new LandingActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        repositoryProvider);
  }

  @Override
  public void injectMembers(LandingActivity instance) {
    // A null activity is rejected before any provider is queried, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first, then the activity's own field.
    PelleniaActivity_MembersInjector.injectMPresenter(
        instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(
        instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(
        instance, mSoundPlayerProvider);
    // Each injection asks the provider again; whether that yields a fresh repository or a shared
    // one depends on the provider.
    instance.repository = repositoryProvider.get();
  }

  /**
   * Sets only the repository, leaving the inherited members untouched.
   */
  public static void injectRepository(
      LandingActivity instance, Provider<LandingsRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
