/*
 * Implements Dagger's MembersInjector for HomeActivity. It holds twelve providers, one for each
 * dependency, and copies a value from each into the matching field. The fields include some that
 * HomeActivity inherits, such as mPresenter, mTrackingService and shortcutHelper, as well as the
 * five it declares itself. HomeActivity triggers this through
 * getApplicationComponent().inject(this). It must run before any code reads those fields.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.geofences.helpers.GeofenceInitializer;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  private final Provider<ShortcutHelper> shortcutHelperProvider;

  private final Provider<NotificationsRepository> mNotificationsRepositoryProvider;

  private final Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider;

  private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;

  private final Provider<GeofenceInitializer> mGeofenceInitializerProvider;

  private final Provider<WhatsNewRepository> mWhatsNewRepositoryProvider;

  /**
   * Stores each provider as given. Nothing is fetched until injectMembers runs.
   */
  public HomeActivity_MembersInjector(Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<ShortcutHelper> shortcutHelperProvider,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider,
      Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<GeofenceInitializer> mGeofenceInitializerProvider,
      Provider<WhatsNewRepository> mWhatsNewRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mGiftListRepositoryProvider = mGiftListRepositoryProvider;
    this.shortcutHelperProvider = shortcutHelperProvider;
    this.mNotificationsRepositoryProvider = mNotificationsRepositoryProvider;
    this.mInstallationInfoRepositoryProvider = mInstallationInfoRepositoryProvider;
    this.mCartItemDrawerProvider = mCartItemDrawerProvider;
    this.mGeofenceInitializerProvider = mGeofenceInitializerProvider;
    this.mWhatsNewRepositoryProvider = mWhatsNewRepositoryProvider;
  }

  /**
   * Forwards to the constructor. The argument order must match its parameter list exactly, or
   * providers end up paired with the wrong fields.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<ShortcutHelper> shortcutHelperProvider,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider,
      Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<GeofenceInitializer> mGeofenceInitializerProvider,
      Provider<WhatsNewRepository> mWhatsNewRepositoryProvider) {
    return new HomeActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider,
        mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider,
        mGiftListRepositoryProvider, shortcutHelperProvider, mNotificationsRepositoryProvider,
        mInstallationInfoRepositoryProvider, mCartItemDrawerProvider, mGeofenceInitializerProvider,
        mWhatsNewRepositoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // A null target fails fast here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls get() once, in order. Whether a provider hands back a shared instance
    // or a new one depends on how that provider is scoped.
    instance.mPresenter = mPresenterProvider.get();
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mTrackingService = mTrackingServiceProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
    // myAccountRepository is filled from the same provider as mMyAccountRepository, through a
    // second get() call. It receives a different instance only if that provider returns a new
    // object on each call.
    instance.myAccountRepository = mMyAccountRepositoryProvider.get();
    instance.shortcutHelper = shortcutHelperProvider.get();
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
    instance.mInstallationInfoRepository = mInstallationInfoRepositoryProvider.get();
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
    instance.mGeofenceInitializer = mGeofenceInitializerProvider.get();
    instance.mWhatsNewRepository = mWhatsNewRepositoryProvider.get();
  }

  /**
   * The static helpers each set one HomeActivity field from the given provider. They are available
   * for the five fields the activity declares itself.
   */
  public static void injectMNotificationsRepository(HomeActivity instance,
      Provider<NotificationsRepository> repositoryProvider) {
    instance.mNotificationsRepository = repositoryProvider.get();
  }

  public static void injectMInstallationInfoRepository(HomeActivity instance,
      Provider<InstallationInfoRepository> repositoryProvider) {
    instance.mInstallationInfoRepository = repositoryProvider.get();
  }

  public static void injectMCartItemDrawer(HomeActivity instance,
      Provider<CartMenuItemDrawable> drawerProvider) {
    instance.mCartItemDrawer = drawerProvider.get();
  }

  public static void injectMGeofenceInitializer(HomeActivity instance,
      Provider<GeofenceInitializer> mGeofenceInitializerProvider) {
    instance.mGeofenceInitializer = mGeofenceInitializerProvider.get();
  }

  public static void injectMWhatsNewRepository(HomeActivity instance,
      Provider<WhatsNewRepository> repositoryProvider) {
    instance.mWhatsNewRepository = repositoryProvider.get();
  }
}
