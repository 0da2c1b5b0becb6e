/*
 * Fetches the store list with Retrofit. The constructor builds an API proxy from the configurator.
 * getStores issues a GET on the relative path stores and enqueues it with a callback that the base
 * class builds. HTTP failures are logged as exceptions through Logger.
 */
package com.pellenia.pellenia.stores.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class StoresServiceImpl extends AbstractService implements StoresService
{
    private StoresServiceApi mStoresServiceApi;

    private static final String LOG_TAG = StoresServiceImpl.class.getSimpleName();

    public StoresServiceImpl( ServiceConfigurator serviceConfigurator )
    {
        mStoresServiceApi = createService(StoresServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getStores( final ServiceCallback<ItemsContainer<Store>> serviceCallback )
    {
        executeRequest(new Func()
        {
            @Override
            public void apply()
            {
                // The call goes into the inherited call field before it is enqueued, so a second
                // getStores on the same instance overwrites the reference to the first call.
                call = mStoresServiceApi.getStores();
                call.enqueue(createCallback(serviceCallback));
            }
        });
    }

    @Override
    protected void logHttpFailure( String url, String message, int status )
    {
        // The status code is dropped; only the url and the message reach the logged exception's
        // text.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface StoresServiceApi
    {
        @GET("stores")
        Call<ItemsContainer<Store>> getStores();
    }
}
