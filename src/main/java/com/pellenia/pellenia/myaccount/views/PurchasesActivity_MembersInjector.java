/*
 * Injects a PurchasesActivity's dependencies for Dagger. The five fields declared by the base
 * activity are set through PelleniaActivity_MembersInjector's static helpers, and this class
 * assigns the screen's own two fields directly. Callers get an instance from create and call
 * injectMembers once per activity. The instance must not be null.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of the base activity first, then this screen's Mapi configurator and cart badge
 * drawable. The purchases come from the base class's MyAccountRepository.
 */
public final class PurchasesActivity_MembersInjector implements MembersInjector<PurchasesActivity> {
  /**
   * Providers are stored rather than their values, so each injectMembers call asks every provider
   * again. Whether two activities share an object therefore depends on how each provider is
   * scoped.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<ServiceConfigurator> serviceConfiguratorProvider;
  private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;

  public PurchasesActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ServiceConfigurator> serviceConfiguratorProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.serviceConfiguratorProvider = serviceConfiguratorProvider;
    this.mCartItemDrawerProvider = mCartItemDrawerProvider;
  }

  /**
   * Static factory that only forwards the seven providers to the constructor, in the same order.
   */
  public static MembersInjector<PurchasesActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ServiceConfigurator> serviceConfiguratorProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    return new PurchasesActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        serviceConfiguratorProvider,
        mCartItemDrawerProvider);
  }

  @Override
  public void injectMembers(PurchasesActivity instance) {
    // A null target fails fast, before any provider's get() is called, so no dependency is built
    // for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base helpers receive the Provider objects themselves, while the two subclass fields
    // below are filled from get() calls made right here.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Direct assignment requires serviceConfigurator and mCartItemDrawer to be non-private fields
    // that this class can reach from its own package.
    instance.serviceConfigurator = serviceConfiguratorProvider.get();
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }

  /**
   * Static single-field helpers that each store one fresh get() result. injectMembers does the
   * same work inline rather than calling them.
   */
  public static void injectServiceConfigurator(
      PurchasesActivity instance, Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    instance.serviceConfigurator = serviceConfiguratorProvider.get();
  }

  public static void injectMCartItemDrawer(
      PurchasesActivity instance, Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }
}
