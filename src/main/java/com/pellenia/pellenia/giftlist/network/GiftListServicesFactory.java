/*
 * Factory contract for every gift-list network service; methods that take a Context pass it on for
 * error-message lookup.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

public interface GiftListServicesFactory {
    GetGiftListReportsByIdService createGetGiftListReportsByIdService(Context context);
    PostGiftListValidateIdService createPostGiftListValidateIdService(Context context);
    PostGiftListValidateCodeService createPostGiftListValidateCodeService();
    GiftListRefreshTokenService createGiftListRefreshTokenService();
    PatchGiftListUpdateService createPatchGiftListUpdateService(Context context);
    PostGiftListUploadPhotoService createPostGiftListUploadPhotoService(Context context);
}
