/*
 * Abstracts how GetProductDetailInstallmentsServices instances are created for the installments
 * feature.
 */
package com.pellenia.pellenia.productDetailInstallments.network;

public interface ProductDetailInstallmentsServicesFactory {

    GetProductDetailInstallmentsServices createGetProductDetailInstallmentsServices();
}
