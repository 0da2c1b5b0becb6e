/*
 * Creates checkout services, and each call returns a new instance bound to one of two
 * ServiceConfigurators supplied to the constructor. The decidir configurator backs the
 * payment-token service and the fraud-detection configuration lookup, and the mapi configurator
 * backs every other service. A network error text is resolved once from resources and shared by
 * the services that take one. The Context is kept for the two services that need it.
 */
package com.pellenia.pellenia.checkout.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.PostValidateUserServiceImpl;
import com.pellenia.pellenia.network.CitiesAutocompleteService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class CheckoutServicesFactoryImpl implements CheckoutServicesFactory {
    private final Context context;
    /**
     * Used for every service except the payment-token service and the fraud-detection
     * configuration lookup.
     */
    private final ServiceConfigurator mapiConfigurator;
    /**
     * Used only for GetPaymentTokenService and for the GetFraudDetectionConfigurationService
     * wrapped inside FraudDetectionService.
     */
    private final ServiceConfigurator decidirConfigurator;
    private final String networkErrorMessage;

    public CheckoutServicesFactoryImpl(final Context context,
                                       final ServiceConfigurator mapiConfigurator,
                                       final ServiceConfigurator decidirConfigurator) {
        this.context = context;
        this.mapiConfigurator = mapiConfigurator;
        this.decidirConfigurator = decidirConfigurator;
        // Read once here, so construction needs a Context that can resolve resources. The same
        // string goes to the shipping-delivery, owner-information and payment update services.
        this.networkErrorMessage = context.getString(R.string.checkout_network_error);
    }

    @Override
    public GetPaymentMethodsService createGetPaymentMethodsService() {
        return new GetPaymentMethodsService(mapiConfigurator);
    }

    @Override
    public CitiesAutocompleteService createGetCitiesService() {
        return new CitiesAutocompleteService(mapiConfigurator);
    }

    @Override
    public GetFulfillmentService createGetFulfillmentService() {
        return new GetFulfillmentService(mapiConfigurator);
    }

    @Override
    public UpdatePickupDeliveryService createUpdatePickupDeliveryService() {
        return new UpdatePickupDeliveryService(mapiConfigurator);
    }

    @Override
    public UpdateShippingDeliveryService createUpdateShippingDeliveryService() {
        return new UpdateShippingDeliveryService(mapiConfigurator, networkErrorMessage);
    }

    @Override
    public UpdateOwnerInformationService createUpdateOwnerInformationService() {
        return new UpdateOwnerInformationService(mapiConfigurator, networkErrorMessage);
    }

    @Override
    public GetRiskQuestionsService createGetRiskQuestions() {
        return new GetRiskQuestionsService(mapiConfigurator);
    }

    @Override
    public PostRiskQuestionAnswersService createPostRiskQuestions() {
        return new PostRiskQuestionAnswersService(mapiConfigurator);
    }

    @Override
    public UpdatePaymentService createUpdatePaymentService() {
        return new UpdatePaymentService(mapiConfigurator, networkErrorMessage);
    }

    @Override
    public CheckProbableDuplicatePurchaseService createCheckProbableDuplicatePurchaseService() {
        return new CheckProbableDuplicatePurchaseService(mapiConfigurator);
    }

    @Override
    public GetPaymentTokenService createGetPaymentTokenService() {
        return new GetPaymentTokenService(decidirConfigurator);
    }

    @Override
    public FraudDetectionService createFraudDetectionService() {
        // Fraud detection wraps a new configuration service built on the decidir configurator, and
        // it also receives the Context.
        return new FraudDetectionService(context, new GetFraudDetectionConfigurationService(decidirConfigurator));
    }

    @Override
    public PostCheckoutService createPostCheckoutService() {
        // This service receives the Context in addition to the mapi configurator.
        return new PostCheckoutService(context, mapiConfigurator);
    }

    @Override
    public GetMyCreditCardsService createGetMyCreditCardsService() {
        return new GetMyCreditCardsService(mapiConfigurator);
    }

    @Override
    public ClaimCartPointsService createClaimCartPointsService() {
        return new ClaimCartPointsService(mapiConfigurator);
    }

    @Override
    public GetSaleService createGetSaleService() {
        return new GetSaleService(mapiConfigurator);
    }

    @Override
    public PostValidateUserService createValidateUserService() {
        // Returns the implementation class from the checkout package behind the
        // PostValidateUserService type.
        return new PostValidateUserServiceImpl(mapiConfigurator);
    }
    
    @Override
    public GetBillingDataForTaxIdService createGetBillingDataForTaxIdService() {
        return new GetBillingDataForTaxIdService(mapiConfigurator);
    }
}
