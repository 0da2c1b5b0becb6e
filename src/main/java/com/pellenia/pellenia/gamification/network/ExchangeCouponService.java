/*
 * Declares the stoppable contract for exchanging a coupon template by id, with the outcome
 * delivered asynchronously through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface ExchangeCouponService extends Stoppable {
    void exchangeCoupon(String id, ServiceCallback<CouponExchanged> serviceCallback);
}
