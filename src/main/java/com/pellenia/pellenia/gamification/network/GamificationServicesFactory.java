/*
 * Abstract factory giving callers one creation method per gamification network service, for home,
 * history, coupon and event clients, without exposing their implementations.
 */
package com.pellenia.pellenia.gamification.network;

public interface GamificationServicesFactory {

    GetHomeService createGetHomeService();

    GetHistoryService createGetHistoryService();

    GetCouponsService createGetCouponsService();

    GetCouponDetailService createGetCouponDetailService();

    ExchangeCouponService createExchangeCouponService();

    GetCouponExchangesService createGetCouponExchangesService();

    PostEventService createEventService();
}
