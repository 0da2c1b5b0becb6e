/*
 * Repository callback with an extra abstract hook for invalid-warranty failures.
 */
package com.pellenia.pellenia.cart.repositories

import com.pellenia.pellenia.repository.RepositoryCallback

abstract class WarrantyExtensionRepositoryCallback<T> : RepositoryCallback<T>() {
    abstract fun onInvalidWarrantyFailure(message: String?)
}
