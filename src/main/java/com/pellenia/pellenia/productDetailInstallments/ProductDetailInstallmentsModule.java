/*
 * Dagger module that wires the installments feature in two steps. The services factory is built
 * from the ServiceConfigurator qualified as "Mapi", and the repository is built from that services
 * factory. Asking for the repository therefore pulls the configurator through both steps. Neither
 * method carries a scope annotation, so each injection builds new instances.
 */
package com.pellenia.pellenia.productDetailInstallments;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactory;
import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactoryImpl;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ProductDetailInstallmentsModule {
    @Provides
    ProductDetailInstallmentsServicesFactory providesProductDetailInstallmentsServicesFactory(
            @Named("Mapi") ServiceConfigurator mapiConfigurator) {
        return new ProductDetailInstallmentsServicesFactoryImpl(mapiConfigurator);
    }

    @Provides
    ProductDetailInstallmentsRepository providesProductDetailInstallmentsRepository(ProductDetailInstallmentsServicesFactory productDetailInstallmentsServicesFactory) {
        return new ProductDetailInstallmentsRepositoryImpl(productDetailInstallmentsServicesFactory);
    }

}
