/*
 * Fills the injectable fields of a CouponsActivity for Dagger, using six providers that the
 * constructor stores. injectMembers first rejects a null activity. It then sets the five inherited
 * fields through the base activity's injector helpers, and sets the screen's own
 * GamificationRepository field last, so base fields are in place before the subclass field. The
 * static injectMRepository sets only that last field and skips the null check.
 */
package com.pellenia.pellenia.gamification.views;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponsActivity_MembersInjector implements MembersInjector<CouponsActivity> {
  /**
   * Each provider is only stored here; get() is called on it during each injection, so one
   * injector can fill many activity instances.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GamificationRepository> mRepositoryProvider;

  public CouponsActivity_MembersInjector(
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
   * Static factory that passes the six providers straight to the constructor, in the same order.
   */
  public static MembersInjector<CouponsActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GamificationRepository> mRepositoryProvider) {
    return new CouponsActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(CouponsActivity instance) {
    // Fails fast, before any provider is asked for a value, so a null target never triggers
    // provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields go through the base activity's injector helpers, one call per field, each
    // drawing its value from the matching provider.
    com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMPresenter(
        instance, mPresenterProvider);
    com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMAppRater(
        instance, mAppRaterProvider);
    com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector.injectMSoundPlayer(
        instance, mSoundPlayerProvider);
    // The repository is written directly because the field is package-visible on the activity; the
    // value comes from a get() call made on this injection.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only the repository field. With no null check here, a null instance fails with a
   * NullPointerException at the field write.
   */
  public static void injectMRepository(
      CouponsActivity instance, Provider<GamificationRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
