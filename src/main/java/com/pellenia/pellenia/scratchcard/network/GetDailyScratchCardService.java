/*
 * Declares a stoppable request for the daily scratch card, whose outcome arrives through a
 * ServiceCallback instead of a return value.
 */
package com.pellenia.pellenia.scratchcard.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;

public interface GetDailyScratchCardService extends Stoppable {
    void getDailyScratchCard(final ServiceCallback<ScratchCard> callback);
}
