/*
 * Fills a PaymentActivity's fields from six providers: five go to base-class fields through the
 * PelleniaActivity helpers, and the last sets mRepository. Besides the full injectMembers pass, a
 * static helper sets mRepository alone from any given provider. Providers are stored at
 * construction and queried on every injection.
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
 * Dagger members injector for PaymentActivity. It sets the PelleniaActivity fields, then
 * mRepository.
 */
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * Supplies the CheckoutRepository written into mRepository by both injectMembers and
   * injectMRepository.
   */
  private final Provider<CheckoutRepository> mRepositoryProvider;

  /**
   * Parameters are matched by position; the five base-class providers come first, in the same
   * order as the helper calls in injectMembers.
   */
  public PaymentActivity_MembersInjector(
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

  /**
   * Static factory that only forwards its arguments, in the same order, to the constructor.
   */
  public static MembersInjector<PaymentActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new PaymentActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider,
        mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Rejects a null activity before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are written before mRepository, and each helper receives the provider
    // itself rather than a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only mRepository, with no null check, so a null instance throws a NullPointerException
   * when the field is written.
   */
  public static void injectMRepository(PaymentActivity instance,
      Provider<CheckoutRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
