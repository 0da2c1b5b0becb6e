/*
 * Dagger MembersInjector that fills PaymentMethodsActivity's injected fields from Providers handed
 * to it at construction. The static create factory only forwards its seven arguments to the
 * constructor. injectMembers rejects a null target before touching any provider, sets the
 * base-class fields first, then calls get() on the two remaining providers. The two static inject
 * helpers each set one field from a provider without needing an injector instance.
 */
package com.pellenia.pellenia.productDetailInstallments.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's injected fields. The first five belong to the base activity and are set
 * through PelleniaActivity_MembersInjector; the last two are set directly.
 */
public final class PaymentMethodsActivity_MembersInjector
    implements MembersInjector<PaymentMethodsActivity> {
  /**
   * One provider per injected field; the constructor takes them in the same order that
   * injectMembers uses them.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<ProductDetailInstallmentsRepository> mRepositoryProvider;
  private final Provider<CardImageMapper> mCardImageMapperProvider;

  public PaymentMethodsActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductDetailInstallmentsRepository> mRepositoryProvider,
      Provider<CardImageMapper> mCardImageMapperProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCardImageMapperProvider = mCardImageMapperProvider;
  }

  public static MembersInjector<PaymentMethodsActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductDetailInstallmentsRepository> mRepositoryProvider,
      Provider<CardImageMapper> mCardImageMapperProvider) {
    return new PaymentMethodsActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider,
        mCardImageMapperProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsActivity instance) {
    // Thrown before any provider is asked for a value, so a failed call leaves no field set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity's fields are filled before this class's own fields.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() is called at injection time, so the field holds whatever the provider returns at that
    // moment. Writing the field directly works because mRepository and mCardImageMapper are
    // package-private and this class shares their package.
    instance.mRepository = mRepositoryProvider.get();
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }

  /**
   * Sets mRepository alone; unlike injectMembers, it does not check the instance for null.
   */
  public static void injectMRepository(
      PaymentMethodsActivity instance,
      Provider<ProductDetailInstallmentsRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets mCardImageMapper alone from the given provider, again with no null check on the instance.
   */
  public static void injectMCardImageMapper(
      PaymentMethodsActivity instance, Provider<CardImageMapper> mCardImageMapperProvider) {
    instance.mCardImageMapper = mCardImageMapperProvider.get();
  }
}
