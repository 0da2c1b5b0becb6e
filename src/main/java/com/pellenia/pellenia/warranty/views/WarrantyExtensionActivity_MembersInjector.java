/*
 * Sets every injectable field of a WarrantyExtensionActivity from the six providers given at
 * construction. The providers are only stored when the injector is built. They are read when
 * injectMembers runs, so each call resolves the dependencies again for the instance passed in.
 */
package com.pellenia.pellenia.warranty.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of WarrantyExtensionActivity. The five members it inherits from
 * PelleniaActivity go through their static helpers first, then its own repository field is set.
 */
public final class WarrantyExtensionActivity_MembersInjector implements MembersInjector<WarrantyExtensionActivity> {
  /**
   * Providers are held rather than resolved values, so nothing is built until injectMembers runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CartRepository> repositoryProvider;

  public WarrantyExtensionActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CartRepository> repositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static entry point that does the same as the constructor. Arguments must come in the same
   * order as the constructor's, because the five base-class providers and the repository provider
   * are told apart only by position and type.
   */
  public static MembersInjector<WarrantyExtensionActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CartRepository> repositoryProvider) {
    return new WarrantyExtensionActivity_MembersInjector(
        mPresenterProvider, 
        mMyAccountRepositoryProvider, 
        mTrackingServiceProvider, 
        mAppRaterProvider, 
        mSoundPlayerProvider, 
        repositoryProvider);
  }

  @Override
  public void injectMembers(WarrantyExtensionActivity instance) {
    // Rejects a null target up front, so no field write is attempted on a missing activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five inherited fields are handed to the base class's static helpers together with their
    // providers. This keeps the rules for those fields in one place for every subclass injector.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // The activity's own field is assigned directly, so it must be visible from this package.
    // get() is called once per injection, and whatever it returns at that moment becomes the field
    // value.
    instance.repository = repositoryProvider.get();
  }
}
