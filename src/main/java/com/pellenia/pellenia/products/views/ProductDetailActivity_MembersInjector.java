/*
 * Builds a dependency-injection helper that fills the dependencies of a product detail screen from
 * twelve providers. The providers are captured once, by the constructor or by create, and nothing
 * is fetched from them until injectMembers runs on a given activity. injectMembers first hands the
 * five base-class dependencies to the shared activity injector, then pulls one value from each of
 * the seven remaining providers and writes it straight into the activity's fields. The static
 * inject methods each set a single field, so other injectors can reuse them one field at a time.
 */
package com.pellenia.pellenia.products.views;

import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivity_MembersInjector implements MembersInjector<ProductDetailActivity> {
  /**
   * The first five providers feed fields on the shared activity base and are handed to
   * PelleniaActivity_MembersInjector; the other seven feed ProductDetailActivity's own fields.
   */
  private final Provider<SettingsPresentable> mPresenterProvider;

  private final Provider<MyAccountRepository> mMyAccountRepositoryProvider;

  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<AppRater> mAppRaterProvider;

  private final Provider<SoundPlayer> mSoundPlayerProvider;

  private final Provider<GamificationRepository> mGamificationRepositoryProvider;

  private final Provider<ProductsRepository> mProductsRepositoryProvider;

  private final Provider<ProductAvailabilityStorage> mProductAvailabilityStorageProvider;

  private final Provider<HistoryRepository> mHistoryRepositoryProvider;

  private final Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider;

  private final Provider<TrackersRepository> mTrackersRepositoryProvider;

  private final Provider<CartMenuItemDrawable> mCartItemDrawerProvider;

  /**
   * Only stores the providers; no get call happens here, so building this object creates no
   * dependency and cannot fail on a provider that is not yet usable.
   */
  public ProductDetailActivity_MembersInjector(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GamificationRepository> mGamificationRepositoryProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<ProductAvailabilityStorage> mProductAvailabilityStorageProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider,
      Provider<TrackersRepository> mTrackersRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mMyAccountRepositoryProvider = mMyAccountRepositoryProvider;
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mAppRaterProvider = mAppRaterProvider;
    this.mSoundPlayerProvider = mSoundPlayerProvider;
    this.mGamificationRepositoryProvider = mGamificationRepositoryProvider;
    this.mProductsRepositoryProvider = mProductsRepositoryProvider;
    this.mProductAvailabilityStorageProvider = mProductAvailabilityStorageProvider;
    this.mHistoryRepositoryProvider = mHistoryRepositoryProvider;
    this.mWarrantySuggestionRepositoryProvider = mWarrantySuggestionRepositoryProvider;
    this.mTrackersRepositoryProvider = mTrackersRepositoryProvider;
    this.mCartItemDrawerProvider = mCartItemDrawerProvider;
  }

  /**
   * Static factory returning the MembersInjector interface type; every parameter has a distinct
   * type, so passing the providers in a different order than the constructor expects would not
   * compile.
   */
  public static MembersInjector<ProductDetailActivity> create(
      Provider<SettingsPresentable> mPresenterProvider,
      Provider<MyAccountRepository> mMyAccountRepositoryProvider,
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<AppRater> mAppRaterProvider,
      Provider<SoundPlayer> mSoundPlayerProvider,
      Provider<GamificationRepository> mGamificationRepositoryProvider,
      Provider<ProductsRepository> mProductsRepositoryProvider,
      Provider<ProductAvailabilityStorage> mProductAvailabilityStorageProvider,
      Provider<HistoryRepository> mHistoryRepositoryProvider,
      Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider,
      Provider<TrackersRepository> mTrackersRepositoryProvider,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    // The arguments are forwarded in declaration order, which is also the order injectMembers uses
    // to split them into base-class and own fields.
    return new ProductDetailActivity_MembersInjector(mPresenterProvider, mMyAccountRepositoryProvider, mTrackingServiceProvider, mAppRaterProvider, mSoundPlayerProvider, mGamificationRepositoryProvider, mProductsRepositoryProvider, mProductAvailabilityStorageProvider, mHistoryRepositoryProvider, mWarrantySuggestionRepositoryProvider, mTrackersRepositoryProvider, mCartItemDrawerProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // The null check runs before any provider is touched, so a null activity fails at once with no
    // partially injected state and no dependency created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are set first, through the shared injector's static helpers, which
    // receive the providers themselves rather than resolved values.
    PelleniaActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    PelleniaActivity_MembersInjector.injectMMyAccountRepository(instance, mMyAccountRepositoryProvider);
    PelleniaActivity_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    PelleniaActivity_MembersInjector.injectMAppRater(instance, mAppRaterProvider);
    PelleniaActivity_MembersInjector.injectMSoundPlayer(instance, mSoundPlayerProvider);
    // Each own field gets the result of exactly one get call per injection, so injecting the same
    // activity twice asks every provider again and overwrites the earlier values. The fields are
    // written directly, which requires them to be non-private and visible from this package.
    instance.mGamificationRepository = mGamificationRepositoryProvider.get();
    instance.mProductsRepository = mProductsRepositoryProvider.get();
    instance.mProductAvailabilityStorage = mProductAvailabilityStorageProvider.get();
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
    instance.mWarrantySuggestionRepository = mWarrantySuggestionRepositoryProvider.get();
    instance.mTrackersRepository = mTrackersRepositoryProvider.get();
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }

  /**
   * Sets only the gamification field from one get call; unlike injectMembers it does no null
   * check, so a null activity ends in a NullPointerException at the field write.
   */
  public static void injectMGamificationRepository(ProductDetailActivity instance,
      Provider<GamificationRepository> mGamificationRepositoryProvider) {
    instance.mGamificationRepository = mGamificationRepositoryProvider.get();
  }

  public static void injectMProductsRepository(ProductDetailActivity instance,
      Provider<ProductsRepository> mProductsRepositoryProvider) {
    instance.mProductsRepository = mProductsRepositoryProvider.get();
  }

  public static void injectMProductAvailabilityStorage(ProductDetailActivity instance,
      Provider<ProductAvailabilityStorage> mProductAvailabilityStorageProvider) {
    instance.mProductAvailabilityStorage = mProductAvailabilityStorageProvider.get();
  }

  public static void injectMHistoryRepository(ProductDetailActivity instance,
      Provider<HistoryRepository> mHistoryRepositoryProvider) {
    instance.mHistoryRepository = mHistoryRepositoryProvider.get();
  }

  public static void injectMWarrantySuggestionRepository(ProductDetailActivity instance,
      Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider) {
    instance.mWarrantySuggestionRepository = mWarrantySuggestionRepositoryProvider.get();
  }

  public static void injectMTrackersRepository(ProductDetailActivity instance,
      Provider<TrackersRepository> mTrackersRepositoryProvider) {
    instance.mTrackersRepository = mTrackersRepositoryProvider.get();
  }

  /**
   * Same single-field pattern as the other static helpers: one get call, one assignment, no other
   * field touched.
   */
  public static void injectMCartItemDrawer(ProductDetailActivity instance,
      Provider<CartMenuItemDrawable> mCartItemDrawerProvider) {
    instance.mCartItemDrawer = mCartItemDrawerProvider.get();
  }
}
