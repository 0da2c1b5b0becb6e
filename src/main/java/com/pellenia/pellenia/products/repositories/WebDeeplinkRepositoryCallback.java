/*
 * Callback for web deeplink list lookups. A failure delivers a repository error type together with
 * the service's ApiError payload instead of a message.
 */
package com.pellenia.pellenia.products.repositories;

import com.pellenia.pellenia.products.network.mapi.ApiError;
import com.pellenia.pellenia.repository.RepositoryErrorType;

public abstract class WebDeeplinkRepositoryCallback<T> {

    public abstract void onSuccess(T result);
    public abstract void onFailure(RepositoryErrorType errorType, ApiError data);

}
