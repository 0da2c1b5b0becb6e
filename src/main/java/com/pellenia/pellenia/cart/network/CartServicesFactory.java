/*
 * Builds a new cart network service on each call, passing in the ServiceConfigurator given to the
 * constructor. Services that create, add to, restore or resume a cart, plus the warranty extension
 * service, also receive the fixed sale source and source platform pair. Update and delete services
 * receive only the configurator. No instance is cached, so each caller gets and owns a separate
 * service object.
 */
package com.pellenia.pellenia.cart.network;

import android.content.Context;

import com.pellenia.pellenia.cart.network.cartStartServices.PostCartService;
import com.pellenia.pellenia.cart.network.cartStartServices.ResumeCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.AddCartProductService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.DeleteCartProductService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.DeleteCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.RestoreCartService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateAirlinesPlusCodeService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateCartCouponService;
import com.pellenia.pellenia.cart.network.cartUpdateServices.UpdateCartProductService;
import com.pellenia.pellenia.cart.network.warrantyExtension.PostWarrantyExtensionService;
import com.pellenia.pellenia.cart.network.warrantyExtension.PostWarrantyExtensionServiceImpl;
import com.pellenia.pellenia.checkout.DeleteWarrantiesServiceImpl;
import com.pellenia.pellenia.checkout.network.DeleteWarrantiesService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

/**
 * Factory created in order to easily create instances of all cart services.
 */
public class CartServicesFactory {
    /**
     * Both constants are passed unchanged to every service that takes the source pair;
     * PostCartService and ResumeCartService put them in JSON bodies as sale_source and
     * source_platform.
     */
    private static final String SALE_SOURCE = "WEB";
    private static final String SOURCE_PLATFORM = "ANDROID";

    /**
     * Used only by createPostWarrantyExtensionService, the single method here that needs a
     * Context.
     */
    private final Context context;
    private final ServiceConfigurator configurator;

    public CartServicesFactory(Context context, ServiceConfigurator configurator) {
        this.configurator = configurator;
        this.context = context;
    }

    public PostCartService createPostCreateCartService() {
        return new PostCartService(configurator, SALE_SOURCE, SOURCE_PLATFORM);
    }

    public AddCartProductService createAddCartProductService() {
        return new AddCartProductService(configurator, SALE_SOURCE, SOURCE_PLATFORM);
    }

    public DeleteCartService createDeleteCartService() {
        return new DeleteCartService(configurator);
    }

    public UpdateCartProductService createUpdateCartProductService() {
        return new UpdateCartProductService(configurator);
    }

    public DeleteCartProductService createDeleteCartProductService() {
        return new DeleteCartProductService(configurator);
    }

    public UpdateCartCouponService createUpdateCartCouponService() {
        return new UpdateCartCouponService(configurator);
    }

    public UpdateAirlinesPlusCodeService createUpdateAirlinesPlusCodeService() {
        return new UpdateAirlinesPlusCodeService(configurator);
    }

    public RestoreCartService createRestoreCartService() {
        return new RestoreCartService(configurator, SALE_SOURCE, SOURCE_PLATFORM);
    }

    public ResumeCartService createResumeCartService() {
        return new ResumeCartService(configurator, SALE_SOURCE, SOURCE_PLATFORM);
    }

    /**
     * Declared as the interface type and backed by the Impl class, so callers depend only on the
     * interface.
     */
    public PostWarrantyExtensionService createPostWarrantyExtensionService() {
        return new PostWarrantyExtensionServiceImpl(context, configurator, SALE_SOURCE, SOURCE_PLATFORM);
    }

    /**
     * Also returns an interface; its implementation comes from the checkout package and needs only
     * the configurator.
     */
    public DeleteWarrantiesService createDeleteWarrantiesService() {
        return new DeleteWarrantiesServiceImpl(configurator);
    }
}
