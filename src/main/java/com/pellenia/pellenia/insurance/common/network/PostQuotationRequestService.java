/*
 * Contract for asynchronously requesting a car insurance quote from a quote request and delivering
 * the quote result to a callback; stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.QuoteRequest;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostQuotationRequestService extends Stoppable {

    void getQuote(QuoteRequest quoteRequest, ServiceCallback<QuoteResult> callback);

}
