/*
 * Pairs a message text with a type string and answers which of three fixed types it is, while
 * buidPriceMessage builds the info-typed variant in code.
 */
package com.pellenia.pellenia.cart.network.models;

public class AlertMessage {

    private static final String SUCCESS_TYPE = "SUCCESS";
    private static final String INFO_TYPE = "INFO";
    private static final String ERROR_TYPE = "ERROR";

    private String type;
    private String message;

    public AlertMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The type checks ignore case, so "success" matches, and a null type makes all three checks
     * return false.
     */
    public boolean isSuccessType() {
        return SUCCESS_TYPE.equalsIgnoreCase(type);
    }

    public boolean isInfoType() {
        return INFO_TYPE.equalsIgnoreCase(type);
    }

    public boolean isErrorType() {
        return ERROR_TYPE.equalsIgnoreCase(type);
    }

    public static AlertMessage buidPriceMessage(String message) {
        return new AlertMessage(INFO_TYPE, message);
    }
}
