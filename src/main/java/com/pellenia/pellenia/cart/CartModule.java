/*
 * Dagger module that binds the cart and checkout objects. It builds the cart network factory and
 * the cart repositories, then the menu item drawable and the update manager that sit on
 * CartRepository. It also builds the checkout repository and services, which combine the cart
 * repository with the local fast checkout store. The session repository, the update manager and
 * the local fast checkout repository are scoped @Singleton. The other bindings are unscoped, so
 * each injection site can get its own instance.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.cart.models.CartUpdateManager;
import com.pellenia.pellenia.cart.network.CartServicesFactory;
import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.cart.repositories.CartSessionRepository;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawer;
import com.pellenia.pellenia.checkout.network.CheckoutServicesFactory;
import com.pellenia.pellenia.checkout.network.CheckoutServicesFactoryImpl;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepositoryImpl;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.repository.InstallationInfoRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class CartModule {

    /**
     * Scoped, so every CartRepository built in the same component receives this one session
     * repository instance.
     */
    @Provides
    @Singleton
    CartSessionRepository providesCartSessionRepository(Context context, InstallationInfoRepository installationInfoRepository) {
        return new CartSessionRepository(context, installationInfoRepository);
    }

    /**
     * Takes the ServiceConfigurator bound under the "Mapi" name rather than any unqualified one.
     */
    @Provides
    CartServicesFactory providesCartServicesFactory(Context context, @Named("Mapi") ServiceConfigurator mapiConfigurator) {
        return new CartServicesFactory(context, mapiConfigurator);
    }

    @Provides
    CartRepository providesCartRepository(Context context, CartServicesFactory cartServicesFactory, CartSessionRepository sessionCartRepository) {
        return new CartRepository(context, cartServicesFactory, sessionCartRepository);
    }

    /**
     * Binds the CartMenuItemDrawable interface to the CartMenuItemDrawer implementation.
     */
    @Provides
    CartMenuItemDrawable providesCartMenuItemDrawable(CartRepository cartRepository) {
        return new CartMenuItemDrawer(cartRepository);
    }

    /**
     * Scoped, so the CartRepository it holds is fixed at the first request for the manager.
     */
    @Provides
    @Singleton
    CartUpdateManager providesCartUpdateManager(CartRepository cartRepository) {
        return new CartUpdateManager(cartRepository);
    }

    /**
     * Returns CheckoutRepositoryImpl; because CartRepository is unscoped, this may receive a
     * different cart repository than other consumers do.
     */
    @Provides
    CheckoutRepository providesCheckoutRepository(CheckoutServicesFactory checkoutServicesFactory,
                                                  CartRepository cartRepository,
                                                  LocalFastCheckoutRepository localFastCheckoutRepository) {
        return new CheckoutRepositoryImpl(checkoutServicesFactory,
                cartRepository,
                localFastCheckoutRepository
        );
    }

    @Provides
    CheckoutServicesFactory providesCheckoutServicesFactory(Context context,
                                                            @Named("Mapi")
                                                                    ServiceConfigurator mapiConfigurator,
                                                            @Named("Decidir")
                                                                    ServiceConfigurator decidirConfigurator) {
        return new CheckoutServicesFactoryImpl(context,
                mapiConfigurator,
                decidirConfigurator
        );
    }
    /**
     * One instance per component.
     */
    @Provides
    @Singleton
    LocalFastCheckoutRepository providesLocalFastCheckoutRepository(Context context) {
        return new LocalFastCheckoutRepository(context);
    }
}
