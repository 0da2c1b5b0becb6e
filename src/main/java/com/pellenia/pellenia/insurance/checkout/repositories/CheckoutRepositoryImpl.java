/*
 * Implements the checkout repository by building a fresh network service from the factory for each
 * request and keeping the latest one per operation in a field. Each request first stops the
 * previous service of the same kind, so only the newest call of each operation stays live. stop()
 * halts both services, which lets the owner cancel pending work.
 */
package com.pellenia.pellenia.insurance.checkout.repositories;

import com.pellenia.pellenia.insurance.checkout.network.GetFormMetadatasService;
import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactory;
import com.pellenia.pellenia.insurance.checkout.network.PostCheckoutService;
import com.pellenia.pellenia.insurance.checkout.network.models.Checkout;
import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.checkout.network.models.PostCheckoutResponse;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class CheckoutRepositoryImpl extends AbstractRepository implements CheckoutRepository {

    private final InsuranceCheckoutServicesFactory factory;
    /**
     * Null until the first request, so safeStop receives null if stop() or a first request runs
     * before any service exists.
     */
    private GetFormMetadatasService getFormMetadatasService;
    private PostCheckoutService postCheckoutService;

    public CheckoutRepositoryImpl(InsuranceCheckoutServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void stop() {
        safeStop(getFormMetadatasService);
        safeStop(postCheckoutService);
    }

    @Override
    public void getFormMetadatas(RepositoryCallback<FormMetadatas> callback) {
        safeStop(getFormMetadatasService);
        getFormMetadatasService = factory.createGetFormMetadatasService();
        // Unlike postCheckout, this callback goes through wrapRepositoryCallback from the base
        // class before reaching the service.
        getFormMetadatasService.getFormMetadatas(wrapRepositoryCallback(callback));
    }

    @Override
    public void postCheckout(Checkout checkout, final ServiceWithErrorCallback<PostCheckoutResponse, ApiError> callback) {
        safeStop(postCheckoutService);
        postCheckoutService = factory.createPostCheckoutService();
        // Each outcome is forwarded unchanged to the caller's callback, with the same success data
        // or the same error type and ApiError.
        postCheckoutService.postCheckout(checkout, new ServiceWithErrorCallback<PostCheckoutResponse, ApiError>() {
            @Override
            public void onSuccess(PostCheckoutResponse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(ServiceErrorType type, ApiError data) {
                callback.onFailure(type, data);
            }
        });
    }

}
