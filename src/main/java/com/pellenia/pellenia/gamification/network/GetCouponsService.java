/*
 * Declares a stoppable request for the coupon template list, returned asynchronously as an
 * ItemsContainer of Account.Coupon entries through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetCouponsService extends Stoppable {
    void getCoupons(ServiceCallback<ItemsContainer<Account.Coupon>> serviceCallback);
}
