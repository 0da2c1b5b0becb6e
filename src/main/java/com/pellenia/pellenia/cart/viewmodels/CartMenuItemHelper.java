/*
 * Static wiring for the cart menu item: installs the badge layout as the action view, routes taps
 * to the host's openCart, and hands the badge view to a drawable, which draws the current count.
 */
package com.pellenia.pellenia.cart.viewmodels;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;

import java.lang.ref.WeakReference;

public class CartMenuItemHelper {

    private CartMenuItemHelper() {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void setupCartMenuItem(MenuItem menuItem, ShowCartAccessView host, CartMenuItemDrawable drawable) {
        menuItem.setActionView(R.layout.cart_badge);
        View menuActionView = menuItem.getActionView();
        menuActionView.setOnClickListener(new OnActionViewClickListener(host));
        TextView badge = (TextView) menuActionView.findViewById(R.id.badge);
        // Hidden first, so the badge stays hidden unless the drawable finds a positive count.
        badge.setVisibility(View.GONE);
        drawable.initializeCartBadge(badge);
    }

    public interface ShowCartAccessView {

        void openCart();
    }

    private static class OnActionViewClickListener implements View.OnClickListener {

        /**
         * Weak, so the listener held by the view does not keep the host alive; a tap after the
         * host has been collected does nothing.
         */
        private final WeakReference<ShowCartAccessView> weakView;

        public OnActionViewClickListener(ShowCartAccessView view) {
            this.weakView = new WeakReference<ShowCartAccessView>(view);
        }

        @Override
        public void onClick(View v) {
            if (weakView.get() != null) {
                weakView.get().openCart();
            }
        }
    }
}
