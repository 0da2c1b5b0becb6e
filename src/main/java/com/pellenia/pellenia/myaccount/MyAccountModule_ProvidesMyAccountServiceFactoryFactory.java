/*
 * Supplies MyAccountServicesFactory by reading a ServiceConfigurator from its provider on each get
 * and handing it to the module method.
 */
package com.pellenia.pellenia.myaccount;

import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountModule_ProvidesMyAccountServiceFactoryFactory implements Factory<MyAccountServicesFactory> {
  private final MyAccountModule module;
  private final Provider<ServiceConfigurator> configuratorProvider;

  public MyAccountModule_ProvidesMyAccountServiceFactoryFactory(
      MyAccountModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * Each call returns a new factory object from the module. A null result makes checkNotNull throw
   * a NullPointerException with the message shown, so callers never receive null.
   */
  @Override
  public MyAccountServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesMyAccountServiceFactory(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<MyAccountServicesFactory> create(
      MyAccountModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new MyAccountModule_ProvidesMyAccountServiceFactoryFactory(module, configuratorProvider);
  }
}
