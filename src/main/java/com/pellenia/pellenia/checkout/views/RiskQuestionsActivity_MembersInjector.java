/*
 * Fills a RiskQuestionsActivity's fields from six providers: five base-class fields through the
 * shared PelleniaActivity helpers, then mRepository directly. A static helper can also set
 * mRepository alone. The providers are stored once and asked for values on every injection, so one
 * injector can fill several activity instances.
 */
package com.pellenia.pellenia.checkout.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RiskQuestionsActivity. It sets the PelleniaActivity fields and then
 * mRepository, which onCreate uses right after inject(this).
 */
public final class RiskQuestionsActivity_MembersInjector implements MembersInjector<RiskQuestionsActivity> {
  /**
   * The provider fields are final and set only by the constructor, so an injector keeps the same
   * six sources for its whole life.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mRepositoryProvider;

  /**
   * Providers are matched by position: the five base-class ones first and the repository provider
   * last, the same order create forwards.
   */
  public RiskQuestionsActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<RiskQuestionsActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mRepositoryProvider) {
    return new RiskQuestionsActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider,
        mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(RiskQuestionsActivity instance) {
    // A null activity raises a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // This is the repository that RiskQuestionsActivity.onCreate passes to finishCart and to the
    // presenter, so it has to be set by the time inject(this) returns.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Writes only mRepository from the given provider; a null instance throws a NullPointerException
   * on the field write.
   */
  public static void injectMRepository(RiskQuestionsActivity instance,
      Provider<CheckoutRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
