/*
 * Injects a PurchaseDetailActivity. injectMembers first sets the five fields the activity
 * inherits, through the static helpers of PelleniaActivity_MembersInjector, and then sets the
 * activity's own repository and service configurator. Each field gets its own get() from its
 * Provider at injection time, so whether instances are shared depends on how each provider is
 * scoped. The static inject methods at the end each set a single field from a given provider.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of the base activity first and then this screen's own mRepository and Mapi
 * configurator.
 */
public final class PurchaseDetailActivity_MembersInjector implements MembersInjector<PurchaseDetailActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  /**
   * One provider fills two fields, the inherited mMyAccountRepository and this screen's
   * mRepository. get() is called once for each, so the two fields hold the same object only if the
   * provider returns the same instance.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<ServiceConfigurator> serviceConfiguratorProvider;

  public PurchaseDetailActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryAndMRepositoryProvider = mMyAccountRepositoryAndMRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.serviceConfiguratorProvider = serviceConfiguratorProvider;
  }

  /**
   * Does the same as the constructor. Providers are only stored here, not resolved, so nothing is
   * created until injectMembers runs.
   */
  public static MembersInjector<PurchaseDetailActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryAndMRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    return new PurchaseDetailActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryAndMRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        serviceConfiguratorProvider);
  }

  @Override
  public void injectMembers(PurchaseDetailActivity instance) {
    // Fails at once with a clear message, before any helper tries to write into a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, so the activity's own fields are written last.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryAndMRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // These are direct field writes, so mRepository and serviceConfigurator must be non-private
    // and reachable from this package.
    instance.mRepository = mMyAccountRepositoryAndMRepositoryProvider.get();
    instance.serviceConfigurator = serviceConfiguratorProvider.get();
  }

  public static void injectMRepository(PurchaseDetailActivity instance,
      Provider<MyAccountRepository> mRepositoryProvider) {
    // Uses only the provider passed in, independent of the shared repository provider held by an
    // instance of this class.
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectServiceConfigurator(PurchaseDetailActivity instance,
      Provider<ServiceConfigurator> serviceConfiguratorProvider) {
    instance.serviceConfigurator = serviceConfiguratorProvider.get();
  }
}
