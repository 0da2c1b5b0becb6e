/*
 * Dagger factory that builds a QrRepository on demand. create stores the module and the two
 * providers. Each get call fetches a Context and a QrServicesFactory, then calls
 * QrModule.provideQrRepository again.
 */
package com.pellenia.pellenia.qr;

import android.content.Context;

import com.pellenia.pellenia.qr.network.QrServicesFactory;
import com.pellenia.pellenia.qr.repositories.QrRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QrModule_ProvideQrRepositoryFactory implements Factory<QrRepository> {
  private final QrModule module;

  private final Provider<Context> contextProvider;

  private final Provider<QrServicesFactory> factoryProvider;

  public QrModule_ProvideQrRepositoryFactory(QrModule module,
      Provider<Context> contextProvider,
      Provider<QrServicesFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public QrRepository get() {
    // Java evaluates the arguments left to right, so the Context provider is queried before the
    // factory provider. A null result throws NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(
        module.provideQrRepository(contextProvider.get(), factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<QrRepository> create(QrModule module,
      Provider<Context> contextProvider,
      Provider<QrServicesFactory> factoryProvider) {
    return new QrModule_ProvideQrRepositoryFactory(module, contextProvider, factoryProvider);
  }
}
