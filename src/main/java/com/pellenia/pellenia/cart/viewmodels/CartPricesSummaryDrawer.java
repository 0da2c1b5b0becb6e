/*
 * Reads display values from the most recently set ShoppingCart. Each summary getter walks cart,
 * summary and summary data in turn, returning an empty string or empty list as soon as any link is
 * null, so calls made before setCart are harmless. The three visibility flags are all derived from
 * the size of the product list.
 */
package com.pellenia.pellenia.cart.viewmodels;

import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartPricesSummaryDrawer implements CartPricesSummaryDrawable {

    /**
     * Null until setCart runs; the same object is kept, not copied, so later changes to that cart
     * show in every getter.
     */
    private ShoppingCart cart;

    @Override
    public void setCart(ShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public String getCartProductsCount() {
        if (cart != null) {
            Summary summary = cart.getSummary();
            if (summary != null) {
                Summary.Data cartSummary = summary.getCart();
                if (cartSummary != null) {
                    // The count is passed through StringUtils.safeString before display.
                    return StringUtils.safeString(cartSummary.getProductsCount());
                }
            }
        }
        return "";
    }

    @Override
    public List<CartProduct> getCartProducts() {
        if (cart != null) {
            return cart.getItems();
        }
        // With no cart set, a new empty list is returned, so every size-based flag below sees
        // zero.
        return new ArrayList<>();
    }

    @Override
    public String getCartTotalPrice() {
        if (cart != null) {
            Summary summary = cart.getSummary();
            if (summary != null) {
                Summary.Data cartSummary = summary.getCart();
                if (cartSummary != null) {
                    return StringUtils.safeString(cartSummary.getTotalPrice());
                }
            }
        }
        return "";
    }

    @Override
    public boolean shouldShowCartProductsIndicator() {
        // True only for two or more products: two gives true, one gives false.
        return getCartProducts().size() > 1;
    }

    @Override
    public boolean shouldShowCartProducts() {
        // Whenever the product list is not null, this is the exact opposite of isCartEmpty.
        return getCartProducts().size() > 0;
    }

    @Override
    public boolean isCartEmpty() {
        return getCartProducts().size() == 0;
    }

    @Override
    public List<Summary.Data.Item> getSummaryItems() {
        if (cart != null) {
            Summary summary = cart.getSummary();
            if (summary != null) {
                Summary.Data cartSummary = summary.getCart();
                if (cartSummary != null) {
                    return cartSummary.getItems();
                }
            }
        }
        // No summary data yields an immutable empty list instead of null.
        return Collections.emptyList();
    }
}
