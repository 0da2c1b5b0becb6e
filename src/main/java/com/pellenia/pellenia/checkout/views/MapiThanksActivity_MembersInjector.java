/*
 * Sets the injectable fields of a MapiThanksActivity from six providers stored at construction.
 * injectMembers first passes five providers to the PelleniaActivity_MembersInjector helpers, the
 * same ones the checkout injector uses. It then assigns mRepository from the sixth, and
 * injectMRepository sets that one field alone. Each injection reads the providers again rather
 * than reusing earlier values.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a MapiThanksActivity. Five fields are set through PelleniaActivity_MembersInjector, then
 * its own mRepository.
 */
public final class MapiThanksActivity_MembersInjector implements MembersInjector<MapiThanksActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * This provider yields the same CheckoutRepository type the checkout injector uses, but here it
   * fills the field named mRepository.
   */
  private final Provider<CheckoutRepository> mRepositoryProvider;

  public MapiThanksActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<MapiThanksActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    // The arguments pass to the constructor in the same order. All six are stored without checks,
    // so a null provider surfaces only during injection.
    return new MapiThanksActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(MapiThanksActivity instance) {
    // This check runs before any provider, so no get() call happens for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // mRepository is set last, after the shared fields, so a failing get() here leaves the five
    // earlier fields already filled. The direct field access needs mRepository to stay visible in
    // this package.
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMRepository(MapiThanksActivity instance,
      Provider<CheckoutRepository> mRepositoryProvider) {
    // No null check precedes this, so with a null instance get() still runs before the assignment
    // throws the NullPointerException.
    instance.mRepository = mRepositoryProvider.get();
  }
}
