/*
 * Declares a stoppable, parameterless request for coupon exchanges, delivered asynchronously as a
 * CouponExchangesContainer through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetCouponExchangesService extends Stoppable {
    void getCouponExchanges(ServiceCallback<CouponExchangesContainer> serviceCallback);
}
