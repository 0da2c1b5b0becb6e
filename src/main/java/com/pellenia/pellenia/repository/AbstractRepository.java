/*
 * Holds base helpers for repositories that sit between network services and callers. One stops a
 * Stoppable if present, and the others adapt a RepositoryCallback into the ServiceCallback that
 * services expect. Failures pass through RepositoryErrorType.from, so callers receive repository
 * error kinds rather than ServiceErrorType.
 */
package com.pellenia.pellenia.repository;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;

import java.util.List;

public class AbstractRepository {

    protected void safeStop(Stoppable stoppable) {
        if (stoppable != null) {
            stoppable.stop();
        }
    }

    /**
     * The returned ServiceCallback tolerates a null callback and drops both results and errors in
     * that case, so callers can pass null when they ignore the outcome.
     */
    protected <T> ServiceCallback<T> wrapRepositoryCallback(final RepositoryCallback<T> callback) {
        return new ServiceCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String description) {
                if (callback != null) {
                    callback.onFailure(RepositoryErrorType.from(errorType), description);
                }
            }
        };
    }

    /**
     * Unwraps ItemsContainer so the caller receives the plain item list. There is no null check
     * here, so callback must be non-null by the time a result or error arrives.
     */
    public <T> ServiceCallback<ItemsContainer<T>> wrapItemsContainerRepositoryCallback(final RepositoryCallback<List<T>> callback) {
        return new ServiceCallback<ItemsContainer<T>>() {
            @Override
            public void onSuccess(ItemsContainer<T> result) {
                callback.onSuccess(result.getItems());
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String description) {
                callback.onFailure(RepositoryErrorType.from(errorType), description);
            }
        };
    }
}
