/*
 * Fills AboutActivity's injected fields from six providers captured at construction. AboutActivity
 * declares only mRepository itself; the other five fields are ones it inherits. injectMembers
 * rejects a null target with a NullPointerException, then assigns all six fields in order, calling
 * each provider's get once per injection. injectMRepository sets only the repository field, from a
 * provider passed in.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  /**
   * Each provider is stored as given and queried only when injection runs, not when this object is
   * built.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<GamificationRepository> mRepositoryProvider;

  public AboutActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GamificationRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor with the same six providers.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GamificationRepository> mRepositoryProvider) {
    return new AboutActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Fails fast, before any provider is queried, so no provider is queried for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get may return a new or a shared instance, depending on how the provider is
    // bound; the activity keeps whatever is returned.
    instance.mPresenter = mPresenterProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mTrackingService = mTrackingServiceProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets the single repository field without touching the other five, for callers that inject only
   * that member.
   */
  public static void injectMRepository(
      AboutActivity instance, Provider<GamificationRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
