/*
 * Fills the one injectable field a RequestFragment carries, its tracking service, by delegating to
 * the shared fragment-level helper with the provider held since construction. The per-step
 * injectors in this package do the same and then set their own repository field.
 */
package com.pellenia.pellenia.insurance.request.views;

import com.pellenia.pellenia.fragments.PelleniaFragment_MembersInjector;
import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestFragment_MembersInjector implements MembersInjector<RequestFragment> {
  private final Provider<TrackingService> mTrackingServiceProvider;

  public RequestFragment_MembersInjector(Provider<TrackingService> mTrackingServiceProvider) {
    this.mTrackingServiceProvider = mTrackingServiceProvider;
  }

  public static MembersInjector<RequestFragment> create(
      Provider<TrackingService> mTrackingServiceProvider) {
    return new RequestFragment_MembersInjector(mTrackingServiceProvider);
  }

  @Override
  public void injectMembers(RequestFragment instance) {
    // A null target fails fast before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PelleniaFragment_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
  }
}
