/*
 * Gson model for the contact phone: a number read from "phone_number" and an option text.
 */
package com.pellenia.pellenia.credit.creditHelp.network.model;

import com.google.gson.annotations.SerializedName;

public class Phone {

    @SerializedName(value = "phone_number")
    private String phoneNumber;
    /**
     * No annotation, so Gson reads it from the JSON key "option".
     */
    private String option;


    /**
     * Get phoneNumber
     *
     * @return String
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }


    /**
     * Get option description
     *
     * @return String
     */
    public String getOption() {
        return option;
    }

}
