/*
 * Tells the dependency graph how to build the gift list services factory, the drawable and the
 * repository. The repository binding consumes the services factory produced by this same module.
 * The services factory needs two ServiceConfigurator instances that are told apart only by their
 * @Named qualifiers.
 */
package com.pellenia.pellenia.giftlist;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.GiftListServicesFactory;
import com.pellenia.pellenia.giftlist.network.GiftListServicesFactoryImpl;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepositoryImpl;
import com.pellenia.pellenia.giftlist.views.GiftListDrawable;
import com.pellenia.pellenia.giftlist.views.GiftListDrawer;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class GiftListModule {

    @Provides
    GiftListServicesFactory providesGiftListServicesFactory(@Named("GiftList") ServiceConfigurator giftListConfigurator,
                                                            @Named("GiftListOauth") ServiceConfigurator oauthConfigurator) {
        return new GiftListServicesFactoryImpl(giftListConfigurator, oauthConfigurator);
    }

    @Provides
    GiftListDrawable providesGiftListDrawable(Context context) {
        return new GiftListDrawer(context);
    }

    @Provides
    GiftListRepository provideGiftListRepository(Context context, GiftListServicesFactory servicesFactory) {
        return new GiftListRepositoryImpl(context, servicesFactory);
    }

}
