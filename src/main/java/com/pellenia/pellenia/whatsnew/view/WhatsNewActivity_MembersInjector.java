/*
 * Fills the injected fields of a WhatsNewActivity from one provider per dependency. Five providers
 * serve fields set through PelleniaActivity_MembersInjector's static helpers, and one serves
 * mWhatsNewRepository. injectMembers rejects a null target, sets those five fields through the
 * helpers, then assigns the repository field directly. The direct assignment works because that
 * field has package access and this class is in the same package. Every injection calls get on
 * each provider, so whether an instance is shared depends on that provider's scope.
 */
package com.pellenia.pellenia.whatsnew.view;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsNewActivity_MembersInjector implements MembersInjector<WhatsNewActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<WhatsNewRepository> mWhatsNewRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public WhatsNewActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WhatsNewRepository> mWhatsNewRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mWhatsNewRepositoryProvider = mWhatsNewRepositoryProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does, taking the providers in the
   * same order.
   */
  public static MembersInjector<WhatsNewActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<WhatsNewRepository> mWhatsNewRepositoryProvider) {
    return new WhatsNewActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mWhatsNewRepositoryProvider);
  }

  @Override
  public void injectMembers(WhatsNewActivity instance) {
    // The explicit check fails with a clear message before any helper touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five fields go through the PelleniaActivity_MembersInjector helpers, and the repository
    // is assigned last.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    instance.mWhatsNewRepository = mWhatsNewRepositoryProvider.get();
  }

  /**
   * Sets only the repository field, so other injectors can reuse it in the same way this class
   * reuses the PelleniaActivity helpers.
   */
  public static void injectMWhatsNewRepository(
      WhatsNewActivity instance, Provider<WhatsNewRepository> mWhatsNewRepositoryProvider) {
    instance.mWhatsNewRepository = mWhatsNewRepositoryProvider.get();
  }
}
