/*
 * Declares a stoppable request for the detail of one coupon template by id, answered
 * asynchronously through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetCouponDetailService extends Stoppable {
    void getCoupon(String id, ServiceCallback<CouponDetail> serviceCallback);
}
