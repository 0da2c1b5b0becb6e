/*
 * Supplies the insurance feature's dependencies to Dagger. Both network services factories are
 * built from the Context and the ServiceConfigurator qualified as "Mapi". Each repository is built
 * on the matching services factory, so requesting a repository first pulls in its factory. The
 * card image mapper is the only singleton-scoped binding and carries the "Insurance" qualifier.
 * Every other binding is unscoped and is built anew on each request.
 */
package com.pellenia.pellenia.insurance;

import android.content.Context;

import com.pellenia.pellenia.insurance.checkout.models.MercadoPagoCardUtils;
import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactory;
import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactoryImpl;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepositoryImpl;
import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactory;
import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactoryImpl;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepositoryImpl;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.mercadopago.core.MercadoPagoServicesAdapter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class InsuranceModule  {

    @Provides
    InsuranceServicesFactory providesInsuranceServicesFactory(Context context , @Named("Mapi")ServiceConfigurator configurator) {
        return new InsuranceServicesFactoryImpl(context , configurator);
    }

    @Provides
    InsuranceRepository providesInsuranceRequestRepository(InsuranceServicesFactory servicesFactory) {
        return new InsuranceRepositoryImpl(servicesFactory);
    }

    @Provides
    InsuranceCheckoutServicesFactory providesInsuranceCheckoutServicesFactory(Context context , @Named("Mapi")ServiceConfigurator configurator) {
        return new InsuranceCheckoutServicesFactoryImpl(context , configurator);
    }

    @Provides
    CheckoutRepository providesInsuranceCheckoutRepository(InsuranceCheckoutServicesFactory servicesFactory) {
        return new CheckoutRepositoryImpl(servicesFactory);
    }

    /**
     * Singleton scope keeps one mapper per component, built from
     * MercadoPagoCardUtils.getCardsMap(), and injection points must use the "Insurance" qualifier
     * to receive it.
     */
    @Provides
    @Singleton
    @Named("Insurance")
    CardImageMapper providesCardImageMapper() {
        return new CardImageMapper(MercadoPagoCardUtils.getCardsMap());
    }

    /**
     * The public key is read from AppPreferences each time this unscoped binding is provided, so
     * adapters built after the stored key changes use the new key.
     */
    @Provides
    MercadoPagoServicesAdapter providesMercadoPago(Context context) {
        return new MercadoPagoServicesAdapter.Builder()
                .setContext(context)
                .setPublicKey(AppPreferences.getMercadoPagoPublicKey(context))
                .build();
    }

}
