package com.pellenia.pellenia.network;

/**
 * Callback of a service whose failures carry a parsed error body of type {@code E}.
 */
public interface ServiceWithErrorCallback<T, E> {

    void onSuccess(T response);

    void onFailure(ServiceErrorType errorType, E error);
}
