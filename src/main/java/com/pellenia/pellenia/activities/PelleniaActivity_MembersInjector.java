package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the five fields every PelleniaActivity shares. The static inject methods let the injectors
 * of subclasses set these inherited fields one by one.
 */
public final class PelleniaActivity_MembersInjector implements MembersInjector<PelleniaActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  public PelleniaActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
  }

  public static MembersInjector<PelleniaActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new PelleniaActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(PelleniaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mTrackingService = mTrackingServiceProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
  }

  public static void injectMPresenter(
      PelleniaActivity instance, Provider<SettingsPresentable> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMMyAccountRepository(
      PelleniaActivity instance, Provider<MyAccountRepository> mMyAccountRepositoryProvider) {
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
  }

  public static void injectMTrackingService(
      PelleniaActivity instance, Provider<TrackingService> mTrackingServiceProvider) {
    instance.mTrackingService = mTrackingServiceProvider.get();
  }

  public static void injectMAppRater(
      PelleniaActivity instance, Provider<AppRater> mAppRaterProvider) {
    instance.mAppRater = mAppRaterProvider.get();
  }

  public static void injectMSoundPlayer(
      PelleniaActivity instance, Provider<SoundPlayer> mSoundPlayerProvider) {
    instance.mSoundPlayer = mSoundPlayerProvider.get();
  }
}
