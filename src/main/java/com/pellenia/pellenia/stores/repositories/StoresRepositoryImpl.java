/*
 * Loads stores from the network and falls back to a JSON copy kept in private shared preferences.
 * Each getStores stops the previous service and takes a new one from the factory. On success it
 * reports the items, then caches them in a posted Handler task. On failure it answers from the
 * cache when the cache holds at least one store, and otherwise reports the mapped error.
 */
package com.pellenia.pellenia.stores.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.stores.network.StoresService;
import com.pellenia.pellenia.stores.network.StoresServicesFactory;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoresRepositoryImpl implements StoresRepository
{
    private final StoresServicesFactory factory;

    /**
     * Service of the most recent getStores, replaced on each call; null until the first call,
     * which is when stop() first has something to halt.
     */
    private StoresService service;

    private final SharedPreferences sp;
    private static final String PREFS_NAME = "STORES_REPOSITORY";
    private static final String LISTING_STORES = "LISTING_STORES";

    private final Gson gson;

    private static final String LOG_TAG = "StoresRepositoryImpl";


    public StoresRepositoryImpl(Context context, StoresServicesFactory factory)
    {
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.factory = factory;
        this.gson = new Gson();
    }


    @Override
    public void getStores(final RepositoryCallback<List<Store>> repositoryCallback)
    {
        // Stops the service from any earlier call before the field is overwritten; after this,
        // stop() can reach only the new one.
        safeStop(service);
        service = factory.createGetStoresService();
        service.getStores(new ServiceCallback<ItemsContainer<Store>>()
        {
            @Override
            public void onSuccess(ItemsContainer<Store> result)
            {
                // The caller gets the fresh list first; the cache write happens later, in a posted
                // task.
                repositoryCallback.onSuccess(result.getItems());
                saveStores(result.getItems());
            }

            @Override
            public void onFailure( ServiceErrorType error, String message )
            {
                List<Store> storesSaved = getSavedStores();
                // A null result (missing key, JSON that parses to null, read failure) or a cached
                // empty list leads to the error branch.
                if(CollectionUtils.isNotEmpty(storesSaved))
                {
                    repositoryCallback.onSuccess(storesSaved);
                }
                else
                {
                    repositoryCallback.onFailure(RepositoryErrorType.from(error), message );
                }
            }
        });
    }

    private void saveStores( final List<Store> stores )
    {
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one;
        // the write runs in a later message on that thread.
        new Handler().post(new Runnable(){
            @Override
            public void run()
            {
                try
                {
                    // A null item list is not written, so any earlier cache stays in place.
                    if(stores != null)
                    {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(LISTING_STORES, gson.toJson(stores));
                        editor.apply();
                    }
                }
                catch (Exception ex)
                {
                    Logger.e(LOG_TAG, "Could not save the stores. " + ex.getMessage());
                }
            }
        });
    }

    private List<Store> getSavedStores()
    {
        try
        {
            if(sp.contains(LISTING_STORES))
            {
                // Parsed as an array, because a class literal cannot carry a generic List element
                // type; copying into an ArrayList gives callers a list they can change.
                Store[] storesSaved = gson.fromJson(sp.getString(LISTING_STORES, null), Store[].class);
                if (storesSaved != null)
                {
                    return new ArrayList<>(Arrays.asList(storesSaved));
                }
            }
        }
        catch (Exception ex)
        {
            Logger.e(LOG_TAG, "Could not get saved stores. " + ex.getMessage());
        }
        return null;
    }


    @Override
    public void stop()
    {
        safeStop(service);
    }

    private void safeStop(Stoppable stoppable)
    {
        if (stoppable != null)
        {
            stoppable.stop();
        }
    }
}
