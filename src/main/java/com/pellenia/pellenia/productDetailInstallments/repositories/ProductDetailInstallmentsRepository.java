/*
 * Contract for fetching a product's installments, reporting the InstallmentsContainer or an error
 * through the given RepositoryCallback.
 */
package com.pellenia.pellenia.productDetailInstallments.repositories;

import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface ProductDetailInstallmentsRepository extends Repository {

    void getProductDetailInstallments(
            String productId,
            RepositoryCallback<InstallmentsContainer> repositoryCallback);

}
