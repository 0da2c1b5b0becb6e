/*
 * Builds gift-list services from two configurators fixed at construction. Each method returns a
 * new instance, so every caller owns its own service and its own pending call. Services that
 * decode GiftListError receive a Context, while the two token services do not.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class GiftListServicesFactoryImpl implements GiftListServicesFactory {

    /**
     * Used by the reports, validate-id, update and photo-upload services.
     */
    private final ServiceConfigurator giftListConfigurator;
    /**
     * Used only by the two services that post to oauth/token.
     */
    private final ServiceConfigurator oauthConfigurator;

    public GiftListServicesFactoryImpl(ServiceConfigurator giftListConfigurator, ServiceConfigurator oauthConfigurator) {
        this.giftListConfigurator = giftListConfigurator;
        this.oauthConfigurator = oauthConfigurator;
    }

    @Override
    public GetGiftListReportsByIdService createGetGiftListReportsByIdService(Context context) {
        return new GetGiftListReportsByIdServiceImpl(context, giftListConfigurator);
    }

    @Override
    public PostGiftListValidateIdService createPostGiftListValidateIdService(Context context) {
        return new PostGiftListValidateIdServiceImpl(context, giftListConfigurator);
    }

    @Override
    public PostGiftListValidateCodeService createPostGiftListValidateCodeService() {
        // Code validation is an OAuth password grant, so it goes through the OAuth configurator
        // and needs no Context.
        return new PostGiftListValidateCodeServiceImpl(oauthConfigurator);
    }

    @Override
    public GiftListRefreshTokenService createGiftListRefreshTokenService() {
        return new GiftListRefreshTokenServiceImpl(oauthConfigurator);
    }

    @Override
    public PatchGiftListUpdateService createPatchGiftListUpdateService(Context context) {
        return new PatchGiftListUpdateServiceImpl(context, giftListConfigurator);
    }

    @Override
    public PostGiftListUploadPhotoService createPostGiftListUploadPhotoService(Context context) {
        return new PostGiftListUploadPhotoServiceImpl(context, giftListConfigurator);
    }

}
