/*
 * Dagger factory with no dependencies that returns whatever
 * GeofencesModule.providesGeofenceItemsContainerFilter builds, rejecting null.
 */
package com.pellenia.pellenia.geofences;

import com.pellenia.pellenia.geofences.network.GeofenceItemsContainerFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GeofencesModule_ProvidesGeofenceItemsContainerFilterFactory
    implements Factory<GeofenceItemsContainerFilter> {
  private final GeofencesModule module;

  public GeofencesModule_ProvidesGeofenceItemsContainerFilterFactory(GeofencesModule module) {
    this.module = module;
  }

  @Override
  public GeofenceItemsContainerFilter get() {
    return Preconditions.checkNotNull(
        module.providesGeofenceItemsContainerFilter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceItemsContainerFilter> create(GeofencesModule module) {
    return new GeofencesModule_ProvidesGeofenceItemsContainerFilterFactory(module);
  }
}
