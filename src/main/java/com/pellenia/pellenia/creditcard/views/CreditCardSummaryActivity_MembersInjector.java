/*
 * Dagger members injector for CreditCardSummaryActivity. create and the constructor only store six
 * providers; nothing is resolved until injectMembers runs, which then calls get() once per field.
 * Five fields are set through the static helpers of PelleniaActivity_MembersInjector and the last
 * is assigned here. The activity's inject call in onCreate therefore sets mRepository before
 * loadSummary can use it.
 */
package com.pellenia.pellenia.creditcard.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CreditCardSummaryActivity: the five inherited fields set through
 * PelleniaActivity_MembersInjector, plus mRepository.
 */
public final class CreditCardSummaryActivity_MembersInjector
    implements MembersInjector<CreditCardSummaryActivity> {
  /**
   * Providers are kept unresolved; each injectMembers call fetches values from them at that
   * moment.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CreditCardRepository> mRepositoryProvider;

  public CreditCardSummaryActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardRepository> mRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CreditCardSummaryActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CreditCardRepository> mRepositoryProvider) {
    return new CreditCardSummaryActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mRepositoryProvider);
  }

  @Override
  public void injectMembers(CreditCardSummaryActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order, inherited ones first, so a provider failing partway leaves
    // the later fields, including mRepository, unset.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(
        instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Direct assignment works because mRepository is package-private and this class shares its
    // package.
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Static helper that sets only mRepository, for injecting that one field without the rest.
   */
  public static void injectMRepository(
      CreditCardSummaryActivity instance, Provider<CreditCardRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
