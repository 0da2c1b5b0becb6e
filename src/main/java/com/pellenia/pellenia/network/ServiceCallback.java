package com.pellenia.pellenia.network;

/**
 * Result of a service call: exactly one of the two methods is called, on the main thread.
 */
public interface ServiceCallback<T> {

    void onSuccess(T result);

    void onFailure(ServiceErrorType errorType, String message);
}
