/*
 * Fetches "what's new" content and keeps installation details in the "INSTALLATION_INFO"
 * preferences. Each fetch builds a new service and sends the fixed current version "2.35.0" along
 * with the last stored version name. After a success, "2.35.0" is saved as the last version before
 * the caller is told. Failures have their error type converted before being forwarded. The show
 * flag is kept separately and reads true until something sets it.
 */
package com.pellenia.pellenia.whatsnew.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.whatsnew.model.WhatsNew;
import com.pellenia.pellenia.whatsnew.network.ServiceWhatsNew;
import com.pellenia.pellenia.whatsnew.network.WhatsNewFactory;

public class WhatsNewRepositoryImpl extends AbstractRepository implements WhatsNewRepository {
    private static final String PREFS_NAME = "INSTALLATION_INFO";
    private static final String SHOW_WHATSNEW = "SHOW_WHATSNEW";
    private static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    /**
     * Holds the service of the latest fetch, so stop() and the next fetch can reach it. It is
     * unset before the first fetch.
     */
    private ServiceWhatsNew getServiceWhatsNew;
    private final WhatsNewFactory factory;
    private final SharedPreferences sharedPreferences;

    public WhatsNewRepositoryImpl( WhatsNewFactory factory, Context appContext ){
        this.sharedPreferences = getSharedPreferences(appContext);
        this.factory = factory;
    }

    @Override
    public void stop() {
        safeStop(getServiceWhatsNew);
    }

    @Override
    public void getWhatsNew(final RepositoryCallback<WhatsNew> callback) {
        // The previous service is stopped before the field is overwritten, because after that no
        // reference to it remains.
        safeStop(getServiceWhatsNew);
        getServiceWhatsNew = factory.serviceWhatsNew();
        // Trace: on a first run this sends "2.35.0" with the default last version. After that
        // request succeeds, later fetches send "2.35.0" for both versions.
        getServiceWhatsNew.getWhatsNew("2.35.0", getLastVersionName(), new ServiceCallback<WhatsNew>() {
            @Override
            public void onSuccess( WhatsNew response ) {
                // The version is saved before the callback runs, so anything the callback triggers
                // already sees the updated value. A failed fetch leaves the stored version
                // unchanged.
                setLastVersionName();
                callback.onSuccess(response);
            }

            @Override
            public void onFailure( ServiceErrorType errorType, String errorMessage ) {
                // Service error types are converted to repository error types, so callers never
                // depend on network-layer types.
                callback.onFailure(RepositoryErrorType.from( errorType ), errorMessage );
            }
        });
    }

    @Override
    public boolean shouldShowWhatsNew(){
        // Returns true when the flag has never been written, such as on a fresh install.
        return sharedPreferences.getBoolean(SHOW_WHATSNEW,true);
    }

    private SharedPreferences getSharedPreferences(Context appContext) {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setShowWhatsNew(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_WHATSNEW, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate read returns the new value.
        editor.apply();
    }

    private void setLastVersionName(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(LAST_VERSION_NAME, "2.35.0");
        editor.apply();

    }

    private String getLastVersionName(){
        // Returns the empty default until a fetch has succeeded at least once.
        return sharedPreferences.getString(LAST_VERSION_NAME,"");
    }
}
