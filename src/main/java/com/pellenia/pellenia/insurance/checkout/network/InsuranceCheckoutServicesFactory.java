/*
 * Creates the two checkout network services: metadata loading and checkout posting.
 */
package com.pellenia.pellenia.insurance.checkout.network;

public interface InsuranceCheckoutServicesFactory {
    GetFormMetadatasService createGetFormMetadatasService();

    PostCheckoutService createPostCheckoutService();
}
