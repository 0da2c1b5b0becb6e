/*
 * Fills the injectable fields of a ProductQrActivity from six providers held by this injector.
 * Five of them are passed, provider and all, to PelleniaActivity_MembersInjector's static helpers,
 * and mRepository is assigned here from the QrRepository provider. The constructor and create only
 * store the providers, so nothing is resolved until injectMembers runs.
 */
package com.pellenia.pellenia.qr.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductQrActivity_MembersInjector implements MembersInjector<ProductQrActivity> {

  /**
   * Each provider field is set once at construction and read only when injecting, so the injector
   * holds factories rather than resolved objects.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<QrRepository> mRepositoryProvider;

  public ProductQrActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<QrRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * A static factory that forwards its six providers unchanged to the constructor and returns the
   * result typed as MembersInjector<ProductQrActivity>.
   */
  public static MembersInjector<ProductQrActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<QrRepository> mRepositoryProvider) {
    return new ProductQrActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductQrActivity instance) {
    // Fails fast before any provider is touched, so a null activity never ends up partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These helpers receive the provider itself rather than a resolved value; only mRepository is
    // resolved directly in this method.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() is called on every injectMembers call, so whether the activity gets a shared or a
    // fresh QrRepository depends on the provider.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Performs only the mRepository assignment, with the same single get() as injectMembers but
   * without the null check, so a null instance fails on the field access.
   */
  public static void injectMRepository(ProductQrActivity instance,
      Provider<QrRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
