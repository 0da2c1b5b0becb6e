/*
 * Fills the injected fields of CheckoutActivity from providers. Five of them are passed through
 * PelleniaActivity_MembersInjector, and the checkout's repository and MercadoPago adapter are set
 * directly. The constructor and create only store the providers. injectMembers calls get() on the
 * two checkout providers once for each injection, and the two static methods each set a single
 * field.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.mercadopago.core.MercadoPagoServicesAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
  /**
   * Providers for the fields set through PelleniaActivity_MembersInjector; they are handed on
   * unchanged.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * Providers for CheckoutActivity's own fields. get() is called at injection time, so the
   * activity keeps whatever instance they return then.
   */
  private final Provider<CheckoutRepository> mRepositoryProvider;

  private final Provider<MercadoPagoServicesAdapter> mMercadoPagoProvider;

  public CheckoutActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider,
      Provider<MercadoPagoServicesAdapter> mMercadoPagoProvider) {    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mMercadoPagoProvider = mMercadoPagoProvider;
  }

  /**
   * Takes the providers in the constructor's order and returns a new injector holding them.
   */
  public static MembersInjector<CheckoutActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider,
      Provider<MercadoPagoServicesAdapter> mMercadoPagoProvider) {
    return new CheckoutActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider,
        mMercadoPagoProvider);
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {
    // A null activity is refused with a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first and the checkout fields last. CheckoutActivity.onCreate
    // needs both checkout fields before it builds its presenter.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mRepository = mRepositoryProvider.get();
    instance.mMercadoPago = mMercadoPagoProvider.get();
  }

  /**
   * Sets only mRepository and leaves every other field as it was.
   */
  public static void injectMRepository(
      CheckoutActivity instance, Provider<CheckoutRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMMercadoPago(
      CheckoutActivity instance, Provider<MercadoPagoServicesAdapter> mMercadoPagoProvider) {
    instance.mMercadoPago = mMercadoPagoProvider.get();
  }
}
