/*
 * Fills a PagosActivity's fields from six providers: five go to fields declared in the
 * PelleniaActivity base class through its shared static helpers, and the sixth sets
 * mCheckoutRepository directly. The providers are fixed at construction and queried again on every
 * injectMembers call, so each injection asks each provider for a fresh value.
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
 * Dagger members injector for PagosActivity. It fills the inherited PelleniaActivity fields
 * first, then the checkout repository.
 */
public final class PagosActivity_MembersInjector implements MembersInjector<PagosActivity> {
  /**
   * The provider fields are final and set only by the constructor, so an injector keeps the same
   * six sources for its whole life.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<CheckoutRepository> mCheckoutRepositoryProvider;

  /**
   * Providers are matched by position, so callers must pass the five base-class providers first,
   * in this order, and the repository provider last.
   */
  public PagosActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mCheckoutRepositoryProvider = mCheckoutRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards to it.
   */
  public static MembersInjector<PagosActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<CheckoutRepository> mCheckoutRepositoryProvider) {
    return new PagosActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider,
        mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mCheckoutRepositoryProvider);
  }

  @Override
  public void injectMembers(PagosActivity instance) {
    // A null activity fails with a NullPointerException before any provider is queried, so no
    // field is half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected through the PelleniaActivity injector so that code is shared
    // with every subclass.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Whether this returns a shared or a new repository depends on how the provider is bound;
    // PagosActivity.onCreate reads it in startWebView right after injection.
    instance.mCheckoutRepository = mCheckoutRepositoryProvider.get();
  }
}
