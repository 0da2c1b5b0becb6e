/*
 * Builds each gamification service implementation from the one ServiceConfigurator supplied at
 * construction, so all seven services share the same configuration. Every create method returns a
 * new instance rather than a cached one. Each caller therefore gets its own service object and its
 * own stored call, and stopping one service does not touch another.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class GamificationServicesFactoryImpl implements GamificationServicesFactory {

    /**
     * This is passed unchanged to every service created here, and it cannot be swapped after
     * construction because the field is final.
     */
    private final ServiceConfigurator serviceConfigurator;

    public GamificationServicesFactoryImpl(ServiceConfigurator serviceConfigurator) {
        this.serviceConfigurator = serviceConfigurator;
    }

    @Override
    public GetHomeService createGetHomeService() {
        return new GetHomeServiceImpl(serviceConfigurator);
    }

    @Override
    public GetHistoryService createGetHistoryService() {
        return new GetHistoryServiceImpl(serviceConfigurator);
    }

    @Override
    public GetCouponsService createGetCouponsService() {
        return new GetCouponsServiceImpl(serviceConfigurator);
    }

    @Override
    public GetCouponDetailService createGetCouponDetailService() {
        return new GetCouponDetailServiceImpl(serviceConfigurator);
    }

    @Override
    public ExchangeCouponService createExchangeCouponService() {
        return new ExchangeCouponServiceImpl(serviceConfigurator);
    }

    @Override
    public GetCouponExchangesService createGetCouponExchangesService() {
        return new GetCouponExchangesServiceImpl(serviceConfigurator);
    }

    @Override
    public PostEventService createEventService() {
        return new PostEventServiceImpl(serviceConfigurator);
    }
}
