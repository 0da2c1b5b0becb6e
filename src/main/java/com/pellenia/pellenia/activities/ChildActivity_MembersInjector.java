/*
 * Fills the five injectable fields a ChildActivity inherits from Dagger providers given at
 * construction. These are the same five providers the home-activity injector uses first. Values
 * are fetched only when injectMembers runs, with one get() per field on each call.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public final class ChildActivity_MembersInjector implements MembersInjector<ChildActivity> {
  // Held unused until injectMembers. Every provider here is queried on each injection.
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  // Only stores the providers, so creating the injector fetches nothing.
  public ChildActivity_MembersInjector(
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

  // Static factory that returns a new injector typed as the MembersInjector interface.
  public static MembersInjector<ChildActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new ChildActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider); 
  }

  @Override
  public void injectMembers(ChildActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // None of these fields is declared in ChildActivity itself, and mContent is not injected but
    // set later in setContentView.
    instance.mPresenter = mPresenterProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mTrackingService = mTrackingServiceProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
  }
}
