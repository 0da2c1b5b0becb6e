/*
 * Holds the aerolineas_plus block of a cart response as filled by Gson from JSON, with status,
 * message, code and a BigDecimal value that stay null when their keys are absent.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AerolineasPlus {

    private String status;
    private String message;
    @SerializedName("max_aerolineas_plus_digits")
    private Integer maxAerolineasPlusDigits;
    private String code;
    private BigDecimal value;

    public String getCode() {
        return code;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Boxed, so this is null when max_aerolineas_plus_digits is missing; unbox only after a null
     * check.
     */
    public Integer getMaxAerolineasPlusDigits() {
        return maxAerolineasPlusDigits;
    }
}
