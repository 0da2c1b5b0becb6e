/*
 * Assigns a SearchActivity's dependencies from providers held since construction: create or the
 * constructor stores nine providers, and injectMembers later asks each for one value and writes it
 * into the activity. The providers are asked again on every injectMembers call, so whether an
 * activity gets a shared or a fresh object depends on how each provider is bound. The static
 * inject methods write a single field on their own, using the same one-get-per-field rule as
 * injectMembers.
 */
package com.pellenia.pellenia.search.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.search.repositories.SearchRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a SearchActivity from nine providers. The first five fields belong to the parent activity
 * type and are set through PelleniaActivity_MembersInjector. The last four belong to
 * SearchActivity and are assigned directly.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Providers are stored rather than their values, so nothing is obtained until injectMembers or
   * one of the static inject methods runs.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  /**
   * The providers from here on serve SearchActivity's own fields; the five above are handed on to
   * the parent type's injector.
   */
  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<SearchRepository> mSearchRepositoryProvider;

  private final Provider<ProductsRepository> mProductsRepositoryProvider;

  private final Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider;

  /**
   * Each parameter has a distinct type, so swapping two arguments fails to compile instead of
   * wiring the wrong dependency.
   */
  public SearchActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<SearchRepository> mSearchRepositoryProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    this.mSearchRepositoryProvider = mSearchRepositoryProvider;
    this.mProductsRepositoryProvider = mProductsRepositoryProvider;
    this.mUserSignCredentialRepositoryProvider = mUserSignCredentialRepositoryProvider;
  }

  /**
   * Only forwards to the constructor, but returns the interface type, so callers depend on
   * MembersInjector<SearchActivity> alone.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<SearchRepository> mSearchRepositoryProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    return new SearchActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mHistoryRepositoryProvider,
        mSearchRepositoryProvider,
        mProductsRepositoryProvider,
        mUserSignCredentialRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null activity fails at once with a message, before any provider is asked for a value that
    // would only be thrown away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled first, through the parent injector's static helpers, which receive
    // the provider itself and not a value.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(
        instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Own fields are assigned directly, so they must stay visible to this package; each assignment
    // makes exactly one get() call per injection.
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.mSearchRepository = mSearchRepositoryProvider.get();
    instance.mProductsRepository = mProductsRepositoryProvider.get();
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }

  /**
   * Sets only this field and leaves the other eight as they are; the provider is asked once per
   * call.
   */
  public static void injectMHistoryRepository(
      SearchActivity instance, Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  public static void injectMSearchRepository(
      SearchActivity instance, Provider<SearchRepository> mSearchRepositoryProvider) {
    instance.mSearchRepository = mSearchRepositoryProvider.get();
  }

  public static void injectMProductsRepository(
      SearchActivity instance, Provider<ProductsRepository> mProductsRepositoryProvider) {
    instance.mProductsRepository = mProductsRepositoryProvider.get();
  }

  public static void injectMUserSignCredentialRepository(
      SearchActivity instance,
      Provider<UserSignCredentialsRepository> mUserSignCredentialRepositoryProvider) {
    instance.mUserSignCredentialRepository = mUserSignCredentialRepositoryProvider.get();
  }
}
