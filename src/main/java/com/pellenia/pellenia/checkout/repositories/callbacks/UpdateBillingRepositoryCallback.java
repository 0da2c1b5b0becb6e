/*
 * Generic repository callback that adds an abstract form-error hook receiving an integer error
 * value plus a message.
 */
package com.pellenia.pellenia.checkout.repositories.callbacks;

import com.pellenia.pellenia.repository.RepositoryCallback;

abstract public class UpdateBillingRepositoryCallback<T> extends RepositoryCallback<T> {
    public abstract void onFormError(int error, String message);
}
