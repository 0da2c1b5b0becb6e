/*
 * Fills the dependency fields of SignInActivity from eight providers. injectMembers first passes
 * five providers to PelleniaActivity_MembersInjector for the inherited fields. It then reads the
 * remaining three into SignInActivity's own fields: the fast-checkout repository, the email
 * repository and the shortcut helper. The static create method mirrors the constructor, and each
 * of the three static inject methods sets one of those own fields.
 */
package com.pellenia.pellenia.myaccount.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * Unlike the recovery screen's injector, this provider feeds only the inherited repository
   * field; SignInActivity has no second field drawn from it.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider;

  private final Provider<EmailPriorityRepository> mEmailRepositoryProvider;

  /**
   * Lacks the m prefix because it mirrors the target field shortcutHelper, which injectMembers
   * writes by that name.
   */
  private final Provider<ShortcutHelper> shortcutHelperProvider;

  public SignInActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider,
      Provider<EmailPriorityRepository> mEmailRepositoryProvider,
      Provider<ShortcutHelper> shortcutHelperProvider) {  
    // Providers are kept unresolved; each get() happens later, once per injectMembers call or
    // static inject call.
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mLocalFastCheckoutRepositoryProvider = mLocalFastCheckoutRepositoryProvider;
    this.mEmailRepositoryProvider = mEmailRepositoryProvider;
    this.shortcutHelperProvider = shortcutHelperProvider;
  }

  /**
   * Parameter order must match the constructor exactly, since the providers are forwarded by
   * position.
   */
  public static MembersInjector<SignInActivity> create(Provider<SettingsPresentable> mPresenterProvider, Provider<MyAccountRepository> mMyAccountRepositoryProvider, Provider<TrackingService> mTrackingServiceProvider, Provider<AppRater> mAppRaterProvider, Provider<SoundPlayer> mSoundPlayerProvider, Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider, Provider<EmailPriorityRepository> mEmailRepositoryProvider, Provider<ShortcutHelper> shortcutHelperProvider) {  
      return new SignInActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mLocalFastCheckoutRepositoryProvider, mEmailRepositoryProvider, shortcutHelperProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    if (instance == null) {
      // Fails fast on null, so no provider is asked for a value when there is no target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are delegated to PelleniaActivity_MembersInjector so their injection
    // logic lives in one place.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // These three writes need the target fields to be non-private and this class to sit in
    // SignInActivity's package; they run after all inherited fields are filled.
    instance.mLocalFastCheckoutRepository = mLocalFastCheckoutRepositoryProvider.get();
    instance.mEmailRepository = mEmailRepositoryProvider.get();
    instance.shortcutHelper = shortcutHelperProvider.get();
  }
  
  /**
   * Sets this one field only; the others on the instance are left untouched.
   */
  public static void injectMLocalFastCheckoutRepository(SignInActivity instance, Provider<LocalFastCheckoutRepository> mLocalFastCheckoutRepositoryProvider) {
    instance.mLocalFastCheckoutRepository = mLocalFastCheckoutRepositoryProvider.get();
  }
  
  /**
   * Sets this one field only; the others on the instance are left untouched.
   */
  public static void injectMEmailRepository(SignInActivity instance, Provider<EmailPriorityRepository> mEmailRepositoryProvider) {
    instance.mEmailRepository = mEmailRepositoryProvider.get();
  }
  
  /**
   * Sets this one field only; the others on the instance are left untouched.
   */
  public static void injectShortcutHelper(SignInActivity instance, Provider<ShortcutHelper> shortcutHelperProvider) {
    instance.shortcutHelper = shortcutHelperProvider.get();
  }
}
