/*
 * Contract for fetching one gift list's reports asynchronously, with the Report or a typed
 * GiftListError delivered to a callback.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.Report;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface GetGiftListReportsByIdService extends Stoppable {
    /**
     * reportID names the gift list whose reports are wanted, and token authorizes the request.
     */
    void getGiftListReportsById(final String reportID, final String token, final ServiceWithErrorCallback<Report, GiftListError> callback);
}
