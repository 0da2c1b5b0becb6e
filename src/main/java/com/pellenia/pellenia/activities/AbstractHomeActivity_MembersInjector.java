/*
 * Fills the injectable fields of an AbstractHomeActivity from seven Dagger providers that are
 * stored when the injector is built. Nothing is fetched until injectMembers runs. It first writes
 * five fields directly, then hands the gift list repository, the second account-repository field
 * and the shortcut helper to public static helpers that each take an instance and a provider.
 * Every injectMembers call asks the providers for values again.
 */
package com.pellenia.pellenia.activities;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "WeakerAccess",
    "unused"
})
public final class AbstractHomeActivity_MembersInjector implements MembersInjector<AbstractHomeActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  // Supplies both mMyAccountRepository and myAccountRepository
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  private final Provider<ShortcutHelper> shortcutHelperProvider;

  // Only stores the providers, so building the injector does not create any dependency yet.
  public AbstractHomeActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<ShortcutHelper> shortcutHelperProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mGiftListRepositoryProvider = mGiftListRepositoryProvider;
    this.shortcutHelperProvider = shortcutHelperProvider;
  }

  // Static factory with the same arguments as the constructor, returned as the MembersInjector
  // interface type.
  public static MembersInjector<AbstractHomeActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GiftListRepository> mGiftListRepositoryProvider,
      Provider<ShortcutHelper> shortcutHelperProvider) {
    return new AbstractHomeActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mGiftListRepositoryProvider, shortcutHelperProvider); 
  }

  @Override
  public void injectMembers(AbstractHomeActivity instance) {
    // A null instance is rejected before any provider is asked for a value, so no dependency is
    // created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    // The same provider is asked again further down, for myAccountRepository. Whether both fields
    // end up holding one object depends on how that provider is bound.
    instance.mMyAccountRepository = mMyAccountRepositoryProvider.get();
    instance.mTrackingService = mTrackingServiceProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
    instance.mSoundPlayer = mSoundPlayerProvider.get();
    // The last three fields go through the static helpers below, each of which does one get() and
    // one field write.
    injectMGiftListRepository(instance, mGiftListRepositoryProvider);
    injectMyAccountRepository(instance, mMyAccountRepositoryProvider);
    injectShortcutHelper(instance, shortcutHelperProvider);
  }

  // Public and static, so a caller with an instance and a provider can set this one field without
  // building the whole injector. A null instance here fails with NullPointerException on the field
  // write.
  public static void injectMGiftListRepository(AbstractHomeActivity instance,
      Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  // Writes the second account-repository field. injectMembers passes it the same provider it
  // already used for mMyAccountRepository.
  public static void injectMyAccountRepository(AbstractHomeActivity instance,
      Provider<MyAccountRepository> myAccountRepositoryProvider) {
    instance.myAccountRepository = myAccountRepositoryProvider.get();
  }

  // Same pattern as the other helpers: one get() per call, written straight into the field.
  public static void injectShortcutHelper(AbstractHomeActivity instance,
      Provider<ShortcutHelper> shortcutHelperProvider) {
    instance.shortcutHelper = shortcutHelperProvider.get();
  }
}
