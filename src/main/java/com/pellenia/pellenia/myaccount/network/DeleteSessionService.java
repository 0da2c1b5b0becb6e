/*
 * Deletes one server-side session by id. deleteSession sends a DELETE to sessions/{id} through the
 * Retrofit interface built from the configurator, and it reports completion to the callback with
 * no body.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public class DeleteSessionService extends MyAccountService {
    private static final String LOG_TAG = DeleteSessionService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public DeleteSessionService(ServiceConfigurator configurator) {
        this.serviceApi = createService(ServiceApi.class, configurator);
    }

    public void deleteSession(String id, final ServiceCallback<Void> callback){
        // The id fills the {session} path segment, and the call is kept in the inherited call
        // field before it is queued. Failures go through createCallback, not through the MyAccount
        // mapping that turns 401 and 403 into SIGN_IN_REQUIRED.
        call = serviceApi.deleteSession(id);
        call.enqueue(createCallback(callback));
    }


    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }



    private interface ServiceApi {
        @DELETE("sessions/{session}")
        Call<Void> deleteSession(@Path("session") String id);
    }
}
