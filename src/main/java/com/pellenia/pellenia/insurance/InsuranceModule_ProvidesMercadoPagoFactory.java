/*
 * Supplies MercadoPagoServicesAdapter to Dagger by resolving a Context and passing it to
 * InsuranceModule.providesMercadoPago.
 */
package com.pellenia.pellenia.insurance;

import android.content.Context;

import com.mercadopago.core.MercadoPagoServicesAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsuranceModule_ProvidesMercadoPagoFactory
    implements Factory<MercadoPagoServicesAdapter> {
    private final InsuranceModule module;

    private final Provider<Context> contextProvider;

    public InsuranceModule_ProvidesMercadoPagoFactory(
            InsuranceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call makes the module build a new adapter, reading the public key again. A null return
     * throws NullPointerException with the message.
     */
    @Override
    public MercadoPagoServicesAdapter get() {
        return Preconditions.checkNotNull(
                module.providesMercadoPago(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, returning the instance typed as Factory.
     */
    public static Factory<MercadoPagoServicesAdapter> create(
            InsuranceModule module, Provider<Context> contextProvider) {
        return new InsuranceModule_ProvidesMercadoPagoFactory(module, contextProvider);
    }
}
