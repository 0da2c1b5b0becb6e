/*
 * Applies field injection to a CartActivity: the constructor or create captures seven providers,
 * and injectMembers fills the five fields inherited from PelleniaActivity through that class's
 * static injector helpers before it assigns mUpdateManager and mSettings directly. injectMembers
 * asks each of the two CartActivity providers for one value per call, so whether the activity gets
 * a shared or a fresh instance depends on how that provider is scoped. The static
 * injectMUpdateManager and injectMSettings each set one field on its own.
 */
package com.pellenia.pellenia.cart.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.models.CartUpdateManager;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.AppSettingsRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for CartActivity. It fills the fields inherited from PelleniaActivity
 * and then the two fields declared on CartActivity.
 */
public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CartUpdateManager> mUpdateManagerProvider;

  private final Provider<AppSettingsRepository> mSettingsProvider;

  public CartActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CartUpdateManager> mUpdateManagerProvider,
      Provider<AppSettingsRepository> mSettingsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.mSettingsProvider = mSettingsProvider;
  }

  /**
   * Static factory that only forwards to the constructor. All seven provider types differ, so
   * passing them in the wrong order fails to compile instead of wiring the wrong field.
   */
  public static MembersInjector<CartActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CartUpdateManager> mUpdateManagerProvider,
      Provider<AppSettingsRepository> mSettingsProvider) {
    return new CartActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mUpdateManagerProvider,
        mSettingsProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // A null activity fails here with a clear message, before any provider is called or any field
    // is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, through the parent injector's static helpers, which take
    // the providers rather than the values. The activity's own fields follow.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Direct field writes require mUpdateManager and mSettings to be reachable from this package,
    // so making them private would break this injector.
    instance.mUpdateManager = mUpdateManagerProvider.get();
    instance.mSettings = mSettingsProvider.get();
  }

  /**
   * Sets only this one field. Unlike injectMembers, it does not check instance for null, so a null
   * activity fails on the field write.
   */
  public static void injectMUpdateManager(
      CartActivity instance, Provider<CartUpdateManager> mUpdateManagerProvider) {
    instance.mUpdateManager = mUpdateManagerProvider.get();
  }

  public static void injectMSettings(
      CartActivity instance, Provider<AppSettingsRepository> mSettingsProvider) {
    instance.mSettings = mSettingsProvider.get();
  }
}
