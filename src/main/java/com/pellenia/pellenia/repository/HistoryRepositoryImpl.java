/*
 * Keeps two most-recent-first histories in the HISTORY SharedPreferences file: viewed product ids
 * as one comma-joined string, and recent search items as a Gson JSON array. Each add reads the
 * whole list, puts the new entry at the front through CollectionUtils.addFirst with a limit of 10,
 * and writes the whole value back. The public methods are synchronized, so this read-modify-write
 * does not interleave between threads using the same instance. Writes use apply(), so the
 * in-memory preferences change at once and the disk write happens later.
 */
package com.pellenia.pellenia.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.search.network.models.SearchItem;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * HistoryRepository implementation. We use SharedPreferences to store locally the information.
 */

public class HistoryRepositoryImpl implements HistoryRepository {

    private static final String RECENT_VIEWED_PRODUCTS = "RECENT_VIEWED_PRODUCTS";
    private static final String RECENT_SEARCH = "RECENT_SEARCH";

    /**
     * Used both to join ids on save and to split them on read, so the two directions must keep the
     * same value.
     */
    private static final String SEPARATOR = ",";// SharedPreferences doesn't deal with arrays, so we need to manually separate the elements with an easy-parsable separator.

    private static final int MAX_RECENT_VIEWED_PRODUCTS = 10;
    private static final int MAX_RECENT_SEARCH = 10;

    private static final String PREFS_NAME = "HISTORY";

    private final SharedPreferences sharedPreferences;
    private final Gson gson;

    public HistoryRepositoryImpl(Context context) {
        this.sharedPreferences = getSharedPreferences(context);
        this.gson = new Gson();
    }

    @Override
    public synchronized List<String> getProductXids() {
        // The contains check makes an absent key return a fresh empty list without parsing the
        // empty default.
        if (sharedPreferences.contains(RECENT_VIEWED_PRODUCTS)) {
            String recentProductsString = sharedPreferences.getString(RECENT_VIEWED_PRODUCTS, "");
            return StringUtils.getList(recentProductsString, SEPARATOR);
        }
        return new ArrayList<>();
    }

    @Override
    public synchronized List<SearchItem> getRecentItems() {
        if (sharedPreferences.contains(RECENT_SEARCH)) {
            String recentItemsString = sharedPreferences.getString(RECENT_SEARCH, "");

            // Gson returns null for an empty string, and the null check turns that into an empty
            // list. Entries with an empty description are filtered out on every read, and because
            // addRecentItem starts from this filtered list, they are dropped from storage the next
            // time an item is added.
            SearchItem[] itemsArray = gson.fromJson(recentItemsString, SearchItem[].class);
            if (itemsArray != null) {

                return CollectionUtils.filter(Arrays.asList(itemsArray), new CollectionUtils.Filter<SearchItem>() {
                    @Override
                    public boolean apply(SearchItem object) {
                        return StringUtils.isNotEmpty(object.getDescription());
                    }
                });
            } else {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public synchronized void addProductXid(String productXId) {
        // No duplicate check is made here, unlike addRecentItem; what happens to a repeated id is
        // left to CollectionUtils.addFirst.
        List<String> productXIds = getProductXids();
        CollectionUtils.addFirst(productXIds, productXId, MAX_RECENT_VIEWED_PRODUCTS);
        saveRecentViewedProducts(productXIds);
    }

    private void saveRecentViewedProducts(List<String> xIds) {
        // We replace the old string, with the new ids (including the new product).
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(RECENT_VIEWED_PRODUCTS, StringUtils.join(xIds, SEPARATOR));
        editor.apply();
    }

    @Override
    public synchronized void addRecentItem(SearchItem searchItem) {
        List<SearchItem> recentItems = getRecentItems();
        // contains relies on SearchItem.equals. An item already present is not moved to the front,
        // so searching for it again keeps its old position and nothing is written.
        if (!recentItems.contains(searchItem)) {
            //only add if isn't contained in recent list

            CollectionUtils.addFirst(recentItems, searchItem, MAX_RECENT_SEARCH);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The whole list is re-serialized and replaces the previous JSON value.
            String stringJson = gson.toJson(recentItems);
            editor.putString(RECENT_SEARCH, stringJson);
            editor.apply();
        }
    }

    @Override
    public synchronized void removeAllProductXids() {
        removeAll(RECENT_VIEWED_PRODUCTS);
    }

    @Override
    public synchronized void removeAllRecentItems() {
        removeAll(RECENT_SEARCH);
    }

    @Override
    public synchronized void removeProductXid(String productXId) {
        List<String> productXIds = getProductXids();
        // Removes only the first matching id. If that empties the list, the key is deleted rather
        // than stored as an empty string, so getProductXids falls back to its absent-key path.
        productXIds.remove(productXId);
        if (CollectionUtils.isNotEmpty(productXIds)) {
            saveRecentViewedProducts(productXIds);
        } else {
            removeAllProductXids();
        }
    }

    private void removeAll(String removeId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(removeId);
        editor.apply();
    }

    /**
     * Nothing to release, because every operation runs synchronously against SharedPreferences.
     */
    @Override
    public void stop() {

    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
