/*
 * Generic repository callback that adds an abstract form-error hook receiving an integer error, a
 * message and a list of UpdateShippingError.AuthPersonError entries.
 */
package com.pellenia.pellenia.checkout.repositories.callbacks;

import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingError;
import com.pellenia.pellenia.repository.RepositoryCallback;

import java.util.List;

abstract public class UpdateShippingRepositoryCallback<T> extends RepositoryCallback<T> {
    public abstract void onFormError(int error, String message, List<UpdateShippingError.AuthPersonError> eMessage);
}
