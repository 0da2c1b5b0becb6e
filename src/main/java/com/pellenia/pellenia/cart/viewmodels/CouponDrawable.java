package com.pellenia.pellenia.cart.viewmodels;

import android.text.Spanned;

import com.pellenia.pellenia.cart.models.CartCoupon;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.cart.network.models.Polcom;

import java.util.List;

/**
 * Display contract for the cart coupon: after setCart, exposes the applied coupon, its validity,
 * discount and messages, the coupons offered by the cart configuration, and the Polcom object.
 */
public interface CouponDrawable {

    void setCart(ShoppingCart cart);

    String getReadableCoupon();

    boolean hasAddedCoupon();

    String getSuccessMessage();

    Spanned getErrorMessage();

    boolean isCouponValid();

    boolean isCouponInvalid();

    String getReadableCouponDiscount();

    Spanned getCouponInput();

    CartCoupon getCoupon();

    List<CartConfigurationCoupon> getCoupons();

    Polcom getPolcom();
}
