/*
 * Describes a coupon applied to the cart: its id, display id, discount, message and a Result. Each
 * boolean check maps to exactly one Result value, so REDEEMED, INVALID, INACTIVE_OR_DOES_NOT_APPLY
 * and UNKNOWN report false from all of them.
 */
package com.pellenia.pellenia.cart.models;

import java.math.BigDecimal;

public class CartCoupon {

    private final String id;
    private final Result result;
    private final BigDecimal discount;
    private final String message;
    private final String readableId;
    private final String discountDescription;

    public CartCoupon(String id, String readableId, Result result, BigDecimal discount, String message,
                      String discountDescription) {
        this.id = id;
        this.readableId = readableId;
        this.result = result;
        this.discount = discount;
        this.message = message;
        this.discountDescription = discountDescription;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return Result.VALID == result;
    }

    public boolean isUsed() {
        return Result.USED == result;
    }

    public boolean isDirty() {
        return Result.USER_INPUT_NOT_VALIDATED == result;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getMessage() {
        return message;
    }

    public String getReadableId() {
        return readableId;
    }

    /**
     * Compares id with readableId and is true when they differ; for example, id "X1" with
     * readableId "X1" gives false. Needs a non-null id.
     */
    public boolean hasMobileOnlyPrefix() {
        return !id.equals(readableId);
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public enum Result {
        UNKNOWN("UNKNOWN"),
        USER_INPUT_NOT_VALIDATED("USER_INPUT_NOT_VALIDATED"),
        REDEEMED("REDEEMED"),
        INACTIVE_OR_DOES_NOT_APPLY("INACTIVE_OR_DOES_NOT_APPLY"),
        INVALID("INVALID"),
        VALID("VALID"),
        USED("USED");

        private final String value;

        Result(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Matches each constant's string case-insensitively, so "valid" yields VALID. Null or any
         * unmatched text falls back to UNKNOWN instead of throwing.
         */
        public static Result getEnum(String value) {
            for (Result enumValue : values()) {
                if (enumValue.getValue().equalsIgnoreCase(value)) {
                    return enumValue;
                }
            }
            return UNKNOWN;
        }
    }

}
