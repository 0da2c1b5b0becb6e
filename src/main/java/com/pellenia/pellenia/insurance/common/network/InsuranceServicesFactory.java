/*
 * Declares one creation method per insurance network service, letting callers obtain each service
 * through this interface rather than building it themselves.
 */
package com.pellenia.pellenia.insurance.common.network;

public interface InsuranceServicesFactory {

    GetBrandsService createGetBrandsService();

    GetModelsService createGetModelsService();

    GetVersionsService createGetVersionsService();

    GetFormMetadatasService createGetFormMetadatasService();

    GetLocalitiesService createGetLocalitiesService();

    PostQuotationRequestService createPostQuotationRequestService();

    PostContactFormService createPostContactFormService();
}
