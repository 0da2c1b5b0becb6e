/*
 * Dagger members injector for ProductReviewsActivity that keeps one Provider per injectable field,
 * and injectMembers pulls a value from each provider and writes it into the activity. The five
 * fields declared on the shared activity base are set through the static helpers of
 * PelleniaActivity_MembersInjector. mProductsRepository is assigned directly after them, so the
 * base-class fields are filled first. The static injectMProductsRepository sets that single field
 * on its own.
 */
package com.pellenia.pellenia.products.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a ProductReviewsActivity. The five fields it shares with other
 * activities go through PelleniaActivity_MembersInjector, and mProductsRepository is set last.
 */
public final class ProductReviewsActivity_MembersInjector implements MembersInjector<ProductReviewsActivity> {
  /**
   * Each provider is stored without being resolved here; get() runs only during injection, so a
   * failing binding surfaces in injectMembers rather than in the constructor.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;
  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;
  private final Provider<TrackingService> mTrackingServiceProvider;
  private final Provider<AppRater> mAppRaterProvider;
  private final Provider<SoundPlayer> mSoundPlayerProvider;
  private final Provider<ProductsRepository> mProductsRepositoryProvider;

  public ProductReviewsActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mProductsRepositoryProvider = mProductsRepositoryProvider;
  }

  /**
   * Static factory that passes its six providers to the constructor unchanged and unchecked.
   */
  public static MembersInjector<ProductReviewsActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider) {
    return new ProductReviewsActivity_MembersInjector(
        mPresenterProvider,
        mMyAccountRepositoryProvider,
        mTrackingServiceProvider,
        mAppRaterProvider,
        mSoundPlayerProvider,
        mProductsRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductReviewsActivity instance) {
    // A null activity is rejected before any provider is asked for a value, so no provider is
    // touched on this path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // get() is called once per injection; whether two activities end up sharing one repository
    // depends on how this provider is bound.
    instance.mProductsRepository = mProductsRepositoryProvider.get();
  }

  /**
   * Sets only mProductsRepository and leaves the five base-class fields untouched.
   */
  public static void injectMProductsRepository(ProductReviewsActivity instance, Provider<ProductsRepository> mProductsRepositoryProvider) {
    instance.mProductsRepository = mProductsRepositoryProvider.get();
  }
}
