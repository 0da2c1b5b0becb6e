/*
 * Supplies the Tracking email repository on demand: get takes a Context from the provider, passes
 * it to the module's providesEmailTrackingRepository, and throws with the given message if that
 * returns null. create is a static shorthand for the constructor.
 */
package com.pellenia.pellenia.repository.email;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailRepositoryModule_ProvidesEmailTrackingRepositoryFactory implements Factory<EmailPriorityRepository> {
  private final EmailRepositoryModule module;

  private final Provider<Context> contextProvider;

  public EmailRepositoryModule_ProvidesEmailTrackingRepositoryFactory(
      EmailRepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EmailPriorityRepository get() {
    // Every get calls the module again; this class keeps no instance of its own between calls.
    return Preconditions.checkNotNull(
        module.providesEmailTrackingRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmailPriorityRepository> create(
      EmailRepositoryModule module, Provider<Context> contextProvider) {
    return new EmailRepositoryModule_ProvidesEmailTrackingRepositoryFactory(module, contextProvider);
  }
}
