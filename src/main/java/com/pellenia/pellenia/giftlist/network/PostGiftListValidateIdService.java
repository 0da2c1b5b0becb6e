/*
 * Contract for submitting a gift-list id to obtain a pin token, returning the server's
 * GiftListValidate or a typed GiftListError asynchronously.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface PostGiftListValidateIdService extends Stoppable {
    /**
     * Only the id carried inside giftListValidate is sent.
     */
    void postGiftListValidateId(final GiftListValidate giftListValidate, final ServiceWithErrorCallback<GiftListValidate, GiftListError> callback);
}
