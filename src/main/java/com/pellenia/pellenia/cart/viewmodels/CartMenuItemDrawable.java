package com.pellenia.pellenia.cart.viewmodels;

import android.widget.TextView;

/**
 * Contract for binding a cart count badge: hand over the view once, then refresh on demand.
 */
public interface CartMenuItemDrawable {

    void initializeCartBadge(TextView badge);

    void updateCartBadge();
}
