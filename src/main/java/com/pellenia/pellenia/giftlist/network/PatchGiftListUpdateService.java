/*
 * Contract for sending edits to a gift list and receiving the updated edit model, or a typed
 * GiftListError, asynchronously.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface PatchGiftListUpdateService extends Stoppable {
    /**
     * reportID identifies the gift list being edited, and token authorizes the change.
     */
    void patchGiftListUpdate(final String reportID, final String token, final GiftListEdit giftListEdit,
                             final ServiceWithErrorCallback<GiftListEdit, GiftListError> callback);
}
