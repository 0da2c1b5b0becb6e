/*
 * Contract for exchanging a refresh token for a new access token, returned asynchronously through
 * a plain service callback.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GiftListRefreshTokenService extends Stoppable {
    void giftListRefreshToken(final String refreshToken, final ServiceCallback<AccessToken> callback);
}
