/*
 * Declares the gamification operations the presenters use: home, history, coupons, the detail of
 * one coupon, exchanging a coupon, the user's past exchanges, and posting an event. Each method
 * delivers its result or error through a RepositoryCallback instead of returning it.
 */
package com.pellenia.pellenia.gamification.repositories;

import com.pellenia.pellenia.gamification.network.models.Event;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public interface GamificationRepository extends Repository {
    void getHome(RepositoryCallback<GamificatioHome> callback);
    void getHistory(RepositoryCallback<GamificatioHistory> callback);
    void getCoupons(RepositoryCallback<List<Account.Coupon>> callback);
    /**
     * The same couponType string identifies the coupon for both the detail and the exchange, and
     * CouponDetailPresenter passes one value to both calls.
     */
    void getCouponDetail(String couponType, RepositoryCallback<CouponDetail> callback);
    void exchangeCoupon(String couponType, RepositoryCallback<CouponExchanged> callback);
    void getCouponExchanges(RepositoryCallback<CouponExchangesContainer> callback);

    /**
     * In GamificationRepositoryImpl, the event is only sent when isSplashCall is true.
     */
    void postEvent(Event event, boolean isSplashCall, RepositoryCallback<PostEventResponse> callback);
}
