/*
 * Declares one creation method per checkout network service, so callers can get each service
 * without knowing how it is configured.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.network.CitiesAutocompleteService;

public interface CheckoutServicesFactory {
    GetPaymentMethodsService createGetPaymentMethodsService();

    UpdateOwnerInformationService createUpdateOwnerInformationService();

    /**
     * Returns the general cities autocomplete service from the network package rather than a
     * checkout-specific service.
     */
    CitiesAutocompleteService createGetCitiesService();

    GetFulfillmentService createGetFulfillmentService();

    UpdatePickupDeliveryService createUpdatePickupDeliveryService();

    UpdateShippingDeliveryService createUpdateShippingDeliveryService();

    /**
     * Typed by the PostValidateUserService abstraction, so each implementation chooses the
     * concrete class.
     */
    PostValidateUserService createValidateUserService();

    GetRiskQuestionsService createGetRiskQuestions();

    PostRiskQuestionAnswersService createPostRiskQuestions();

    UpdatePaymentService createUpdatePaymentService();

    CheckProbableDuplicatePurchaseService createCheckProbableDuplicatePurchaseService();

    GetPaymentTokenService createGetPaymentTokenService();

    FraudDetectionService createFraudDetectionService();

    PostCheckoutService createPostCheckoutService();

    GetMyCreditCardsService createGetMyCreditCardsService();

    ClaimCartPointsService createClaimCartPointsService();

    GetSaleService createGetSaleService();
    
    GetBillingDataForTaxIdService createGetBillingDataForTaxIdService();
}
