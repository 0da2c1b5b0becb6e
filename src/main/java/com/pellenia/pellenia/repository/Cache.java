/*
 * Saves one object to a file in the app cache directory and reads it back later, both on AsyncTask
 * background threads. The Parser supplies the file name and does the serialization. A
 * SharedPreferences file named after the cache stores the save time and an optional per-save
 * lifetime. getCachedModel delivers a value through onCacheReady, on the main thread, only when
 * the entry is unexpired and parses; stop clears the callback so a pending read delivers nothing.
 */
package com.pellenia.pellenia.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.pellenia.pellenia.models.Stoppable;

import java.io.File;
import java.util.Date;

/**
 * Create a cache for a specific and simple object.
 * When you call save() a representation of your object will be written on disk.
 * When you call getCachedModel() you will get back your object in the onCacheReady callback
 *
 * Note: The cache has an expiration time, default is 15 days
 */

public class Cache<T> implements Stoppable {

    /**
     * 1000*60*60*24*15 = 1,296,000,000 ms, which still fits in an int (max about 2.147 billion);
     * it is widened to long when used as the getLong default.
     */
    private static final int DEFAULT_CACHE_DURATION = 1000 * 60 * 60 * 24 * 15; // 15 days
    private static final String SP_KEY_TIMESTAMP = "SP_KEY_TIMESTAMP";
    private static final String SP_CACHE_DURATION = "SP_CACHE_DURATION";

    private final Context context;
    private final String cacheName;
    private final Parser<T> parser;

    /**
     * Only the latest callback is kept, and a second getCachedModel call replaces it, so both
     * pending reads report to the newer callback.
     */
    private Callback<T> callback;

    public interface Parser<T> {
        void getRepresentation(File file, T object);
        T getModel(File file);
        String getCacheFileName();
    }

    public interface Callback<T> {
        void onCacheReady(T object);
    }

    public Cache(Context context, String cacheName, Parser<T> parser) {
        this.context  = context;
        // The preferences file that holds the timestamp and duration is cacheName plus this fixed
        // suffix, while the data file is named by the parser, so the two names are independent.
        this.cacheName = cacheName + "113";
        this.parser = parser;
    }

    // API

    public void save(final T object) {
        save(object, null);
    }

    /**
     * Passing null removes any earlier stored duration, so reads fall back to the 15-day default;
     * otherwise the value is stored as a long in milliseconds.
     */
    public void save(final T object, final Integer cacheDurationInMillis) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);

                //Create cache file
                File cacheFile = createCacheFile();

                //Write cache to file
                parser.getRepresentation(cacheFile, object);

                // The timestamp is taken after the parser has written the file, and expiry is
                // measured from it.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong(SP_KEY_TIMESTAMP, new Date().getTime());

                if (cacheDurationInMillis != null) {
                    editor.putLong(SP_CACHE_DURATION, cacheDurationInMillis);
                } else {
                    editor.remove(SP_CACHE_DURATION);
                }

                editor.apply();

                return null;
            }
        }.execute();
    }

    // Private

    private File createCacheFile() {
        // The data file sits directly in the app cache directory under the parser's name, so two
        // Cache instances whose parsers return the same name share one file.
        File cacheDir = context.getCacheDir();
        String fileName = parser.getCacheFileName();
        return new File(cacheDir, fileName);
    }

    public void getCachedModel(Callback<T> callback) {
        // Stored in the field rather than captured by the task, so stop() can still suppress
        // delivery after the task has started.
        this.callback = callback;

        new AsyncTask<Void, Void, T>() {

            @Override
            protected T doInBackground(Void... params) {
                // Any exception from reading preferences or parsing is swallowed and becomes null,
                // which onPostExecute treats as no cache.
                try {
                    T model = doGetCachedModel();
                    if (model != null) {
                        return model;
                    } 
                } catch (Exception ignored) {}
                return null;            
            }
            
            private T doGetCachedModel() {
                SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);

                // With no saved timestamp the start is 0, so the age equals the current epoch time
                // and exceeds the default duration, which makes a never-saved cache read as
                // expired.
                long startTimestamp = sharedPreferences.getLong(SP_KEY_TIMESTAMP, 0);
                long cacheDuration = sharedPreferences.getLong(SP_CACHE_DURATION, DEFAULT_CACHE_DURATION);
                long currentTimestamp = new Date().getTime();

                // Expiry uses a strict greater-than. For example, if an entry is saved at t=1,000
                // with a 5,000 ms duration, a read at t=6,000 (age 5,000) still parses the file,
                // while a read at t=6,001 returns null.
                if (currentTimestamp - startTimestamp > cacheDuration) {
                    return null;
                }

                //Get cache
                File cacheFile = createCacheFile();

                //Parse cache to get model
                return parser.getModel(cacheFile);
            }

            @Override
            protected void onPostExecute(T object) {
                // Runs on the main thread. Null results from an expired entry, a missing file or a
                // failed parse never reach the callback, so a miss produces no signal.
                if (object != null && Cache.this.callback != null) {
                    Cache.this.callback.onCacheReady(object);
                }
            }
        }.execute();
    }

    @Override
    public void stop() {
        this.callback = null;
    }
}
