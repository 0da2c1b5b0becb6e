/*
 * Implements GamificationRepository by creating a new network service from
 * GamificationServicesFactory for each request. The caller's callback is passed to that service
 * after being wrapped by wrapRepositoryCallback, or by wrapItemsContainerRepositoryCallback for
 * coupons, both inherited from AbstractRepository. Each operation has one field holding its latest
 * service, and the previous instance goes to safeStop before the field is replaced. stop() passes
 * every one of these fields to safeStop, including fields that were never assigned and are still
 * null.
 */
package com.pellenia.pellenia.gamification.repositories;

import com.pellenia.pellenia.gamification.network.ExchangeCouponService;
import com.pellenia.pellenia.gamification.network.GamificationServicesFactory;
import com.pellenia.pellenia.gamification.network.GetCouponDetailService;
import com.pellenia.pellenia.gamification.network.GetCouponExchangesService;
import com.pellenia.pellenia.gamification.network.GetCouponsService;
import com.pellenia.pellenia.gamification.network.GetHistoryService;
import com.pellenia.pellenia.gamification.network.GetHomeService;
import com.pellenia.pellenia.gamification.network.PostEventService;
import com.pellenia.pellenia.gamification.network.models.Event;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

public class GamificationRepositoryImpl extends AbstractRepository implements GamificationRepository {

    /**
     * The only source of services; the repository never reuses a service instance across two
     * requests.
     */
    private final GamificationServicesFactory factory;
    private GetHomeService getHomeService;
    private GetHistoryService getHistoryService;
    private GetCouponsService getCouponsService;
    private GetCouponDetailService getCouponDetailService;
    private ExchangeCouponService exchangeCouponService;
    private GetCouponExchangesService getCouponExchangesService;

    private PostEventService postEventService;

    public GamificationRepositoryImpl(GamificationServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void stop() {
        safeStop(getHomeService);
        safeStop(getHistoryService);
        safeStop(getCouponsService);
        safeStop(getCouponDetailService);
        safeStop(exchangeCouponService);
        safeStop(getCouponExchangesService);
        // After a non-splash postEvent, this field can still point to an instance that was already
        // passed to safeStop, so that instance reaches safeStop a second time.
        safeStop(postEventService);
    }

    @Override
    public void getHome(RepositoryCallback<GamificatioHome> callback) {
        // The earlier service is handed to safeStop before the field is overwritten. After that
        // the repository keeps no reference to it, so this is the last point where it can stop it.
        // The same pattern repeats in each method below.
        safeStop(getHomeService);
        getHomeService = factory.createGetHomeService();
        getHomeService.getHome(wrapRepositoryCallback(callback));
    }

    @Override
    public void getHistory(RepositoryCallback<GamificatioHistory> callback) {
        safeStop(getHistoryService);
        getHistoryService = factory.createGetHistoryService();
        getHistoryService.getHistory(wrapRepositoryCallback(callback));
    }

    @Override
    public void getCoupons(RepositoryCallback<List<Account.Coupon>> callback) {
        safeStop(getCouponsService);
        getCouponsService = factory.createGetCouponsService();
        // Coupons are the only call that uses wrapItemsContainerRepositoryCallback. It matches a
        // callback typed as a List of Account.Coupon rather than a single model object.
        getCouponsService.getCoupons(wrapItemsContainerRepositoryCallback(callback));
    }

    @Override
    public void getCouponDetail(String couponType, RepositoryCallback<CouponDetail> callback) {
        safeStop(getCouponDetailService);
        getCouponDetailService = factory.createGetCouponDetailService();
        getCouponDetailService.getCoupon(couponType, wrapRepositoryCallback(callback));
    }

    @Override
    public void exchangeCoupon(String couponType, RepositoryCallback<CouponExchanged> callback) {
        safeStop(exchangeCouponService);
        exchangeCouponService = factory.createExchangeCouponService();
        exchangeCouponService.exchangeCoupon(couponType, wrapRepositoryCallback(callback));
    }

    @Override
    public void getCouponExchanges(RepositoryCallback<CouponExchangesContainer> callback) {
        safeStop(getCouponExchangesService);
        getCouponExchangesService = factory.createGetCouponExchangesService();
        getCouponExchangesService.getCouponExchanges(wrapRepositoryCallback(callback));
    }

    @Override
    public void postEvent(Event event, boolean isSplashCall, RepositoryCallback<PostEventResponse> callback) {
        safeStop(postEventService);

        // When isSplashCall is false, the previous event service is still passed to safeStop, but
        // no new request is made and the callback is never invoked. postEventService keeps
        // pointing to the old instance.
        if (isSplashCall) {
            postEventService = factory.createEventService();
            postEventService.postEvent(event, wrapRepositoryCallback(callback));
        }
    }
}
