/*
 * Keeps a cart badge in step with the repository's item count. initializeCartBadge stores the view
 * weakly and draws it at once; later calls to updateCartBadge redraw it until the view is
 * collected.
 */
package com.pellenia.pellenia.cart.viewmodels;

import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;

public class CartMenuItemDrawer implements CartMenuItemDrawable {

    private static final String LOG_TAG = CartMenuItemDrawer.class.getSimpleName();

    private final CartRepository repository;
    /**
     * Weak so a destroyed screen's view is not kept alive; null until initializeCartBadge runs,
     * which makes earlier updates no-ops.
     */
    private WeakReference<TextView> weakBadge;

    public CartMenuItemDrawer(CartRepository repository) {
        this.repository = repository;
    }

    @Override
    public void initializeCartBadge(TextView badge) {
        this.weakBadge = new WeakReference<TextView>(badge);
        updateCartBadge();
    }

    @Override
    public void updateCartBadge() {
        if (weakBadge != null && weakBadge.get() != null) {
            Logger.d(LOG_TAG, "ShoppingCart menu item badge update");
            doUpdateCartBadge(weakBadge.get());
        }
    }

    private void doUpdateCartBadge(TextView badge) {
        int count = repository.getCartItemsCount();
        // Counts of zero or below hide the badge; for example a count of 3 shows the text "3".
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
