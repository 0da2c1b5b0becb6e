package com.pellenia.pellenia.cart.viewmodels;

import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.Summary;

import java.util.List;

/**
 * Display contract for the cart price summary: set a cart, then read counts, the total, products,
 * visibility flags and summary lines from it.
 */
public interface CartPricesSummaryDrawable {

    void setCart(ShoppingCart cart);

    String getCartProductsCount();

    String getCartTotalPrice();

    List<CartProduct> getCartProducts();

    boolean shouldShowCartProductsIndicator();

    boolean shouldShowCartProducts();

    boolean isCartEmpty();

    List<Summary.Data.Item> getSummaryItems();

}
