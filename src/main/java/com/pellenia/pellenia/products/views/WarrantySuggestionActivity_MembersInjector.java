/*
 * Dagger members injector for WarrantySuggestionActivity that holds six providers and copies one
 * value from each into the activity when injectMembers runs. The five fields inherited from the
 * common activity base are written through PelleniaActivity_MembersInjector's static helpers.
 * mRepository is assigned last, after those helpers have run. The activity depends on this because
 * its ViewHolder reads mRepository, so injection must finish before onCreate builds the views.
 */
package com.pellenia.pellenia.products.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a WarrantySuggestionActivity. The five fields it shares with
 * other activities go through PelleniaActivity_MembersInjector, and mRepository is set last.
 */
public final class WarrantySuggestionActivity_MembersInjector implements MembersInjector<WarrantySuggestionActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  /**
   * Held unresolved until injection, so a failing binding for the repository only shows up when
   * injectMembers calls get().
   */
  private final Provider<WarrantySuggestionRepository> mRepositoryProvider;

  public WarrantySuggestionActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WarrantySuggestionRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Static factory that forwards the six providers to the constructor without checking them.
   */
  public static MembersInjector<WarrantySuggestionActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WarrantySuggestionRepository> mRepositoryProvider) {
    return new WarrantySuggestionActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(WarrantySuggestionActivity instance) {
    // A null activity is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before the subclass field, the same order used for the
    // other activities' injectors.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // One get() per injected activity; whether separate activities share a repository instance
    // depends on the provider's binding.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository and leaves the five base-class fields unchanged.
   */
  public static void injectMRepository(WarrantySuggestionActivity instance, Provider<WarrantySuggestionRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
