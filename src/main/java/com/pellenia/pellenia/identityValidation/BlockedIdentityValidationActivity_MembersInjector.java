/*
 * Dagger members injector that holds one Provider per injected dependency of
 * BlockedIdentityValidationActivity. The constructor and create only store the six providers;
 * injection work happens in injectMembers. injectMembers fails fast on a null instance, then pulls
 * values from the providers in a fixed order. The static single-field helpers let other injectors
 * set mRepository or mCredentials the same way this class sets the base fields through
 * PelleniaActivity_MembersInjector's helpers.
 */
package com.pellenia.pellenia.identityValidation;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base-activity fields through PelleniaActivity_MembersInjector, then this activity's
 * own two fields.
 */
public final class BlockedIdentityValidationActivity_MembersInjector
    implements MembersInjector<BlockedIdentityValidationActivity> {
  private final Provider<SettingsPresentable> mPresenterProvider;

  /**
   * One provider feeds both the base-class repository field and this activity's mRepository. Each
   * field gets its own get() call, so whether they share an instance depends on the provider's
   * scope.
   */
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<UserSignCredentialsRepository> mCredentialsProvider;

  public BlockedIdentityValidationActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mCredentialsProvider = mCredentialsProvider;
  }

  public static MembersInjector<BlockedIdentityValidationActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    // Only stores the providers; nothing is fetched until injectMembers runs.
    return new BlockedIdentityValidationActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mCredentialsProvider);
  }

  @Override
  public void injectMembers(BlockedIdentityValidationActivity instance) {
    // A null instance throws NullPointerException with a clear message instead of failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(
        instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(
        instance, mSoundPlayerProvider);
    // Assigned directly because the fields are package-private and this injector lives in the same
    // package as the activity.
    instance.mRepository = mMyAccountRepositoryProvider.get();
    instance.mCredentials = mCredentialsProvider.get();
  }

  /**
   * Sets one field from its provider without the null check or the base-class fields that
   * injectMembers performs.
   */
  public static void injectMRepository(
      BlockedIdentityValidationActivity instance,
      Provider<MyAccountRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }

  public static void injectMCredentials(
      BlockedIdentityValidationActivity instance,
      Provider<UserSignCredentialsRepository> mCredentialsProvider) {
    instance.mCredentials = mCredentialsProvider.get();
  }
}
