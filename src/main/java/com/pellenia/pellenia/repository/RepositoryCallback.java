/*
 * Callback for repository results. onSuccess and onFailure must be implemented, while onCacheReady
 * is optional and does nothing unless overridden.
 */
package com.pellenia.pellenia.repository;

public abstract class RepositoryCallback<T> {

    public void onCacheReady(T object) {
        // No-Op
    }

    public abstract void onSuccess(T result);
    public abstract void onFailure(RepositoryErrorType errorType, String errorDescription);

}
