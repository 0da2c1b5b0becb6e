package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.repository.RepositoryErrorType;

/**
 * Interface to notify about the result of any update operation performed on the cart.
 */
public interface OnCartUpdateListener {
	/**
	 * Reports a failure only by error type; no message text arrives.
	 */
	void onCartUpdateError(RepositoryErrorType errorType);
	void onCartUpdateSuccess(ShoppingCart cart);
}
