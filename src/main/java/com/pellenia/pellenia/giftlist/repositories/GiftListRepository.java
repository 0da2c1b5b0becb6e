/*
 * Declares the gift-list repository: six asynchronous operations that deliver a result or a
 * failure through a RepositoryCallback, synchronous reads of the stored list id, owner email and
 * tokens, a welcome-message flag, and a call that clears everything stored.
 */
package com.pellenia.pellenia.giftlist.repositories;

import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.giftlist.network.models.UploadPhotoResponse;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.io.File;

public interface GiftListRepository extends Repository {

    void getGiftListReportsById(RepositoryCallback<Report> callback);

    void postGiftListValidateId(GiftListValidate params, RepositoryCallback<GiftListValidate> callback);

    void postGiftListValidateCode(GiftListValidate params, RepositoryCallback<AccessToken> callback);

    void giftListRefreshToken(RepositoryCallback<AccessToken> callback);

    void patchGiftListUpdate(GiftListEdit params, RepositoryCallback<GiftListEdit> callback);

    void postGiftListUploadPhoto(File file, RepositoryCallback<UploadPhotoResponse> callback);

    String getIdeaFixId();

    String getSecretEmail();

    String getTokenType();

    String getAccessToken();

    String getRefreshToken();

    /**
     * Combines the stored token type and access token into the value sent with authenticated
     * requests.
     */
    String getAuthorizationToken();

    /**
     * Once called, shouldShowWelcomeMessage returns false until the stored values are cleared.
     */
    void setWelcomeMessageShown();

    boolean shouldShowWelcomeMessage();

    void clearPreferences();

}
