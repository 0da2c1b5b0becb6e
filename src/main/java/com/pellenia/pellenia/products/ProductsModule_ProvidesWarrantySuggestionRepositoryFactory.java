/*
 * Supplies WarrantySuggestionRepository by forwarding the provided Context to
 * ProductsModule.providesWarrantySuggestionRepository each time get() is called.
 */
package com.pellenia.pellenia.products;

import android.content.Context;

import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductsModule_ProvidesWarrantySuggestionRepositoryFactory implements Factory<WarrantySuggestionRepository> {
  private final ProductsModule module;

  private final Provider<Context> contextProvider;

  public ProductsModule_ProvidesWarrantySuggestionRepositoryFactory(
      ProductsModule module, 
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WarrantySuggestionRepository get() {  
    // The Context is resolved per call rather than stored, and a null result from the module
    // triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesWarrantySuggestionRepository(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, returning the Factory type.
   */
  public static Factory<WarrantySuggestionRepository> create(
      ProductsModule module, 
      Provider<Context> contextProvider) {    
    return new ProductsModule_ProvidesWarrantySuggestionRepositoryFactory(module, contextProvider);
  }
}
