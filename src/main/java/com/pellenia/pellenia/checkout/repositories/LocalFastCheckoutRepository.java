/*
 * Keeps one fast-checkout form as a JSON string under a single key in a private SharedPreferences
 * file, using Gson in both directions. Reads happen on the calling thread and return null when
 * nothing is saved or parsing fails; writes run in an AsyncTask, so a read right after a save may
 * still see the old form.
 */
package com.pellenia.pellenia.checkout.repositories;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pellenia.pellenia.models.checkout.form.fast.CheckoutForm;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;

public class LocalFastCheckoutRepository {

    private static final String LOG_TAG = LocalFastCheckoutRepository.class.getSimpleName();

    /**
     * Name of the SharedPreferences file; the key below holds the only stored value.
     */
    private static final String SP_FAST_CHECKOUT = "SP_FAST_CHECKOUT";
    private static final String SP_KEY_FAST_CHECKOUT = "SP_KEY_FAST_CHECKOUT";

    private final SharedPreferences sharedPreferences;
    private final Gson gson;

    public LocalFastCheckoutRepository(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SP_FAST_CHECKOUT, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Null and empty strings both give null, as does a parse failure, which is logged rather than
     * thrown.
     */
    public CheckoutForm getFastCheckoutForm() {
        try {
            String formString = sharedPreferences.getString(SP_KEY_FAST_CHECKOUT, null);
            if (StringUtils.isNotEmpty(formString)) {
                return gson.fromJson(formString, CheckoutForm.class);
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Error parsing saved fast checkout on SharedPreferences(" + SP_KEY_FAST_CHECKOUT + ")" + e.getMessage());
        }
        return null;
    }

    /**
     * Each save overwrites the single stored form; apply() queues the write rather than waiting
     * for it.
     */
    public void saveCheckoutForm(final CheckoutForm checkout) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String savedCheckout = gson.toJson(checkout);
                sharedPreferences.edit().putString(SP_KEY_FAST_CHECKOUT, savedCheckout).apply();
                return null;
            }
        }.execute();
    }

}
