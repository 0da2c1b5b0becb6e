/*
 * Wraps ApplicationModule.providesPelleniaCreditRepository behind the Factory interface. get()
 * resolves the service factory and the credentials repository from their providers and lets the
 * module combine them. A binding of the PelleniaCreditServiceFactory type is supplied by
 * ApplicationModule_ProvidesPelleniaCreditServiceFactoryFactory in this package, and that binding
 * in turn needs a ServiceConfigurator.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.credit.network.PelleniaCreditServiceFactory;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PelleniaCreditRepository, built from a PelleniaCreditServiceFactory and the sign
 * credentials repository. Nothing is cached here.
 */
public final class ApplicationModule_ProvidesPelleniaCreditRepositoryFactory implements Factory<PelleniaCreditRepository> {
  private final ApplicationModule module;

  private final Provider<PelleniaCreditServiceFactory> factoryProvider;

  private final Provider<UserSignCredentialsRepository> credentialsRepositoryProvider;

  public ApplicationModule_ProvidesPelleniaCreditRepositoryFactory(ApplicationModule module,
      Provider<PelleniaCreditServiceFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> credentialsRepositoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.credentialsRepositoryProvider = credentialsRepositoryProvider;
  }

  @Override
  public PelleniaCreditRepository get() {
    // Both providers are queried on every call, the service factory first. If the module returns
    // null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesPelleniaCreditRepository(factoryProvider.get(), credentialsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. It adds no checks, so a null argument only surfaces
   * later, when get() dereferences it.
   */
  public static Factory<PelleniaCreditRepository> create(ApplicationModule module,
      Provider<PelleniaCreditServiceFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> credentialsRepositoryProvider) {
    return new ApplicationModule_ProvidesPelleniaCreditRepositoryFactory(module, factoryProvider, credentialsRepositoryProvider);
  }
}
