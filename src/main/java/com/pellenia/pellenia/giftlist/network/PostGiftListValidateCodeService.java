/*
 * Contract for exchanging a gift-list id and PIN code for an access token, returned through a
 * plain service callback.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostGiftListValidateCodeService extends Stoppable {
    /**
     * giftListValidate supplies both the id and the code that are sent.
     */
    void postGiftListValidateCode(final GiftListValidate giftListValidate, final ServiceCallback<AccessToken> callback);
}
