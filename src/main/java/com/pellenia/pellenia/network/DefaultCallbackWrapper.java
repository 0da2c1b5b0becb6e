/*
 * Adapts a ServiceCallback to Retrofit's Callback. A response yields its body, which may be null;
 * a failure yields the ServiceErrorType for the RetrofitException's kind, plus its message. A null
 * ServiceCallback ignores both.
 */
package com.pellenia.pellenia.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefaultCallbackWrapper<T> implements Callback<T> {

    private final ServiceCallback<T> serviceCallback;

    public DefaultCallbackWrapper(ServiceCallback<T> serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (serviceCallback != null) {
            serviceCallback.onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (serviceCallback != null) {
            serviceCallback.onFailure(ServiceErrorType.from(((RetrofitException) t).getKind()),
                    t.getMessage());
        }
    }
}
