package com.pellenia.pellenia;

import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the application's installation info repository and its tracking e-mail repository.
 */
public final class PelleniaApplication_MembersInjector implements MembersInjector<PelleniaApplication> {
  private final Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider;

  private final Provider<EmailPriorityRepository> mEmailTrackingRepositoryProvider;

  public PelleniaApplication_MembersInjector(
      Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider,
      Provider<EmailPriorityRepository> mEmailTrackingRepositoryProvider) {
    this.mInstallationInfoRepositoryProvider = mInstallationInfoRepositoryProvider;
    this.mEmailTrackingRepositoryProvider = mEmailTrackingRepositoryProvider;
  }

  public static MembersInjector<PelleniaApplication> create(
      Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider,
      Provider<EmailPriorityRepository> mEmailTrackingRepositoryProvider) {
    return new PelleniaApplication_MembersInjector(
        mInstallationInfoRepositoryProvider, mEmailTrackingRepositoryProvider);
  }

  @Override
  public void injectMembers(PelleniaApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInstallationInfoRepository = mInstallationInfoRepositoryProvider.get();
    instance.mEmailTrackingRepository = mEmailTrackingRepositoryProvider.get();
  }

  public static void injectMInstallationInfoRepository(
      PelleniaApplication instance, Provider<InstallationInfoRepository> mInstallationInfoRepositoryProvider) {
    instance.mInstallationInfoRepository = mInstallationInfoRepositoryProvider.get();
  }

  public static void injectMEmailTrackingRepository(
      PelleniaApplication instance, Provider<EmailPriorityRepository> mEmailTrackingRepositoryProvider) {
    instance.mEmailTrackingRepository = mEmailTrackingRepositoryProvider.get();
  }
}
