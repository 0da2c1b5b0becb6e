package com.pellenia.pellenia.insurance.common.network;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

/**
 * Builds each insurance service on demand from a shared configurator; the two posting services
 * also receive the context passed in here. Each method returns a new instance, so separate callers
 * never share a service's stored call.
 */
public class InsuranceServicesFactoryImpl implements InsuranceServicesFactory {

    /**
     * The same configurator is handed to every service built here.
     */
    private final ServiceConfigurator configurator;
    /**
     * Passed only to the two POST services.
     */
    private final Context context;

    public InsuranceServicesFactoryImpl(Context context, ServiceConfigurator configurator) {
        this.configurator = configurator;
        this.context = context;
    }

    @Override
    public GetBrandsService createGetBrandsService() {
        return new GetBrandsServiceImpl(configurator);
    }

    @Override
    public GetModelsService createGetModelsService() {
        return new GetModelsServiceImpl(configurator);
    }

    @Override
    public GetVersionsService createGetVersionsService() {
        return new GetVersionsServiceImpl(configurator);
    }

    @Override
    public GetFormMetadatasService createGetFormMetadatasService() {
        return new GetFormMetadatasServiceImpl(configurator);
    }

    @Override
    public GetLocalitiesService createGetLocalitiesService() {
        return new GetLocalitiesServiceImpl(configurator);
    }

    @Override
    public PostQuotationRequestService createPostQuotationRequestService() {
        return new PostQuotationRequestServiceImpl(context, configurator);
    }

    @Override
    public PostContactFormService createPostContactFormService() {
        // The contact form service reads its network error text from this context when it is
        // built.
        return new PostContactFormServiceImpl(context, configurator);
    }
}
