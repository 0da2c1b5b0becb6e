/*
 * Turns the coupon state of the current ShoppingCart into display text and flags. Every coupon
 * getter goes through getCoupon, which reads the cart again on each call, so results follow the
 * latest setCart and any change to that cart. A coupon marked dirty makes both isCouponValid and
 * isCouponInvalid false, so neither a success nor an error state applies to it. Messages come from
 * string resources, and the error text prefers the server's own message.
 */
package com.pellenia.pellenia.cart.viewmodels;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartCoupon;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.cart.network.models.Polcom;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class CouponDrawer implements CouponDrawable {

    private final Context context;
    private ShoppingCart cart;

    public CouponDrawer(Context context) {
        this.context = context;
    }

    @Override
    public void setCart(ShoppingCart cart) {
        this.cart = cart;
    }

    @Override
    public String getReadableCoupon() {
        if (getCoupon() != null) {
            return getCoupon().getReadableId();
        }
        return null;
    }

    @Override
    public boolean hasAddedCoupon() {
        // Needs both a non-empty readable id and a valid coupon that is not dirty.
        return StringUtils.isNotEmpty(getReadableCoupon()) && isCouponValid();
    }

    @Override
    public String getSuccessMessage() {
        return context.getString(R.string.cart_coupon_valid_value);
    }

    @Override
    public Spanned getErrorMessage() {
        // The message is chosen in order: the coupon's own message, then the used-coupon text, and
        // otherwise this generic invalid text.
        String message = context.getString(R.string.cart_coupon_invalid_message);
        if (cart != null) {
            CartCoupon coupon = cart.getCoupon();
            if (coupon != null) {
                if (StringUtils.isNotEmpty(coupon.getMessage())) {
                    message = coupon.getMessage();
                } else if (coupon.isUsed()) {
                    message = context.getString(R.string.cart_coupon_used_message);
                }
            }
        }
        // The bold prefix is added as HTML markup, which is why the text is parsed rather than
        // returned as plain text.
        message = "<b>\u00a1Ups!</b> " + message;
        return Html.fromHtml(message);
    }

    @Override
    public boolean isCouponValid() {
        return getCoupon() != null && !getCoupon().isDirty() && getCoupon().isValid();
    }

    @Override
    public boolean isCouponInvalid() {
        return getCoupon() != null && !getCoupon().isDirty() && !getCoupon().isValid();
    }

    @Override
    public String getReadableCouponDiscount() {
        // With no coupon, a zero discount is formatted, so the price text is never built from
        // null.
        return StringUtils.pelleniaPrice(getCoupon() != null ? getCoupon().getDiscount() : BigDecimal.ZERO);
    }

    @Override
    public Spanned getCouponInput() {
        // safeString wraps the id, which is null when there is no coupon, before it is formatted
        // into the HTML resource.
        return Html.fromHtml(context.getString(R.string.cart_coupon_entry, StringUtils.safeString(getReadableCoupon())));
    }

    @Override
    public List<CartConfigurationCoupon> getCoupons() {
        if (cart != null) {
            // Offered coupons come from the cart configuration, not from the applied coupon.
            return cart.getConfiguration().getCoupons();
        }
        return Collections.emptyList();
    }

    @Override
    public Polcom getPolcom() {
        if (cart != null) {
            return cart.getPolcom() != null ? cart.getPolcom() : null;
        }
        return null;
    }

    @Override
    public CartCoupon getCoupon() {
        if (cart != null) {
            return cart.getCoupon();
        }
        return null;
    }

}
