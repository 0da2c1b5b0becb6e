/*
 * Wraps a ShoppingCart callback so it can receive raw Cart responses, converting each one with
 * GetCartParser before forwarding it.
 */
package com.pellenia.pellenia.cart.network.cartStartServices;

import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.Cart;
import com.pellenia.pellenia.cart.network.parsers.GetCartParser;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;

public class GetShoppingCartCallback implements ServiceCallback<Cart> {
    private final ServiceCallback<ShoppingCart> callback;

    public GetShoppingCartCallback(ServiceCallback<ShoppingCart> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Cart cart) {
        ShoppingCart parsed = GetCartParser.convert(cart);
        // A null parse result is reported as an UNKNOWN failure with no message, so the wrapped
        // callback still gets one outcome.
        if (parsed != null) {
            callback.onSuccess(parsed);
        } else {
            callback.onFailure(ServiceErrorType.UNKNOWN, null);
        }
    }

    /**
     * Network failures pass through with their original type and message.
     */
    @Override
    public void onFailure(ServiceErrorType errorType, String message) {
        callback.onFailure(errorType, message);
    }
}
