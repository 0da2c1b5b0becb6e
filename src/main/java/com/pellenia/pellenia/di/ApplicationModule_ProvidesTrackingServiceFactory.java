/*
 * Supplies a TrackingService whenever get() runs, by handing the PelleniaApplication from its
 * provider to ApplicationModule.providesTrackingService.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.trackers.TrackingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TrackingService. Unlike the other ApplicationModule factories here, it asks for
 * PelleniaApplication rather than a plain Context, so that type must be bound.
 */
public final class ApplicationModule_ProvidesTrackingServiceFactory implements Factory<TrackingService> {
  private final ApplicationModule module;

  private final Provider<PelleniaApplication> applicationProvider;

  public ApplicationModule_ProvidesTrackingServiceFactory(ApplicationModule module,
      Provider<PelleniaApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TrackingService get() {
    // The application is fetched on every call. If the module returns null, checkNotNull throws a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNull(
        module.providesTrackingService(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only forwards its arguments to the constructor.
   */
  public static Factory<TrackingService> create(ApplicationModule module,
      Provider<PelleniaApplication> applicationProvider) {
    return new ApplicationModule_ProvidesTrackingServiceFactory(module, applicationProvider);
  }
}
