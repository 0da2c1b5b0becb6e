/*
 * Mirrors a purchase record read from JSON, with public fields filled directly and nested inner
 * classes for the cart, payments, fulfillment, invoice and tracking sections. Fields whose JSON
 * key differs from the field name are mapped with SerializedName, and a key absent from the
 * response leaves its field null, including the Integer and Boolean wrappers. Money values such as
 * totals, prices and amounts are kept as strings exactly as received, so no arithmetic happens
 * here. Only CartProductItem and Payment override toString.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.products.network.models.Manual;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Purchase {
    public String id;
    public String date;
    public String state;
    @SerializedName("state_description")
    public String stateDescription;
    public Cart cart;
    public Payments payment;
    /**
     * The summary reuses the cart module's Summary.Data type rather than a class declared here.
     */
    public Summary.Data summary;
    public Fulfillment fulfillment;
    public Invoice invoice;
    public Tracking tracking;

    /**
     * Progress is given by step and steps as nullable Integers, so readers must check both for
     * null before comparing them.
     */
    public class Tracking {
        public String status;
        public String title;
        public String subtitle;
        public Integer step;
        public Integer steps;
        public Carrier carrier;
    }

    public class Carrier {
        public String domain;
        public String name;
        @SerializedName("image_url")
        public String imageUrl;
    }

    public class Invoice {
        public String number;
        public String url;
    }

    public class Image {
        @SerializedName("max_width")
        public Integer maxWidth;
        public String url;
    }

    /**
     * Each authorized person pairs an identifier type and value, read from id_type and id_value,
     * with a name.
     */
    public class AuthorizedPersons {
        @SerializedName("id_type")
        public String idType;
        @SerializedName("id_value")
        public String idValue;
        public String name;
    }

    public class CartProductItem {
        public Integer count;
        public String xid;
        public String description;
        public Boolean virtual;
        public Boolean combo;
        public String price;
        public Image image;
        public List<Manual> manuals;
        @SerializedName("warranty_description")
        public String warrantyDescription;

        /**
         * Builds a JSON-looking string by concatenation: every value, numbers and booleans
         * included, is wrapped in quotes, a null field prints as the text null inside quotes, and
         * image and manuals use their own toString output. Quotes inside values are written as
         * they are.
         */
        @Override
        public String toString() {
            return "{"
                    + "\"count\": \"" + count + "\", "
                    + "\"xid\": \"" + xid + "\", "
                    + "\"description\": \"" + description + "\", "
                    + "\"virtual\": \"" + virtual + "\", "
                    + "\"combo\": \"" + combo + "\", "
                    + "\"price\": \"" + price + "\", "
                    + "\"image\": \"" + image + "\", "
                    + "\"manuals\": \"" + manuals + "\", "
                    + "\"warranty_description\": \"" + warrantyDescription + "\""
                    + "}";
        }
    }

    public class PurchaseCoupon {
        @SerializedName("readable_id")
        public String readableId;
        public String id;
        public String amount;
    }

    /**
     * Totals and subtotals arrive as preformatted strings; quantity is a nullable Integer, and
     * coupon and items stay null when their keys are absent.
     */
    public class Cart {
        public Integer quantity;
        @SerializedName("cart_total")
        public String cartTotal;
        @SerializedName("warranties_subtotal")
        public String warrantiesSubtotal;
        @SerializedName("items_subtotal")
        public String itemsSubtotal;
        @SerializedName("virtual_items_long_message")
        public String virtualItemsLongMessage;
        @SerializedName("virtual_items_short_message")
        public String virtualItemsShortMessage;
        public PurchaseCoupon coupon;
        public List<CartProductItem> items;
    }

    public class Payment {
        public String type;
        public String name;
        public String title;
        @SerializedName("installment_description")
        public String installmentDescription;
        @SerializedName("installments")
        public Integer installments;
        @SerializedName("installment_amount")
        public String installmentAmount;
        public String amount;

        /**
         * Follows the same quoted-value pattern as CartProductItem.toString, so three installments
         * appear as "3" and a missing count as "null".
         */
        @Override
        public String toString() {
            return "{"
                    + "\"type\": \"" + type + "\", "
                    + "\"name\": \"" + name + "\", "
                    + "\"title\": \"" + title + "\", "
                    + "\"installment_description\": \"" + installmentDescription + "\", "
                    + "\"installments\": \"" + installments + "\", "
                    + "\"installment_amount\": \"" + installmentAmount + "\", "
                    + "\"amount\": \"" + amount + "\""
                    + "}";
        }
    }

    /**
     * Groups the total, surcharge and a list of payment methods; paymentMethods stays null, not
     * empty, when the payment_methods key is absent.
     */
    public class Payments {
        public String title;
        public String description;
        @SerializedName("total_amount")
        public String totalAmount;
        public String surcharge;
        @SerializedName("payment_methods")
        public List<Payment> paymentMethods;
    }

    /**
     * The formatted_address key is read into addressDescription, and the open time stays as text.
     */
    public class Store {
        public String name;
        @SerializedName("static_map_url")
        public String staticMapUrl;
        @SerializedName("formatted_address")
        public String addressDescription;
        @SerializedName("open_time")
        public String openTime;
    }

    /**
     * deferred is a nullable Boolean, so a missing key gives null rather than false.
     */
    public class Pickup {
        public Boolean deferred;
        @SerializedName("formatted_date")
        public String dateDescription;
        public Store store;
    }

    /**
     * Like Store, maps formatted_address to addressDescription and keeps the map image as a URL
     * string; cost is text as well.
     */
    public class Delivery {
        @SerializedName("formatted_date")
        public String dateDescription;
        @SerializedName("formatted_address")
        public String addressDescription;
        @SerializedName("static_map_url")
        public String staticMapUrl;
        public String cost;
        @SerializedName("authorized_persons")
        public List<AuthorizedPersons> authorizedPersons;
    }

    public class ToGo {
        public String title;
        public String description;
        @SerializedName("static_map_url")
        public String staticMapUrl;
    }

    /**
     * type is a string beside three optional sections, pickup, delivery and to_go; nothing in this
     * class ties type to which section is filled.
     */
    public class Fulfillment {
        public String type;
        public Pickup pickup;
        public Delivery delivery;
        @SerializedName("to_go")
        public ToGo toGo;
    }
}
