/*
 * Fills the activity's @Inject tracking field with a value taken from the provider. injectMembers
 * rejects a null activity with a NullPointerException before assigning. The static
 * injectMTrackingService assigns the same way but with no null check. Each call asks the provider
 * again through get, so whether instances are shared depends on the provider given to create or to
 * the constructor.
 */
package com.pellenia.pellenia.products.features.views;

import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductFeaturesActivity_MembersInjector implements MembersInjector<ProductFeaturesActivity> {
  private final Provider<TrackingService> mTrackingServiceProvider;

  public ProductFeaturesActivity_MembersInjector(Provider<TrackingService> mTrackingServiceProvider) {
    this.mTrackingServiceProvider = mTrackingServiceProvider;
  }

  public static MembersInjector<ProductFeaturesActivity> create(Provider<TrackingService> mTrackingServiceProvider) {
    return new ProductFeaturesActivity_MembersInjector(mTrackingServiceProvider);
  }

  @Override
  public void injectMembers(ProductFeaturesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTrackingService = mTrackingServiceProvider.get();
  }

  public static void injectMTrackingService(ProductFeaturesActivity instance, Provider<TrackingService> mTrackingServiceProvider) {
    instance.mTrackingService = mTrackingServiceProvider.get();
  }
}
