/*
 * Dagger factory that builds a QrServicesFactory by passing a ServiceConfigurator from its
 * provider to QrModule.providesWishlistServicesFactory. create stores the module and provider, and
 * each get call repeats the lookup and the module call.
 */
package com.pellenia.pellenia.qr;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.qr.network.QrServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QrModule_ProvidesWishlistServicesFactoryFactory implements Factory<QrServicesFactory> {
  private final QrModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public QrModule_ProvidesWishlistServicesFactoryFactory(QrModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public QrServicesFactory get() {
    // The configurator is fetched on every call, so reuse of instances depends on the provider. A
    // null from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.providesWishlistServicesFactory(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QrServicesFactory> create(QrModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new QrModule_ProvidesWishlistServicesFactoryFactory(module, configuratorProvider);
  }
}
