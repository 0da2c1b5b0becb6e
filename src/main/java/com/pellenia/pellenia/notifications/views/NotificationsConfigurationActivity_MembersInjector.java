/*
 * Fills the injectable fields of a NotificationsConfigurationActivity from six providers held
 * since construction. The instance is built either through the constructor or the static create,
 * both of which only store the providers. injectMembers rejects a null target, hands the five
 * fields the activity shares with its PelleniaActivity base to that class's static helpers, and
 * then assigns the notifications repository itself. Every assignment calls get() on its provider
 * at that moment, so whether two activities share an instance depends on the providers, not on
 * this class.
 */
package com.pellenia.pellenia.notifications.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsConfigurationActivity_MembersInjector
    implements MembersInjector<NotificationsConfigurationActivity> {
  /**
   * One provider per injected field; they are read on each injectMembers call and never replaced.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<NotificationsRepository> mNotificationsRepositoryProvider;

  public NotificationsConfigurationActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mNotificationsRepositoryProvider = mNotificationsRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but typed as the MembersInjector interface so callers don't
   * depend on this class.
   */
  public static MembersInjector<NotificationsConfigurationActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    return new NotificationsConfigurationActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mNotificationsRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsConfigurationActivity instance) {
    // Fails fast with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are set first, through PelleniaActivity_MembersInjector's helpers, so
    // their injection rules live in one place for every subclass.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // The only field declared on NotificationsConfigurationActivity itself; it is set last, after
    // the base fields.
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }

  /**
   * Lets one caller set just this field without needing a full injector; like injectMembers, it
   * calls get() once and does no null check on the instance.
   */
  public static void injectMNotificationsRepository(NotificationsConfigurationActivity instance,
      Provider<NotificationsRepository> mNotificationsRepositoryProvider) {
    instance.mNotificationsRepository = mNotificationsRepositoryProvider.get();
  }
}
