/*
 * Combines the network service with a file cache for offers. Each getOffersContent call stops the
 * previous service. It can start a cache read that reports through onCacheReady, and it always
 * starts a new network fetch. A successful fetch replaces the cache and then reports through
 * onSuccess. With fromCache set, one call can therefore reach both onCacheReady and onSuccess.
 */
package com.pellenia.pellenia.offers.repositories;

import android.content.Context;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.network.OffersCacheParser;
import com.pellenia.pellenia.offers.network.OffersService;
import com.pellenia.pellenia.offers.network.OffersServiceFactory;
import com.pellenia.pellenia.repository.Cache;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

public class OffersRepositoryImpl implements OffersRepository {

    /**
     * Name given to every Cache built here, so reads and saves use the same store.
     */
    private final static String GET_OFFERS_CACHE_NAME = "GET_OFFERS_CACHE_NAME";
    private final Context context;
    private final OffersServiceFactory factory;
    private OffersService offersService;

    private Cache<Offers> offersCache;

    public OffersRepositoryImpl(Context context, OffersServiceFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public void getOffersContent(final String installationId, final String offersName, final boolean fromCache, RepositoryCallback<Offers> repositoryCallback) {
        // Stops the fetch from an earlier call before a new service replaces it in the field.
        safeStop(offersService);
        if (fromCache) {
            getOffersContentFromCache(repositoryCallback);
        }
        offersService = factory.createGetOffersService(context);
        offersService.getOffersContent(installationId, offersName, createGetOffersContentCallback(repositoryCallback));
    }

    private void getOffersContentFromCache(final RepositoryCallback<Offers> repositoryCallback) {
        // A fresh Cache is made for each read, and the old one is stopped first so it is not left
        // running unreferenced.
        safeStop(offersCache);
        offersCache = createOffersCache();
        offersCache.getCachedModel(new Cache.Callback<Offers>() {
            @Override
            public void onCacheReady(Offers component) {
                repositoryCallback.onCacheReady(component);
            }
        });
    }

    private Cache<Offers> createOffersCache() {
        return new Cache<>(context, GET_OFFERS_CACHE_NAME, new OffersCacheParser());
    }

    private ServiceCallback<Offers> createGetOffersContentCallback(final RepositoryCallback<Offers> repositoryCallback) {
        return new ServiceCallback<Offers>() {
            @Override
            public void onSuccess(Offers component) {
                // Stops any pending cache read or earlier save before a new Cache writes; a null
                // result saves nothing but still reaches onSuccess.
                safeStop(offersCache);
                if (component != null) {
                    offersCache = createOffersCache();
                    // Kept for the cache duration carried by the response itself.
                    offersCache.save(component, component.getCacheDuration());
                }
                repositoryCallback.onSuccess(component);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String message) {
                // Service error types are mapped to repository ones before reaching the caller.
                RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(errorType);
                repositoryCallback.onFailure(repositoryErrorType, message);
            }
        };
    }

    @Override
    public void stop() {
        safeStop(offersService);
        safeStop(offersCache);
    }

    private void safeStop(Stoppable stoppable) {
        if (stoppable != null) {
            stoppable.stop();
        }
    }
}
