/*
 * Generic repository callback that adds one abstract hook for a form error carried as a single
 * string.
 */
package com.pellenia.pellenia.checkout.repositories.callbacks;

import com.pellenia.pellenia.repository.RepositoryCallback;

abstract public class DefaultUpdateStepRepositoryCallback<T> extends RepositoryCallback<T> {

    public abstract void onFormError(String error);
}
