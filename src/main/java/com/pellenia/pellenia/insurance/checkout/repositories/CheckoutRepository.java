/*
 * Declares the two asynchronous checkout operations the presenter calls: fetching form metadata,
 * reported through a RepositoryCallback, and posting a filled Checkout, reported through a
 * callback that carries an ApiError on failure.
 */
package com.pellenia.pellenia.insurance.checkout.repositories;

import com.pellenia.pellenia.insurance.checkout.network.models.Checkout;
import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.checkout.network.models.PostCheckoutResponse;
import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface CheckoutRepository extends Repository {

    void getFormMetadatas(RepositoryCallback<FormMetadatas> callback);

    void postCheckout(Checkout checkout, ServiceWithErrorCallback<PostCheckoutResponse, ApiError> callback);

}
