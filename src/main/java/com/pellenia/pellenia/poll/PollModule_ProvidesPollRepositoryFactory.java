/*
 * Supplies a PollRepository. On each get it asks the services-factory provider for a dependency
 * and passes it to PollModule.providesPollRepository. Nothing is cached here, so each get yields a
 * new repository, and a null from the module method is rejected by Preconditions.checkNotNull with
 * a NullPointerException.
 */
package com.pellenia.pellenia.poll;

import com.pellenia.pellenia.poll.network.PollServicesFactory;
import com.pellenia.pellenia.poll.repositories.PollRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PollModule_ProvidesPollRepositoryFactory implements Factory<PollRepository> {
  private final PollModule module;

  private final Provider<PollServicesFactory> mPollServicesFactoryProvider;

  public PollModule_ProvidesPollRepositoryFactory(
      PollModule module, Provider<PollServicesFactory> mPollServicesFactoryProvider) {
    this.module = module;
    this.mPollServicesFactoryProvider = mPollServicesFactoryProvider;
  }

  @Override
  public PollRepository get() {
    return Preconditions.checkNotNull(
        module.providesPollRepository(mPollServicesFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor, returned as the Factory interface.
   */
  public static Factory<PollRepository> create(
      PollModule module, Provider<PollServicesFactory> mPollServicesFactoryProvider) {
    return new PollModule_ProvidesPollRepositoryFactory(module, mPollServicesFactoryProvider);
  }
}
