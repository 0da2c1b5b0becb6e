/*
 * Contract for fetching a product's reviews by id into a callback; it also extends Stoppable.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.products.network.models.Reviews;

public interface GetProductReviewsService extends Stoppable {
	void getProductReviews(String xid, ServiceCallback<Reviews> callback);
}
