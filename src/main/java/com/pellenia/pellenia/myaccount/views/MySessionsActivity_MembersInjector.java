/*
 * Fills the injectable fields of MySessionsActivity from providers handed over at construction.
 * injectMembers first sets the inherited activity fields through PelleniaActivity_MembersInjector,
 * then sets mRepository. One MyAccountRepository provider feeds both the inherited repository
 * field and mRepository with separate get() calls, so whether they share an instance depends on
 * that provider's scope. create is only a static way to call the constructor.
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

public final class MySessionsActivity_MembersInjector implements MembersInjector<MySessionsActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  /**
   * Serves two fields, the inherited repository and mRepository, each with its own get() call.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;

  public MySessionsActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryAndMRepositoryProvider = mMyAccountRepositoryAndMRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
  }

  public static MembersInjector<MySessionsActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider) {
    return new MySessionsActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryAndMRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider);
  }

  @Override
  public void injectMembers(MySessionsActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set before mRepository, so the base-class state is complete first.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
  }

  /**
   * Sets only mRepository, calling the given provider's get() exactly once.
   */
  public static void injectMRepository(MySessionsActivity instance,
      Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
