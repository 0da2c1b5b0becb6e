/*
 * Holds a cart's airline-points code together with its value, the server-reported status and
 * message, and the maximum digit count for the code. Status is an int compared against the four
 * CART_AEROLINEAS_PLUS_CODE constants. Editing the code locally switches it to the modified state,
 * so callers can tell a fresh entry from one the server already judged.
 */
package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

public class CartAirlinesPlus {

    /**
     * The four status values. isValid, isInvalid and isCodeModified each test for one of them, so
     * UNKNOWN answers false to all three.
     */
    public static final int CART_AEROLINEAS_PLUS_CODE_UNKNOWN = 0;
    public static final int CART_AEROLINEAS_PLUS_CODE_VALID = 1;
    public static final int CART_AEROLINEAS_PLUS_CODE_INVALID = 2;
    public static final int CART_AEROLINEAS_PLUS_CODE_MODIFIED = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeStatus {
    }

    private final BigDecimal value;
    private String code;
    private int status;
    private final int maxAerolineasPlusDigits;
    private String statusMessage;

    public CartAirlinesPlus(BigDecimal value, String code, int status, String statusMessage, int maxAerolineasPlusDigits) {
        this.value = value;
        this.code = code;
        this.status = status;
        this.statusMessage = statusMessage;
        this.maxAerolineasPlusDigits = maxAerolineasPlusDigits;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    /**
     * Assigns the code and switches status to MODIFIED only when StringUtils.hasChange reports a
     * difference; setting the same code again keeps the previous status.
     */
    public void setCode(String code) {
        if (StringUtils.hasChange(this.code, code)) {
            this.code = code;
            status = CART_AEROLINEAS_PLUS_CODE_MODIFIED;
        }
    }

    public boolean isValid() {
        return status == CART_AEROLINEAS_PLUS_CODE_VALID;
    }

    public boolean isInvalid() {
        return status == CART_AEROLINEAS_PLUS_CODE_INVALID;
    }

    public boolean isCodeModified() {
        return status == CART_AEROLINEAS_PLUS_CODE_MODIFIED;
    }

    public int getMaxAerolineasPlusDigits() {
        return maxAerolineasPlusDigits;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
