/*
 * Dagger factory for MailCheck with no inputs besides the module. Each get() calls
 * provideMailCheck, which builds a MailCheck over a DefaultConfiguration.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.external.emailsuggestion.MailCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMailCheckFactory
        implements Factory<MailCheck> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideMailCheckFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public MailCheck get() {
        // Nothing is cached here, so a single shared MailCheck exists only if this factory's
        // caller caches the result.
        return Preconditions.checkNotNull(
                module.provideMailCheck(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MailCheck> create(ApplicationModule module) {
        return new ApplicationModule_ProvideMailCheckFactory(module);
    }
}
