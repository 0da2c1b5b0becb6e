/*
 * Declares a stoppable request that sends a scratch card to the server and reports the card
 * returned through a ServiceCallback.
 */
package com.pellenia.pellenia.scratchcard.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;

public interface UpdateScratchCardService extends Stoppable {
    void updateScratchCard(final ScratchCard scratchCard, final ServiceCallback<ScratchCard> callback);
}
