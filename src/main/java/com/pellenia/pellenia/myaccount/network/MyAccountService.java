/*
 * Base for the account services. It adds a callback wrapper that turns failures into
 * ServiceErrorType values and messages read from the JSON error body. Subclasses build their
 * Retrofit interface with the inherited createService and pass the wrapper from
 * createMyAccountCancellableCallback to enqueue.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyAccountService extends AbstractService {
    private static final String EPI_ERROR_INVALID_PASSWORD = "INVALID_PASSWORD";
    private static final String EPI_ERROR_USER_IS_NOT_LOGGED = "USER_IS_NOT_LOGGUED";

    /**
     * Wraps the caller's ServiceCallback in a Retrofit Callback, which is itself passed through
     * createCallback. On success it forwards the response body. On failure it relies on the
     * Throwable being a RetrofitException, and it hands the caller the parsed message and error
     * type.
     */
    protected <T> Callback<T> createMyAccountCancellableCallback(final ServiceCallback<T> callback) {
        return createCallback(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                safeOnSuccessServiceCallback(response.body(), callback);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                RetrofitException retrofitException = (RetrofitException) t;
                Message msg = parseMyAccountMessage(retrofitException);
                String message = msg != null ? msg.getMessage() : null;
                ServiceErrorType criticalError = parseMyAccountErrorType(retrofitException, msg);

                safeOnFailureServiceCallback(criticalError, message, callback);
            }

            // A 401 or 403 always means SIGN_IN_REQUIRED. A 400 does too when its lowercased
            // message contains both "missing" and "'x-session-id'": "Missing header
            // 'X-Session-Id'" qualifies. "Missing field 'email'" falls through to the type derived
            // from the exception kind, as does any failure without a response.
            private ServiceErrorType parseMyAccountErrorType(RetrofitException retrofitException, Message msg) {
                Response response = retrofitException.getResponse();
                if (response != null) {
                    int code = response.code();
                    if (code == 401 || code == 403) {
                        return ServiceErrorType.SIGN_IN_REQUIRED;
                    } else if (msg != null && StringUtils.isNotEmpty(msg.getMessage()) && code == 400
                                           && msg.getMessage().toLowerCase().contains("missing")
                                           && msg.getMessage().toLowerCase().contains("'x-session-id'")){
                        return ServiceErrorType.SIGN_IN_REQUIRED;
                    }
                }

                return ServiceErrorType.from(retrofitException.getKind());
            }

            // Reads the error body as text and parses it into a Message with Gson. Any exception
            // along the way, such as a missing response or malformed JSON, leaves the result null.
            private Message parseMyAccountMessage(RetrofitException retrofitException) {
                Message msg=null;
                try {
                    String json = retrofitException.getResponse().errorBody().string();
                    Gson gson = new Gson();
                    msg = gson.fromJson(json, Message.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return msg;
            }
        });
    }
}
