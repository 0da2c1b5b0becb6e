/*
 * Fills a product list screen's injected fields from twelve dependency providers. The constructor
 * and the static create factory only capture the providers; injectMembers does the work, first
 * passing the five providers behind the shared activity base to the base injector, then resolving
 * the seven list-specific providers in declaration order and assigning each result to its field.
 * Each static inject method repeats one of those assignments on its own, so other injectors can
 * set a single field without going through injectMembers.
 */
package com.pellenia.pellenia.products.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  /**
   * The first five providers belong to the shared activity base and are passed to
   * PelleniaActivity_MembersInjector. The remaining seven, from mProductsRepositoryProvider on,
   * map one to one to ProductListActivity fields.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<ProductsRepository> mProductsRepositoryProvider;

  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<AnsesRepository> mAnsesRepositoryProvider;

  private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;

  private final Provider<GamificationRepository> mGamificationRepositoryProvider;

  private final Provider<WishlistRepository> mWishlistRepositoryProvider;

  private final Provider<TrackersRepository> mTrackersRepositoryProvider;

  /**
   * Capturing the providers here creates no dependency; values are only requested when an activity
   * is injected.
   */
  public ProductListActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<AnsesRepository> mAnsesRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<GamificationRepository> mGamificationRepositoryProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<TrackersRepository> mTrackersRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mProductsRepositoryProvider = mProductsRepositoryProvider;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    this.mAnsesRepositoryProvider = mAnsesRepositoryProvider;
    this.mCartItemDrawerProvider = mCartItemDrawerProvider;
    this.mGamificationRepositoryProvider = mGamificationRepositoryProvider;
    this.mWishlistRepositoryProvider = mWishlistRepositoryProvider;
    this.mTrackersRepositoryProvider = mTrackersRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers hold a MembersInjector rather than this concrete class;
   * it takes the same twelve parameters in the same order as the constructor.
   */
  public static MembersInjector<ProductListActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<AnsesRepository> mAnsesRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider,
      Provider<GamificationRepository> mGamificationRepositoryProvider,
      Provider<WishlistRepository> mWishlistRepositoryProvider,
      Provider<TrackersRepository> mTrackersRepositoryProvider) {
    return new ProductListActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mProductsRepositoryProvider, mHistoryRepositoryProvider, mAnsesRepositoryProvider, mCartItemDrawerProvider, mGamificationRepositoryProvider, mWishlistRepositoryProvider, mTrackersRepositoryProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    // A null activity is rejected before any provider is asked for a value, leaving no field half
    // set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first and are handed the providers themselves, so the shared injector
    // decides when to resolve them.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Each provider is asked once per call, and the results are written directly into the
    // activity's fields, which therefore cannot be private. Injecting the same activity again
    // requests fresh values and replaces the old ones.
    instance.mProductsRepository = mProductsRepositoryProvider.get();
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.mAnsesRepository = mAnsesRepositoryProvider.get();
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
    instance.mGamificationRepository = mGamificationRepositoryProvider.get();
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
    instance.mTrackersRepository = mTrackersRepositoryProvider.get();
  }

  /**
   * Single-field variant of the assignment in injectMembers, with no null check on the activity; a
   * null activity fails with a NullPointerException at the write.
   */
  public static void injectMProductsRepository(ProductListActivity instance,
      Provider<ProductsRepository> mProductsRepositoryProvider) {
    instance.mProductsRepository = mProductsRepositoryProvider.get();
  }

  public static void injectMHistoryRepository(ProductListActivity instance,
      Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  /**
   * Like the other helpers, this resolves exactly one value and leaves every other field as it
   * was.
   */
  public static void injectMAnsesRepository(ProductListActivity instance,
      Provider<AnsesRepository> mAnsesRepositoryProvider) {
    instance.mAnsesRepository = mAnsesRepositoryProvider.get();
  }

  public static void injectMCartItemDrawer(ProductListActivity instance,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }

  public static void injectMGamificationRepository(ProductListActivity instance,
      Provider<GamificationRepository> mGamificationRepositoryProvider) {
    instance.mGamificationRepository = mGamificationRepositoryProvider.get();
  }

  public static void injectMWishlistRepository(ProductListActivity instance,
      Provider<WishlistRepository> mWishlistRepositoryProvider) {
    instance.mWishlistRepository = mWishlistRepositoryProvider.get();
  }

  /**
   * Last of the seven per-field helpers; together they cover the same fields injectMembers sets
   * after the base-class ones.
   */
  public static void injectMTrackersRepository(ProductListActivity instance,
      Provider<TrackersRepository> mTrackersRepositoryProvider) {
    instance.mTrackersRepository = mTrackersRepositoryProvider.get();
  }
}
