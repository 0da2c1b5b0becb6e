/*
 * Defines int codes for the shipping or billing form section that has an error, with 0 meaning
 * none in both sets.
 */
package com.pellenia.pellenia.checkout.models;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CheckoutFormError {

    public static final int CHECKOUT_FORM_ERROR_SHIPPING_SECTION_NONE = 0;
    public static final int CHECKOUT_FORM_ERROR_SHIPPING_SECTION_DEFAULT = 1;
    public static final int CHECKOUT_FORM_ERROR_SHIPPING_SECTION_SCHEDULE = 2;
    public static final int CHECKOUT_FORM_ERROR_SHIPPING_SECTION_ADDRESS = 3;
    public static final int CHECKOUT_FORM_ERROR_SHIPPING_SECTION_AUTH_PERSONS= 4;

    /**
     * The shipping and billing sets reuse the same numbers, 0 to 3, so only these IntDef
     * annotations let lint tell them apart. With SOURCE retention the annotations are dropped
     * after compilation, and nothing checks the values at runtime.
     */
    @IntDef({CHECKOUT_FORM_ERROR_SHIPPING_SECTION_NONE, CHECKOUT_FORM_ERROR_SHIPPING_SECTION_DEFAULT, CHECKOUT_FORM_ERROR_SHIPPING_SECTION_SCHEDULE, CHECKOUT_FORM_ERROR_SHIPPING_SECTION_ADDRESS, CHECKOUT_FORM_ERROR_SHIPPING_SECTION_AUTH_PERSONS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShippingTypeDef {
    }

    public static final int CHECKOUT_FORM_ERROR_BILLING_SECTION_NONE = 0;
    public static final int CHECKOUT_FORM_ERROR_BILLING_SECTION_DEFAULT = 1;
    public static final int CHECKOUT_FORM_ERROR_BILLING_SECTION_TITULAR = 2;
    public static final int CHECKOUT_FORM_ERROR_BILLING_SECTION_ADDRESS = 3;

    @IntDef({CHECKOUT_FORM_ERROR_BILLING_SECTION_NONE, CHECKOUT_FORM_ERROR_BILLING_SECTION_DEFAULT, CHECKOUT_FORM_ERROR_BILLING_SECTION_TITULAR, CHECKOUT_FORM_ERROR_BILLING_SECTION_ADDRESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingTypeDef {
    }
}
