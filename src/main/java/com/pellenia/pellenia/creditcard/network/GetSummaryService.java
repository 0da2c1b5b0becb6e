/*
 * Contract for fetching the latest credit-card summary for an account id through a plain
 * ServiceCallback.
 */
package com.pellenia.pellenia.creditcard.network;

import com.pellenia.pellenia.creditcard.network.models.Summary;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetSummaryService extends Stoppable {
    void getSummary(String accountId, ServiceCallback<Summary> callback);
}
