/*
 * Supplies ProductAvailabilityStorage by passing the Context from its provider to
 * ProductsModule.providesProductAvailabilityStorage on each get() call.
 */
package com.pellenia.pellenia.products;

import android.content.Context;

import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsModule_ProvidesProductAvailabilityStorageFactory implements Factory<ProductAvailabilityStorage> {
  private final ProductsModule module;

  private final Provider<Context> contextProvider;

  public ProductsModule_ProvidesProductAvailabilityStorageFactory(
      ProductsModule module, 
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductAvailabilityStorage get() {  
    // The Context is fetched per call, and a null storage from the module is rejected with
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesProductAvailabilityStorage(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction path, equal to the constructor.
   */
  public static Factory<ProductAvailabilityStorage> create(
      ProductsModule module, 
      Provider<Context> contextProvider) {    
    return new ProductsModule_ProvidesProductAvailabilityStorageFactory(module, contextProvider);
  }
}
