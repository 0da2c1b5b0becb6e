/*
 * Persists the last availability choices in a private SharedPreferences file: the chosen City as
 * Gson JSON and the chosen pickup as its store id string. Getters return null when nothing is
 * stored. The static reset clears the whole file without needing an instance.
 */
package com.pellenia.pellenia.products.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.Gson;

public class ProductAvailabilityStorage {

    private static final String LOG_TAG = ProductAvailabilityStorage.class.getSimpleName();

    private static final String PREFERENCES_PRODUCT_AVAILABILITY = "PREFERENCES_PRODUCT_AVAILABILITY";
    private static final String PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_CITY = "PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_CITY";
    private static final String PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_PICKUP_ID = "PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_PICKUP_ID";

    private final SharedPreferences sp;
    private final Gson gson;

    public ProductAvailabilityStorage(Context context) {
        sp = context.getSharedPreferences(PREFERENCES_PRODUCT_AVAILABILITY, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * Returns null when the key is absent or the stored JSON fails to parse. The failure is logged
     * rather than thrown, so callers only need a null check.
     */
    public City getSelectedCity() {
        try {
            if(sp.contains(PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_CITY))
                return gson.fromJson(sp.getString(PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_CITY, null), City.class);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Could not get selected city. " + e.getMessage());
        }

        return null;
    }

    /**
     * Gson writes a null City as the text "null", which reads back as null in getSelectedCity.
     */
    public void setSelectedCity(City value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_CITY, gson.toJson(value));
        editor.apply();
    }

    public String getSelectedPickupId() {
        return sp.getString(PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_PICKUP_ID, null);
    }

    /**
     * Only the store id is kept, so pickup must be non-null. apply() updates memory at once and
     * writes to disk in the background.
     */
    public void setSelectedPickup(ProductAvailability.Pickup pickup) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCES_PRODUCT_AVAILABILITY_SELECTED_PICKUP_ID, pickup.getStoreId());
        editor.apply();
    }

    public static void resetAvailability(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_PRODUCT_AVAILABILITY, Context.MODE_PRIVATE);

        preferences.edit()
                .clear()
                .apply();
    }
}
