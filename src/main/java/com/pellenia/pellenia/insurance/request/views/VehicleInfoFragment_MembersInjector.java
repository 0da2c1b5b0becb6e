/*
 * Fills the injectable fields of VehicleInfoFragment from providers held since construction. The
 * tracking service goes through the shared fragment-level helper, and the insurance repository is
 * assigned directly to the fragment's field. Each injection asks the providers again, so whether
 * instances are shared depends on how the providers are scoped.
 */
package com.pellenia.pellenia.insurance.request.views;

import com.pellenia.pellenia.fragments.PelleniaFragment_MembersInjector;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.trackers.TrackingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleInfoFragment_MembersInjector implements MembersInjector<VehicleInfoFragment> {
  private final Provider<TrackingService> mTrackingServiceProvider;

  private final Provider<InsuranceRepository> mRepositoryProvider;

  public VehicleInfoFragment_MembersInjector(
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<InsuranceRepository> mRepositoryProvider) {
    this.mTrackingServiceProvider = mTrackingServiceProvider;
    this.mRepositoryProvider = mRepositoryProvider;
  }

  public static MembersInjector<VehicleInfoFragment> create(
      Provider<TrackingService> mTrackingServiceProvider,
      Provider<InsuranceRepository> mRepositoryProvider) {
    return new VehicleInfoFragment_MembersInjector(mTrackingServiceProvider, mRepositoryProvider);
  }

  @Override
  public void injectMembers(VehicleInfoFragment instance) {
    // A null target fails fast before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is filled first, then the field declared on this fragment.
    PelleniaFragment_MembersInjector.injectMTrackingService(instance, mTrackingServiceProvider);
    instance.mRepository = mRepositoryProvider.get();
  }

  /**
   * Sets only the repository, for callers that inject one field at a time.
   */
  public static void injectMRepository(
      VehicleInfoFragment instance, Provider<InsuranceRepository> mRepositoryProvider) {
    instance.mRepository = mRepositoryProvider.get();
  }
}
